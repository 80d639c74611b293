/*
 * Logging and tracing hooks whose method bodies are all empty, so every call here does nothing.
 */
package app.lock;

public final class Checks {

    public static void trace(String message) {
    }

    public static void logEvent(String tag, Object message, Object arg1, Object arg2) {
    }

    public static void logDetails(String tag, Object message) {
    }

    public static void endTrace() {
    }
}
