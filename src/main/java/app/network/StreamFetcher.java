/*
 * POSTs a byte buffer to a URL and emits the response as a single FetchResult through an RxJava
 * Observable. Each subscription runs doFetch synchronously on the thread that subscribes. doFetch
 * builds the request and rejects any URL outside the configured endpoint's base URL with a
 * SecurityException. It then executes the call, emits the whole body and completes. Any exception
 * goes to onError instead.
 */
package app.network;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import config.AppConfig;

import app.drarolio.ping.ErrorCodes;

public final class StreamFetcher {

    public static final MediaType octetStream = MediaType.parse("application/octet-stream");
    public final AppConfig source;
    public OkHttpClient httpClient;

    public StreamFetcher(AppConfig source, OkHttpClient httpClient) {
        this.source = source;
        this.httpClient = httpClient;
    }

    public final io.reactivex.Observable<FetchResult> observe(final FetchRequest request) {
        return io.reactivex.Observable.create(emitter -> StreamFetcher.this.doFetch(request, emitter));
    }

    private void doFetch(FetchRequest request, io.reactivex.ObservableEmitter<FetchResult> emitter) throws Exception {
        // The headers buffer is sent as the POST body, typed application/octet-stream.
        Request httpRequest = new Request.Builder()
                .url(request.url)
                .post(RequestBody.create(request.headers.getBytes(), octetStream))
                .build();

        try {

            // The base URL is read on every fetch, so a change in the configured endpoint applies
            // to the next request.
            final String baseUrl = source.getEndpoint().getBaseUrl();

            // Only requests to the configured server are sent.
            if (!isUnderBaseUrl(request.url, baseUrl))
                throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.SecurityErrorCode.ADDRESS));

            // execute blocks, and the body is read fully into memory before anything is emitted.
            Response okvResponse = httpClient.newCall(httpRequest).execute();

            FetchResult fetchResult = new FetchResult(okvResponse.code(),
                    okvResponse.isSuccessful(),
                    new bytes.ByteArray(okvResponse.body().bytes()));

            emitter.onNext(fetchResult);
            emitter.onComplete();

        } catch (IOException ex) {
            // After a socket timeout the client's pooled connections are evicted.
            if (ex instanceof SocketTimeoutException)
                httpClient.connectionPool().evictAll();

            emitter.onError(ex);

        } catch (Exception ex) {
            emitter.onError(ex);
        }
    }

    /**
     * Accepts a URL only at a path boundary of the base. With base "srv/api", the URLs "srv/api",
     * "srv/api/v1" and "srv/api?x" pass, but "srv/apix" fails because the next character is 'x'.
     * An empty base admits any URL.
     */
    private static boolean isUnderBaseUrl(String url, String baseUrl) {
        if (baseUrl.isEmpty())
            return true;
        if (!url.startsWith(baseUrl))
            return false;
        // A base that ends in '/' already marks a boundary, so any URL with that prefix passes.
        if (url.length() == baseUrl.length() || baseUrl.endsWith("/"))
            return true;
        char next = url.charAt(baseUrl.length());
        return next == '/' || next == '?' || next == '#';
    }

}
