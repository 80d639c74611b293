/*
 * Holds one process-wide SecureMacEngine, built lazily from a Context and AppConfig;
 * secureMacEngine throws until an initLibrary overload has run once.
 */
package com.dramevik.acs;

import drarolio.engine.SecureMacEngineImpl;

import app.registry.ServiceLocator;

import android.content.Context;

import app.events.EventDispatcher;

import com.dramevik.acs.event.OperationCompletedListener;
import com.dramevik.acs.exceptions.application.LibraryContextNotInitializedException;

import java.util.Optional;

import config.AppConfig;

public class DrarolioSecureFactory {
    /**
     * volatile so that a thread which reads a non-null value also sees the fully constructed
     * engine.
     */
    private static volatile SecureMacEngine smEngine;

    public static void initLibrary(Context context, AppConfig appConfig) {
        if (smEngine == null) {
            synchronized (DrarolioSecureFactory.class) {
                // The second check inside the lock stops two racing callers from each building an
                // engine; later calls keep the first engine and ignore their arguments.
                if (smEngine == null)
                    smEngine = new SecureMacEngineImpl(context, appConfig);
            }
        }
    }

    public static void initLibrary(Context context, AppConfig appConfig, ServiceLocator.Provider provider, OperationCompletedListener operationCompletedListener) {
        Optional.ofNullable(provider).ifPresent(ServiceLocator::setProvider);
        // Provider and listener are applied on every call, even when the engine already exists.
        Optional.ofNullable(operationCompletedListener).ifPresent(listener -> EventDispatcher.listener = listener);
        initLibrary(context, appConfig);
    }

    public static SecureMacEngine secureMacEngine() {
        SecureMacEngine result = smEngine;
        if (result == null) {
            throw new LibraryContextNotInitializedException();
        }
        return result;
    }
}
