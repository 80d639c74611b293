/*
 * Gates card token work (finding, using and acquiring a token) behind checks of app state and card
 * state, a per-card lock and a session end, and runs device registration, activation and server
 * sync as RxJava pipelines. The constructor routes the token store's compromise reports to
 * reportCompromise, serializes the config with Gson, then loads cards and state. appState is a
 * cached snapshot that only refreshState replaces, so flows that change stored state refresh it
 * afterwards. executeOffline must succeed before useFoundToken for the same card, because it sets
 * a per-card preference flag that useFoundToken requires and that acquireToken clears. Server
 * flows take the lock manager's mx semaphore and give it back through the lock manager when they
 * finish or fail.
 */
package drarolio.engine;

import backgroundPermissions.CompletionAction;
import backgroundPermissions.DispatchTarget;
import backgroundPermissions.FetchCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import card.LockManager;

import config.AppConfig;

import sdk.ComponentContainer;
import appstate.StateInfo;

import bytes.Buffer;
import bytes.ByteArray;

import secure.SecureException;

import app.events.EventDispatcher;

import app.security.keystore.DeviceKeyStore;
import app.security.keystore.TimerSet;

import app.network.NetworkException;

import app.drarolio.ping.ErrorCodes;
import app.drarolio.ping.PingCallback;
import app.drarolio.ping.PingController;
import app.drarolio.ping.PingController.NetworkFetchCallback;

import app.prefs2.EncryptedPrefs;

import scheduler.holder.SchedulerHolder;

import app.secure.CardActivator;
import app.secure.Callback;
import secure.RegistrationRequest;
import app.secure.ResultHandlers;
import app.secure.StatusWordException;

import app.security.IntegrityCheckThread;
import app.security.IntegrityVerifier;

import storage.CompromiseListener;
import app.storage.SecureTokenStore;
import app.storage.Storable;

import tlv.TlvEntry;
import tlv.TlvException;
import tlv.TlvParser;

import tokens.FoundToken;
import tokens.MacResult;
import tokens.TransactionResult;

import app.util.ByteUtils;

import io.reactivex.disposables.Disposable;

import com.google.gson.Gson;
import com.dramevik.acs.card.DigitalCardState;
import com.dramevik.acs.device.FingerprintListener;
import com.dramevik.acs.event.ACSEventEnum;
import com.dramevik.acs.event.ACSFailureEnum;
import com.dramevik.acs.event.EventListener;
import com.dramevik.acs.event.OperationCompletedListener;
import com.dramevik.acs.exceptions.FindTokenNotCalledException;
import com.dramevik.acs.exceptions.NoTokenLeftException;
import com.dramevik.acs.exceptions.application.ApplicationBlockedException;
import com.dramevik.acs.exceptions.application.ApplicationSuspendedException;
import com.dramevik.acs.exceptions.application.CompromisedMobileException;
import com.dramevik.acs.exceptions.application.VoidMobileException;
import com.dramevik.acs.exceptions.card.CardSuspendedException;
import com.dramevik.acs.exceptions.card.CardVoidException;
import com.dramevik.acs.exceptions.http.ServerResponseFormatException;
import com.dramevik.acs.lifecycle.DrarolioErrorCode;
import com.dramevik.acs.lifecycle.ApplicationState;

import android.content.ContentValues;

import java.security.InvalidKeyException;
import java.security.SecureRandom;
import java.security.cert.CertificateEncodingException;
import java.util.Map;

public final class CardManager {

    public final ComponentContainer core;
    public final String configJson;
    /**
     * Replaced only by refreshState; checkAppState and dispatchState read it as it stands, without
     * reloading.
     */
    public StateInfo appState;
    public final CardActivator client;
    /**
     * Given to each integrity check thread by startSync: a SecurityException goes to handleError,
     * while any other error or a success starts a new check, so checks keep following one another
     * until one fails with a SecurityException.
     */
    public final EventListener eventListener = new EventListener() {
        @Override
        public final void onError(Throwable throwable) {
            if (throwable instanceof SecurityException) {
                CardManager.this.handleError(throwable);
            } else {
                CardManager.this.startSync();
            }
        }

        @Override
        public final void onSuccess() {
            CardManager.this.startSync();
        }
    };

