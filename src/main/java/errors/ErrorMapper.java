package errors;

import selrotia.SelroTiaError;

/**
 * Turns an exception thrown while SelroTia is built into the error handed to the init listener.
 */
public final class ErrorMapper {

    /**
     * A missing permission (SecurityException, e.g. from registering the network callback) is a
     * processing error; anything else is unknown.
     */
    public SelroTiaError map(Throwable error) {
        if (error instanceof SecurityException) {
            return SelroTiaError.processingError(8020);
        }
        return SelroTiaError.unknownError(6000);
    }
}
