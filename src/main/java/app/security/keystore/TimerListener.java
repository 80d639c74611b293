/*
 * Declares a method-free interface, usable only as a type marker.
 */
package app.security.keystore;

public interface TimerListener {
}
