/*
 * Retrofit endpoints for initialising and registering a device. Both are POSTs relative to the
 * client's base URL. The first argument is sent as the mobileMetadata header, the second as the
 * messageId header, and the last as the JSON body.
 */
package app.registration;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Header;

import retrofit2.Response;

import rx.Observable;

import keyless.InitialisationData;

public interface DeviceRegistrationApi {
    @POST("mobile/register")
    Observable<Response<Void>> registerDevice(
            @Header("X-KEYLESS-mobileMetadata") String keylessVersion,
            @Header("X-KEYLESS-messageId") String dId,
            @Body RegistrationData body);

    @POST("mobile/initialise")
    Observable<Response<Void>> initialiseDevice(
            @Header("X-KEYLESS-mobileMetadata") String keylessVersion,
            @Header("X-KEYLESS-messageId") String dId,
            @Body InitialisationData body);
}
