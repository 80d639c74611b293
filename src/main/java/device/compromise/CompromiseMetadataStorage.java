/*
 * Caches compromise reports in the given storage under the key COMPROMISE_METADATA, typed as
 * CompromiseMetadata.
 */
package device.compromise;

import persistence.TypedCache;
import compromise.CompromiseMetadata;
import selrotia.Storage;

public final class CompromiseMetadataStorage extends TypedCache<CompromiseMetadata> {
    public CompromiseMetadataStorage(Storage storage) {
        super(storage, "COMPROMISE_METADATA", CompromiseMetadata.class);
    }
}
