/*
 * Holds key, card and service key identifiers; getFirstKeyByte returns
 * BytesCodec.toBytes(serviceKeyId)[0] as 0–255.
 */
package keyinfo;

import lombok.AllArgsConstructor;

import codec.BytesCodec;

@AllArgsConstructor
public final class KeyRecord {
    public final String keyId;
    public final String cardId;
    public final String serviceKeyId;

    public int getFirstKeyByte() {
        return BytesCodec.toBytes(serviceKeyId)[0] & 0xFF;
    }
}
