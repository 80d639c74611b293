package com.dramevik.selrotia.init;

import org.immutables.value.Value;

/**
 * CTP push; it takes no settings.
 */
@Value.Immutable
public interface AbstractCtpPushProviderData extends PushProviderData {
  @Override
  default PushProvider name() {
    return PushProvider.CTP;
  }
}
