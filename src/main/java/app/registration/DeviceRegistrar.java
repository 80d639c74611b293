/*
 * Abstraction over the two registration calls. Each pairs a metadata string with a request body
 * and returns an Observable of a response that has no body.
 */
package app.registration;

import retrofit2.Response;

import rx.Observable;

import keyless.InitialisationData;

public interface DeviceRegistrar {
    Observable<Response<Void>> initialiseDevice(
            String metadata, InitialisationData body);

    Observable<Response<Void>> registerDevice(
            String metadata, RegistrationData body);
}
