/*
 * Calls the keyless key service and wraps each reply as an ApiResult of body and X-timestamp.
 * Requests block through syncManualConfigurator. Enrol calls save any Authorization header
 * returned, and the key-info calls need that token first. A getKeyInfo reply with the notification
 * header starts a background notification sync.
 */
package keyless;

import retrofit2.Response;
import retrofit2.Retrofit;

import rx.Observable;
import rx.Scheduler;
import rx.observables.BlockingObservable;
import rx.schedulers.Schedulers;

/**
 * Invokes endpoints on the keyless service.
 */
public class KeyServiceClient extends BaseApiService {

	/**
	 * Header whose presence, with any value, makes getKeyInfo start a notification sync.
	 */
	private static final String FETCH_NOTIFICATION = "X-KEYLESS-NOTIFICATION";

	private final AuthTokenStorage authTokenStorage;
	private final SyncManualConfigurator syncManualConfigurator;
	/**
	 * Runs only synchronizeNotifications; every other call goes through syncManualConfigurator.
	 */
	private final AsyncRequestRunner asyncAutomaticConfigurator;
	private final DeviceIdProvider deviceIdProvider;
	private final KeylessApi service;
	private final String appId;
	private final MessageProcessor messageProcessor;
	private final NotificationSource notificationManagerProvider;
	/**
	 * Gives the retry UUID sent with each enrol request and stores the retry token from an
	 * enrolKey reply, keyed by key token.
	 */
	private final RetryTokenStore retryTokenProvider;
	private final SynchronizeStorage synchronizeStorage;
	private final String version;

