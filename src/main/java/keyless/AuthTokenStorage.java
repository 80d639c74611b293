package keyless;

/**
 * Storage of the key service auth token (the Authorization header returned by an enrolment).
 */
public interface AuthTokenStorage {

	String getToken();

	void setToken(String token);

	boolean hasToken();
}
