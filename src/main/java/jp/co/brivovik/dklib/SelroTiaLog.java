/*
 * Appends a titled log block to a per-day file under the app's external Documents directory and
 * registers the file with the media scanner. The constructor stores the Context and DKLib in
 * static fields that the static helpers read, so an instance must be created before those helpers
 * are used. Each block holds a header line, the caller's log text, a line with device maker,
 * model, product and SDK level, and a line with the device ID from DALibControl.
 */
package jp.co.brivovik.dklib;

import app.log.FileLogReader;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class SelroTiaLog {
    private static final boolean debug_on = false;
    private static Context context;
    private static DKLib dKLibControl;
    static final long loggingTime = 1000;

    SelroTiaLog(@NonNull Context context, DKLib dKLib) {
        SelroTiaLog.context = context;
        dKLibControl = dKLib;
    }

    static void start() {
    }

    static void stop() {
        DebugLog.out("SelroTiaLog", "stop():called");
    }

    /**
     * Returns a default Common.Result on success. It returns a failure result if the file cannot
     * be created or if any step throws, including the getDeviceId call.
     */
    private static Common.Result saveLogToFile(String string, String log) {
        try {
            File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/SelroTiaLog");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The day_month_year stamp in the default time zone yields one file per calendar day,
            // and later calls on the same day append to it.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd_MM_yyyy", Locale.ENGLISH);
            String now = dateFormat.format(new Date());
            File file = new File(dir, "selroTiaLog_" + now + ".log");
            if (!file.exists()) {
                if (!file.createNewFile()) {
                    DebugLog.out("SelroTiaLog", "saveLogsToFile():Error createNewFile");
                    return new Common.Result("Failure!! ");
                }
            }

            // Opened in append mode so blocks written earlier that day are kept.
            try (FileWriter writer = new FileWriter(file, true)) {
                // An empty title gives a plain row of asterisks; otherwise the title is framed by
                // asterisks.
                if (string.isEmpty()) {
                    writer.append(String.format("%s%n", "**********"));
                } else {
                    writer.append(String.format("%s%s%s%n", "***** ", string, " *****"));
                }
                writer.append(log);
                writer.append(String.format(Locale.US, "%nDevice: %s %s(%s), SDK %d.%n",
                        Build.MANUFACTURER,
                        Build.MODEL,
                        Build.PRODUCT,
                        Build.VERSION.SDK_INT));
                // getDeviceId is called with 2000 as its argument; an exception from it is caught
                // below and turns the whole save into a failure.
                String deviceId = dKLibControl.daLibControl.getDeviceId(2000).deviceId;
                writer.append(String.format("Device ID: %s%n", deviceId));
                writer.flush();
                writer.close();
            }
            // Asks the media scanner to index the finished file so it becomes visible outside the
            // app.
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        } catch (IOException e) {
            DebugLog.out("SelroTiaLog", "saveLogsToFile():Error on saving to file e=" + e.getMessage());
            return new Common.Result("Failure!! ");
        } catch (Exception e) {
            DebugLog.out("SelroTiaLog", "saveLogsToFile():getDeviceId() Exception e="+e.getMessage());
            return new Common.Result("Failure!! ");
        }
        return new Common.Result();
    }

    /**
     * Reads the log through FileLogReader and maps a null result to an empty string, so the caller
     * always gets text it can append.
     */
    private static String getDALog() {
        String log = FileLogReader.instance.readLog(context);
        return log != null ? log : "";
    }
}
