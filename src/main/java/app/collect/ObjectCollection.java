package app.collect;

import java.util.Collection;

import marker.ObjectCollectionMarker;

/**
 * Collection of arbitrary objects that is also an {@link ObjectCollectionMarker}.
 */
public abstract class ObjectCollection implements Collection<Object>, ObjectCollectionMarker {

}
