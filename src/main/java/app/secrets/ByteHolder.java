/*
 * Holds a byte array that passes through ArrayCodec.copy both when stored and when returned by
 * getValue, with false given to the superclass.
 */
package app.secrets;

import secretbase.SecretValueBase;
import arrayutil.ArrayCodec;

public class ByteHolder extends SecretValueBase {

    final byte[] byteData;

    public ByteHolder(final byte[] byteData) {
        super(false);
        this.byteData = ArrayCodec.copy(byteData);
    }

    public byte[] getValue() {
        return ArrayCodec.copy(this.byteData);
    }

}
