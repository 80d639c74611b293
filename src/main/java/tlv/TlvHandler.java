package tlv;

/**
 * Interface pour traiter les champs TLV lors du parsing.<br>
 * Un traitement différent peut être effectué pour chaque type de tag ou tag étendu.
 */
public interface TlvHandler {
  /**
   * Callback appelé lors du traitement d’un tag simple.
   *
   * @param tag Tag du champ
   * @param valueLength Taille de la valeur
   * @param buffer Buffer contenant la valeur
   * @param offset Position de la valeur dans le buffer
   */
  void onTag(byte tag, int valueLength, byte[] buffer, int offset) throws TlvException;

  /**
   * Callback appelé lors du traitement d’un tag étendu (multi-bytes).
   *
   * @param tag Tag étendu
   * @param valueLength Taille de la valeur
   * @param buffer Buffer contenant la valeur
   * @param offset Position de la valeur dans le buffer
   */
  void onExtendedTag(short tag, int valueLength, byte[] buffer, int offset) throws TlvException;
}
