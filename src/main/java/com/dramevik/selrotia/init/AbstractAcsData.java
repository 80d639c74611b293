package com.dramevik.selrotia.init;

import org.immutables.value.Value;

/**
 * ACS part of the initialisation data: the application and the server it talks to.
 */
@Value.Immutable
public interface AbstractAcsData {
  AcsApplicationData application();

  AcsServerData server();
}
