package descriptors;

import sources.SourceOrigin;

/**
 * Factory pour créer des instances de descripteurs.
 */
public interface DescriptorFactory {
    /**
     * Builds the SourceDescriptor for the given origin.
     */
    SourceDescriptor create(SourceOrigin origin);
}
