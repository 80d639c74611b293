package marker;

/**
 * Marks a collection of arbitrary objects (see app.collect.ObjectCollection); it declares no members.
 */
public interface ObjectCollectionMarker {
}
