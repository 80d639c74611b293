/*
 * Retrofit contract for posting a KeylessCommand to the executeCommand path. The decoded
 * KeylessCommand comes back inside the Response.
 */
package com.dramevik.selrotia.api.internal;

import retrofit2.http.POST;

import retrofit2.http.Body;
import retrofit2.http.Header;

import retrofit2.Response;

import rx.Observable;

import keyless.KeylessCommand;

public interface KeylessExecuteCommandApi {

    /**
     * The token goes out as Authorization and the version as X-KEYLESS-mobileMetadata. The third
     * and fourth parameters map to x-transaction and x-transactionId, and KeylessApiClient passes
     * transaction and transactionId into them in that order.
     */
    @POST("executeCommand")
    Observable<Response<KeylessCommand>> executeCommand(@Header("Authorization") String token,
                                                        @Header("X-KEYLESS-mobileMetadata") String keylessVersion,
                                                        @Header("x-transaction") String transactionId,
                                                        @Header("x-transactionId") String transactionIdDuplicate,
                                                        @Body KeylessCommand payload);
}
