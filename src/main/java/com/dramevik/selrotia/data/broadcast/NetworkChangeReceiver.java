/*
 * Resumes the shared LifecycleHub whenever a registered broadcast arrives.
 */
package com.dramevik.selrotia.data.broadcast;

import app.lifecycle.LifecycleHub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChangeReceiver extends BroadcastReceiver {

  @Override
  public final void onReceive(Context context, Intent intent) {
    // The context and intent are ignored, so any broadcast action triggers the same resume.
    LifecycleHub.getInstance().resume();
  }
}
