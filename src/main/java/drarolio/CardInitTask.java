package drarolio;

import com.dramevik.acs.event.EventListener;

import card2.CardManager;

/**
 * Runnable marks the provided CID and runs its initialization unless it is already activated.
 * Initialization result reported with provided {@link InitCallback} after initialization
 * was finished.
 */
public final class CardInitTask implements Runnable {
    public final String cardId;
    public final DrarolioAdapter drarolioAdapter;
    public final InitCallback initCallback;
    public final CardIdMarker cardIdMarker;

    public CardInitTask(String cardId, DrarolioAdapter drarolioLibraryAdapter, InitCallback initCallback, CardIdMarker cardIdMarker) {
        this.cardId = cardId;
        this.drarolioAdapter = drarolioLibraryAdapter;
        this.initCallback = initCallback;
        this.cardIdMarker = cardIdMarker;
    }

    @Override
    public void run() {
        // The CID is marked before the activation check, so it is stored even when activation
        // later fails. A null cardId fails at the upper-casing below, after this put.
        cardIdMarker.store.put("f", cardId);

        EventListener listener = new EventListener() {
            @Override
            public void onSuccess() {
                initCallback.onResult(new InitResponse(true, null));
            }

            @Override
            public void onError(Throwable throwable) {
                initCallback.onResult(new InitResponse(false, throwable));
            }
        };

        // The adapter must also implement CardManager, or this cast throws ClassCastException
        // before any result is reported.
        CardManager cardManager = (CardManager) drarolioAdapter;
        // An already activated CID is reported as success right away
        if (!cardManager.isActivated(cardId.toUpperCase())) {
            // The result arrives later through the listener, possibly on another thread, after
            // run() has returned.
            cardManager.initialize(listener);
        } else {
            listener.onSuccess();
        }
    }
}
