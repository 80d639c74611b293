/*
 * Returns the device id cached in storage, asking the wrapped provider only when none is stored
 * and saving whatever it returns under the same key.
 */
package app.keyless;

import selrotia.Storage;

import java.util.Optional;

public final class DeviceIdProvider implements keyless.DeviceIdProvider {

	public final Storage storage;

	public final keyless.DeviceIdProvider deviceIdProvider;

	public DeviceIdProvider(final Storage storage, final keyless.DeviceIdProvider deviceIdProvider) {
		this.storage = storage;
		this.deviceIdProvider = deviceIdProvider;
	}

	@Override
	public String getDeviceId() {
		// A null stored value counts as missing, so generateDeviceId runs and writes a fresh id
		// into storage.
		return Optional.ofNullable(storage.get("device_id", null))
				.orElseGet(this::generateDeviceId);
	}

	public String generateDeviceId() {
		final String deviceId = deviceIdProvider.getDeviceId();
		storage.put("device_id", deviceId);
		return deviceId;
	}
}
