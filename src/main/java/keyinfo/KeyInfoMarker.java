/*
 * Empty marker interface with no methods, useful only for type checks.
 */
package keyinfo;

public interface KeyInfoMarker {
}
