package com.dramevik.selrotia.config;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

/**
 * When and how often the SDK pulls notifications: after an installation, after a
 * deactivation, and periodically when periodicOn is set.
 */
@Gson.TypeAdapters
@Value.Immutable
public interface AbstractPullConfig {
	int installationIntervalSeconds();

	int deactivationIntervalSeconds();

	int periodicIntervalMinutes();

	boolean periodicOn();
}
