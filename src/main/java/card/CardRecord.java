/*
 * Holds one card's number, state and retry settings, parsed from a TLV buffer and written back to
 * TLV.
 */
package card;

import com.dramevik.acs.card.DigitalCardState;

import java.util.Map;

import bytes.Buffer;
import bytes.ByteArray;
import tlv.TlvException;
import tlv.TlvParser;
import app.util.ByteUtils;

public final class CardRecord {

  public String cardNumber;
  public DigitalCardState state;
  public int maxTries;
  public int retryCount;

  public static final ByteArray defaultPin = new ByteArray("0000");
  public static final ByteArray zeroPin = new ByteArray(ByteUtils.toBytes(0x00));

  /**
   * A TlvException is rethrown as IllegalArgumentException, so callers need not declare it.
   */
  public CardRecord(String cardNumber, Buffer tlv) {
    this.cardNumber = cardNumber;
    try {
      parse(tlv);
    } catch (TlvException e) {
      throw new IllegalArgumentException(e);
    }
  }

  public Buffer toTlv() {
    ByteArray tlv = new ByteArray(0);
    // Only state and retryCount are written, so parsing this output keeps both and leaves maxTries
    // unchanged.
    tlv.put((byte) 0x22, new ByteArray(0).ofByte((byte) state.getValue()));
    tlv.put((byte) 0x2A, new ByteArray(ByteUtils.toBytes(retryCount)));
    return tlv;
  }

  public void parse(Buffer cardData) throws TlvException {
    Map<Byte, Buffer> tlvs = TlvParser.parseToMap(cardData);
    // Without tag 0x05, maxTries keeps its previous value.
    if (tlvs.containsKey((byte) 0x05)) maxTries = tlvs.get((byte) 0x05).getIntAt(0);
    if (tlvs.containsKey((byte) 0x22)) {
      state = DigitalCardState.getState(tlvs.get((byte) 0x22).getIntAt(0));
    } else
      state = DigitalCardState.SUSPENDED;
    // Tag 0x2A takes precedence over 0x29; if neither is present, 3 is used.
    if (tlvs.containsKey((byte) 0x2A)) {
      retryCount = tlvs.get((byte) 0x2A).toInt();
    } else if (tlvs.containsKey((byte) 0x29)) {
      retryCount = tlvs.get((byte) 0x29).toInt();
    } else
      retryCount = 3;
  }
}
