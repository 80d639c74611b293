package com.dramevik.acs.event;

/**
 * Outcome of an engine call such as init or replenishToken.
 */
public interface EventListener {
    void onSuccess();

    void onError(Throwable throwable);
}
