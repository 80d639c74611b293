/*
 * Declares storage operations as one contract: startup through initialize returning a StateInfo,
 * application state and safety report access, card records keyed by a string, and tokens keyed by
 * limitDate.
 */
package app.storage;

import app.security.Payload;

import appstate.StateInfo;

import bytes.Buffer;

import card.CardRecord;

import card.operations.OperationResult;

import com.dramevik.acs.card.DigitalCardState;
import com.dramevik.acs.lifecycle.ApplicationState;

import data.tlv.TlvDecoder;
import data.tlv.TripleBlock;

import java.util.List;

import storage.CompromiseListener;

/**
 * The SDK's token store: application state, cards, tokens and operation results.
 * SecureTokenStore keeps them in SQLCipher databases.
 */
public interface Storable {
    StateInfo initialize();

    void setState(ApplicationState newState);

    void clearSafetyReport();

    Payload getSafetyReport();

    void setSafetyReport(Payload payload);

    void updateSecret(Buffer secret);

    void setListener(CompromiseListener listener);

    List<String> listKeys();

    void updateEntry(CardRecord e);

    /**
     * Changes only the DigitalCardState of the record named by param, unlike updateEntry, which
     * takes a whole CardRecord.
     */
    void updateCardState(String param, DigitalCardState state);

    CardRecord findEntry(String param);

    boolean hasEntry(String param);

    List<OperationResult> listEntries();

    TlvDecoder getNextToken(String limitDate);

    /**
     * Narrows the limitDate lookup by a token value, as deleteTokenPair does.
     */
    TlvDecoder getToken(String limitDate, String tokenValue);

    String getTokenValue(String limitDate);

    int countTokens(String limitDate);

    void deleteTokenPair(String limitDate, String tokenValue);

    TripleBlock findKeyRecord(String limitDate);

    /**
     * Takes only limitDate, unlike deleteTokenPair, which also needs the token value.
     */
    void deleteToken(String limitDate);

    void resetDatabase(ApplicationState state, String passcode);
}
