package com.dramevik.acs.event;

/**
 * Listener the application registers for the SDK's events. For ACS_FAILURE the third argument is
 * the ACSFailureEnum name and the fourth the reason.
 */
public interface OperationCompletedListener {
    void onEvent(String cid, ACSEventEnum acsEventEnum, String additionalData, String reason);

    void onError(String cid, Throwable throwable);
}
