/*
 * Declares the key service endpoints for Retrofit. Each one returns an Observable of the full
 * Response, so callers can read headers such as Authorization and X-timestamp as well as the body.
 * Every call sends the version string from KeyServiceClient in X-KEYLESS-mobileMetadata, and calls
 * after enrolment also send the stored Authorization token.
 */
package keyless;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import retrofit2.Response;

import rx.Observable;

/**
 * Key service interface
 *
 * This encapsulates the calls to the key service
 */
public interface KeylessApi {

	/**
	 * The key token travels in a header and the device id in the path; the body carries the retry
	 * UUID for this token.
	 */
	@POST("enrolKey/{deviceId}")
	Observable<Response<EnrolKeyResponse>> enrolKey(@Header("X-KEYLESS-mobileMetadata") String middleware,
	                                                @Header("keyTokenValue") String keyToken,
	                                                @Header("X-KEYLESS-appId") String appId,
	                                                @Path("deviceId") String deviceId,
	                                                @Body EnrolKeyData data);

	/**
	 * Same shape as enrolKey, but the token header is X-KEYLESS-rotationTokenValue.
	 */
	@POST("enrolKeyRotation/{deviceId}")
	Observable<Response<EnrolKeyRotationResponse>> enrolKeyRotation(@Header("X-KEYLESS-mobileMetadata") String middleware,
	                                                                @Header("X-KEYLESS-rotationTokenValue") String rotationTokenValue,
	                                                                @Header("X-KEYLESS-appId") String appId,
	                                                                @Path("deviceId") String deviceId,
	                                                                @Body EnrolKeyRotationData data);

	/**
	 * Needs the Authorization token stored after enrolment; the reply may carry the
	 * X-KEYLESS-NOTIFICATION header.
	 */
	@GET("getKeyInfo/{keyInfoId}")
	Observable<Response<KeyInfo>> getKeyInfo(@Header("Authorization") String authToken,
	                                         @Header("X-KEYLESS-mobileMetadata") String middleware,
	                                         @Path("keyInfoId") String keyInfoId);

	/**
	 * A POST, yet it returns the same KeyInfo model as getKeyInfo.
	 */
	@POST("deactivateKey/{keyInfoId}")
	Observable<Response<KeyInfo>> deactivateKey(@Header("Authorization") String authToken,
	                                            @Header("X-KEYLESS-mobileMetadata") String middleware,
	                                            @Path("keyInfoId") String keyInfoId);

	/**
	 * Lists keys for a device id in the path rather than a key id.
	 */
	@GET("listKeyInfo/{deviceId}")
	Observable<Response<ListKeyInfoResponse>> listKeyInfo(@Header("Authorization") String authToken,
	                                                      @Header("X-KEYLESS-mobileMetadata") String middleware,
	                                                      @Path("deviceId") String deviceId);

	/**
	 * The body lists the notification ids held for this key; the reply body is left untyped and
	 * handed to MessageProcessor.
	 */
	@POST("synchronizeNotifications/{keyInfoId}")
	Observable<Response<Object>> synchronizeNotifications(@Header("Authorization") String authToken,
	                                                      @Header("X-KEYLESS-mobileMetadata") String middleware,
	                                                      @Path("keyInfoId") String keyInfoId,
	                                                      @Body NotificationIds notificationIds);

	/**
	 * Unlike the enrol calls, deviceId goes in a header, not the path; model and country use
	 * Query.
	 */
	@GET("deviceParameter")
	Observable<Response<DeviceParameter>> getDeviceParameter(@Header("X-KEYLESS-mobileMetadata") String middleware,
	                                                         @Header("X-KEYLESS-appId") String appId,
	                                                         @Header("X-KEYLESS-deviceId") String deviceId,
	                                                         @Query("model") String model,
	                                                         @Query("country") String country);
}
