package keyless;

/**
 * Raised instead of a request when no auth token is stored yet.
 */
public class NotAuthenticatedException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public NotAuthenticatedException() {
		super("Not authenticated");
	}
}
