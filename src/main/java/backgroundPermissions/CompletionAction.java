package backgroundPermissions;

/**
 * Next step run once the integrity check has finished, whatever its result.
 */
public interface CompletionAction {
    void onComplete();
}
