package tlv;

import bytes.Buffer;
import bytes.ByteArray;

/**
 * Utilitaire pour encoder des champs TLV (Tag-Length-Value).
 * <p>
 * Permet de générer un champ TLV à partir d’un tag et d’une valeur.
 */
public final class TlvEncoder {
  /**
   * Encode un tag et une valeur en TLV (tag-longueur-valeur).<br>
   * Supporte les tailles de valeur sur 1, 2, 3 ou 4 bytes.
   *
   * @param tag Tag du champ
   * @param value Valeur à encoder
   * @return Buffer représentant le champ TLV
   */
  public static Buffer encodeTlv(byte tag, Buffer value) {
    byte[] rawValue = value.getBytes();
    int size = rawValue.length;

    ByteArray tl;
    // Short form up to 127. Above that, the 0x81..0x84 prefix counts the length bytes that follow,
    // matching BerLength.readLength.
    if (size <= 0x7F) {
      tl = new ByteArray(1);
      tl.bytes[0] = (byte) size;             // Taille stockée sur 1 byte
    } else if (size <= 0xFF) {
      tl = new ByteArray(2);
      tl.bytes[0] = (byte) 0x81;
      tl.bytes[1] = (byte) size;             // Taille stockée sur 2 bytes
    } else if (size <= 0xFFFF) {
      tl = new ByteArray(3);
      tl.bytes[0] = (byte) 0x82;
      tl.bytes[1] = (byte) ((size >> 8) & 0xFF);
      tl.bytes[2] = (byte) (size & 0xFF);    // Taille stockée sur 3 bytes
    } else if (size <= 0xFFFFFF) {
      tl = new ByteArray(4);
      tl.bytes[0] = (byte) 0x83;
      tl.bytes[1] = (byte) ((size >> 16) & 0xFF);
      tl.bytes[2] = (byte) ((size >> 8) & 0xFF);
      tl.bytes[3] = (byte) (size & 0xFF);    // Taille stockée sur 4 bytes
    } else {
      // Only sizes above 0xFFFFFF get here. An int size uses all four bytes.
      tl = new ByteArray(5);
      tl.bytes[0] = (byte) 0x84;
      tl.bytes[1] = (byte) ((size >> 24) & 0xFF);
      tl.bytes[2] = (byte) ((size >> 16) & 0xFF);
      tl.bytes[3] = (byte) ((size >> 8) & 0xFF);
      tl.bytes[4] = (byte) (size & 0xFF);    // Taille stockée sur 5 bytes
    }

    // The tag always takes one byte. Example: a 300-byte value gives 82 01 2C as its length, so 1
    // + 3 + 300 = 304 bytes.
    ByteArray tlv = new ByteArray(1 + tl.bytes.length + rawValue.length);

    tlv.bytes[0] = tag;

    // The length goes right after the tag, and the value follows it.
    System.arraycopy(tl.getBytes(), 0, tlv.bytes, 1, tl.bytes.length);
    System.arraycopy(rawValue, 0, tlv.bytes, 1 + tl.bytes.length, rawValue.length);

    return tlv;
  }
}
