/*
 * Extracts a zip file into memory, keeping each top-level .txt entry's name and bytes. The first
 * entry of any other kind aborts the whole extraction with hasError true and an empty list.
 */
package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.util

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.zip.ZipInputStream
import logger.Logger as DebugLog

@Throws(IOException::class)
fun unzipTextFiles(file: File): UnzipResult {
    val fileList = mutableListOf<UnzippedFile>()
    ZipInputStream(FileInputStream(file)).use { zipInputStream ->
        generateSequence { zipInputStream.nextEntry }
            .forEach { zipEntry ->

                val zipDirName: String = zipEntry.name
                val zipDir = File(zipDirName)
                DebugLog.debug("zip解凍中.... :${zipEntry.name} , parent : ${zipDir.parent}")

                // parent is null only for names without a path separator: "a.txt" passes, while
                // "dir/a.txt" and "a.csv" do not.
                if (!zipDir.isDirectory && zipDir.extension == "txt" && zipDir.parent == null) {
                    fileList.add(
                        UnzippedFile(
                            zipEntry.name,
                            zipInputStream.readBytes()
                        )
                    )
                } else {
                    DebugLog.debug("想定外のファイル もしくは フォルダ :${zipEntry.name}")
                    // This returns from unzipTextFiles itself, and use still closes the stream.
                    return UnzipResult(
                        true,
                        emptyList()
                    )
                }
            }
    }
    return UnzipResult(
        false,
        fileList
    )
}
