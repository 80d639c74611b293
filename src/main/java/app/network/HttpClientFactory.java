/*
 * Builds the two HTTP workers from one AppConfig, each with its own OkHttpClient. The two clients
 * differ only in their total call timeout.
 */
package app.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import config.AppConfig;

public final class HttpClientFactory implements HttpService {

    public final StreamFetcher fetcher;
    public final FileDownloader downloader;

    /**
     * The stream fetcher gets createDownloadClient, which caps each call at 30 seconds. The file
     * downloader gets createFetchClient, which allows 170 seconds.
     */
    public HttpClientFactory(AppConfig source) {
        fetcher = new StreamFetcher(source, createDownloadClient());
        downloader = new FileDownloader(createFetchClient());
    }

    public final OkHttpClient createFetchClient() {
        // In OkHttp a read or write timeout of 0 means no limit, so the call timeout is the only
        // bound on a slow transfer.
        return new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(0, TimeUnit.SECONDS)
                .writeTimeout(0, TimeUnit.SECONDS)
                .callTimeout(170, TimeUnit.SECONDS)
                .build();
    }

    public final OkHttpClient createDownloadClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(0, TimeUnit.SECONDS)
                .writeTimeout(0, TimeUnit.SECONDS)
                .callTimeout(30, TimeUnit.SECONDS)
                .build();
    }

}
