package com.dramevik.selrotia.init;

import androidx.annotation.Nullable;

import org.immutables.value.Value;

/**
 * The application as the ACS knows it; the cloud project number may be left out.
 */
@Value.Immutable
public interface AbstractAcsApplicationData {
  String appId();

  String certHash();

  @Nullable
  Long cloudProjectNumber();

  String packageName();

  /**
   * The ACS identifies the application by appId, so an empty one cannot be built.
   */
  @Value.Check
  default void validateAppId() {
    if (appId().isEmpty()) {
      throw new IllegalStateException("appId must not be empty");
    }
  }
}
