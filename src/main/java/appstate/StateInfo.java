package appstate;

import com.dramevik.acs.lifecycle.ApplicationState;

/**
 * Application state read from the state table by SecureTokenStore.initialize(): the state, and the
 * device id stored at registration (null until the device is registered).
 */
public final class StateInfo {
    public ApplicationState state;
    public String registrationInfo;
}
