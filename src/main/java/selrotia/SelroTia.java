/*
 * Builds and hands out the device agent's single SelroTia, wiring encrypted storage, API clients,
 * the card service, push-token registration and local broadcast receivers, then serving
 * encryption, signing, pull configuration, token fetching and transaction upload through them.
 * create() moves the work to a new thread. createOrGet() returns the stored instance or calls
 * initialize(), which takes the one-permit initLock and checks again before constructing. The
 * permit stays held until InitListenerWrapper reports success or error, or is released at once
 * when another caller has already stored an instance. Construction wires everything synchronously,
 * then schedules a check that fails initialisation with 8020 if InitTracker still has pending
 * items; singletons and static hooks (SyncAdapter, SyncWorker, LifecycleHub, PushManager) are set
 * along the way.
 */
package selrotia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dramevik.selrotia.api.internal.ApiServiceFactory;
import com.dramevik.selrotia.api.internal.KeylessApiClient;
import com.dramevik.selrotia.api.log.KeylessLogService;
import com.dramevik.selrotia.config.PullConfig;
import com.dramevik.selrotia.data.broadcast.SelroTiaIntentType;
import com.dramevik.selrotia.init.SelroTiaInitialisationData;
import com.dramevik.selrotia.init.PushProvider;
import com.dramevik.selrotia.key.db.KeyDatabase;
import com.dramevik.selrotia.key.db.KeyRepository;
import com.dramevik.selrotia.metadata.vdp.storage.db.DatabaseVdpMetadataStore;
import com.dramevik.selrotia.metadata.vdp.storage.db.MetadataDatabase;
import com.dramevik.selrotia.notification.NotificationStore;
import com.dramevik.selrotia.push.sync.SyncWorker;
import com.dramevik.selrotia.transaction.model.TransactionLog;

import app.rx.adapters.DirectBlockingAdapter;
import app.rx.adapters.RetryingBlockingAdapter;
import app.rx.adapters.TimedBlockingAdapter;
import app.rx.adapters.TimedRetryAsyncAdapter;
import drarolio.AcsEventHandler;
import drarolio.DrarolioCardService;
import drarolio.CardIdMarker;
import analytics.TransactionLogUploader;
import broadcast.AndroidDeviceAgentBroadcaster;
import broadcast.LocalBroadcastReceiverManager;
import cache.MessageIdsCache;
import cache.MessagesCacheProvider;
import cache.RecentMessages;
import card2.CardManager;
import compromise.CmmsClient;
import device.compromise.CompromiseMetadataProvider;
import device.compromise.CompromiseMetadataStorage;
import device.compromise.CompromiseRetryTask;
import app.keyrecovery.IoTCMessageDispatcher;
import errors.ErrorMapper;
import hardware.DeviceAgentManager;
import updater.KeyInfoUpdater;
import app.push.PushTokenScheduler;
import keyinfo.ByteSerializable;
import app.keyless.BroadcastSenderHolder;
import app.keyless.DeviceIdProvider;
import app.keyless.DeviceRegistrar;
import app.keyless.KeyInfoService;
import app.keyless.KeystoreTokenStore;
import app.keyless.NetworkStateCallback;
import app.keyless.PermissionCodes;
import app.keyless.StringBuilders;
import keyless.KeyServiceClient;
import app.lifecycle.LifecycleHub;
import security.CompromiseSender;
import security.MacKey;
import app.messaging.CidExpiryStore;
import app.messaging.EncryptedStorage;
import app.messaging.JsonCodec;
import app.messaging.NotificationAdapter;
import messaging.NotificationDispatcher;
import app.messaging.RetryTokenAdapter;
import app.network2.NetworkMonitor;
import notification.NotificationClient;
import operation.OperationService;
import operation.OperationStore;
import pull.PeriodicSyncScheduler;
import pull.PullConfigManager;
import app.push2.FcmPushRegistrar;
import app.push2.GenericPushRegistrar;
import app.push2.RegistrationErrorNotifier;
import app.push2.RegistrationSuccessHandler;
import app.push2.TencentPushRegistrar;
import pushtoken.FcmTokenProvider;
import pushtoken.GenericTokenProvider;
import pushtoken.PushOperationContext;
import pushtoken.PushTokenHandler;
import pushtoken.PushTokenProvider;
import pushtoken.TencentTokenProvider;
import app.registration.RetrofitDeviceRegistrar;
import sync.AdapterProvider;
import sync.AndroidMessageReceiver;
import sync.SyncCallback;
import sync.SyncAdapter;
import app.keyinfo.KeyInfoIdStore;
import app.transaction.TransactionUploader;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Manages the initialisation of the OT Device Agent library
 */
