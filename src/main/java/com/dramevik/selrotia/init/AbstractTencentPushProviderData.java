package com.dramevik.selrotia.init;

import org.immutables.value.Value;

/**
 * Tencent push, registered under the given account name.
 */
@Value.Immutable
public interface AbstractTencentPushProviderData extends PushProviderData {
  String tencentAccountName();

  @Override
  default PushProvider name() {
    return PushProvider.TENCENT;
  }
}
