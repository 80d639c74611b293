package card;

import app.crypto.CryptoModuleStore;
import app.crypto.KeyIvPair;
import app.crypto.MacKey;
import app.drarolio.ping.ErrorCodes;
import app.storage.SecureTokenStore;

import bytes.Buffer;
import bytes.ByteArray;

import com.dramevik.acs.exceptions.NoAvailableTokenException;
import com.dramevik.acs.exceptions.TokenNotFoundException;

import data.tlv.TlvDecoder;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import natives.NativeCrypto;

import records.BlobRecord;

import sdk.SessionGuard;

import tokens.FoundToken;
import tokens.MacResult;
import tokens.TransactionResult;

/**
 * Token work on a card's crypto module, for the coordinator, which has already checked the
 * application and card states and holds the card's lock. A card's tokens are used in store order:
 * runOffline reports the next one, useToken decrypts with it and acquire MACs with it; both
 * consume it and let the card cache decide whether to replenish. The module key and iv come from
 * the module key table and live in the card's session while the operation runs.
 */
public final class CardService {
    public final SecureTokenStore tokenStore;
    public final CardManager cardManager;
    public final MacKey registry;
    public final CryptoModuleStore moduleStore;
    public final SessionGuard sessionGuard;

    public CardService(SecureTokenStore tokenStore, CardManager cardManager, MacKey registry,
                       CryptoModuleStore moduleStore, SessionGuard sessionGuard) {
        this.tokenStore = tokenStore;
        this.cardManager = cardManager;
        this.registry = registry;
        this.moduleStore = moduleStore;
        this.sessionGuard = sessionGuard;
    }

    /** MAC of the challenge (current date followed by the data) with the next token. */
    public MacResult acquire(String cardId, Buffer challenge) {
        TlvDecoder token = nextToken(cardId);
        KeyIvPair keys = openSession(cardId);
        byte[] mac;
        try {
            Mac hmac = Mac.getInstance("HmacSHA256");
            hmac.init(new SecretKeySpec(keys.keyBytes.getBytes(), "HmacSHA256"));
            hmac.update(token.trailer.getBytes());
            mac = Arrays.copyOf(hmac.doFinal(challenge.getBytes()), 8);
        } catch (GeneralSecurityException e) {
            throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.InitErrorCode.GENERATE_MAC), e);
        }
        consume(cardId, token);
        return new MacResult(mac, token.trailer.getBytes(), token.extra.getBytes());
    }

    /**
     * Decrypts the message with the token runOffline reported; the ATC given must be that token's.
     */
    public TransactionResult useToken(String cardId, Buffer atc, Buffer encryptedMessage, Buffer mac) {
        TlvDecoder token = nextToken(cardId);
        if (!Arrays.equals(token.trailer.getBytes(), atc.getBytes())) {
            throw new TokenNotFoundException();
        }
        KeyIvPair keys = openSession(cardId);
        Buffer plain = moduleStore.decryptAes(registry.idOf(cardId), encryptedMessage, keys.keyBytes, keys.ivBytes);
        consume(cardId, token);
        return new TransactionResult(plain.getBytes(), false);
    }

    /** The token the next decryption or MAC will use: its ATC and expiry. */
    public FoundToken runOffline(String cardId, Buffer data, Buffer currentDate) {
        TlvDecoder token = nextToken(cardId);
        return new FoundToken(token.trailer.getBytes(), token.extra.getBytes());
    }

    /** Releases every card's module and deletes its tokens; all sessions end. */
    public void clearAll() {
        for (String cardId : tokenStore.listKeys()) {
            if (registry.names.contains(cardId.toUpperCase())) {
                NativeCrypto.f765593(registry.idOf(cardId));
                registry.entries.remove(cardId.toUpperCase());
                registry.names.remove(cardId.toUpperCase());
            }
            tokenStore.deleteToken(cardId);
        }
        sessionGuard.clearSession();
    }

    private TlvDecoder nextToken(String cardId) {
        TlvDecoder token = tokenStore.getNextToken(cardId);
        if (token == null) {
            throw new NoAvailableTokenException();
        }
        return token;
    }

    private KeyIvPair openSession(String cardId) {
        BlobRecord record = tokenStore.findBlobRecord(cardId);
        if (record == null || record.second == null || record.third == null) {
            throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.InitErrorCode.DECODE_AES));
        }
        KeyIvPair keys = new KeyIvPair();
        keys.keyBytes = new ByteArray(record.second.getBytes());
        keys.ivBytes = new ByteArray(record.third.getBytes());
        sessionGuard.startSession(cardId, keys);
        return keys;
    }

    private void consume(String cardId, TlvDecoder token) {
        tokenStore.deleteTokenPair(cardId, token.text);
        cardManager.replenishIfNeeded(cardId);
    }
}
