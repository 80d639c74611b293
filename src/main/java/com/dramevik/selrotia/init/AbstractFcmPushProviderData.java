package com.dramevik.selrotia.init;

import org.immutables.value.Value;

/**
 * Fcm push, registered under the given account name.
 */
@Value.Immutable
public interface AbstractFcmPushProviderData extends PushProviderData {
  String fcmAccountName();

  @Override
  default PushProvider name() {
    return PushProvider.FCM;
  }
}
