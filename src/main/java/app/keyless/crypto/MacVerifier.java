/*
 * Declares two boolean MAC checks over key, data, mac and seq; the second one also takes an
 * ExceptionFactory.
 */
package app.keyless.crypto;

import util.ExceptionFactory;

public interface MacVerifier {

    boolean verifyMac(
            final byte[] key,
            final byte[] data,
            byte[] mac,
            byte[] seq);

    boolean verifyMac(
            final byte[] key,
            final byte[] data,
            byte[] mac,
            byte[] seq,
            ExceptionFactory<byte[], byte[]> kcvEx);
}
