package jvm.typeregistry;

import java.util.List;

/**
 * The registry TypeRegistry.Holder hands out: it holds no types, only the empty list it was built
 * with.
 */
public final class EmptyTypeRegistry {
    private final List<?> types;

    public EmptyTypeRegistry(List<?> types) {
        this.types = types;
    }
}
