/*
 * Reads one record from a byte array laid out as a length byte, a type byte and then payload,
 * keeping the shared array plus offsets rather than a copy.
 */
package chunk.parser;

import android.annotation.TargetApi;

public class HeaderRecord {
    //The length of this data
    private int length;

    //The type of data
    private byte type;

    private int dataOffset;

    private int end;

    private byte[] data;

    /**
     * Returns null unless at least three bytes remain from start and the signed length byte is
     * positive, so length bytes of 128 or more are rejected.
     */
    @TargetApi(9)
    public static HeaderRecord parse(byte[] data, int start) {
        if (data.length - start >= 2) { // at least two bytes must remain for the header
            byte length = data[start];

            if (length > 0) {
                byte type = data[start + 1];

                if ((start + 2) < data.length) {
                    HeaderRecord adStructure = new HeaderRecord();
                    // Length covers the type byte and the payload, so a record at start 0 with
                    // length 3 has an inclusive end of 3.
                    adStructure.end = start + length;

                    if (adStructure.end >= data.length) {
                        adStructure.end = data.length - 1;
                    }

                    adStructure.type = type;
                    adStructure.length = length;
                    adStructure.dataOffset = start + 2;
                    adStructure.data = data;

                    return adStructure;
                }
            }
        }

        return null;
    }

    public int getLength() {
        return length;
    }

    public int getDataOffset() {
        return dataOffset;
    }

    public int getEnd() {
        return end;
    }

    public byte getType() {
        return type;
    }
}