public class SelroTia implements BackendService {

    //region Fields

    private static final String TAG = "OTSelroTia";

    /**
     * Shared by all instances; it turns exceptions from construction into the SelroTiaError
     * handed to the listener.
     */
    private static final ErrorMapper errorMapper = new ErrorMapper();

    /**
     * Volatile so createOrGet can read it without the lock and still see a value stored by
     * setInstance on another thread.
     */
    private static volatile SelroTia instance;
    /**
     * Single permit serialising initialisation: taken in initialize() and given back by
     * InitListenerWrapper's callbacks or by the already-initialised branch.
     */
    private static final Semaphore initLock = new Semaphore(1);

    private final Context context;

    private DAContext daContext;
    /**
     * Card service used directly by encryptPayload and signPayload, and wrapped by the
     * DeviceAgentManager that fetchServerToken goes through.
     */
    private DeviceInitClient keylessCore;
    private VehicleDataService sessionManager;
    /**
     * Pull settings holder that configurePull reads and replaces; null until wireComponents runs.
     */
    private PullConfigManager syncManager;
    /**
     * DeviceRegistrar handed to InitTracker.start in initInstance.
     */
    private ResultCallback keyStore;
    private TransactionUploader analytics;

    //endregion Fields

    private SelroTia(Context context, SelroTiaInitialisationData initData, InitListener<SelroTia> listener) {
        // Keeps the application context rather than the caller's, because it is handed to
        // components, receivers and system services that outlive any single screen.
        this.context = context.getApplicationContext();
        CompromiseSender.register(new MacKey());
        userAgent();
        // Same InitTracker singleton that initialize() passes to start, so the timeout check below
        // sees the pending items of this run.
        InitTracker status = createInitStatus();
        System.currentTimeMillis();
        // Any exception here skips scheduling the timeout; initInstance catches it and reports the
        // mapped error through the wrapper.
        wireComponents(initData);
        System.currentTimeMillis();
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        // The delay is read once from the listener and counts from the end of wiring, not from
        // create(); e.g. 5000 means the check runs about five seconds after wireComponents
        // returns.
        scheduler.schedule(() -> checkInitTimeout(status, listener), listener.maxMilisecondsToInit(), TimeUnit.MILLISECONDS);
        // shutdown() refuses new tasks but, under the default scheduled-executor policy, still
        // runs the already delayed check, after which the thread ends.
        scheduler.shutdown();
    }

