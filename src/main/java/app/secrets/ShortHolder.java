/*
 * Holds a short array that passes through ArrayCodec.copy both when stored and when returned by
 * getValue, with true given to the superclass.
 */
package app.secrets;

import secretbase.SecretValueBase;
import arrayutil.ArrayCodec;

public class ShortHolder extends SecretValueBase {

    final short[] shortData;

    public ShortHolder(final short[] shortData) {
        super(true);
        this.shortData = ArrayCodec.copy(shortData);
    }

    public short[] getValue() {
        return ArrayCodec.copy(this.shortData);
    }
}
