package records;

import bytes.Buffer;

/**
 * One row of the module key table (p0Fn6K05) as SecureTokenStore.findBlobRecord reads it: four
 * blob columns in their table order, each null when the column is null.
 */
public final class BlobRecord {
    public Buffer first;
    public Buffer second;
    public Buffer third;
    public Buffer fourth;
}
