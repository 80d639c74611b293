/*
 * Keeps the application context in a static field that each new instance overwrites, next to a
 * shared main-looper Handler, and offers static log and reset entry points.
 */
package jp.co.brivovik.dkctllib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

class AppLogger {
    private static Context context;
    private static Handler handler = new Handler(Looper.getMainLooper());

    public AppLogger(@NonNull Context appContext) {
        context = appContext;
    }

    static void reset() {
    }

    static void log(String tag, String msg) {
    }
}
