package com.dramevik.keyless.core.data.tlv;

import java.util.ArrayList;
import java.util.List;
import app.bytes.ByteUtils;

public class TlvParser {

    /**
     * Only top-level elements are produced, each as a PrimitiveTlv. Nested content stays as raw
     * value bytes.
     */
    private static List<Tlv> doParseTLV(TagResolver tagResolver, boolean colRetrieveMode, byte... tlvContent) throws Functions.ParseException {
        List<Tlv> tlvTab = new ArrayList<>();

        // An empty buffer gives an empty list, not an error.
        if (ByteUtils.isEmpty(tlvContent)) {
            return tlvTab;
        }
        // Read the data buffer
        int length = tlvContent.length;
        int current = 0;
        byte[] data;
        byte[] newTag;
        byte[] lengthByte;
        int iSize;

        while (current < length) {

            data = new byte[0];
            // skip zero padding bytes
            while ((current < length) && (tlvContent[current] == (byte) 0x00)) {
                current++;
            }
            if (current >= length) {
                return tlvTab;
            }
            newTag = ByteUtils.getTagFromByteArrayByPosition(tlvContent, current);
            current += newTag.length;

            // There must be at least one byte after the tag to hold the length.
            verifyParserCurrentPosition(current, length);

            // The length field is always read as exactly one byte.
            lengthByte = new byte[]{tlvContent[current]};
            current++;

            iSize = ByteUtils.byteArrayToInteger(lengthByte);

            verifyLength(iSize, current, length);

            // A zero length gives an element with an empty value.
            if (iSize != 0) {
                data = ByteUtils.subarray(tlvContent, current, current + iSize);
                current = current + data.length;
            }
            // add the new tag to the list of tags
            tlvTab.add(new PrimitiveTlv(tagResolver.resolve(newTag), data));
        }
        return tlvTab;
    }

    /**
     * Verify if the specified length does not exceed the total length
     * else an Exception is risen
     *
     * @param len length read from the length field
     * @param current current parser position
     * @param buffLength total buffer length
     */
    protected static void verifyLength(int len, int current, int buffLength) throws Functions.ParseException {
        if (len < 0) {
            throw new Functions.ParseException("Length field contains negative value");
        }
        // For example, current 4, len 3 and buffLength 6 gives 7 > 6 and throws, so a value never
        // runs past the buffer.
        if (current + len > buffLength) {
            throw new Functions.ParseException("Specified length exceeds response length");
        }
    }

    /**
     * Verify if the TLV parser is not exceed the total length of buffer else an
     * Exception is risen
     *
     * @param current current parser position
     * @param buffLength total buffer length
     */
    protected static void verifyParserCurrentPosition(int current, int buffLength) throws Functions.ParseException {
        if (current >= buffLength) {
            throw new Functions.ParseException("Parser exceeds response length");
        }
    }

    /**
     * Returns the first match in list order, or null.
     */
    public static Tlv getTag(List<Tlv> tlv, Tag tag) {
        for (Tlv tlv1 : tlv) {
            if (tlv1.getTag().equals(tag)) {
                return tlv1;
            }
        }
        return null;
    }

    public static List<Tlv> parseTLV(TagResolver tagResolver, byte... buffer) throws Functions.ParseException {
        return doParseTLV(tagResolver, false, buffer);
    }
}
