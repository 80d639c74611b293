/*
 * Streams an HTTP GET response into a file and reports the response status. download runs the call
 * synchronously and copies the body through a 2048-byte buffer into the file that
 * FileUtils.safeFile resolves. It rethrows any failure as IOException. downloadSafely turns that
 * outcome into a Single and deletes the partly written file on error. downloadAsync chains it
 * after the source URL and applies the retryWhen policy from RetryPolicies.
 */
package app.network;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import drarolio.engine.RetryPolicies;

import app.util.ByteUtils;
import app.util.FileUtils;

/**
 * Download files from the Internet.
 *
 * @see FileUtils
 */
public final class FileDownloader {

    public final OkHttpClient client;

    public FileDownloader(OkHttpClient client) {
        this.client = client;
    }

    public final io.reactivex.Single<FetchResult> downloadAsync(String source, final String destination) {
        return io.reactivex.Single.just(source)
                .flatMap(url -> FileDownloader.this.downloadSafely(destination, url))
                .retryWhen(RetryPolicies.retryUnlessInterrupted());
    }

    /**
     * The parameter order is destination first, which is the reverse of download.
     */
    private io.reactivex.Single<FetchResult> downloadSafely(String destination, String source) throws Exception {
        try {
            // download runs when flatMap invokes this method, so each resubscription made by
            // retryWhen repeats the whole request and rewrites the file.
            return io.reactivex.Single.just(download(source, destination));
        } catch (IOException ex) {
            File file = FileUtils.safeFile(destination);
            if (file.exists())
                file.delete();

            return io.reactivex.Single.error(ex);
        }
    }

    public final FetchResult download(String source, String destination) throws IOException {
        Request request = new Request.Builder().url(source).build();
        InputStream inputStream = null;
        OutputStream outputStream = null;

        Response okvResponse = null;

        try {
            okvResponse = client.newCall(request).execute();
            inputStream = okvResponse.body().byteStream();

            File file = FileUtils.safeFile(destination);
            outputStream = new FileOutputStream(file);

            byte[] buffer = new byte[2048];
            int read;

            while ((read = inputStream.read(buffer)) != -1)
                outputStream.write(buffer, 0, read);

        } catch (Exception ex) {
            // Every exception, runtime ones included, is wrapped as IOException so that the catch
            // in downloadSafely deletes the partial file for any failure.
            throw new IOException(ex);

        } finally {
            // Flush and close errors are swallowed so they cannot replace an exception already
            // being thrown from the try block.
            if (outputStream != null) {
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            ByteUtils.closeQuietly(inputStream);
        }

        // okvResponse is non-null here because any earlier failure has already thrown. Non-2xx
        // bodies are still written to the file, and only the status and success flag report that
        // case.
        return new FetchResult(okvResponse.code(), okvResponse.isSuccessful(), null);
    }

}