    /**
     * Builds the components in dependency order; later steps rely on earlier assignments, e.g.
     * daContext must exist before the DeviceIdProvider supplier is first called.
     */
    private void wireComponents(SelroTiaInitialisationData initData) {
        // In-process registrar shared by the REFERENCE_TOKEN_REFRESHED, SYNCHRONIZE and
        // ACS_REGISTRATION receivers and by OperationService.
        LocalBroadcastReceiverManager localBroadcastReceiverManager = new LocalBroadcastReceiverManager(LocalBroadcastManager.getInstance(context));

        NetworkMonitor networkChecker = new NetworkMonitor(context);
        // One encrypted store is shared by most of the stores, markers and caches built below.
        EncryptedStorage encryptedStorage = EncryptedStorage.getInstance(context);
        CardIdMarker drarolioCardIdentifier = new CardIdMarker(encryptedStorage);
        AndroidDeviceAgentBroadcaster broadcastSender = new AndroidDeviceAgentBroadcaster(context);

        // The supplier calls getSessionId, which goes through daContext; it only works once
        // daContext is assigned further down.
        DeviceIdProvider identificationId = new DeviceIdProvider(encryptedStorage, () -> getSessionId());
        KeystoreTokenStore keystoreTokenStore = new KeystoreTokenStore(encryptedStorage);
        ApiServiceFactory apiServiceFactory = new ApiServiceFactory();
        // Both APIs are created for backendUrl, and the client receives the string built by
        // userAgent().
        KeylessApiClient keylessApiConnector = new KeylessApiClient(
                keystoreTokenStore,
                new RetryingBlockingAdapter(),
                new TimedRetryAsyncAdapter(),
                apiServiceFactory.createNotificationApi(initData.backendUrl()),
                apiServiceFactory.createExecuteCommandApi(initData.backendUrl()),
                userAgent());
        // Compromise reports use the auth API at the separate cmmsUrl.
        CmmsClient cmmsClient = new CmmsClient(apiServiceFactory.createAuthApi(initData.cmmsUrl()));
        CompromiseMetadataProvider compromiseMetadataProvider = new CompromiseMetadataProvider(identificationId, context);
        CompromiseMetadataStorage compromiseMetadataStorage = new CompromiseMetadataStorage(encryptedStorage);
        // Registered with LifecycleHub further down, alongside SyncAdapter.
        CompromiseRetryTask compromiseRetryTask = new CompromiseRetryTask(cmmsClient, compromiseMetadataStorage, compromiseMetadataProvider);
        NotificationStore notificationStore = new NotificationStore(encryptedStorage, JsonCodec.getGson());
        KeyInfoUpdater keyInfoUpdater = new KeyInfoUpdater(encryptedStorage);
        RetryTokenAdapter retryTokenAdapter = new RetryTokenAdapter(keyInfoUpdater);
        CardManager cardManager = new CardManager(drarolioCardIdentifier);
        // Reports every permission that is not granted with its error code
        for (Map.Entry<String, Integer> entry : PermissionCodes.PERMISSION_CODES.entrySet()) {
            // Initialisation is not stopped: each denied permission yields one processingError
            // broadcast with its mapped code, so two denied permissions give two broadcasts.
            if (ContextCompat.checkSelfPermission(context, entry.getKey()) != PackageManager.PERMISSION_GRANTED) {
                broadcastSender.onAgentError(SelroTiaError.processingError(entry.getValue()));
            }
        }

        // Key service backed by the key database repository; the same instance reaches the ACS
        // handler, card service, message dispatcher, KeyInfoService and SynchronizeReceiver.
        ByteSerializable keyService = new ByteSerializable(encryptedStorage, new KeyRepository(KeyDatabase.getInstance(context)));
        CidExpiryStore expiryStore = new CidExpiryStore(encryptedStorage);
        AcsEventHandler acsEventHandler = new AcsEventHandler(broadcastSender, keyService, expiryStore, compromiseRetryTask);
        DatabaseVdpMetadataStore vdpMetadataStore = new DatabaseVdpMetadataStore(MetadataDatabase.getInstance(context));

        // Registered with the system connectivity service on each construction.
        registerNetworkCallback();

        AdapterProvider adapterProvider = new AdapterProvider(encryptedStorage);
        // SyncAdapter is a singleton configured through static fields; they are filled here,
        // before LifecycleHub adds it as a listener and starts, and a later construction
        // overwrites them.
        SyncAdapter syncAdapter = SyncAdapter.INSTANCE;

        ExecutorService executorService = java.util.concurrent.Executors.newSingleThreadExecutor();
        SyncAdapter.apiClient = keylessApiConnector;
        SyncAdapter.notificationStore = notificationStore;
        SyncAdapter.broadcastSender = broadcastSender;
        SyncAdapter.executor = executorService;
        SyncAdapter.adapterProvider = adapterProvider;
        SyncAdapter.vdpMetadataStore = vdpMetadataStore;
        // Reacts to REFERENCE_TOKEN_REFRESHED broadcasts within this process.
        localBroadcastReceiverManager.register(new AndroidMessageReceiver(), SelroTiaIntentType.REFERENCE_TOKEN_REFRESHED.getIntentName());


        // Central card service: DeviceAgentManager, the message dispatcher, KeyServiceClient and
        // the clearState call below all use it.
        keylessCore = new DrarolioCardService(
                context,
                broadcastSender,
                cardManager,
                keylessApiConnector,
                acsEventHandler,
                expiryStore,
                initData.acs(),
                drarolioCardIdentifier,
                keyService
        );

        DeviceAgentManager adapter = new DeviceAgentManager(keylessCore);

        // One timed adapter is shared by NotificationClient and KeyServiceClient.
        TimedBlockingAdapter retrofitAdapter = new TimedBlockingAdapter();

        NotificationClient notificationServer = new NotificationClient(keystoreTokenStore, initData.notificationServerUrl(), retrofitAdapter);

        // Periodic pulls go through PeriodicSyncScheduler; configurePull later updates this
        // manager.
        syncManager = new PullConfigManager(encryptedStorage, new PeriodicSyncScheduler(context));

        SyncCallback syncCallback = new SyncCallback(notificationServer, new RecentMessages(encryptedStorage), PushManager.getInstance(context), broadcastSender, syncManager);
        // Static hook read by SyncWorker; the most recently constructed SelroTia's callback is
        // the one used.
        SyncWorker.callback = syncCallback;

        // Only hardwareManager and broadcastSender have getters; fetchServerToken and getSessionId
        // depend on hardwareManager being set here.
        daContext = DAContext.builder()
                .storage(encryptedStorage)
                .hardwareManager(adapter)
                .notificationServer(notificationServer)
                .broadcastSender(broadcastSender)
                .build();


        // Operation service runs on its own single-thread executor and receives the shared
        // broadcast registrar.
        OperationService operationService = new OperationService(keylessApiConnector, new OperationStore(encryptedStorage), Executors.newSingleThreadExecutor(), localBroadcastReceiverManager);


        RetrofitDeviceRegistrar deviceRegistrar = new RetrofitDeviceRegistrar(new TimedRetryAsyncAdapter(), initData.backendUrl(), userAgent());
        // Stored as keyStore and passed to InitTracker.start after construction.
        keyStore = new DeviceRegistrar(deviceRegistrar, adapter, new BroadcastSenderHolder(broadcastSender));


        RegistrationErrorNotifier errorNotifier = new RegistrationErrorNotifier(broadcastSender);
        PushTokenHandler tokenHandler = new PushTokenHandler(encryptedStorage);
        PushOperationContext operationContext = new PushOperationContext(encryptedStorage);
        PushTokenScheduler pushTokenScheduler = new PushTokenScheduler(tokenHandler, operationContext, broadcastSender);


        // Application id comes from the ACS settings in initData.
        RegistrationSuccessHandler successHandler = new RegistrationSuccessHandler(pushTokenScheduler, adapter, keyStore, initData.acs().application().appId());
        // Provider is chosen by the push provider name: FCM and TENCENT registrars also receive
        // initData, CTP uses the generic registrar, and any other name leaves it null.
        PushTokenProvider pushRegistrar = null;
        if (initData.pushProvider().name() == PushProvider.FCM) {
            FcmPushRegistrar syncStatus = new FcmPushRegistrar(adapter, deviceRegistrar, initData, errorNotifier, operationContext, successHandler);
            pushRegistrar = new FcmTokenProvider(syncStatus, tokenHandler);
        } else if (initData.pushProvider().name() == PushProvider.TENCENT) {
            TencentPushRegistrar tencentPush = new TencentPushRegistrar(adapter, deviceRegistrar, initData, errorNotifier, operationContext, successHandler);
            pushRegistrar = new TencentTokenProvider(tencentPush, tokenHandler);
        } else if (initData.pushProvider().name() == PushProvider.CTP) {
            GenericPushRegistrar genericPushRegistrar = new GenericPushRegistrar(adapter, deviceRegistrar, errorNotifier, operationContext, successHandler);
            pushRegistrar = new GenericTokenProvider(genericPushRegistrar, tokenHandler);
        }
        // Set even when null; in that case the ACS_REGISTRATION receiver at the end is not
        // registered either.
        pushTokenScheduler.registrationData = pushRegistrar;


        // Shared by KeyServiceClient, through NotificationDispatcher, and by the push dispatcher
        // built at the end.
        IoTCMessageDispatcher messageDispatcher = new IoTCMessageDispatcher(
                daContext,
                keylessCore,
                keyInfoUpdater,
                vdpMetadataStore,
                operationService,
                keyService,
                notificationStore,
                new MessageIdsCache(encryptedStorage));


        // Shared by KeyServiceClient, KeyInfoService and SynchronizeReceiver, which adds ids whose
        // key is not yet in the key service.
        KeyInfoIdStore synchronizeStorage = new KeyInfoIdStore(encryptedStorage);


        // getDeviceId() is called once here and its result passed in; the client gets the same
        // token store and timed adapter as NotificationClient.
        KeyServiceClient keylessApiConnector2 = new KeyServiceClient(
                keystoreTokenStore,
                initData.backendUrl(),
                retrofitAdapter,
                new TimedRetryAsyncAdapter(),
                identificationId,
                keylessCore.getDeviceId(),
                new NotificationDispatcher(messageDispatcher),
                new NotificationAdapter(notificationStore),
                retryTokenAdapter,
                synchronizeStorage,
                userAgent());



        // Becomes the VehicleDataService returned by getVehicleApi.
        sessionManager = new KeyInfoService(keylessApiConnector2, synchronizeStorage, broadcastSender, operationContext, keyService, syncCallback);
        registerSynchronizeReceiver(localBroadcastReceiverManager, keylessApiConnector2, keyService, synchronizeStorage);
        // Analytics uploads use analyticsUrl with a direct blocking adapter.
        analytics = new TransactionLogUploader(new KeylessLogService(initData.analyticsUrl(), keystoreTokenStore,
                new DirectBlockingAdapter()));

        // Checker and listeners are set before start() so the hub has them when it begins;
        // SyncAdapter's static fields are already filled at this point.
        LifecycleHub lifecycleHub = LifecycleHub.getInstance();
        lifecycleHub.setChecker(networkChecker);
        lifecycleHub.addListener(syncAdapter);
        lifecycleHub.addListener(compromiseRetryTask);
        lifecycleHub.start();

        keylessCore.clearState();



        // Once ACS registration is broadcast, the push manager gets the token scheduler and the push dispatcher
        if (pushRegistrar != null) {
            // Built once; each ACS_REGISTRATION broadcast reuses this dispatcher and its
            // single-thread executor.
            app.push.NotificationDispatcher pushDispatcher = new app.push.NotificationDispatcher(messageDispatcher, cardManager, identificationId, MessagesCacheProvider.get(encryptedStorage), Executors.newSingleThreadExecutor());
            localBroadcastReceiverManager.register(new BroadcastReceiver() {
                @Override
                public final void onReceive(Context context, Intent intent) {
                    // Every ACS_REGISTRATION broadcast sets the same scheduler and dispatcher
                    // again. The SelroTia's application context is used, not the receiver's
                    // context argument.
                    PushManager.getInstance(getContext(SelroTia.this)).setTokenAdapter(pushTokenScheduler);
                    PushManager.getInstance(getContext(SelroTia.this)).setMessageAdapter(pushDispatcher);
                }
            }, SelroTiaIntentType.ACS_REGISTRATION.getIntentName());
        }
    }

