package drarolio;

/**
 * Callback interface for reporting if initialization success or failed together with the error
 */
public interface InitCallback {
    /**
     * Called with result of initialization process.
     * @param initResponse - carrier if result was success or failed together with the error
     */
    void onResult(InitResponse initResponse);
}
