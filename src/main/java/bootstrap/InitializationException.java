package bootstrap;

/**
 * The DraroLio library could not be initialised. Unchecked, like the library's other start-up
 * failures; DrarolioCardService.clearState catches it and goes on with the start-up.
 */
public class InitializationException extends RuntimeException {
    public InitializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