    /**
     * registerDefaultNetworkCallback needs API level 24 or higher.
     */
    private void registerNetworkCallback() {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        connMgr.registerDefaultNetworkCallback(new NetworkStateCallback());
    }

    /**
     * On any Exception the tracker listener is cleared and the mapped error goes through the
     * wrapper, whose onError releases initLock.
     */
    private static void initInstance(@NonNull Context context, @NonNull SelroTiaInitialisationData initData, InitTracker status, InitListenerWrapper wrapper) {
        try {
            SelroTia selroTia = new SelroTia(context, initData, wrapper);
            // The wrapper, new instance and registrar go to the tracker; the lock stays held until
            // the wrapper later reports success or error.
            status.start(wrapper, selroTia, selroTia.keyStore);
        } catch (Exception e) {
            status.clearListener();
            wrapper.onError(errorMapper.map(e));
        }
    }

    @Override
    public SelroTiaResponse<byte[]> encryptPayload(byte[] apdu) {
        System.currentTimeMillis();
        SelroTiaResponse<byte[]> decryptedPayload = keylessCore.encryptData(apdu);
        System.currentTimeMillis();
        return decryptedPayload;
    }

    @Override
    public SelroTiaResponse<byte[]> signPayload(String vehicleId, String dataToSign) {
        System.currentTimeMillis();
        SelroTiaResponse<byte[]> decryptedPayload = keylessCore.signData(vehicleId, dataToSign);
        System.currentTimeMillis();
        return decryptedPayload;
    }

