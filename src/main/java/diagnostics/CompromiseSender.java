package diagnostics;

import java.util.ArrayList;
import java.util.List;

import logger.Logger;

/**
 * Diagnostics trail of the vehicle packages the device handles: each package is queued through
 * {@link #sender} as hex text, and {@link #flush()} writes the queued entries to the log in the
 * order they came.
 */
public final class CompromiseSender {
    public static final CompromiseSender INSTANCE = new CompromiseSender();

    public static final Sender sender = new Sender();

    private CompromiseSender() {
    }

    /**
     * Holds the entries not yet written.
     */
    public static final class Sender {
        private final List<String> pending = new ArrayList<>();

        public synchronized void send(String entry) {
            pending.add(entry);
        }

        synchronized List<String> drain() {
            List<String> entries = new ArrayList<>(pending);
            pending.clear();
            return entries;
        }
    }

    public void flush() {
        for (String entry : sender.drain()) {
            Logger.INSTANCE.d("VDP package: %s", entry);
        }
    }
}
