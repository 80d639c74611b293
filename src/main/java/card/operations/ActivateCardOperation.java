/*
 * Marks a card as activated in the token store and notifies the registered event listener, unless
 * the card is currently locked. The nested factory reads the card id from a TLV template, formats
 * it as a UUID and maps any failure to an error-coded TlvException.
 */
package card.operations;

import bytes.Buffer;
import sdk.ComponentContainer;

import app.drarolio.ping.ErrorCodes;
import app.events.EventDispatcher;
import app.util.ByteUtils;
import tlv.TlvException;

import com.dramevik.acs.card.DigitalCardState;
import com.dramevik.acs.event.ACSEventEnum;
import com.dramevik.acs.event.OperationCompletedListener;

public final class ActivateCardOperation extends CardOperation {
    public final String cardId;

    public ActivateCardOperation(Buffer context, String cardId) {
        super(context);
        this.cardId = cardId;
    }

    @Override
    public final OperationResult execute(ComponentContainer componentContainer) {
        this.context.toHexString();
        // A locked card is left unchanged and yields result code 3; the normal path yields 0.
        if (componentContainer.lockManager.lockedCardIds.contains(this.cardId)) {
            return new OperationResult(this.context, 3);
        }
        componentContainer.tokenStore.updateCardState(this.cardId, DigitalCardState.ACTIVATED);
        // The listener is a static field read once here; when none is registered, no event is
        // sent, but the state change still happens.
        OperationCompletedListener listener = EventDispatcher.listener;
        if (listener != null) {
            listener.onEvent(this.cardId, ACSEventEnum.CID_ACTIVATED, null, null);
        }
        return new OperationResult(this.context, 0);
    }

    public static final class ActivateCardOperationFactory extends TemplateCommand {
        @Override
        public final CardOperation create(Buffer context, Buffer tlvBuffer) throws TlvException {
            try {
                return new ActivateCardOperation(context, ByteUtils.formatUuid(findTemplate(tlvBuffer).asString()));
            } catch (TlvException tlvException) {
                // Parse errors keep their message behind the transport PARSE code.
                throw new TlvException(ErrorCodes.describe(ErrorCodes.TransportErrorCode.PARSE, tlvException.getMessage()));
            } catch (Exception unused) {
                // Any other failure, such as a missing template, becomes the fixed code 1202.
                throw new TlvException("1202");
            }
        }
    }
}
