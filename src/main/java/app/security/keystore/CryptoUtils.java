/*
 * Supplies random bytes from SecureRandom and SHA-256 digests of byte arrays. A missing SHA-256
 * provider becomes a SecurityException carrying a joined checksum error code.
 */
package app.security.keystore;

import app.drarolio.ping.ErrorCodes;
import bytes.Buffer;
import bytes.ByteArray;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public final class CryptoUtils {
  /**
   * Returns 'size' random bytes.
   */
  public static Buffer randomBytes(int size) {
    // A new SecureRandom is made per call; size 0 yields an empty buffer and a negative size
    // throws NegativeArraySizeException.
    SecureRandom random = new SecureRandom();
    byte[] bytes = new byte[size];
    random.nextBytes(bytes);
    return new ByteArray(bytes);
  }

  public static byte[] sha256(byte[] input) {
    try {
      return MessageDigest.getInstance("SHA-256").digest(input);
    } catch (NoSuchAlgorithmException e) {
      throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.ChecksumErrorCode.SHA));
    }
  }
}
