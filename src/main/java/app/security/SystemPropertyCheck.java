/*
 * Pairs a system property name with the value EmulatorCheck looks for; a null expected value means
 * any non-empty value fails.
 */
package app.security;

public final class SystemPropertyCheck {
    public String expectedValue;
    public String name;

    public SystemPropertyCheck(String name, String expectedValue) {
        this.name = name;
        this.expectedValue = expectedValue;
    }
}
