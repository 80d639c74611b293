/*
 * Stores key material for a card, choosing one of three paths by which of two TLV values the
 * request carried. With neither value, the card is registered and its entry row gets a fresh
 * random 8-byte value. With only the second value, that value must match the card's stored blob
 * record; then the registration row is removed and the entry row is rewritten with a single zero
 * byte in a different column. With the first value, the key is written into the crypto module
 * store while the card is locked. Locked cards are rejected with code 3.
 */
package card.operations;

import bytes.Buffer;
import bytes.ByteArray;
import sdk.ComponentContainer;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import card.LockManager;
import app.drarolio.ping.ErrorCodes;
import app.crypto.KeyIvPair;
import app.crypto.CryptoModuleLoader;
import app.crypto.CryptoModuleStore;
import app.security.keystore.CryptoUtils;
import app.storage.SecureTokenStore;
import app.util.ByteUtils;
import natives.NativeCrypto;
import records.BlobRecord;
import tlv.TlvException;
import tlv.TlvParser;

import java.util.HashMap;

public final class CardPersistOperation extends CardOperation {
    public final String cardId;
    /**
     * Raw first and second TLV values from the request; either may be null, and which ones are
     * null selects the path in execute.
     */
    public final KeyIvPair cardOptions;

    public CardPersistOperation(Buffer context, String str, KeyIvPair cardOptions) {
        super(context);
        this.cardId = str;
        this.cardOptions = cardOptions;
    }

    @Override
    public final OperationResult execute(ComponentContainer container) {
        this.context.toHexString();
        // The lock is checked before any work; the key-writing path then takes the lock itself for
        // the duration of the write.
        if (!container.lockManager.lockedCardIds.contains(this.cardId)) {
            CryptoModuleLoader keyManager = container.cryptoModuleLoader;
            String cardId = this.cardId;
            KeyIvPair options = this.cardOptions;
            LockManager lockManager = container.lockManager;
            CryptoModuleStore keyStorage = keyManager.store;
            // Looked up by the upper-cased card id; an id missing from the registry gives -1,
            // which is still passed to the key store and native call.
            int keyIndex = keyManager.registry.entries.getOrDefault(cardId.toUpperCase(), -1);
            Buffer keyBytes = options.keyBytes;
            if (keyBytes != null) {
                ByteUtils.toHex(keyBytes.array());
            }
            Buffer ivBytes = options.ivBytes;
            if (ivBytes != null) {
                ByteUtils.toHex(ivBytes.array());
            }
            if (keyBytes == null && ivBytes == null) {
                // Neither value given: register the card and store a generated 8-byte value.
                SecureTokenStore store = (SecureTokenStore) keyStorage.database;
                store.session.checkAccess();
                ContentValues values = new ContentValues();
                values.put("tyK1wvVc", cardId);
                // If the table already has a conflicting row, CONFLICT_REPLACE replaces it instead
                // of failing.
                store.backupDb.insertWithOnConflict("p6fGw1Aq", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                Buffer generated = CryptoUtils.randomBytes(8);
                ByteUtils.toHex(((ByteArray) generated).bytes);
                SecureTokenStore entryStore = (SecureTokenStore) keyStorage.database;
                entryStore.session.checkAccess();
                ContentValues entryValues = new ContentValues();
                entryValues.put("CmR8HgdH", cardId);
                // Only this column gets the random value; the other three columns get whatever
                // toBytes returns for null.
                entryValues.put("c9AR1dFW", entryStore.toBytes(generated));
                entryValues.put("eskBUeq7", entryStore.toBytes(null));
                entryValues.put("zBhaMM3m", entryStore.toBytes(null));
                entryValues.put("VuUkpZYY", entryStore.toBytes(null));
                entryStore.backupDb.insertWithOnConflict("p0Fn6K05", null, entryValues, SQLiteDatabase.CONFLICT_REPLACE);
            } else if (keyBytes == null) {
                // Only the second value given: it has to match the stored record of the card.
                BlobRecord record = ((SecureTokenStore) keyStorage.database).findBlobRecord(cardId);
                // A missing record and a mismatching value both fail with the network EXECUTE
                // code, before any row is changed.
                if (record == null || !options.ivBytes.matches(record.first)) {
                    throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.NetworkErrorCode.EXECUTE));
                }
                SecureTokenStore store = (SecureTokenStore) keyStorage.database;
                store.session.checkAccess();
                // Removes the row that the first path inserts into the same table for this card.
                store.backupDb.delete("p6fGw1Aq", "tyK1wvVc = ?", new String[]{cardId});
                Buffer zeroByte = ByteArray.ofByte((byte) 0);
                SecureTokenStore entryStore = (SecureTokenStore) keyStorage.database;
                entryStore.session.checkAccess();
                ContentValues values = new ContentValues();
                values.put("CmR8HgdH", cardId);
                values.put("c9AR1dFW", entryStore.toBytes(null));
                values.put("eskBUeq7", entryStore.toBytes(null));
                values.put("zBhaMM3m", entryStore.toBytes(null));
                values.put("VuUkpZYY", entryStore.toBytes(zeroByte));
                entryStore.backupDb.insertWithOnConflict("p0Fn6K05", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            } else {
                // The card stays locked while its key is written.
                lockManager.lock(cardId);
                // The finally block releases the lock even if storing or the native call throws,
                // so the card is not left locked and refused with code 3 afterwards.
                try {
                    keyStorage.storeModuleKeys(keyIndex, cardId, options.keyBytes);
                    NativeCrypto.f031721(keyIndex);
                } finally {
                    lockManager.unlock(cardId);
                }
            }
            return new OperationResult(this.context, 0);
        }
        return new OperationResult(this.context, 3);
    }

    public static final class CardPersistOperationFactory implements CardOperationFactory {
        @Override // card.operations.CardOperationFactory
        public final CardOperation create(Buffer context, Buffer buffer) throws TlvException {
            try {
                // The collector fills this map by tag, and tags it does not handle are skipped.
                HashMap map = new HashMap();
                TlvParser.parseBytes(buffer.array(), buffer.length(), new TlvResponseCollector(map, buffer));
                KeyIvPair keyIvPair = new KeyIvPair();
                keyIvPair.keyBytes = (Buffer) map.get("1");
                keyIvPair.ivBytes = (Buffer) map.get("2");
                // A missing card id tag makes this lookup null, and the resulting exception is
                // turned into code 602 by the generic catch.
                return new CardPersistOperation(context, ByteUtils.formatUuid(((Buffer) map.get("cardId")).asString()), keyIvPair);
            } catch (TlvException e) {
                // Parse errors keep their message behind the network PARSE code.
                throw new TlvException(ErrorCodes.describe(ErrorCodes.NetworkErrorCode.PARSE, e.getMessage()));
            } catch (Exception unused) {
                throw new TlvException("602");
            }
        }
    }
}