    /**
     * The store returned by getTokenStore must be a SecureTokenStore, or the cast below throws;
     * clearAndRefresh at the end reloads cards and refreshes appState a second time.
     */
    public CardManager(ComponentContainer container, AppConfig config) {
        this.core = container;
        this.client = new CardActivator(container);
        Storable tokenStore = container.getTokenStore();
        CompromiseListener listener = this::reportCompromise;
        ((SecureTokenStore) tokenStore).setListener(listener);
        this.configJson = new Gson().toJson(config);
        this.refreshState();
        this.clearAndRefresh();
    }

    /**
     * Reads the cached appState, so a state change in the store is seen only after refreshState;
     * states other than these three pass without error.
     */
    public final void checkAppState() {
        ApplicationState appStatus = this.appState.state;
        if (appStatus == ApplicationState.SUSPENDED) {
            throw new ApplicationSuspendedException();
        } else if (appStatus == ApplicationState.COMPROMISED) {
            throw new CompromisedMobileException();
        } else if (appStatus == ApplicationState.VOID) {
            throw new ApplicationBlockedException();
        }
    }

    /**
     * VOIDED and SUSPENDED cards are rejected; every other card state passes.
     */
    public final void checkCardState(String cardId) {
        DigitalCardState status = this.core.cardManager.getCard(cardId).state;
        if (status == DigitalCardState.VOIDED) {
            throw new CardVoidException();
        } else if (status == DigitalCardState.SUSPENDED) {
            throw new CardSuspendedException();
        }
    }

    // Key of the flag that records whether a token was found for the card
    public final String buildPreferenceKey(String cardId) {
        // Dashes are dropped and letters lowercased, so "AB-12" and "ab12" map to the same key.
        return "a0ed6efd5" + cardId.replace("-", "").toLowerCase();
    }

    /**
     * Each call starts a separate thread that reports to eventListener.
     */
    public final void startSync() {
        IntegrityVerifier verifier = this.core.integrity;
        IntegrityCheckThread thread = new IntegrityCheckThread(verifier.context, this.eventListener);
        thread.start();
    }

    /**
     * Notifies the global listener, if one is set, before touching storage, so the event is sent
     * even if the cleanup below fails.
     */
    public final void reportCompromise(SecurityException exception) {
        ACSEventEnum event = ACSEventEnum.ACS_FAILURE;
        String failure = ACSFailureEnum.DEVICE_COMPROMISED.toString();
        String message = exception.getMessage();
        OperationCompletedListener listener = EventDispatcher.listener;
        if (listener != null) {
            listener.onEvent(null, event, failure, message);
        }
        // Marks the store compromised, then removes card data and device keys, then resets the
        // database, passing the stored account id or "" when none is saved.
        try {
            SecureTokenStore repo = this.core.tokenStore;
            repo.setState(ApplicationState.COMPROMISED);
            this.core.cardService.clearAll();
            this.core.deviceKeyStore.deleteKeys();
            String accountId = this.core.encryptedPrefs.prefs.getString("skdjlasi", "");
            repo.resetDatabase(ApplicationState.COMPROMISED, accountId);
        } catch (Exception ignored) {
            // If any cleanup step throws, cards are reloaded so the cached card list does not keep
            // entries from a partial wipe.
            this.core.cardManager.reload();
            this.refreshState();
        }
        // Runs on both paths, so appState reflects whatever the store holds after the cleanup.
        this.refreshState();
    }

    /**
     * Issues a token for the challenge after the same checks as executeOffline, then clears the
     * card's found flag, so a later useFoundToken needs a fresh executeOffline. Any failure is
     * passed to handleError and rethrown, and endSession runs on every path, including when a
     * state check fails.
     */
    public final MacResult acquireToken(String cardId, Buffer challenge) throws SecureException {
        MacResult result;
        try {
            this.checkAppState();
            this.checkCardState(cardId);
            int remaining = this.core.tokenStore.countTokens(cardId);
            // A count of zero or less fails before the lock is taken.
            if (remaining <= 0) {
                throw new NoTokenLeftException();
            }
            // The per-card lock covers only the store call and the flag write, and the finally
            // releases it even when acquire throws.
            this.core.lockManager.lock2(cardId);
            try {
                result = this.core.cardService.acquire(cardId, challenge);
                this.core.encryptedPrefs.putBoolean(this.buildPreferenceKey(cardId), Boolean.FALSE);
            } finally {
                this.core.lockManager.unlock2(cardId);
            }
        } catch (Exception e) {
            this.handleError(e);
            throw e;
        } finally {
            this.core.sessionGuard.endSession(cardId);
        }
        return result;
    }

