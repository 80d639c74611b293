package security;

import java.security.Security;

/**
 * Registers the SDK's JCA provider once per process.
 */
public final class CompromiseSender {
    private CompromiseSender() {
    }

    /**
     * Adds the provider unless one of that name is already registered.
     */
    public static synchronized void register(MacKey key) {
        if (Security.getProvider(key.provider.getName()) == null) {
            Security.addProvider(key.provider);
        }
    }
}
