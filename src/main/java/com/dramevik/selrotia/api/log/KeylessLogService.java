/*
 * Sends a JSON log payload through a Retrofit client whose OkHttp stack carries the shared
 * ResponseErrorInterceptor. sendLog checks the token storage first: with a token, the request
 * observable is passed to SyncManualConfigurator.execute under the name "log", which yields the
 * BlockingObservable handed back; without one, it returns a blocking observable that fails with
 * NotAuthenticatedException, and no request is built.
 */
package com.dramevik.selrotia.api.log;

import retrofit2.converter.gson.GsonConverterFactory;

import keyless.AuthTokenStorage;
import keyless.NotAuthenticatedException;
import keyless.ResponseErrorInterceptor;
import keyless.SyncManualConfigurator;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.observables.BlockingObservable;

public class KeylessLogService {
	private final KeylessLogApi keylessLogApi;
	private final AuthTokenStorage authTokenStorage;
	private final SyncManualConfigurator keylessSyncApiConfigurator;

	public KeylessLogService(
		String baseUrl,
		AuthTokenStorage authTokenStorage,
		SyncManualConfigurator keylessSyncApiConfigurator) {
		// Retrofit's builder rejects a malformed base URL here, so a bad value fails at
		// construction.
		this.keylessLogApi = new Retrofit.Builder()
			.addConverterFactory(GsonConverterFactory.create())
			.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
			.baseUrl(baseUrl)
			.client(createHttpClient())
			.build()
			.create(KeylessLogApi.class);
		this.authTokenStorage = authTokenStorage;
		this.keylessSyncApiConfigurator = keylessSyncApiConfigurator;
	}

	private OkHttpClient createHttpClient() {
		return new OkHttpClient.Builder()
			.addInterceptor(ResponseErrorInterceptor.getInstance())
			.build();
	}

	public BlockingObservable<Response<Void>> sendLog(String payload) {
		if (authTokenStorage.hasToken()) {
			return keylessSyncApiConfigurator.execute(
				keylessLogApi.sendMobileLog(
					authTokenStorage.getToken(),
					RequestBody.create(payload, MediaType.parse("application/json"))
				),
				"log"
			);
		} else {
			// The error surfaces only when the caller blocks on the result, not when sendLog
			// returns.
			return BlockingObservable.from(Observable.error(new NotAuthenticatedException()));
		}
	}
}
