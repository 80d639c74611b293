/*
 * A single shared instance acting as a ServiceLocator provider.
 */
package card2;

import app.registry.ServiceLocator;

public final class DefaultCardCallback implements ServiceLocator.Provider {

    public static final DefaultCardCallback INSTANCE = new DefaultCardCallback();
}
