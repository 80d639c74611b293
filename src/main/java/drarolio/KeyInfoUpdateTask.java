/*
 * Runs initialization of the given CID through the adapter, which must be a CardManager for the
 * cast to succeed, or treats an already activated CID as initialized, and reports the outcome to
 * the InitCallback. On success it then builds a replenishment key info update from the card's
 * token count and the expiry date held in the shared CidExpiryStore. That date is removed from the
 * in-memory map and the map is re-persisted under "cidToExp" before the update is broadcast.
 */
package drarolio;

import registerStorageKeyInfo.ExpFormatter;

import com.dramevik.acs.event.EventListener;
import com.dramevik.selrotia.iotc.model.keyInfoUpdatePayloads.ReplenishmentValueDTO;
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.DaNotificationDTO;
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.KeyInfoUpdateDTO;

import app.messaging.CidExpiryStore;
import app.messaging.JsonCodec;

import card2.CardManager;

import selrotia.SelroTiaListener;

import java.util.Collections;
import java.util.List;

/**
 * Runnable runs initialization of provided CID (unless it is already activated) and waiting until initialization
 * result will be delivered using {@link InitCallback}
 * callback.<br/>
 * After successful initialization final step is to report the new key info of initialized CID.
 */
public final class KeyInfoUpdateTask implements Runnable {

    public final String keyInfoId;
    public final String cardId;
    public final DrarolioAdapter drarolioAdapter;
    public final InitCallback initCallback;
    public final SelroTiaListener broadcaster;
    public final CidExpiryStore tokenExpStorage;
    public final ExpFormatter expFormatter;

    public KeyInfoUpdateTask(String keyInfoId, String cardId, DrarolioAdapter drarolioLibraryAdapter, InitCallback draroLioInitCallback, SelroTiaListener broadcastSender, CidExpiryStore tokenExpStorage) {
        this.keyInfoId = keyInfoId;
        this.cardId = cardId;
        this.drarolioAdapter = drarolioLibraryAdapter;
        this.initCallback = draroLioInitCallback;
        this.broadcaster = broadcastSender;
        this.tokenExpStorage = tokenExpStorage;
        this.expFormatter = new ExpFormatter();
    }

    @Override
    public void run() {
        EventListener listener = new EventListener() {
            @Override
            public void onSuccess() {
                initCallback.onResult(new InitResponse(true, null));
                // The callback is told of success first, so the key info update is sent only after
                // onResult returns; the error path sends no update.
                updateKeyInfo();
            }

            @Override
            public void onError(Throwable throwable) {
                initCallback.onResult(new InitResponse(false, throwable));
            }
        };

        CardManager cardManager = (CardManager) drarolioAdapter;
        // An already activated CID is reported as success right away
        if (!cardManager.isActivated(cardId.toUpperCase())) {
            cardManager.initialize(listener);
        } else {
            // For an activated CID this runs synchronously on the calling thread, so updateKeyInfo
            // also runs before run returns.
            listener.onSuccess();
        }
    }

    private void updateKeyInfo() {
        String tokenCount = ((CardManager) drarolioAdapter).getTokenCount(cardId);
        // The expiry map is keyed by the upper-cased CID, while the token count is looked up with
        // the CID as given; with no stored date, null is passed to the formatter.
        String expDate = tokenExpStorage.expByCardId.remove(cardId.toUpperCase());
        // Persist the remaining expiry dates
        tokenExpStorage.storage.put("cidToExp", JsonCodec.getGson().toJson(tokenExpStorage.expByCardId));
        String exp = expFormatter.format(expDate);
        ReplenishmentValueDTO value = new ReplenishmentValueDTO(keyInfoId, tokenCount, exp);

        // Each run reports exactly one notification for this key info id.
        List<DaNotificationDTO> notifications = Collections.singletonList(new DaNotificationDTO(value));

        KeyInfoUpdateDTO keyInfoUpdateDTO = new KeyInfoUpdateDTO(notifications);

        broadcaster.onKeyInfoUpdate(keyInfoUpdateDTO);
    }
}
