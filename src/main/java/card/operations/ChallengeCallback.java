/*
 * Collects the safety-check challenge while a TLV buffer is parsed. Every tag the parser reports
 * must be 50. Its value span is sliced from the shared data buffer into the caller's map under
 * "safetyCheckChallenge", so a later tag-50 element overwrites an earlier one.
 */
package card.operations;

import bytes.Buffer;

import tlv.TlvException;
import tlv.TlvHandler;

import java.util.HashMap;

public final class ChallengeCallback implements TlvHandler {
   public final HashMap map;
   public final Buffer data;

   public ChallengeCallback(HashMap map, Buffer data) {
      this.map = map;
      this.data = data;
   }

   @Override
   public final void onTag(byte tag, int length, byte[] value, int offset) throws TlvException {
      if (tag != 50) {
         throw new TlvException("2503");
      }
      // The slice runs from offset to offset plus length; offset 2 and length 5 gives the span 2
      // to 7.
      this.map.put("safetyCheckChallenge", this.data.slice(offset, length + offset));
   }

   @Override
   public final void onExtendedTag(short tag, int length, byte[] value, int offset) throws TlvException {
      // Extended tags are narrowed to their low byte, so 0x0132 becomes 0x32, which is 50 and is
      // accepted.
      this.onTag(Short.valueOf(tag).byteValue(), length, value, offset);
   }
}
