package callbacks;

/**
 * Told when a push registration request has completed.
 */
public interface AdviceNotificationDialogFragment {

    void onRegistered();
}
