/*
 * Declares the Retrofit endpoint that posts a mobile log body with an Authorization header,
 * observed through RxJava.
 */
package com.dramevik.selrotia.api.log;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Header;

import okhttp3.RequestBody;

import retrofit2.Response;

import rx.Observable;

interface KeylessLogApi {
	@POST("log/mobile")
	Observable<Response<Void>> sendMobileLog(
		@Header("Authorization") String authToken,
		@Body RequestBody payload);
}
