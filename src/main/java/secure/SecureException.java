package secure;

/**
 * Failure of a secure MAC engine operation (token, MAC or decryption) that callers must handle.
 */
public class SecureException extends Exception {
}
