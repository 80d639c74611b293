/*
 * Holds the immutable initialisation settings: four service URLs plus nested ACS and push provider
 * data, with generated Gson type adapters. A value check normalises each URL to end with a slash.
 */
package com.dramevik.selrotia.init;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Gson.TypeAdapters
@Value.Immutable
public interface AbstractSelroTiaInitialisationData {
  String backendUrl();

  String notificationServerUrl();

  String analyticsUrl();

  String cmmsUrl();

  AcsData acs();

  PushProviderData pushProvider();

  @Value.Check
  default AbstractSelroTiaInitialisationData validateUrls() {
    if (!backendUrl().endsWith("/")) {
      return SelroTiaInitialisationData.copyOf(this).withBackendUrl(backendUrl() + '/');
    }

    if (!notificationServerUrl().endsWith("/")) {
      return SelroTiaInitialisationData.copyOf(this).withNotificationServerUrl(notificationServerUrl() + '/');
    }

    if (!analyticsUrl().endsWith("/")) {
      return SelroTiaInitialisationData.copyOf(this).withAnalyticsUrl(analyticsUrl() + '/');
    }

    if (!cmmsUrl().endsWith("/")) {
      return SelroTiaInitialisationData.copyOf(this).withCmmsUrl(cmmsUrl() + '/');
    }

    // All four URLs already end with "/", so no copy is needed.
    return this;
  }
}
