package com.dramevik.selrotia.init;

import org.immutables.value.Value;

/**
 * ACS server reached over a web socket.
 */
@Value.Immutable
public interface AbstractAcsServerData {
  String wspUrl();

  /**
   * Like the initialisation data's URLs, the server URL is normalised to end with '/'.
   */
  @Value.Check
  default AbstractAcsServerData validateUrl() {
    if (!wspUrl().endsWith("/")) {
      return AcsServerData.copyOf(this).withWspUrl(wspUrl() + '/');
    }
    return this;
  }
}
