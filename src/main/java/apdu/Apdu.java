/*
 * Describes a command APDU as class, instruction, two parameter bytes, a payload and an optional
 * expected-length byte. It serialises them in that order and parses raw bytes through ApduImpl.
 */
package apdu;

import app.bytes.ByteUtils;

import org.immutables.value.Value;

public interface Apdu {

    /**
     * The layout is CLA INS P1 P2 Lc payload [Le]. For example, ins 0x10 with a 3-byte payload and
     * no le gives 8 bytes: 80 10 00 00 03 and then the payload.
     */
    default byte[] toByteArray() {
        Byte le = le();
        return ByteUtils.bconcat(
                cla(),
                ins(),
                p1(),
                p2(),
                (byte) payload().length,
                payload(),
                (le == null ? ByteUtils.barr() : le)
        );
    }

    @Value.Check
    default void check() {
        // Lc is a single byte, so the value check rejects payloads above 255 bytes.
        if (payload().length > 0xFF) {
            throw new IllegalArgumentException("Apdu payload too long.");
        }
    }

    static Apdu parse(byte[] bytes, boolean onlyEmptyBody) {
        return ApduImpl.fromByteArray(bytes, onlyEmptyBody, false);
    }

    static Apdu parse(byte[] bytes) {
        return parse(bytes, false);
    }

    static Apdu parseIgnoringLength(byte[] bytes) {
        return ApduImpl.fromByteArray(bytes, false, true);
    }

    default byte cla() {
        return (byte) 0x80;
    }

    byte ins();

    @Value.Default
    default byte p1() {
        return 0x00;
    }

    @Value.Default
    default byte p2() {
        return 0x00;
    }

    byte[] payload();

    default Byte le() {
        return null;
    }

}
