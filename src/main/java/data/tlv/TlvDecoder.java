/*
 * Parses a TLV buffer into a tag map and keeps selected values as public fields, deriving some
 * values from others when their own tags are absent. parse runs from the constructor. clearAll
 * later wipes the header, trailer, lowPart, highPart and tail buffers, skipping any that are null.
 */
package data.tlv;

import java.util.Map;

import tlv.TlvException;
import tlv.TlvParser;

public final class TlvDecoder {
    public bytes.Buffer highPart;
    public bytes.Buffer extra;
    public bytes.Buffer tail;
    public bytes.Buffer footer;
    public bytes.Buffer header;
    public bytes.Buffer lowPart;
    public bytes.Buffer trailer;
    public String text;
    public void clearAll(){
        if(trailer != null) {
            trailer.wipe();
        }
        if(lowPart != null) {
            lowPart.wipe();
        }
        if(header != null) {
            header.wipe();
        }
        if(highPart != null) {
            highPart.wipe();
        }
        if(tail != null) {
            tail.wipe();
        }
    }
    public TlvDecoder (bytes.Buffer rawData) throws TlvException {
        this.parse(rawData);
    }

    public void parse(bytes.Buffer rawData) throws TlvException {
        Map<Byte, bytes.Buffer> tlvMap = TlvParser.parseToMap(rawData);

        this.header = tlvMap.get((byte) 0x40);
        // Without tag 0x46, the text is the 0x40 value followed by the 0x43 value, so both tags
        // are needed on this path.
        if (!tlvMap.containsKey((byte) 0x46)) {

            bytes.Buffer clone = this.header.clone();

            bytes.Buffer source = tlvMap.get((byte) 0x43);
            clone = clone.append(source);

            this.text = clone.asString();
        } else {
            this.text = tlvMap.get((byte) 0x46).asString();
        }
        this.trailer = tlvMap.get((byte) 0x43);
        if (tlvMap.containsKey((byte) 0x4A)) {
            this.highPart = tlvMap.get((byte) 0x4A);
            this.lowPart = tlvMap.get((byte) 0x45);
        } else {
            // Without tag 0x4A, the 0x45 value is split so that its last 256 bytes become
            // highPart. For a 300-byte value, lowPart is the range 0 to 44 and highPart the range
            // 44 to 300.
            int totalLength = tlvMap.get((byte) 0x45).length();
            bytes.Buffer lowPartData = tlvMap.get((byte) 0x45);
            this.lowPart = lowPartData.slice(0, totalLength - 256);
            this.highPart = tlvMap.get((byte) 0x45).slice(totalLength - 256, totalLength);

        }
        this.tail = (bytes.Buffer)tlvMap.get((byte) 0x47);
        if (tlvMap.get((byte) 0x4B) != null) {
            this.extra = (bytes.Buffer)tlvMap.get((byte) 0x4B);
        } else if (tlvMap.get((byte) 0x45) != null) {

            // When tag 0x4B is missing, extra falls back to the range 10 to 15 of a clone of the
            // 0x45 value.
            bytes.Buffer clone = tlvMap.get((byte) 0x45).clone();
            this.extra = clone.slice(10, 15);

        }
        if (tlvMap.get((byte) 0x4C) != null) {
            this.footer = (bytes.Buffer)tlvMap.get((byte) 0x4C);
        }
    }

}
