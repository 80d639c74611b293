/*
 * Collects primitive TLV values into a map while a parser walks a buffer, storing slices of that
 * same buffer under fixed keys. Extended tags are ignored.
 */
package card.operations;

import bytes.Buffer;
import tlv.TlvHandler;

import java.util.HashMap;

public final class TlvResponseCollector implements TlvHandler {
    private final HashMap map;
    private final Buffer buffer;

    @Override // tlv.TlvHandler
    public final void onExtendedTag(short value, int primitiveOffset, byte[] rawBytes, int totalLength) {
    }

    public TlvResponseCollector(HashMap map, Buffer buffer) {
        this.map = map;
        this.buffer = buffer;
    }

    // Tag 33 holds the card id, tags 114 and 115 the two values stored under "1" and "2".
    @Override // tlv.TlvHandler
    public final void onTag(byte b, int primitiveLength, byte[] rawBytes, int primitiveOffset) {
        if (b != 33){
            if (b != 115) {
                if (b != 114) {
                    return;
                }
                // The second slice argument is offset plus length, e.g. offset 4 and length 16
                // pass 4 and 20.
                this.map.put("1", this.buffer.slice(primitiveOffset, primitiveLength + primitiveOffset));
            } else {
                this.map.put("2", this.buffer.slice(primitiveOffset, primitiveLength + primitiveOffset));
            }
        } else {
        // A repeated tag overwrites the earlier slice under the same key.
        this.map.put("cardId", this.buffer.slice(primitiveOffset, primitiveLength + primitiveOffset));
        }
    }
}
