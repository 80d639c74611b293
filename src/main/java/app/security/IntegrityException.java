/*
 * A marker Throwable that carries neither a message nor a cause.
 */
package app.security;

public final class IntegrityException extends Throwable {
    public IntegrityException() {
        super();
    }

}
