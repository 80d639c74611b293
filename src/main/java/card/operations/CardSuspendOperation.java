/*
 * Suspends a card in the token store and notifies the event listener unless the card is locked.
 * The state is updated only when the store lists the card id, but the suspended event is sent
 * either way. The nested factory reads the id from a TLV template and formats it as a UUID.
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

public final class CardSuspendOperation extends CardOperation {
    public final String cardId;

    public CardSuspendOperation(Buffer context, String cardId) {
        super(context);
        this.cardId = cardId;
    }

    @Override
    public final OperationResult execute(ComponentContainer componentContainer) {
        this.context.toHexString();
        // A locked card yields result code 3, and no event is sent.
        if (componentContainer.lockManager.lockedCardIds.contains(this.cardId)) {
            return new OperationResult(this.context, 3);
        }
        // An id the store does not list skips the update yet still produces the event and result
        // code 0.
        if (componentContainer.tokenStore.listKeys().contains(this.cardId)) {
            componentContainer.tokenStore.updateCardState(this.cardId, DigitalCardState.SUSPENDED);
        }
        OperationCompletedListener listener = EventDispatcher.listener;
        if (listener != null) {
            listener.onEvent(this.cardId, ACSEventEnum.CID_SUSPENDED, null, null);
        }
        return new OperationResult(this.context, 0);
    }

    public static final class CardSuspendOperationFactory extends TemplateCommand {
        public CardSuspendOperationFactory() {
        }

        @Override
        public final CardOperation create(Buffer context, Buffer buffer) throws TlvException {
            try {
                return new CardSuspendOperation(context, ByteUtils.formatUuid(findTemplate(buffer).asString()));
            } catch (TlvException e) {
                // Parse errors keep their message behind the response PARSE code; any other
                // failure becomes the fixed code 1402.
                throw new TlvException(ErrorCodes.describe(ErrorCodes.ResponseErrorCode.PARSE, e.getMessage()));
            } catch (Exception unused) {
                throw new TlvException("1402");
            }
        }
    }
}
