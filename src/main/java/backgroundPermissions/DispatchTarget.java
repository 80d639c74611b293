package backgroundPermissions;

/**
 * Receiver of the step that the application state selects (PingController).
 */
public interface DispatchTarget {
}
