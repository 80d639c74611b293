package keyinfo;

import codec.BytesCodec;

import lombok.Getter;

/**
 * A VDP received for a key, waiting in {@link KeyInfoAggregate#vdps} until the vehicle confirms
 * it. It is marked sent once it has been handed to the vehicle.
 */
@Getter
public final class PendingVdp {
    private final String vdp;
    private final boolean recovery;
    private boolean sent;

    public PendingVdp(String vdp, boolean recovery) {
        this.vdp = vdp;
        this.recovery = recovery;
    }

    public void markSent() {
        sent = true;
    }

    /**
     * The APDU bytes of the VDP, from its encoded form.
     */
    public byte[] getRawApdu() {
        return BytesCodec.decode(vdp);
    }
}
