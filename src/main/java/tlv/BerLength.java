package tlv;

/**
 * Utilitaire de décodage des tailles de champs BER-TLV.
 * <p>
 * Permet de relire la taille d’un champ binaire selon les standards ASN.1/BER.
 */
public final class BerLength {
  /**
   * Lit la longueur d'un champ BER-TLV à partir d'un buffer à une position donnée.<br>
   * Supporte les formats courts et longs.
   *
   * @param data Buffer brut (byte array)
   * @param offset Position de la longueur dans le buffer
   * @return Longueur du champ (unsigned)
   */
  public static int readLength(byte[] data, int offset) {
    // A first byte of 0x01..0x7F is the length itself. 0x81..0x84 mean the next 1 to 4 bytes hold
    // it big-endian, e.g. 82 01 2C gives 300.
    if (data[offset] > 0 && ((data[offset])  & 0xFF) < 0x80) { // Lecture d'un octet unique
      return (data[offset]) & 0xFF;
    } else if (data[offset] == (byte) 0x81) { // Lecture d'un octet (suivant) déterminant la taille des données
      return ((data[offset + 1])) & 0xFF;
    } else if (data[offset] == (byte) 0x82) { // Lecture de deux octets (suivants) donnant la taille des données
      return (((data[offset + 1]) & 0xFF) << 8) | ((data[offset + 2]) & 0xFF);
    } else if (data[offset] == (byte) 0x83) { // Lecture de trois octets (suivants) donnant la taille des données
      return (((data[offset + 1]) & 0xFF) << 16) | (((data[offset + 2]) & 0xFF) << 8) | ((data[offset + 3]) & 0xFF);
    } else if (data[offset] == (byte) 0x84) { // Lecture de quatre octets (suivants) donnant la taille des données
      // With four bytes the top bit lands in the int sign, so a first length byte of 0x80 or more
      // gives a negative result; the parser rejects it.
      return (((data[offset + 1]) & 0xFF) << 24) | (((data[offset + 2]) & 0xFF) << 16) | (((data[offset + 3]) & 0xFF) << 8)
              | ((data[offset + 4]) & 0xFF);
    }

    // Taille simple et unique
    return data[offset] & 0xFF;
  }
}
