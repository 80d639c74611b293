/*
 * Holds one parsed TLV element: its one-byte tag and value bytes.
 */
package tlv;

import bytes.Buffer;

public final class TlvEntry {
    public byte tag;
    public final Buffer value;

    public TlvEntry(byte tag, Buffer value) {
        this.tag = tag;
        this.value = value;
    }
}
