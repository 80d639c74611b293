/*
 * Empty marker interface with no methods; EventDispatcher implements it.
 */
package app.events;

public interface EventMarker {
}
