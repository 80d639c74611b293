/*
 * Wraps the engine from DrarolioSecureFactory for card-scoped work: payload decryption, token
 * lookup and MAC signing. Each of these three operations upper-cases the card id and passes it
 * through requireActivated before it reaches the engine. requireActivated scans the engine's card
 * list for an ACTIVATED match. On a miss it re-initializes the engine with a RefreshListener and
 * throws CardNotActivatedException. The engine is fetched from the factory on every call rather
 * than stored.
 */
package card2;

import com.dramevik.acs.DrarolioSecureFactory;
import com.dramevik.acs.card.DigitalCardInfo;
import com.dramevik.acs.card.DigitalCardState;
import com.dramevik.acs.event.EventListener;

import app.bytes.ByteUtils;

import drarolio.DrarolioAdapter;
import drarolio.CardIdMarker;

import selrotia.InitTracker;

import tokens.FoundToken;

import java.util.Objects;

public final class CardManager implements DrarolioAdapter {

    /**
     * Errors are ignored here, so InitTracker is told only after the engine's init succeeds.
     */
    public static final class RefreshListener implements EventListener {
        @Override
        public final void onError(Throwable throwable) {
        }

        @Override
        public final void onSuccess() {
            InitTracker.getInstance().onCardIdInitialized();
        }
    }
    public final CardIdMarker marker;

    public CardManager(CardIdMarker cardIdMarker) {
        this.marker = cardIdMarker;
    }

    public final tokens.DecodedAes decryptPayload(String cid, byte[] data, byte[] mac, byte[] atc)
            throws secure.SecureException, activation.CardNotActivatedException {
        // Matching later uses equalsIgnoreCase, so upper-casing matters only for the id handed to
        // the engine.
        String cid_ = cid.toUpperCase();
        requireActivated(cid_);
        codec.BytesCodec.encode(data);
        codec.BytesCodec.encode(mac);
        codec.BytesCodec.encode(atc);
        // The engine takes atc before mac, the reverse of this method's parameter order.
        return DrarolioSecureFactory.secureMacEngine().decodeAES(cid_, data, atc, mac);
    }

    public final FoundToken findToken2(String cid, byte[] deviceChallenge, byte[] expMin)
            throws secure.SecureException, activation.CardNotActivatedException {
        String cid_ = cid.toUpperCase();
        requireActivated(cid_);
        codec.BytesCodec.encode(deviceChallenge);
        codec.BytesCodec.encode(expMin);
        return DrarolioSecureFactory.secureMacEngine().findToken(cid_, deviceChallenge, expMin);
    }

    public final tokens.MacResult signData(String cid, byte[] dataToSign, byte[] expMin)
            throws secure.SecureException, activation.CardNotActivatedException {
        String cid_ = cid.toUpperCase();
        requireActivated(cid_);
        ByteUtils.b2h(dataToSign);
        ByteUtils.b2h(expMin);
        try {
            long currentTimeMillis = System.currentTimeMillis();
            // Any exception from generateMac reaches the caller unchanged through the catch below.
            tokens.MacResult result = DrarolioSecureFactory.secureMacEngine().generateMac(cid_, dataToSign, expMin);
            currentTimeMillis = System.currentTimeMillis();
            return result;
        } catch (Exception e) {
            String exceptionLabel = e.toString();
            throw e;
        }
    }

    public final void initialize(EventListener eventListener) {
        String state = DrarolioSecureFactory.secureMacEngine().getACSStateInfo().getApplicationState().name();
        // The listener given here receives the init outcome.
        DrarolioSecureFactory.secureMacEngine().init(eventListener);
        String newState = DrarolioSecureFactory.secureMacEngine().getACSStateInfo().getApplicationState().name();
    }

    /**
     * Returns true for the first entry whose id matches ignoring case and whose state is
     * ACTIVATED. A matching id in another state is skipped, so "ab12" is found only if some "AB12"
     * entry is activated.
     */
    public final boolean isActivated(String cid) {
        for (DigitalCardInfo card : DrarolioSecureFactory.secureMacEngine().getACSStateInfo().getCardList()) {
            DigitalCardState state = card.getCardState();
            if (cid.equalsIgnoreCase(card.getCardId()) && DigitalCardState.ACTIVATED.equals(state)) {
                Objects.toString(state);
                card.getTokenCount();
                return true;
            }
        }
        return false;
    }

    // Re-initializes the engine and fails when the card is not activated.
    public final void requireActivated(final String cid) throws activation.CardNotActivatedException {
        boolean activated = isActivated(cid.toUpperCase());
        if (!activated) {
            // On a successful re-init, RefreshListener makes the same InitTracker call that the
            // activated branch below makes directly.
            EventListener initEventListener = new RefreshListener();
            initialize(initEventListener);
            throw new activation.CardNotActivatedException();
        } else {
            InitTracker.getInstance().onCardIdInitialized();
        }
    }

    /**
     * Gives the first activated match's token count as a string. It returns null when no activated
     * card matches, so a missing card and an inactive one look the same.
     */
    public final String getTokenCount(String cid) {
        for (DigitalCardInfo card : DrarolioSecureFactory.secureMacEngine().getACSStateInfo().getCardList()) {
            DigitalCardState state = card.getCardState();
            if (cid.equalsIgnoreCase(card.getCardId()) && DigitalCardState.ACTIVATED.equals(state)) {
                return String.valueOf(card.getTokenCount());
            }
        }
        return null;
    }
}
