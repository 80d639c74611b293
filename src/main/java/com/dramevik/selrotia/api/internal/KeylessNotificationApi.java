package com.dramevik.selrotia.api.internal;

import http.Endpoint;

import http.Body;
import http.Header;

import retrofit2.Response;

import rx.Observable;

public interface KeylessNotificationApi {

    /**
     * The body is declared as AbstractNotification, so the Gson adapter for that type also writes
     * subclass fields.
     */
    @Endpoint("mobileNotification")
    Observable<Response<Void>> sendNotification(@Header("Authorization") String token,
                                                @Header("X-KEYLESS-mobileMetadata") String keylessVersion,
                                                @Header("x-transaction") String transactionId,
                                                @Header("x-transactionId") String transactionIdDuplicate,
                                                @Body AbstractNotification payload);
}