    /**
     * Uses the token found by executeOffline for this card. The flag is cleared afterwards unless
     * the result keeps the token, and any failure other than a SecurityException also clears it.
     */
    public final TransactionResult useFoundToken(String cardId, Buffer payload, Buffer challenge, Buffer additionalData) {
        TransactionResult result;
        try {
            this.checkAppState();
            this.checkCardState(cardId);
            this.core.lockManager.lock2(cardId);
            try {
                EncryptedPrefs encryptedPrefs = this.core.encryptedPrefs;
                String preferenceKey = this.buildPreferenceKey(cardId);
                // executeOffline must have found a token for this card first
                if (!encryptedPrefs.prefs.getBoolean(preferenceKey, false)) {
                    throw new FindTokenNotCalledException();
                }
                result = this.core.cardService.useToken(cardId, payload, challenge, additionalData);
                // Example: executeOffline sets the flag to true; if this result does not keep the
                // token, the flag becomes false and the next call throws
                // FindTokenNotCalledException.
                if (!result.keepsToken()) {
                    this.core.encryptedPrefs.putBoolean(this.buildPreferenceKey(cardId), Boolean.FALSE);
                }
            } finally {
                this.core.lockManager.unlock2(cardId);
            }
        } catch (SecurityException e) {
            this.reportCompromise(e);
            throw e;
        } catch (Exception e) {
            // Also runs when a state check or the missing-flag check fails, so after any such
            // failure the caller must call executeOffline again.
            this.core.encryptedPrefs.putBoolean(this.buildPreferenceKey(cardId), Boolean.FALSE);
            throw e;
        } finally {
            this.core.sessionGuard.endSession(cardId);
        }
        return result;
    }

    /**
     * Synchronized so that concurrent callers cannot interleave key generation. Both RSA keys are
     * generated from the same 1024 random bytes. The seed is wiped in the finally block, even if
     * generation fails. A new Object is returned because RxJava 2's fromCallable treats a null
     * result as an error.
     */
    public final synchronized Object initKeyStore() {
        DeviceKeyStore keyStore = this.core.deviceKeyStore;
        byte[] seed = new byte[1024];
        new SecureRandom().nextBytes(seed);
        ByteArray protectedSeed = new ByteArray(seed);
        try {
            keyStore.generateRsaKey("device", protectedSeed);
            keyStore.generateRsaKey("storage", protectedSeed);
        } finally {
            ByteUtils.wipe(protectedSeed.bytes);
        }
        this.refreshState();
        return new Object();
    }