    @Override
    public void configurePull(PullConfig pullConfig) {
        PullConfigManager manager = syncManager;
        manager.storage.put("PULL_CONFIG", manager.gson.toJson(pullConfig));
        // Reschedules the periodic pull only when its settings changed
        if (manager.pullConfig.periodicOn() != pullConfig.periodicOn()
                || manager.pullConfig.periodicIntervalMinutes() != pullConfig.periodicIntervalMinutes()) {
            manager.scheduler.schedule(pullConfig.periodicIntervalMinutes(), pullConfig.periodicOn());
        }
        manager.pullConfig = pullConfig;
    }

    @Override
    public SelroTiaResponse<String> fetchServerToken() {
        return daContext.getHardwareManager().fetchToken();
    }

    @Override
    public SelroTiaResponse<Void> uploadTransactions(List<TransactionLog> logTransactions) {
        return analytics.upload(logTransactions);
    }

    @Override
    public VehicleDataService getVehicleApi() {
        return sessionManager;
    }

    /**
     * Returns at once; the lookup or construction, and any callback it triggers directly, run on a
     * new thread.
     */
    public static void create(@NonNull Context context, @NonNull SelroTiaInitialisationData initData, @NonNull InitListener<SelroTia> listener) {
        new Thread(() -> createOrGet(context, initData, listener)).start();
    }

