/*
 * Keeps one static Provider that each setProvider call replaces; the class has no getter for it.
 */
package app.registry;

public class ServiceLocator {
    private static Provider provider;

    public static void setProvider(Provider provider) {
        ServiceLocator.provider = provider;
    }

    public interface Provider {

    }
}
