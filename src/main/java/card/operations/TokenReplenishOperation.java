/*
 * Applies a batch of replenishment keys to one token and reports the result. The nested factory
 * collects the token id (tag 33), an optional parent value (tag -68), a validity period in days
 * (tag 49) and each key (tag -44) in input order. For each key, execute takes the token lock and
 * compares the key's sequence number and dates with the stored key record. A first key or the next
 * sequence number goes to storeKey, an equal one to writeKey, and keys dated earlier or out of
 * sequence are skipped. Afterwards it fires REPLENISH_TOKEN_COMPLETE with the token count and
 * encoded expiry, schedules an expiry check and reloads the card manager.
 */
package card.operations;

import android.content.ContentValues;
import com.google.gson.Gson;
import bytes.Buffer;
import bytes.ByteArray;
import sdk.ComponentContainer;
import app.crypto.CryptoModuleLoader;
import app.crypto.CryptoModuleStore;
import app.drarolio.ping.ErrorCodes;
import app.events.EventDispatcher;
import data.tlv.TlvDecoder;
import data.tlv.TripleBlock;
import app.storage.SecureTokenStore;
import card.CardRecord;
import com.dramevik.acs.event.ACSEventEnum;
import com.dramevik.acs.event.OperationCompletedListener;
import com.dramevik.acs.event.ReplenishmentCompleteData;
import natives.NativeCrypto;
import tlv.TlvEncoder;
import tlv.TlvEntry;
import tlv.TlvException;
import tlv.TlvParser;
import app.util.ByteUtils;
import app.util.DateUtils;
import app.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public final class TokenReplenishOperation extends CardOperation {
    public final List<ReplenishKey> keys;
    public final String tokenId;
    public final Buffer parentKey;
    /**
     * Days added to the last key's date in encodeExpiry; stays 0 when the input has no tag 49.
     */
    public final int validityDays;

    public TokenReplenishOperation(Buffer apduData, String tokenId, Buffer parentKey,
                                   List<ReplenishKey> keys, int validityDays) {
        super(apduData);
        this.tokenId = tokenId;
        this.keys = keys;
        this.parentKey = parentKey;
        this.validityDays = validityDays;
    }

    @Override
    public OperationResult execute(ComponentContainer ctx) {
        String targetToken = this.tokenId;
        boolean blocked = ctx.lockManager.lockedCardIds.contains(targetToken);
        if (blocked) {
            return new OperationResult(this.context, 3);
        }
        try {
            String eventTokenId = this.tokenId;
            OperationCompletedListener listener = EventDispatcher.listener;
            Date expiryDate = null;
            if (listener != null) {
                listener.onEvent(eventTokenId, ACSEventEnum.REPLENISH_TOKEN, null, null);
            }
            // Only the presence of the tag -68 value matters here: the token's entry is looked up
            // and written back before any key is handled.
            if (this.parentKey != null) {
                CardRecord entry = ctx.tokenStore.findEntry(this.tokenId);
                ctx.tokenStore.updateEntry(entry);
            }
            // Holds the last key processed, whichever branch it took; its date drives both the
            // reported expiry and the scheduled check, and it stays null for an empty key list.
            TlvDecoder lastDecoder = null;
            for (ReplenishKey rk : this.keys) {
                String replTokenId = this.tokenId;
                // The lock is taken per key and released in the finally below, so each
                // read-compare-write against the stored record runs under it and a failing key
                // still unlocks.
                ctx.lockManager.lock(replTokenId);
                try {
                    TripleBlock existing = ctx.tokenStore.findKeyRecord(this.tokenId);
                    TlvDecoder decoder = new TlvDecoder(rk.key);
                    decoder.trailer.asString();

                    if (existing != null) {
                        if (!isStale(decoder, existing)) {
                            // same sequence number as stored: rewrite; the following one: store as new
                            if (sequenceNumber(decoder.trailer) == sequenceNumber(existing.first)) {
                                decoder.trailer.asString();
                                writeKey(ctx, decoder);
                            } else if (sequenceNumber(decoder.trailer) == (sequenceNumber(existing.first) + 1) % 65536) {
                                decoder.trailer.asString();
                                storeKey(ctx, decoder);
                            } else {
                                decoder.trailer.asString();
                            }
                        } else {
                            decoder.trailer.asString();
                        }
                    } else {
                        // With no stored record for the token, the key is stored unconditionally.
                        decoder.trailer.asString();
                        storeKey(ctx, decoder);
                    }
                    lastDecoder = decoder;
                } finally {
                    String pName = this.tokenId;
                    ctx.lockManager.unlock(pName);
                }
            }

            // Counted after all keys are applied, so the figure includes keys stored by this call.
            int count = ctx.tokenStore.countTokens(this.tokenId);
            String keyCount = Integer.valueOf(count).toString();
            String expiry = encodeExpiry(lastDecoder);
            ReplenishmentCompleteData completionData = new ReplenishmentCompleteData(keyCount, expiry);
            String tokenIdForEvent = this.tokenId;
            String completionJson = new Gson().toJson(completionData);
            OperationCompletedListener completeListener = EventDispatcher.listener;
            if (completeListener != null) {
                completeListener.onEvent(tokenIdForEvent, ACSEventEnum.REPLENISH_TOKEN_COMPLETE, completionJson, null);
            }
            String targetTokenId = this.tokenId;
            if (lastDecoder != null) {
                // Same date field as encodeExpiry but without validityDays; with no key processed,
                // both dates passed below are null.
                Calendar expiryCal = DateUtils.parseDate(lastDecoder.extra.toBytes());
                // shift by the local time zone offset in milliseconds
                expiryCal.add(14, TimeZone.getDefault().getOffset(System.currentTimeMillis()));
                expiryDate = expiryCal.getTime();
            }
            scheduleExpiryCheck(expiryDate, expiryDate, targetTokenId, ctx);
            ctx.cardManager.reload();
            return new OperationResult(this.context, 0);

        } catch (TlvException e) {
            throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.OperationStage.EXECUTE));
        }
    }

    /**
     * When the stored record has a non-empty third element, the key's footer date is compared with
     * it; otherwise the key's extra date is compared with the stored second element. Only a
     * strictly earlier candidate counts as stale, so equal dates pass.
     */
    public boolean isStale(TlvDecoder decoder, TripleBlock existing) {
        boolean hasThirdElement = existing.third != null && !existing.third.equals(new ByteArray(0));

        if (hasThirdElement) {
            Calendar candidate = DateUtils.parseDate(decoder.footer.toBytes());
            Calendar resident = DateUtils.parseDate(existing.third.toBytes());
            return candidate.before(resident);
        }

        Calendar candidate = DateUtils.parseDate(decoder.extra.toBytes());
        Calendar resident = DateUtils.parseDate(existing.second.toBytes());
        return candidate.before(resident);
    }

    public int sequenceNumber(Buffer buffer) {
        // Masking to 0..65535 makes bytes FF FF read as 65535 rather than -1, so the wrap test in
        // execute compares unsigned values.
        return buffer.readShort() & 0xFFFF;
    }

    public void storeKey(ComponentContainer ctx, TlvDecoder decoder) {
        // The low part is copied before the decoder's buffer is cleared, so the native call at the
        // end still gets its bytes.
        Buffer payload = decoder.lowPart.clone();
        decoder.lowPart.clear();

        SecureTokenStore store = ctx.tokenStore;
        String tokenId = this.tokenId;

        store.session.checkAccess();

        ContentValues dekRow = new ContentValues();
        dekRow.put("a3kaHE5s", tokenId);
        dekRow.put("dqkd3y7uF", decoder.text);

        // Each non-null field is re-encoded under its own tag, in a fixed order, into one blob
        // stored in the row.
        ByteArray dekBytes = new ByteArray(0);
        if (decoder.trailer != null) dekBytes.append(TlvEncoder.encodeTlv((byte) 67, decoder.trailer));
        if (decoder.header != null) dekBytes.append(TlvEncoder.encodeTlv((byte) 64, decoder.header));
        if (decoder.lowPart != null) dekBytes.append(TlvEncoder.encodeTlv((byte) 69, decoder.lowPart));
        if (decoder.text != null) dekBytes.append(TlvEncoder.encodeTlv((byte) 70, new ByteArray(decoder.text)));
        if (decoder.tail != null) dekBytes.append(TlvEncoder.encodeTlv((byte) 71, decoder.tail));
        if (decoder.highPart != null) dekBytes.append(TlvEncoder.encodeTlv((byte) 74, decoder.highPart));
        if (decoder.extra != null) dekBytes.append(TlvEncoder.encodeTlv((byte) 75, decoder.extra));
        if (decoder.footer != null) dekBytes.append(TlvEncoder.encodeTlv((byte) 76, decoder.footer));

        dekRow.put("Fva0dn6s", dekBytes.bytes);
        // The factory rejects keys without a tag 71 entry, the tag tail is encoded under above, so
        // reading its first byte relies on that check.
        dekRow.put("sAcxn35d", new byte[]{decoder.tail.readByte(0)});

        ContentValues keyRecord = new ContentValues();
        keyRecord.put("a3kaHE5s", tokenId);
        keyRecord.put("thTLHTnKYw", decoder.trailer.toBytes());
        keyRecord.put("hSSPFtMrKT", decoder.extra.toBytes());

        if (decoder.footer != null) {
            keyRecord.put("KMsI56JSRX", decoder.footer.toBytes());
        }

        // Both inserts commit together or not at all; the finally ends the transaction and clears
        // the decoder even when an insert throws, and the native call below is reached only after
        // a successful commit.
        try {
            store.backupDb.beginTransaction();
            store.backupDb.insert("gC3f4rp6", null, dekRow);
            // Conflict algorithm 5 is CONFLICT_REPLACE, so a clashing key record is replaced,
            // while the plain insert above adds a row.
            store.backupDb.insertWithOnConflict("aVZHHjCV", null, keyRecord, 5);
            store.backupDb.setTransactionSuccessful();
        } finally {
            store.backupDb.endTransaction();
            decoder.clearAll();
        }

        CryptoModuleLoader loader = ctx.cryptoModuleLoader;
        String key = this.tokenId;
        CryptoModuleStore ms = loader.store;
        int handle = loader.registry.lookupId(key);
        byte[] data = payload.toBytes();
        ms.getClass();
        NativeCrypto.f411684(handle, data);
    }

    /**
     * Builds five bytes from the last key's date plus validityDays: two-digit year, day of year as
     * a big-endian short, hour and minute, returned as hex; day 300 at 14:05 gives 01 2C 0E 05
     * after the year byte. Returns null when no key was processed.
     */
    public String encodeExpiry(TlvDecoder decoder) {
        if (decoder != null) {
            Calendar cal = DateUtils.parseDate(decoder.extra.toBytes());
            cal.add(6, validityDays);
            byte[] result = new byte[5];
            result[0] = (byte) (cal.get(1) % 100);
            short doy = (short) cal.get(6);
            result[1] = (byte) (doy >>> 8);
            result[2] = (byte) doy;
            result[3] = (byte) cal.get(11);
            result[4] = (byte) cal.get(12);
            return ByteUtils.toHex(result);
        }
        return null;
    }

    public void writeKey(ComponentContainer ctx, TlvDecoder decoder) {
        Buffer payload = decoder.lowPart.clone();
        decoder.lowPart.clear();
        CryptoModuleLoader loader = ctx.cryptoModuleLoader;
        String key = tokenId;
        int tokenCount = ctx.tokenStore.countTokens(key);
        // Module directory is basePath plus the token id lower-cased without hyphens, so "AB-12"
        // maps to basePath + "ab12" + separator.
        String modulePath = loader.basePath + key.toLowerCase().replace("-", "") + File.separator;
        CryptoModuleStore ms = loader.store;
        int handle = loader.registry.lookupId(key);
        ms.getClass();
        boolean mismatch = NativeCrypto.f568129(handle) != tokenCount;
        // The payload goes to the native module only when its count differs from the stored token
        // count or the marker file exists in the module directory; otherwise nothing is written
        // for this key.
        if (mismatch || FileUtils.safeFile(modulePath + "c34hY2s=.rep.l").exists()) {
            try {
                CryptoModuleStore ms2 = loader.store;
                int handle2 = loader.registry.lookupId(key);
                byte[] data = payload.toBytes();
                ms2.getClass();
                NativeCrypto.f411684(handle2, data);
            } catch (Exception e) {
                throw e;
            }
        }
    }

    public static final class ReplenishKey {
        public Buffer key;

        public ReplenishKey(Buffer key) {
            this.key = key;
        }
    }

    public static final class TokenReplenishFactory implements CardOperationFactory {
        @Override
        public CardOperation create(Buffer apduData, Buffer inputData) throws TlvException {
            try {
                String tokenId = null;
                Buffer parentKey = null;
                int validityDays = 0;
                List<ReplenishKey> keys = new ArrayList<ReplenishKey>();

                // Entries are read in order; a repeated tag 33, -68 or 49 keeps its last value,
                // while each tag -44 adds a key.
                for (TlvEntry entry : TlvParser.parseEntries(inputData)) {
                    short tag = (short) entry.tag;
                    if (tag == 33) {
                        tokenId = entry.value.asString();
                    } else if (tag == -68) {
                        parentKey = entry.value;
                    } else if (tag == -44) {
                        Map<Byte, Buffer> tlvMap = TlvParser.parseToMap(entry.value);
                        // fails when the key has no tag 71 entry
                        tlvMap.get((byte) 71).readByte(0);
                        keys.add(new ReplenishKey(entry.value));
                    } else if (tag == 49) {
                        validityDays = entry.value.readInt();
                    }
                }

                // Only the token id is mandatory; no keys, no parent value or no validity period
                // still builds an operation.
                if (tokenId == null) {
                    throw new TlvException(ErrorCodes.joinCodes(ErrorCodes.OperationStage.PARSE,
                            ErrorCodes.DataErrorCode.MISSING_CARD_REGID));
                }

                return new TokenReplenishOperation(apduData, ByteUtils.formatUuid(tokenId),
                        parentKey, keys, validityDays);
            } catch (TlvException e) {
                // The missing-id TlvException passes through unchanged, while any other failure,
                // such as a key lacking tag 71, becomes the bare PARSE code.
                throw e;
            } catch (Exception e) {
                throw new TlvException(ErrorCodes.joinCodes(ErrorCodes.OperationStage.PARSE));
            }
        }
    }
}
