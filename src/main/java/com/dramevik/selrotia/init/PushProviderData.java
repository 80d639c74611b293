package com.dramevik.selrotia.init;

/**
 * Push provider given at initialisation; name() tells which one, and each provider's data class
 * carries its own settings.
 */
public interface PushProviderData {
  PushProvider name();
}