	public KeyServiceClient(AuthTokenStorage authTokenStorage,
	                        String baseUrl,
	                        SyncManualConfigurator syncManualConfigurator,
	                        AsyncRequestRunner asyncAutomaticConfigurator,
	                        DeviceIdProvider deviceIdProvider,
	                        String appId,
	                        MessageProcessor messageProcessor,
	                        NotificationSource notificationManagerProvider,
	                        RetryTokenStore retryTokenProvider,
	                        SynchronizeStorage synchronizeStorage,
	                        String version) {

		this.authTokenStorage = authTokenStorage;
		this.syncManualConfigurator = syncManualConfigurator;
		this.asyncAutomaticConfigurator = asyncAutomaticConfigurator;
		this.deviceIdProvider = deviceIdProvider;
		// Gson reads Date fields as epoch milliseconds, the RxJava adapter makes each KeylessApi
		// method return an Observable, and the client's interceptor turns non-2xx replies into
		// HttpException.
		this.service = new Retrofit.Builder()
				.baseUrl(baseUrl)
				.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(createGson()))
				.addCallAdapterFactory(retrofit2.adapter.rxjava.RxJavaCallAdapterFactory.create())
				.client(createHttpClient())
				.build()
				.create(KeylessApi.class);
		this.appId = appId;
		this.messageProcessor = messageProcessor;
		this.notificationManagerProvider = notificationManagerProvider;
		this.retryTokenProvider = retryTokenProvider;
		this.synchronizeStorage = synchronizeStorage;
		this.version = version;
	}

	/**
	 * Needs no stored token; any Authorization header in the reply becomes the stored token for
	 * later calls.
	 */
	public BlockingObservable<ApiResult<EnrolKeyResponse>> enrolKeyResult(String keyToken) {
		return fetchAndStoreAuthToken(() -> enrolKey(keyToken));
	}

	public BlockingObservable<ApiResult<EnrolKeyRotationResponse>> enrolKeyRotationResult(String rotationToken) {
		return fetchAndStoreAuthToken(() -> enrolKeyRotation(rotationToken));
	}

	/**
	 * Fails with NotAuthenticatedException, without contacting the server, until a token has been
	 * stored.
	 */
	public BlockingObservable<ApiResult<KeyInfo>> deactivateKeyResult(String keyInfoId) {
		return requireAuthAndFetch(() -> deactivateKey(keyInfoId));
	}

	public BlockingObservable<ApiResult<KeyInfo>> getKeyInfoResult(String keyInfoId) {
		return requireAuthAndFetch(() -> getKeyInfo(keyInfoId));
	}

	public BlockingObservable<ApiResult<ListKeyInfoResponse>> listKeyInfoResult() {
		return requireAuthAndFetch(() -> listKeyInfos());
	}

	/**
	 * Blocks while the request runs and needs no token; a null body is emitted as a null item.
	 */
	public BlockingObservable<DeviceParameter> getDeviceParameter(String model, String country) {
		return BlockingObservable.from(Observable.just(syncManualConfigurator.execute(service.getDeviceParameter(version,
				appId,
				deviceIdProvider.getDeviceId(),
				model,
				country), "getDeviceParameter")
				.last()
				.body()));
	}

	/**
	 * The request and notification ids are built on the calling thread, then the call runs on a
	 * new thread. Each emitted reply goes to messageProcessor and the key is removed from
	 * synchronizeStorage; errors are dropped, so remove is not called.
	 */
	public void synchronizeNotifications(String keyInfoId) {
		asyncAutomaticConfigurator.runAsync(service.synchronizeNotifications(getAuthToken(),
				version,
				keyInfoId,
				NotificationIds.of(notificationManagerProvider.getNotifications(keyInfoId))), "synchronizeNotifications")
				.doOnNext(response -> onNotificationsSynchronized(keyInfoId, response))
				.subscribeOn(newThreadScheduler())
				.subscribe(response -> { }, throwable -> { });
	}

	/**
	 * The supplier runs only after the token check, so no token is read when none is stored. The
	 * request blocks here on last(), which throws if it errors or emits nothing.
	 */
	private <T> BlockingObservable<ApiResult<T>> requireAuthAndFetch(ValueSupplier<BlockingObservable<Response<T>>> request) {
		if (isAuthenticated()) {
			Response<T> enrolKeyResponse = request.get()
					.last();

			return BlockingObservable.from(Observable.just(new ApiResult<>(enrolKeyResponse.body(),
					parseTimestamp(enrolKeyResponse))));
		}
		else {
			return BlockingObservable.from(Observable.error(new NotAuthenticatedException()));
		}
	}

	/**
	 * No token check; a reply's Authorization header overwrites the stored token, and a reply
	 * without one leaves it as is.
	 */
	private <T> BlockingObservable<ApiResult<T>> fetchAndStoreAuthToken(ValueSupplier<BlockingObservable<Response<T>>> request) {
		Response<T> response = request.get()
				.last();
		storeAuthToken(response);

		return BlockingObservable.from(Observable.just(new ApiResult<>(response.body(), parseTimestamp(response))));
	}

	/**
	 * If processMessage throws, remove is skipped and the key stays pending.
	 */
	private void onNotificationsSynchronized(String keyInfoId, Response<Object> response) {
		messageProcessor.processMessage(response.body(), keyInfoId);
		synchronizeStorage.remove(keyInfoId);
	}

	private boolean isAuthenticated() {
		return authTokenStorage.hasToken();
	}

	private String getAuthToken() {
		return authTokenStorage.getToken();
	}

	/**
	 * The retry token in the reply is saved before last() hands the response back.
	 */
	private BlockingObservable enrolKey(String token) {
		return syncManualConfigurator.execute(service.enrolKey(version,
				token,
				appId,
				deviceIdProvider.getDeviceId(),
				EnrolKeyData.of(retryTokenProvider.getRetryUuid(token)))
				.doOnNext(response -> storeRetryToken(token, response)), "enrolKey");
	}

	private BlockingObservable enrolKeyRotation(String rotationToken) {
		return syncManualConfigurator.execute(service.enrolKeyRotation(version,
				rotationToken,
				appId,
				deviceIdProvider.getDeviceId(),
				EnrolKeyRotationData.of(retryTokenProvider.getRetryUuid(rotationToken))), "enrolKeyRotation");
	}

	private BlockingObservable deactivateKey(String keyInfoId) {
		return syncManualConfigurator.execute(service.deactivateKey(getAuthToken(),
				version,
				keyInfoId), "deactivateKey");
	}

	/**
	 * When the reply has FETCH_NOTIFICATION, the background sync starts before this call returns.
	 */
	private BlockingObservable getKeyInfo(String keyInfoId) {
		return syncManualConfigurator.execute(service.getKeyInfo(getAuthToken(),
				version,
				keyInfoId)
				.doOnNext(response -> onNotificationHeader(keyInfoId, response)), "getKeyInfo");
	}

	private BlockingObservable listKeyInfos() {
		return syncManualConfigurator.execute(service.listKeyInfo(getAuthToken(),
				version,
				deviceIdProvider.getDeviceId()), "listKeyInfo");
	}

	/**
	 * Extract the retry token from the given enrol key response and store it
	 * for the given key token.
	 *
	 * @param keyToken the key token of the request
	 * @param enrolKeyResponse the enrol key response containing the retry token
	 */
	private void storeRetryToken(String keyToken, Response<EnrolKeyResponse> enrolKeyResponse) {
		// A null body leaves the stored retry token unchanged.
		if (enrolKeyResponse.body() != null) {
			String retryToken = enrolKeyResponse.body().getRetryToken();

			retryTokenProvider.saveRetryToken(retryToken, keyToken);
		}
	}

	private void storeAuthToken(Response<?> response) {
		String authToken = response.headers().get("Authorization");

		if (authToken != null) {
			authTokenStorage.setToken(authToken);
		}
	}

	private void onNotificationHeader(String keyInfoId, Response<KeyInfo> response) {
		if (response.headers().get(FETCH_NOTIFICATION) != null)
			synchronizeNotifications(keyInfoId);
	}

	private <T> Long parseTimestamp(Response<T> response) {
		String timeStamp = response.headers().get("X-timestamp");
		// A missing header gives 0; "12345" gives 12345L; a non-numeric value throws
		// NumberFormatException.
		return timeStamp == null ? 0L : Long.parseLong(timeStamp);
	}

	/**
	 * Package-private and overridable, so a subclass in this package can run notification sync on
	 * another scheduler.
	 */
	Scheduler newThreadScheduler() {
		return Schedulers.newThread();
	}
}
