/*
 * Turns a TLV payload into a card-initialisation step. The nested factory parses the input,
 * requires tags 33 and 38, and keeps the raw bytes. execute reparses them, announces
 * CARD_INITIALISATION, and asks the crypto module loader to download a module for a
 * KeyStoreContext built from tag -43. The loader is handed a callback to storeDigitalCardInfo. A
 * failed download puts the token in lockedCardIds, which the delete and replenish operations check
 * before acting.
 */
package card.operations;

import android.content.ContentValues;

import bytes.Buffer;
import bytes.ByteArray;
import sdk.ComponentContainer;
import app.crypto.KeyStoreContext;
import app.drarolio.ping.ErrorCodes;
import app.events.EventDispatcher;
import app.security.keystore.DeviceKeyStore;
import app.storage.SecureTokenStore;
import com.dramevik.acs.event.ACSEventEnum;
import com.dramevik.acs.event.OperationCompletedListener;
import tlv.TlvException;
import tlv.TlvParser;
import app.util.ByteUtils;

import java.util.Map;

public final class CardInitOperation extends CardOperation {
    /**
     * Raw TLV input kept unparsed; execute parses it again and relies on the tags 33 and 38 that
     * the factory checked.
     */
    public final Buffer keyData;

    public CardInitOperation(Buffer apduData, Buffer keyData) {
        super(apduData);
        this.keyData = keyData;
    }

    /**
     * Unwraps the tag 38 value with the second device-store key and writes one row holding the
     * token id, the unwrapped bytes and an empty byte array; conflict algorithm 5 is
     * SQLiteDatabase.CONFLICT_REPLACE, so a row clashing on a unique constraint is replaced rather
     * than rejected.
     */
    public static void storeDigitalCardInfo(ComponentContainer scope, String tokenId, Map<Byte, Buffer> parsed) {
        SecureTokenStore db = scope.tokenStore;
        DeviceKeyStore ks = scope.deviceKeyStore;
        Buffer wrapped = parsed.get((byte) 38);
        Buffer plain = ks.unwrapKey(wrapped, ks.keys.second);
        db.session.checkAccess();
        ContentValues v = new ContentValues();
        v.put("a3kaHE5s", tokenId);
        // The cast requires unwrapKey to yield a ByteArray; any other Buffer type throws
        // ClassCastException here.
        v.put("l75Sr96j", ((ByteArray) plain).bytes);
        v.put("bzpfinuj", new byte[0]);
        db.backupDb.insertWithOnConflict("t6GbxaRk", null, v, 5);
    }

    @Override
    public OperationResult execute(ComponentContainer scope) {
        this.context.toHexString();
        try {
            Map<Byte, Buffer> parsed = TlvParser.parseToMap(this.keyData);
            String tokenId = ByteUtils.formatUuid(parsed.get((byte) 33).asString());
            scope.getClass();
            OperationCompletedListener listener = EventDispatcher.listener;
            if (listener != null) {
                listener.onEvent(tokenId, ACSEventEnum.CARD_INITIALISATION, null, null);
            }
            KeyStoreContext ctx = new KeyStoreContext(parsed.get((byte) -43));
            boolean ok = scope.cryptoModuleLoader.downloadModule(tokenId, ctx,
                    () -> storeDigitalCardInfo(scope, tokenId, parsed));
            // A false result adds the token to lockedCardIds and returns code 3, the code the
            // delete and replenish operations return for such a token.
            if (!ok) {
                scope.lockManager.lockedCardIds.add(tokenId);
                return new OperationResult(this.context, 3);
            }
            return new OperationResult(this.context, 0);
        } catch (SecurityException e) {
            throw new SecurityException(ErrorCodes.describe(ErrorCodes.DigitalCardErrorCode.EXECUTE, e.getMessage()));
        } catch (TlvException e) {
            throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.DigitalCardErrorCode.EXECUTE));
        }
    }

    public static final class CardInitFactory implements CardOperationFactory {
        @Override
        public CardOperation create(Buffer apduData, Buffer inputData) throws TlvException {
            // The missing-tag exceptions thrown inside this try are caught by the first handler
            // and rewrapped under the PARSE description, keeping their message; any other
            // exception becomes the bare PARSE code.
            try {
                Map<Byte, Buffer> parsed = TlvParser.parseToMap(inputData);
                if (parsed.get((byte) 33) == null) {
                    throw new TlvException(ErrorCodes.joinCodes(ErrorCodes.DataErrorCode.MISSING_CARD_REGID));
                }
                if (parsed.get((byte) 38) == null) {
                    throw new TlvException(ErrorCodes.joinCodes(ErrorCodes.DigitalCardErrorCode.MISSING_DIGITAL_CARD_INFO));
                }
                return new CardInitOperation(apduData, inputData);
            } catch (TlvException e) {
                throw new TlvException(ErrorCodes.describe(ErrorCodes.DigitalCardErrorCode.PARSE, e.getMessage()));
            } catch (Exception e) {
                throw new TlvException(ErrorCodes.joinCodes(ErrorCodes.DigitalCardErrorCode.PARSE));
            }
        }
    }
}
