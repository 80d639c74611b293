/*
 * Base class for factories whose payload carries a template. findTemplate parses the TLV buffer
 * into a map and returns the tag-33 value. It fails with "2401" on null input and "2402" when the
 * tag is absent.
 */
package card.operations;

import bytes.Buffer;

import tlv.TlvException;
import tlv.TlvParser;

import java.util.Map;

public abstract class TemplateCommand implements CardOperationFactory {
	public final Buffer findTemplate(Buffer tlvBuffer) throws TlvException {
		if (tlvBuffer == null) {
			throw new TlvException("2401");
		} else {
			Map<Byte, Buffer> tlvMap = TlvParser.parseToMap(tlvBuffer);
			Buffer template = (Buffer) tlvMap.get((byte) 33);
			if (template == null) {
				throw new TlvException("2402");
			} else {
				return template;
			}
		}
	}
}
