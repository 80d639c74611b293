/*
 * Event listener whose success and error callbacks do nothing, discarding every outcome.
 */
package com.dramevik.acs.token;

import com.dramevik.acs.event.EventListener;

public final class NoOpEventListener implements EventListener {
    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(Throwable throwable) {
    }
}