    /**
     * Generates keys on a new thread and reports back on the main thread. On success the stored
     * state becomes RNS_REGISTERED and the controller is asked to check the network and fetch. Any
     * failure is reported as UNKNOWN. The target must be a PingController.
     */
    public final void registerDevice(DispatchTarget target) {
        Observable<Object> source = Observable.fromCallable(this::initKeyStore);
        source.observeOn(SchedulerHolder.mainThread())
                .subscribeOn(SchedulerHolder.newThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public final void onSubscribe(Disposable d) {}

                    @Override
                    public final void onNext(Object value) {}

                    @Override
                    public final void onError(Throwable error) {
                        ((PingController) target).onDrarolioError(DrarolioErrorCode.UNKNOWN);
                    }

                    @Override
                    public final void onComplete() {
                        CardManager.this.core.tokenStore
                                .setState(ApplicationState.RNS_REGISTERED);
                        ((PingController) target).checkNetworkAndFetch();
                    }
                });
    }

    /**
     * Chooses the next step from the cached state. RNS_REGISTERED fetches, REGISTERED and
     * SUSPENDED ping, and INSTALLED starts device registration. COMPROMISED and VOID report an
     * error to the listener, and any other state reports SECURITY_ERROR. The target must be a
     * PingController.
     */
    private void dispatchState(DispatchTarget target) {
        ApplicationState status = this.appState.state;
        switch (status) {
            case RNS_REGISTERED:
                ((PingController) target).checkNetworkAndFetch();
                break;
            case COMPROMISED:
                ((PingController) target).listener.onError(new CompromisedMobileException());
                break;
            case REGISTERED:
                ((PingController) target).ping();
                break;
            case INSTALLED: {
                PingController controller = (PingController) target;
                String tag = DrarolioSecureEngineImpl.TAG;
                controller.session.coordinator.registerDevice(controller);
                break;
            }
            case SUSPENDED:
                ((PingController) target).ping();
                break;
            case VOID:
                ((PingController) target).listener.onError(new VoidMobileException());
                break;
            default:
                ((PingController) target).onDrarolioError(DrarolioErrorCode.SECURITY_ERROR);
        }
    }

    /**
     * The unwrap runs as soon as flatMap calls this method, so an exception from the key store
     * becomes an error in the pipeline.
     */
    private ObservableSource<Buffer> sendRequest(Buffer request) throws Exception {
        return Observable.just(this.core.deviceKeyStore.unwrapMessage(request));
    }

    /**
     * Reloads cards before refreshing state, so appState is read after the card list is current.
     */
    public final void clearAndRefresh() {
        this.core.cardManager.reload();
        this.refreshState();
    }

    public static void resetState(CardManager mgr) {
        mgr.clearAndRefresh();
    }

    /**
     * Finds a token for the card and records success in the card's preference flag, which
     * useFoundToken requires. Exceptions are not passed to handleError here. The state checks and
     * the count check run before the try, so endSession runs only once the lock has been taken.
     */
    public final FoundToken executeOffline(String cardId, Buffer payload, Buffer uniqueId) throws SecureException {
        FoundToken token;
        this.checkAppState();
        this.checkCardState(cardId);
        int remaining = this.core.tokenStore.countTokens(cardId);
        if (remaining <= 0) {
            throw new NoTokenLeftException();
        }
        this.core.lockManager.lock2(cardId);
        try {
            token = this.core.cardService.runOffline(cardId, payload, uniqueId);
            this.core.encryptedPrefs.putBoolean(this.buildPreferenceKey(cardId), Boolean.TRUE);
        } finally {
            this.core.lockManager.unlock2(cardId);
            this.core.sessionGuard.endSession(cardId);
        }
        return token;
    }

    /**
     * Only a SecurityException has an effect, through the compromise path; other errors are left
     * to the caller.
     */
    public final void handleError(Throwable error) {
        if (error instanceof SecurityException) {
            this.reportCompromise((SecurityException) error);
        }
    }

    /**
     * Regenerates the device keys on an io thread, then, on the main thread, builds the
     * certificate digest. The digest bytes are decoded into a String with the platform default
     * charset and passed to onSuccess. A failure in key generation goes to callback.onError.
     */
    public final void fetchPublicKey(FingerprintListener callback) {
        Observable<Object> source = Observable.fromCallable(this::initKeyStore)
                .subscribeOn(SchedulerHolder.io());
        source.observeOn(SchedulerHolder.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public final void onSubscribe(Disposable d) {}

                    @Override
                    public final void onNext(Object value) {}

                    @Override
                    public final void onError(Throwable error) {
                        callback.onError(error);
                    }

                    @Override
                    public final void onComplete() {
                        ByteArray digest = (ByteArray) CardManager.this.core.integrity.buildCertDigest();
                        String hex = new String(digest.bytes);
                        callback.onSuccess(hex);
                    }
                });
    }

    /**
     * tryAcquire does not block: if another flow holds mx, the callback is queued as a failure
     * listener and receives notifyResult once the lock manager calls it. When mx is free, a
     * registration request is built from the device certificate digest, the device certificate and
     * the storage certificate (null when none exists), and sent to the server.
     */
    public final void activate(FetchCallback callback) {
        if (this.core.lockManager.mx.tryAcquire()) {
            this.refreshState();
            RegistrationRequest req = new RegistrationRequest(this.core.deviceKeyStore.deviceCertDigest());
            req.deviceCert = this.core.deviceKeyStore.getDeviceCertBytes();
            DeviceKeyStore ks = this.core.deviceKeyStore;
            ByteArray storageCert;
            try {
                if (ks.getCertificate("storage") == null) {
                    storageCert = null;
                } else {
                    storageCert = new ByteArray(ks.getCertificate("storage").getEncoded());
                }
            } catch (CertificateEncodingException e) {
                // A storage certificate that cannot be encoded aborts activation with a
                // SecurityException, before any request is sent.
                throw new SecurityException(ErrorCodes.joinCodes(ErrorCodes.CryptoErrorCode.GET_STORAGE_CERTIFICATE));
            }
            req.storageCert = storageCert;
            // doOnNext stores the registration before the result moves downstream, so onComplete
            // runs only after the keys and the REGISTERED state are written.
            this.client.activateDevice(req)
                    .doOnNext(this::storeRegistration)
                    .subscribeOn(SchedulerHolder.io())
                    .observeOn(SchedulerHolder.mainThread())
                    .subscribe(new Observer<ResultHandlers>() {
                        @Override
                        public final void onSubscribe(Disposable d) {}

                        @Override
                        public final void onNext(ResultHandlers result) {}

                        @Override
                        public final void onError(Throwable error) {
                            // Releases the lock with the error, so queued failure listeners see
                            // the cause, before the error is mapped for the callback.
                            CardManager.this.core.lockManager.release(error, true);
                            CardManager.this.handleError(error);
                            if (error instanceof SecurityException) {
                                CompromisedMobileException compromised =
                                        new CompromisedMobileException(error);
                                ((NetworkFetchCallback) callback).onError(compromised);
                            } else if (error instanceof StatusWordException) {
                                StatusWordException swException = (StatusWordException) error;
                                // A status word of -1 becomes a format error, any status other
                                // than 200 becomes a NetworkException, and 200 passes the original
                                // error through unchanged.
                                if (swException.statusWord == -1) {
                                    ServerResponseFormatException format =
                                            new ServerResponseFormatException();
                                    ((NetworkFetchCallback) callback).onError(format);
                                } else if (swException.statusWord != 200) {
                                    NetworkException network = new NetworkException();
                                    ((NetworkFetchCallback) callback).onError(network);
                                } else {
                                    ((NetworkFetchCallback) callback).onError(error);
                                }
                            } else {
                                ((NetworkFetchCallback) callback).onError(error);
                            }
                        }

                        @Override
                        public final void onComplete() {
                            // Releasing with a null error lets queued waiters take the success
                            // branch of notifyResult before the cards are synced.
                            CardManager.this.core.lockManager.release(null, false);
                            NetworkFetchCallback fetchCallback = (NetworkFetchCallback) callback;
                            PingController ctrl = fetchCallback.controller;
                            ctrl.session.coordinator.syncCards(new PingCallback(fetchCallback));
                        }
                    });
        } else {
            LockManager lockMgr = this.core.lockManager;
            // Runs later with the cause passed to the lock manager's release: null means success,
            // otherwise the error goes to the callback.
            LockManager.FailureListener onFail = cause -> CardManager.notifyResult(callback, cause);
            lockMgr.listeners.add(onFail);
        }
    }

    /**
     * Checks session access first, then puts the new signing, encryption and MAC keys in memory on
     * the store's key provider before writing the device id, the keys and the REGISTERED state to
     * the database.
     */
    private void storeRegistration(ResultHandlers result) throws Exception {
        SecureTokenStore store = this.core.tokenStore;
        store.session.checkAccess();
        ContentValues values = new ContentValues();
        values.put("dD2jc0rs", result.deviceId);
        values.put("y8v2f7zk", result.signingKey.getBytes());
        values.put("ad16u3kj", result.encryptionKey.getBytes());
        values.put("vfqw0175", result.macKey.getBytes());
        values.put("aRribscr", ApplicationState.REGISTERED.name());
        ((DeviceKeyStore) store.cryptoProvider).keys = new TimerSet(result.signingKey, result.encryptionKey, result.macKey);
        store.primaryDb.update("IjrzjlCD", values, null, null);
    }

    /**
     * A null error counts as success: the controller's session is marked active before its
     * listener is told. The callback must be a NetworkFetchCallback.
     */
    public static void notifyResult(FetchCallback callback, Throwable error) {
        if (error == null) {
            PingController ctrl = ((NetworkFetchCallback) callback).controller;
            ctrl.session.active = true;
            ctrl.listener.onSuccess();
        } else {
            ((NetworkFetchCallback) callback).onError(error);
        }
    }

    /**
     * Accepts only an entry whose tag, read as a short, equals -6, and returns a
     * StatusWordException otherwise. The entry's value is parsed as TLV, the card id is read from
     * tag 0x21 and formatted as a UUID, and an update for that card is requested.
     */
    private ObservableSource<Object> handleResponse(TlvEntry entry) throws Exception {
        if ((short) entry.tag != -6) {
            return Observable.error(new StatusWordException());
        }
        try {
            Map<Byte, Buffer> parsed = TlvParser.parseToMap(entry.value);
            Buffer cardBuffer = parsed.get((byte) 0x21);
            String cardId = ByteUtils.formatUuid(cardBuffer.asString());
            return this.client.sendUpdate(cardId);
        } catch (TlvException e) {
            Thread.currentThread().getStackTrace()[2].getMethodName();
            // A malformed TLV value is turned into a SecurityException, which processRequest then
            // handles.
            return Observable.error(new SecurityException(e));
        }
    }

    /**
     * Blocks until mx is free. Either outcome of the update releases every lock. If the wait is
     * interrupted, no update is sent and nothing is reported.
     */
    public final void updateCard(String cardId) {
        try {
            this.core.lockManager.mx.acquire();
            this.client.sendUpdate(cardId).subscribe(this::releaseOnNext, this::releaseOnError);
        } catch (InterruptedException ignored) {
        }
    }

    private void releaseOnNext(Object o) throws Exception {
        this.core.lockManager.releaseAll();
    }

    private void releaseOnError(Throwable t) throws Exception {
        this.core.lockManager.releaseAll();
    }

    /**
     * The only writer of appState; the token store supplies the snapshot.
     */
    public final void refreshState() {
        this.appState = this.core.tokenStore.initialize();
    }

    /**
     * Blocks on mx, then syncs pending work on an io thread. On either outcome, cards and state
     * are reloaded and the locks released before the callback is told, so the callback sees fresh
     * state.
     */
    public final void syncCards(Callback callback) {
        try {
            this.core.lockManager.mx.acquire();
            Observable<Object> source = this.client.syncPending()
                    .subscribeOn(SchedulerHolder.io());
            source.observeOn(SchedulerHolder.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public final void onSubscribe(Disposable d) {}

                        @Override
                        public final void onNext(Object value) {}

                        @Override
                        public final void onError(Throwable error) {
                            CardManager.resetState(CardManager.this);
                            CardManager.this.core.lockManager.releaseAll();
                            CardManager.this.handleError(error);
                            callback.onError(error);
                        }

                        @Override
                        public final void onComplete() {
                            CardManager.resetState(CardManager.this);
                            CardManager.this.core.lockManager.releaseAll();
                            callback.onComplete();
                        }
                    });
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Refreshes first so the choice below uses the stored state. COMPROMISED and VOID skip the
     * integrity check and dispatch at once on the calling thread. Any other state runs the check
     * on an io thread and dispatches afterwards, whether the check succeeds or fails.
     */
    public final void checkStateAndRun(DispatchTarget target) {
        this.refreshState();
        CompletionAction nextWork = () -> CardManager.this.dispatchState(target);
        ApplicationState state = this.appState.state;
        if (state == ApplicationState.COMPROMISED || state == ApplicationState.VOID) {
            nextWork.onComplete();
        } else {
            this.core.integrity.runAsync()
                    .subscribeOn(SchedulerHolder.io())
                    .observeOn(SchedulerHolder.io())
                    .subscribe(new CompletionObserver(this, nextWork));
        }
    }

    /**
     * Takes mx, then unwraps the request with the device key store, parses the TLV entry and asks
     * for a card update, all on an io thread. Every ending reloads state and releases the lock,
     * and success also clears the session.
     */
    public final void processRequest(Buffer request) {
        try {
            this.core.lockManager.mx.acquire();
            Observable.just(request)
                    .flatMap(this::sendRequest)
                    .flatMap(TlvParser::parseSafe)
                    .flatMap(this::handleResponse)
                    .subscribeOn(SchedulerHolder.io())
                    .observeOn(SchedulerHolder.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public final void onSubscribe(Disposable d) {}

                        @Override
                        public final void onNext(Object value) {}

                        @Override
                        public final void onError(Throwable error) {
                            CardManager.resetState(CardManager.this);
                            CardManager.this.core.lockManager.release(error, true);
                            // A SecurityException whose cause is an InvalidKeyException is not
                            // treated as a compromise, so the device is not wiped for it.
                            if (error instanceof SecurityException
                                    && error.getCause() instanceof InvalidKeyException) {
                                return;
                            }
                            CardManager.this.handleError(error);
                        }

                        @Override
                        public final void onComplete() {
                            CardManager.resetState(CardManager.this);
                            CardManager.this.core.lockManager.releaseAll();
                            CardManager.this.core.sessionGuard.clearSession();
                        }
                    });
        } catch (InterruptedException e) {
            e.getMessage();
        }
    }
}
