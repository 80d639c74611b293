/*
 * Wraps a single SelroTiaListener in a public final field that is set once by the constructor.
 */
package app.keyless;

import selrotia.SelroTiaListener;

public final class BroadcastSenderHolder {

    public final SelroTiaListener broadcastSender;

    public BroadcastSenderHolder(SelroTiaListener broadcastSender) {
        this.broadcastSender = broadcastSender;
    }
}
