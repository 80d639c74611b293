/*
 * Reads the app's private log file into one string, one line at a time; if reading fails, it logs
 * the error and returns an empty string.
 */
package app.log;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class FileLogReader implements LogReader {
    private static final String TAG = "qqq.m.a";
    public static final FileLogReader instance = new FileLogReader();

   public String readLog(Context context) {
        StringBuilder buf = new StringBuilder();
        // The try-with-resources block closes the whole reader chain, and InputStreamReader
        // decodes with the platform's default charset.
        try (
            FileInputStream inputStream = context.openFileInput("SelroTiaLog");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                buf.append(line);
                // Each line gets a newline after it, so the result ends with a newline even if the
                // file does not.
                buf.append('\n');
            }
            return buf.toString();
        } catch (IOException e) {
            Log.e(TAG, "Cannot read from file", e);
            return "";
        }
    }
}
