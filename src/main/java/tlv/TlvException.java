/*
 * Checked exception thrown when TLV input cannot be parsed.
 */
package tlv;

public final class TlvException extends Exception {
  private static final long serialVersionUID = 1L;

  public TlvException() {
    super();
  }

  public TlvException(String message) {
    super(message);
  }
}
