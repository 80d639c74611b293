/*
 * Registers the device once a certificate digest and app id arrive through onResult. It prepares
 * the hardware agent, then posts initialisation data under a newly generated id. Any failure is
 * mapped to an error code and broadcast through the notifier holder. A successful response
 * broadcasts nothing.
 */
package app.keyless;

import hardware.DeviceAgentManager;

import selrotia.SelroTiaError;
import selrotia.ResultCallback;

import keyless.InitialisationData;

import java.io.IOException;
import java.util.UUID;

import javax.net.ssl.SSLException;

import retrofit2.HttpException;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;

public final class DeviceRegistrar implements ResultCallback {

	public static final String TAG = "JGgdZ";

	public final app.registration.DeviceRegistrar deviceService;
	public final DeviceAgentManager hardware;
	public final BroadcastSenderHolder errorNotifier;

	public DeviceRegistrar(final app.registration.DeviceRegistrar deviceService,
			final DeviceAgentManager hardware,
			final BroadcastSenderHolder errorNotifier) {
		this.hardware = hardware;
		this.deviceService = deviceService;
		this.errorNotifier = errorNotifier;
	}

	@Override
	public void onResult(final String certificateDigest, final String appId) {
		hardware.prepare();
		// A new random id is created on every call, so each result registers under a different id.
		final String deviceId = UUID.randomUUID().toString();
		final Observable<Response<Void>> call = deviceService
				.initialiseDevice(deviceId, new InitialisationData(certificateDigest, appId));
		call.subscribe(new Subscriber<Response<Void>>() {
			@Override
			public void onCompleted() {
				unsubscribe();
			}

			@Override
			public void onError(final Throwable e) {
				// map the failure to an error code: client and network problems vs. server errors
				if (e instanceof HttpException) {
					// Status codes below 500 are reported as processing errors, while 500 and
					// above are reported only as a warning.
					if (((HttpException) e).code() < 500) {
						errorNotifier.broadcastSender.onAgentError(SelroTiaError.processingError(8500));
					} else {
						errorNotifier.broadcastSender.onAgentError(SelroTiaError.warning(7120));
					}
				} else if (e instanceof SSLException) {
					// SSLException is a subclass of IOException, so this branch must stay ahead of
					// the IOException check or TLS failures would get the generic network code.
					errorNotifier.broadcastSender.onAgentError(SelroTiaError.processingError(8250));
				} else if (e instanceof IOException) {
					errorNotifier.broadcastSender.onAgentError(SelroTiaError.processingError(8010));
				} else {
					errorNotifier.broadcastSender.onAgentError(SelroTiaError.unknownError(6010));
				}
				unsubscribe();
			}

			@Override
			public void onNext(final Response<Void> response) {
				// A non-successful response arrives here rather than in onError, so it is wrapped
				// in HttpException and passed through the same status-code mapping.
				if (!response.isSuccessful()) {
					onError(new HttpException(response));
				}
			}
		});
	}
}
