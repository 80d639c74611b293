/*
 * Unchecked exception type with no message or fields of its own.
 */
package app.error;

public class AppException extends RuntimeException {
}
