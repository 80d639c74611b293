/*
 * Deactivates the whole store: it clears loaded crypto modules, resets the token database to the
 * VOID state using a value read from encrypted preferences, clears the session and records the
 * VOID state. The operation never returns a result, so callers see its completion as a
 * SecurityException carrying the deactivate and voided codes.
 */
package card.operations;

import bytes.Buffer;
import sdk.ComponentContainer;

import app.drarolio.ping.ErrorCodes;
import app.storage.SecureTokenStore;
import tlv.TlvException;

import com.dramevik.acs.lifecycle.ApplicationState;

public final class CardDeactivateOperation extends CardOperation {
    public CardDeactivateOperation(Buffer context) {
        super(context);
    }

    // Wipes keys and stored state, then always ends with a security exception.
    @Override // card.operations.CardOperation
    public final OperationResult execute(ComponentContainer container) {
        this.context.toHexString();
        SecureTokenStore tokenStore = container.tokenStore;
        container.cryptoModuleLoader.clearAll();
        // The same VOID value is used both for the database reset and for the stored state, so the
        // two agree after the wipe.
        ApplicationState state = ApplicationState.VOID;
        tokenStore.resetDatabase(state, container.encryptedPrefs.prefs.getString("skdjlasi", ""));
        container.sessionGuard.clearSession();
        tokenStore.setState(state);
        throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.DeactivateErrorCode.EXECUTE, ErrorCodes.VoidedErrorCode.VOIDED));
    }

    public static final class CardDeactivateOperationFactory implements CardOperationFactory {
        @Override // card.operations.CardOperationFactory
        public final CardOperation create(Buffer context, Buffer buffer) throws TlvException {
            // Only the presence of a payload is checked and its contents are ignored; a null
            // payload gives a parse error with the no-data code.
            if (buffer != null) {
                return new CardDeactivateOperation(context);
            }
            throw new TlvException(ErrorCodes.joinCodes(ErrorCodes.DeactivateErrorCode.PARSE, ErrorCodes.DataErrorCode.NO_DATA));
        }
    }
}
