package jp.co.melneren.digitalkey.product.common.pd100_DigitalKey.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class ZipExtractorTest {

    @get:Rule
    val tmp = TemporaryFolder()

    private fun zip(vararg entries: Pair<String, String>): File {
        val file = tmp.newFile()
        ZipOutputStream(file.outputStream()).use { out ->
            entries.forEach { (name, text) ->
                out.putNextEntry(ZipEntry(name))
                out.write(text.toByteArray())
                out.closeEntry()
            }
        }
        return file
    }

    @Test
    fun topLevelTextFilesAreRead() {
        val result = unzipTextFiles(zip("a.txt" to "first", "b.txt" to "second"))

        assertFalse(result.hasError)
        assertEquals(listOf("a.txt", "b.txt"), result.fileList.map { it.filename })
        assertEquals("second", String(result.fileList[1].content))
    }

    @Test
    fun entryInFolderFailsAndDropsWhatWasRead() {
        val result = unzipTextFiles(zip("a.txt" to "first", "dir/c.txt" to "nested"))

        assertTrue(result.hasError)
        assertTrue(result.fileList.isEmpty())
    }
}
