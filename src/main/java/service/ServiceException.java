package service;

/**
 * A keyless service call that failed on the service's side; the SDK reports it as 8600.
 */
public class ServiceException extends RuntimeException {

    public ServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
