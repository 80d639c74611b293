/*
 * Writes text lines into a rotating set of up to ten files, DebugLogL1_1.txt to DebugLogL1_10.txt,
 * in the app's external Documents directory. The media scanner is asked to index each file
 * written. getFile picks the current file from an index kept in the DebugLog preferences, moving
 * to the next file once the current one passes 1 MB. The static context comes from the
 * constructor, so an instance must be built before any file helper runs.
 */
package jp.co.brivovik.dklib;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import logger.Logger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

@SuppressWarnings("unused")
class DebugLog {

    static void init() {
        // Empty method body
    }

    private static Context context;
    private static final String FILE_NAME = "DebugLogL1";
    private static final boolean debug_on = false;
    private static final int FILE_COUNT = 10;
    private static final long FILE_SIZE = 1024 * 1024; //1MB
    /**
     * Bound to the main looper, so delayed scan requests run on the main thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    static void out(String class_name, String message) {
        // This method body is intentionally empty
    }

    public DebugLog(@NonNull Context context){
        DebugLog.context = context;
    }

    private static void clearFile(File file) {
        if (file == null) {
            return;
        }

        // Opening with append false truncates the file, so writing an empty string leaves it
        // empty; the scan then lets the media index see the new size.
        try (FileWriter fw = new FileWriter(file, false);
             BufferedWriter bw = new BufferedWriter(fw)) {
            bw.write("");
            bw.flush();
            bw.close();
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        } catch (IOException e) {
            Logger.logException(e, "clearFile error");
        }
    }

    private static File getFile() {
        // Returns null when external storage is not mounted or the directory cannot be created,
        // and callers then skip writing.
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            Logger.log("External storage is not available.");
            return null;
        }

        //DIRECTORY_DOCUMENTS
        File directory = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);

        if (!directory.isDirectory() && !directory.mkdirs()) {
            Logger.log("Directory '%s' can't created.", directory.getPath());
            return null;
        }

        SharedPreferences pref = context.getSharedPreferences("DebugLog",Context.MODE_PRIVATE);
        // The index defaults to 1, and a stored value above FILE_COUNT is reset to 1.
        int index = pref.getInt("FILE_COUNT",1);
        if(FILE_COUNT < index){
            index = 1;
        }

        File file = new File(directory, FILE_NAME + "_" + index + ".txt");
        // A file of 1,048,577 bytes at index 10 moves the index to 11, which wraps to 1, and
        // DebugLogL1_1.txt is truncated before reuse; a file of exactly 1 MB is still written to.
        if(FILE_SIZE < file.length()){
            index++;
            if(FILE_COUNT < index){
                index = 1;
            }
            //ファイルが満杯になったので上書き兼ねて初期化
            file = new File(directory, FILE_NAME + "_" + index + ".txt");
            clearFile(file);
        }
        // Saved on every call, so the next call starts from the file just chosen.
        pref.edit().putInt("FILE_COUNT", index).apply();
        return file;
    }

    private static void saveToFile(String str, boolean append) {
        File file = getFile();
        if (file == null) {
            return;
        }

        // The append flag decides whether earlier lines are kept or the file is overwritten with
        // this one line.
        try (FileWriter fw = new FileWriter(file, append);
             BufferedWriter bw = new BufferedWriter(fw)) {
            bw.write(str);
            bw.newLine(); // writeでそのまま書き込むと改行されないので、改行用に呼び出します
            bw.flush();
            bw.close();
            Logger.log("save complete [%s]", str);
            scanFile(context, file.getAbsolutePath());
        } catch (IOException e) {
            Logger.logException(e, "save error");
        }
    }

    private static void scanFile(final Context context, final String path){
        // The scan runs about one second after the write, on the main thread through handler.
        handler.postDelayed(new Runnable() {
            public void run() {
                MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
            }
        }, 1000);
    }
}
