/*
 * Declares computing a MacResult from data and an expiry Date.
 */
package app.keyless.crypto;

import java.util.Date;

public interface MacCalculator {
    MacResult calculateMac(byte[] data, Date expDate);
}
