package app.storage;

/**
 * Marker type with no members; implementing it adds no behaviour.
 */
public interface Storable {}
