/*
 * Turns a TLV payload into a card-add operation. The nested Factory takes the tag-33 template from
 * findTemplate, formats its text as the card ID and keeps the whole payload for later. execute
 * refuses a locked card with status 3. Otherwise it copies a tag-42 value into the stored record's
 * retry count and reloads the card manager. It returns 0 on success or 1 when the payload fails
 * TLV parsing.
 */
package card.operations;

import bytes.Buffer;
import card.CardRecord;
import sdk.ComponentContainer;
import app.drarolio.ping.ErrorCodes;
import app.util.ByteUtils;

import tlv.TlvException;
import tlv.TlvParser;

import java.util.Map;

public final class AddCardCommand extends CardOperation {
	public final String cardId;
	public final Buffer cardData;

	@Override
	public final OperationResult execute(ComponentContainer components) {
		this.context.toHexString();
		// A card held by the lock manager is not touched, and the caller gets status 3.
		if (components.lockManager.lockedCardIds.contains(this.cardId)) {
			return new OperationResult(this.context, 3);
		} else {
			try {
				Map<Byte, Buffer> tlvMap = TlvParser.parseToMap(this.cardData);
				// Only tag 42 changes the stored record; other tags in the payload are parsed but
				// ignored here.
				if (tlvMap.containsKey((byte) 42)) {
					CardRecord record = components.tokenStore.findEntry(this.cardId);
					record.retryCount = tlvMap.get((byte) 42).getValue();
					components.tokenStore.updateEntry(record);
				}

				// The reload runs whether or not tag 42 was present.
				components.cardManager.reload();
			} catch (TlvException e) {
				return new OperationResult(this.context, 1);
			}

			return new OperationResult(this.context, 0);
		}
	}

	public AddCardCommand(Buffer context, String cardId, Buffer cardData) {
		super(context);
		this.cardId = cardId;
		this.cardData = cardData;
	}

	public static final class Factory extends TemplateCommand {

		@Override
		public final CardOperation create(Buffer context, Buffer cardData) throws TlvException {
			try {
				Buffer template = this.findTemplate(cardData);
				String cardId = ByteUtils.formatUuid(template.asString());
				return new AddCardCommand(context, cardId, cardData);
			} catch (TlvException e) {
				// TLV errors keep their message, wrapped with the APDU PARSE code; any other
				// exception is replaced by the fixed code string.
				throw new TlvException(ErrorCodes.describe(ErrorCodes.ApduErrorCode.PARSE, e.getMessage()));
			} catch (Exception e) {
				throw new TlvException("1602");
			}
		}
	}
}
