package app.secure;

/**
 * Error answer of the ACS server; statusWord is the HTTP status, -1 when the answer could not be
 * read.
 */
public class StatusWordException extends RuntimeException {
    public final int statusWord;

    public StatusWordException() {
        this(-1);
    }

    public StatusWordException(int statusWord) {
        super(String.valueOf(statusWord));
        this.statusWord = statusWord;
    }
}
