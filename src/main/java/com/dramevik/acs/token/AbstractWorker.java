/*
 * Base for WorkManager workers that need the engine: getEngine returns the shared engine, first
 * initializing it from a JSON AppConfig carried in the worker's input data when the library was
 * never set up in this process.
 */
package com.dramevik.acs.token;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.dramevik.acs.DrarolioSecureEngine;
import com.dramevik.acs.DrarolioSecureFactory;
import com.dramevik.acs.exceptions.application.LibraryContextNotInitializedException;

import config.AppConfig;

public abstract class AbstractWorker extends Worker {

    public static final String CFG_ID = "8500a105";

    public AbstractWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }



    public DrarolioSecureEngine getEngine(Data inputData) {
        try {
            return DrarolioSecureFactory.secureMacEngine();
        } catch (LibraryContextNotInitializedException e) {
            // The config is read from the CFG_ID input key and parsed with Gson, so any worker
            // that reschedules itself must copy that key forward.
            DrarolioSecureFactory.initLibrary(getApplicationContext(), new Gson().fromJson(inputData.getString(CFG_ID), AppConfig.class));
            return DrarolioSecureFactory.secureMacEngine();
        }
    }
}
