package tlv;

import app.util.ByteUtils;

import io.reactivex.Observable;

import bytes.Buffer;
import bytes.ByteArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utilitaire pour parser des données encodées en TLV sur un Buffer.<br>
 * Permet d’extraire les entrées TLV dans une liste ou une Map.
 */
public final class TlvParser {
  /**
   * Parse le Buffer et retourne une liste de TlvEntry.<br>
   * Gère automatiquement les erreurs de format.
   *
   * @param value Buffer contenant les données TLV
   * @return ReactiveSource avec la liste des TlvEntry ou un échec si erreur
   */
  public static Observable<TlvEntry> parseSafe(Buffer value) {
    // Only TlvException becomes a failure; any other exception still propagates.
    try {
      return Observable.fromIterable(parseEntries(value));
    } catch (TlvException e) {
      return Observable.error(e);
    }
  }

  /**
   * @param buffer Buffer d'octets à parser.
   * @param bufferLength Longueur des octets à parser à partir du premier
   * @param handler Gestionnaire de tag.
   * @throws TlvException En cas d'erreur de parsing du flux TLV.
   */
  public static void parseBytes(byte[] buffer, int bufferLength, TlvHandler handler) throws TlvException {
    // Only bytes below bufferLength are parsed; handlers get the whole array plus an offset.
    if (buffer == null) throw new TlvException("2401");

    int offset = 0;

    // An empty input gives no callbacks.
    while (offset < (0 + bufferLength)) {
      try {
        byte tag = buffer[offset];
        short tagLong = 0;
        // Low five bits all set marks a two-byte tag, so two bytes are skipped.
        if ((byte) (tag & 0x1F) == 0x1F) { // Tag étendu
          tagLong = (short) ByteUtils.readShort(buffer, offset);
          offset += 2;
        } else {
          offset += 1;
        }

        int valueLength = BerLength.readLength(buffer, offset);

        // Skips the length byte plus the 1 to 4 bytes announced by 0x81..0x84.
        offset += 1 + (buffer[offset] == (byte) 0x81 ? 1 : buffer[offset] == (byte) 0x82 ? 2
                : buffer[offset] == (byte) 0x83 ? 3 : buffer[offset] == (byte) 0x84 ? 4 : 0);

        // Rejects a value running past bufferLength, e.g. length 10 with 6 bytes left.
        if (valueLength < 0 || valueLength > bufferLength - offset) {
          throw new TlvException("2405");
        }

        // The extended callback is used only when a nonzero extended tag was read.
        if (tagLong == 0) {
          handler.onTag(tag, valueLength, buffer, offset);
        } else {
          handler.onExtendedTag(tagLong, valueLength, buffer, offset);
        }

        offset += valueLength;
      } catch (ArrayIndexOutOfBoundsException e) {
        // Reading past the array end while reading a tag or length is reported as the same format
        // error.
        throw new TlvException("2405");
      }
    }
  }

  /**
   * @param value Buffer d'octets à parser.
   * @param handler Gestionnaire de tag.
   * @throws TlvException En cas d'erreur de parsing du flux TLV.
   */
  public static void parse(Buffer value, TlvHandler handler) throws TlvException {
    if (value == null) throw new TlvException("2401");

    parseBytes(value.getBytes(), value.getLength(), handler);
  }

  /**
   * @param value Buffer d'octets à parser.
   * @return Les entrées sous forme de liste
   * @throws TlvException En cas d'erreur de parsing du flux TLV.
   */
  public static List<TlvEntry> parseEntries(Buffer value) throws TlvException {
    List<TlvEntry> entries = new ArrayList<>();

    parse(value, new TlvHandler() {
      @Override
      public void onTag(byte tag, int valueLength, byte[] buffer, int offset) {
        // Extended tags are dropped, so the list holds only simple tags, in input order.
        entries.add(new TlvEntry(tag, new ByteArray(buffer, offset, valueLength)));
      }

      @Override
      public void onExtendedTag(short tag, int valueLength, byte[] buffer, int offset) {
        // Ne gère pas les tags étendus
      }
    });

    return entries;
  }

  /**
   * @param value Buffer d'octets à parser.
   * @return Map des TLV
   * @throws TlvException En cas d'erreur de parsing du flux TLV.
   */
  public static Map<Byte, Buffer> parseToMap(Buffer value) throws TlvException {
    Map<Byte, Buffer> map = new HashMap<>();

    parse(value, new TlvHandler() {
      @Override
      public void onTag(byte tag, int valueLength, byte[] buffer, int offset) {
        // With duplicate tags, the last occurrence overwrites the earlier ones.
        map.put(tag, new ByteArray(buffer, offset, valueLength));
      }

      @Override
      public void onExtendedTag(short tag, int valueLength, byte[] buffer, int offset) {
        // Ne gère pas les tags étendus
      }
    });

    return map;
  }
}
