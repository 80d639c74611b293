package com.dramevik.selrotia.data.broadcast;

/**
 * Local broadcasts of the SDK. The intent name is both the action and the name of the extra
 * that carries the broadcast's value.
 */
public enum SelroTiaIntentType {
    KEY_INFO_UPDATE("com.dramevik.selrotia.KEY_INFO_UPDATE"),
    SYNCHRONIZE("com.dramevik.selrotia.SYNCHRONIZE"),
    REFERENCE_TOKEN_REFRESHED("com.dramevik.selrotia.REFERENCE_TOKEN_REFRESHED"),
    ACS_REGISTRATION("com.dramevik.selrotia.ACS_REGISTRATION");

    private final String intentName;

    SelroTiaIntentType(String intentName) {
        this.intentName = intentName;
    }

    public String getIntentName() {
        return intentName;
    }
}
