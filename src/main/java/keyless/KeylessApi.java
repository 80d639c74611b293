package keyless;

import i3.DNRdD_2;
import i3.JGgdZ_2;
import i3.Ki83Q_2;
import i3.R4aCb_2;
import i3.cCZJR_2;
import i3.fpNib_2;

import retrofit2.Response;

import rx.Observable;

/**
 * Key service interface
 *
 * This encapsulates the calls to the key service
 */
public interface KeylessApi {

	/**
	 * The mobileMetadata header carries KeyServiceClient's version string; enrol calls send no
	 * Authorization header, and deviceId fills the path.
	 */
	@fpNib_2("enrolKey/{deviceId}")
	Observable<Response<EnrolKeyResponse>> enrolKey(@Ki83Q_2("X-KEYLESS-mobileMetadata") String middleware,
	                                                @Ki83Q_2("keyTokenValue") String keyToken,
	                                                @Ki83Q_2("X-KEYLESS-appId") String appId,
	                                                @cCZJR_2("deviceId") String deviceId,
	                                                @DNRdD_2 EnrolKeyData data);

	@fpNib_2("enrolKeyRotation/{deviceId}")
	Observable<Response<EnrolKeyRotationResponse>> enrolKeyRotation(@Ki83Q_2("X-KEYLESS-mobileMetadata") String middleware,
	                                                                @Ki83Q_2("X-KEYLESS-rotationTokenValue") String rotationTokenValue,
	                                                                @Ki83Q_2("X-KEYLESS-appId") String appId,
	                                                                @cCZJR_2("deviceId") String deviceId,
	                                                                @DNRdD_2 EnrolKeyRotationData data);

	/**
	 * Authorization carries the token stored from an enrol response, passed as stored.
	 */
	@JGgdZ_2("getKeyInfo/{keyInfoId}")
	Observable<Response<KeyInfo>> getKeyInfo(@Ki83Q_2("Authorization") String authToken,
	                                         @Ki83Q_2("X-KEYLESS-mobileMetadata") String middleware,
	                                         @cCZJR_2("keyInfoId") String keyInfoId);

	@fpNib_2("deactivateKey/{keyInfoId}")
	Observable<Response<KeyInfo>> deactivateKey(@Ki83Q_2("Authorization") String authToken,
	                                            @Ki83Q_2("X-KEYLESS-mobileMetadata") String middleware,
	                                            @cCZJR_2("keyInfoId") String keyInfoId);

	@JGgdZ_2("listKeyInfo/{deviceId}")
	Observable<Response<ListKeyInfoResponse>> listKeyInfo(@Ki83Q_2("Authorization") String authToken,
	                                                      @Ki83Q_2("X-KEYLESS-mobileMetadata") String middleware,
	                                                      @cCZJR_2("deviceId") String deviceId);

	/**
	 * The response is typed Object because its value goes straight to MessageProcessor
	 * uninspected.
	 */
	@fpNib_2("synchronizeNotifications/{keyInfoId}")
	Observable<Response<Object>> synchronizeNotifications(@Ki83Q_2("Authorization") String authToken,
	                                                      @Ki83Q_2("X-KEYLESS-mobileMetadata") String middleware,
	                                                      @cCZJR_2("keyInfoId") String keyInfoId,
	                                                      @DNRdD_2 NotificationIds notificationIds);

	/**
	 * Unlike the enrol calls, deviceId goes in a header, not the path; model and country use
	 * R4aCb_2.
	 */
	@JGgdZ_2("deviceParameter")
	Observable<Response<DeviceParameter>> getDeviceParameter(@Ki83Q_2("X-KEYLESS-mobileMetadata") String middleware,
	                                                         @Ki83Q_2("X-KEYLESS-appId") String appId,
	                                                         @Ki83Q_2("X-KEYLESS-deviceId") String deviceId,
	                                                         @R4aCb_2("model") String model,
	                                                         @R4aCb_2("country") String country);
}
