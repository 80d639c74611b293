package com.dramevik.selrotia.api.internal;

import http.Endpoint;

import http.Body;
import http.Header;

import retrofit2.Response;

import rx.Observable;

import keyless.KeylessCommand;

public interface KeylessExecuteCommandApi {

    /**
     * x-transaction receives KeylessApiClient's transaction argument and x-transactionId its
     * transactionId, whatever the parameter names say.
     */
    @Endpoint("executeCommand")
    Observable<Response<KeylessCommand>> executeCommand(@Header("Authorization") String token,
                                                        @Header("X-KEYLESS-mobileMetadata") String keylessVersion,
                                                        @Header("x-transaction") String transactionId,
                                                        @Header("x-transactionId") String transactionIdDuplicate,
                                                        @Body KeylessCommand payload);
}
