/*
 * Retrofit contract for posting a notification to the mobileNotification path. The response has no
 * body.
 */
package com.dramevik.selrotia.api.internal;

import retrofit2.http.POST;

import retrofit2.http.Body;
import retrofit2.http.Header;

import retrofit2.Response;

import rx.Observable;

public interface KeylessNotificationApi {

    /**
     * The payload is declared as AbstractNotification so that the serializer ApiServiceFactory
     * registers for exactly that type is picked. Headers map the same way as for executeCommand.
     */
    @POST("mobileNotification")
    Observable<Response<Void>> sendNotification(@Header("Authorization") String token,
                                                @Header("X-KEYLESS-mobileMetadata") String keylessVersion,
                                                @Header("x-transaction") String transactionId,
                                                @Header("x-transactionId") String transactionIdDuplicate,
                                                @Body AbstractNotification payload);
}
