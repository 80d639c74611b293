/*
 * Exposes the engine's public operations by delegating to a CardManager that is built over the SDK
 * component container during construction. Incoming push payloads are queued on a single worker
 * thread, parsed from JSON and handed to the CardManager as raw bytes. Token replenishment runs
 * asynchronously and reports back through an EngineCallbackSubscriber. init runs the state check
 * on every call, and the first init in the process also starts synchronization, guarded by a
 * static flag that every instance shares.
 */
package drarolio.engine;

import io.reactivex.Observable;

import sdk.ComponentContainer;
import sdk.SdkBootstrap;

import bytes.ByteArray;

import card.CardRecord;

import app.drarolio.ping.PingController;

import scheduler.holder.SchedulerHolder;

import android.content.Context;

import com.google.gson.Gson;
import com.dramevik.acs.ACSStateInfo;
import com.dramevik.acs.DrarolioSecureEngine;
import com.dramevik.acs.DrarolioSecureFactory;
import com.dramevik.acs.card.DigitalCardInfo;
import com.dramevik.acs.card.DigitalCardState;
import com.dramevik.acs.device.FingerprintListener;
import com.dramevik.acs.event.EventListener;
import com.dramevik.acs.lifecycle.ApplicationState;
import com.dramevik.acs.push.data.IoTCMessageDTO;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import natives.NativeCrypto;

import config.AppConfig;

public class DrarolioSecureEngineImpl implements DrarolioSecureEngine {
    /**
     * Static, so it is shared by all engine instances: whichever init call flips it first starts
     * sync, and later calls skip it.
     */
    public static final AtomicBoolean engineInitialized = new AtomicBoolean(false);
    public static final String TAG = DrarolioSecureEngineImpl.class.getSimpleName();

    public final ComponentContainer registry;
    public final CardManager coordinator;
    public final Context context;
    public boolean active = false;
    /**
     * One worker thread, so queued messages are processed one at a time in the order onMessage
     * received them.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Native crypto is loaded first, then the SDK container is bootstrapped, and only then is the
     * CardManager built from that container.
     */
    public DrarolioSecureEngineImpl(Context context, AppConfig config) {
        this.context = context;

        NativeCrypto.load();

        SdkBootstrap.init(context, config);
        this.registry = SdkBootstrap.getContainer();
        this.coordinator = new CardManager(registry, config);
    }

    public static void processMessage(String payload) {
        try {
            // Works on the factory's engine rather than on this instance; if that engine is not of
            // this type, the cast fails and the catch below drops the message.
            DrarolioSecureEngineImpl engine = (DrarolioSecureEngineImpl) DrarolioSecureFactory.secureMacEngine();
            IoTCMessageDTO messageDTO = new Gson().fromJson(payload, IoTCMessageDTO.class);
            messageDTO.getMessageId();
            ByteArray dataToProcess = new ByteArray(messageDTO.getPayload().getValue().getData());
            engine.coordinator.processRequest(dataToProcess);
        } catch (Exception e) {
            // Messages that cannot be parsed or processed are ignored
        }
    }

    @Override
    public final ACSStateInfo getACSStateInfo() {
        CardManager sessionManager = this.coordinator;
        boolean active = this.active;
        String serialNumber = sessionManager.appState.registrationInfo;
        ApplicationState state = sessionManager.appState.state;
        card.CardManager cardManager = sessionManager.core.cardManager;
        // Iterates a copy of the card map's values; for each card the state info carries its
        // number, its token count from the token store and its state.
        ArrayList cards = new ArrayList<>(cardManager.cards.values());
        ArrayList<DigitalCardInfo> cardInfos = new ArrayList<>();
        for (int i = 0; i < cards.size(); i++) {
            CardRecord cardRecord = (CardRecord) cards.get(i);
            int onReinitializeSdkEvent = sessionManager.core.tokenStore.countTokens(cardRecord.cardNumber);
            DigitalCardState digitalCardState = cardRecord.state;
            cardInfos.add(new DigitalCardInfo(((CardRecord) cards.get(i)).cardNumber, onReinitializeSdkEvent, digitalCardState));
        }
        return new ACSStateInfo(serialNumber, state, active, cardInfos);
    }

    @Override
    public final void init(EventListener listener) {
        // Runs on every init call, whereas sync below starts only once.
        this.coordinator.checkStateAndRun(new PingController(this, listener));
        if (engineInitialized.compareAndSet(false, true)) {
            this.coordinator.startSync();
        }
    }

    @Override
    public final void onMessage(String payload) {
        this.executor.execute(() -> {
            DrarolioSecureEngineImpl.processMessage(payload);
        });
    }

    @Override
    public final void replenishToken(String tokenNumber, EventListener listener) {
        CardManager sessionManager = this.coordinator;
        // Uppercased so lookups ignore case, e.g. "ab12" becomes "AB12".
        String removeNumericSpecialCharacters = tokenNumber.toUpperCase();
        try {
            // The returned card is unused; the call only checks that the card exists, and any
            // error goes to the listener without a fetch.
            sessionManager.core.cardManager.getCard(removeNumericSpecialCharacters);
        } catch (Exception e) {
            listener.onError(e);
            return;
        }
        // The fetch runs on the io scheduler and is observed on the computation scheduler;
        // completion and failure reach the listener through the subscriber.
        Observable<Void> compose = sessionManager.client.fetchToken(removeNumericSpecialCharacters).subscribeOn(SchedulerHolder.io());
        compose.observeOn(SchedulerHolder.computation()).subscribe(new EngineCallbackSubscriber(sessionManager, listener));
    }

    @Override
    public final void getDeviceFingerprint(FingerprintListener listener) {
        this.coordinator.fetchPublicKey(listener);
    }

    @Override
    public final void pingBlocking(String fingerprint) {
        this.coordinator.updateCard(fingerprint);
    }
}
