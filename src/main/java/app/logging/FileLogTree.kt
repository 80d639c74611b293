/*
 * Mirrors every log call to a daily text file: log forwards to the parent tree, then formatLine
 * builds a timestamped line and writeToDocuments appends it to Dkey_<yyyyMMdd>.log under the app's
 * external Documents directory, but only while external storage is mounted. Write failures are
 * printed rather than thrown.
 */
package app.logging

import android.content.Context
import android.os.Environment
import logger.Logger
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class FileLogTree(private val appContext: Context) : Logger.Tree() {

    private fun appendToFile(path: String, text: String) {
        try {
            // ファイルに原文をそのまま追記する
            val out = FileOutputStream(path, true)
            // use closes the stream even if write throws, and append mode adds to any existing
            // file.
            out.use { it.write(text.toByteArray()) }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun writeToDocuments(fileName: String, text: String) {
        try {
            val documentsPath = appContext
                .getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                .toString()
            val fullPath = "$documentsPath/$fileName"
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                appendToFile(fullPath, text)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * 渡されたログをフォーマットする
     *
     * yyyy/MM/dd HH:mm:ss.SSS [Tag] message\r\n
     */
    private fun formatLine(priority: Int, tag: String?, message: String, t: Throwable?): String {
        val dt = SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", Locale.getDefault()).format(Calendar.getInstance().time)
        // A null tag prints as empty brackets, e.g. "[] message", and each line ends in CRLF.
        return "$dt [${tag ?: ""}] $message\r\n"
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        super.log(priority, tag, message, t)
        // The file name takes today's local date, so each new day starts a new file.
        writeToDocuments(
            "Dkey_${SimpleDateFormat(
                "yyyyMMdd",
                Locale.getDefault()
            ).format(Calendar.getInstance().time)}.log", formatLine(priority, tag, message, t)
        )
    }
}
