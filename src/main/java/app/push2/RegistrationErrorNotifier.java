package app.push2;

import selrotia.SelroTiaListener;

/**
 * Holds the listener through which registration errors are broadcast.
 */
public final class RegistrationErrorNotifier {
    /**
     * Every registration error code from ErrorHandlingSubscriber goes through this single
     * listener.
     */
    public final SelroTiaListener broadcaster;

    public RegistrationErrorNotifier(SelroTiaListener broadcaster) {
        this.broadcaster = broadcaster;
    }
}
