package app.network

import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import java.nio.file.Files

class FileDownloaderTest {

    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    @Test
    fun asyncDownloadWritesTheBodyToTheDestination() {
        server.enqueue(MockResponse().setBody("module-archive"))
        val destination = File(Files.createTempDirectory("dl").toFile().canonicalFile, "module.zip")

        val result = FileDownloader(OkHttpClient()).downloadAsync(server.url("/m.zip").toString(), destination.path)
            .blockingGet()

        assertTrue(result.success)
        assertEquals(200, result.statusCode)
        assertEquals("module-archive", destination.readText())
    }
}
