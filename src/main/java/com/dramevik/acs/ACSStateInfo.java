package com.dramevik.acs;

import com.dramevik.acs.card.DigitalCardInfo;
import com.dramevik.acs.lifecycle.ApplicationState;

import java.util.List;

/**
 * Snapshot of the engine: device serial number, application state, whether the session is
 * active, and one entry per stored card.
 */
public final class ACSStateInfo {
    private final String serialNumber;
    private final ApplicationState applicationState;
    private final boolean active;
    private final List<DigitalCardInfo> cardList;

    public ACSStateInfo(String serialNumber, ApplicationState applicationState, boolean active, List<DigitalCardInfo> cardList) {
        this.serialNumber = serialNumber;
        this.applicationState = applicationState;
        this.active = active;
        this.cardList = cardList;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public ApplicationState getApplicationState() {
        return applicationState;
    }

    public boolean isActive() {
        return active;
    }

    public List<DigitalCardInfo> getCardList() {
        return cardList;
    }
}