    /**
     * Format is ANDROID|4.3.1|sdk|brand|model; for SDK_INT 33 the string starts ANDROID|4.3.1|33|
     * and continues with brand and model separated by a bar.
     */
    private String userAgent() {
        return StringBuilders.newBuilder("ANDROID|4.3.1|")
                .append(Build.VERSION.SDK_INT)
                .append("|")
                .append(Build.BRAND)
                .append("|")
                .append(Build.MODEL)
                .toString();
    }

    /**
     * Token value from fetchServerToken, used as the DeviceIdProvider's supplier.
     */
    private String getSessionId() {
        return fetchServerToken().getValue();
    }

    /**
     * Returns the InitTracker singleton, so the constructor and initialize() work on the same
     * tracker.
     */
    private static InitTracker createInitStatus() {
        return InitTracker.getInstance();
    }

    /**
     * Public so InitListenerWrapper can release the permit.
     */
    public static Semaphore getInitLock() {
        return initLock;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Fails only while items are still pending: the tracker listener is cleared, then 8020 goes to
     * the listener, which during construction is the wrapper and so releases initLock.
     */
    private static void checkInitTimeout(InitTracker status, InitListener listener) {
        if (!status.getPendingItems().isEmpty()) {
            status.clearListener();
            listener.onError(SelroTiaError.processingError(8020));
        }
    }

    /**
     * Lock-free fast path: a stored instance goes straight to onSuccess; null defers to
     * initialize(), which checks again under the lock.
     */
    private static void createOrGet(@NonNull Context context, @NonNull SelroTiaInitialisationData initData, @NonNull InitListener<SelroTia> listener) {
        SelroTia result = instance;
        if (result == null) {
            initialize(context, initData, listener);
        } else {
            listener.onSuccess(result);
        }
    }

    private void registerSynchronizeReceiver(LocalBroadcastReceiverManager localBroadcastReceiverManager, KeyServiceClient keylessApiConnector2, ByteSerializable keyService, KeyInfoIdStore synchronizeStorage) {
        SynchronizeReceiver receiver = new SynchronizeReceiver(keyService, keylessApiConnector2, synchronizeStorage);
        localBroadcastReceiverManager.register(receiver, SelroTiaIntentType.SYNCHRONIZE.getIntentName());
    }

    /**
     * acquire() blocks while another initialisation holds the permit; the recheck then catches an
     * instance stored meanwhile. Once construction starts, the permit stays held until the wrapper
     * reports.
     */
    private static void initialize(@NonNull Context context, @NonNull SelroTiaInitialisationData initData, @NonNull InitListener<SelroTia> listener) {
        try {
            initLock.acquire();
            InitTracker status = createInitStatus();
            InitListenerWrapper wrapper = new InitListenerWrapper(listener);
            SelroTia instance = SelroTia.instance;
            if (instance == null) {
                initInstance(context, initData, status, wrapper);
            } else {
                try {
                    // Already initialised: storing the same instance changes nothing, and the
                    // finally releases the permit even if onSuccess throws.
                    setInstance(instance);
                    listener.onSuccess(instance);
                } finally {
                    getInitLock().release();
                }
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    /**
     * Whatever is stored here is what later create() calls return.
     */
    public static SelroTia setInstance(SelroTia selroTia) {
        instance = selroTia;
        return selroTia;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast is unchecked, so checked throwables pass through; the RuntimeException return
        // type only lets callers write throw sneakyThrow(e).
        throw (T) throwable;
    }

    /**
     * Wraps the caller's listener so each outcome releases initLock in a finally, even if the
     * listener throws; success also publishes the instance before notifying.
     */
    public static final class InitListenerWrapper implements InitListener<SelroTia> {
        public final InitListener<SelroTia> listener;

        @Override
        public final int maxMilisecondsToInit() {
            return listener.maxMilisecondsToInit();
        }

        @Override
        public final void onError(SelroTiaError error) {
            try {
                listener.onError(error);
            } finally {
                SelroTia.getInitLock().release();
            }
        }

        @Override
        public final void onSuccess(SelroTia selroTia) {
            try {
                SelroTia.setInstance(selroTia);
                listener.onSuccess(selroTia);
            } finally {
                SelroTia.getInitLock().release();
            }
        }

        public InitListenerWrapper(InitListener<SelroTia> listener) {
            this.listener = listener;
        }
    }

    /**
     * Lets the anonymous ACS_REGISTRATION receiver reach the stored application context.
     */
    public static Context getContext(SelroTia selroTia) {
        return selroTia.context;
    }
}
