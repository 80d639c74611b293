package selrotia;

import android.content.Context;

import app.messaging.EncryptedStorage;
import app.push.NotificationDispatcher;
import app.push.PushTokenScheduler;
import token.TokenStore;
import cache.MessagesCache;
import security.CompromiseSender;
import security.MacKey;

/**
 * Singleton entry point for push messaging.
 *
 * <p>Every inbound message is first written to {@link MessagesCache}, and then the
 * registered {@link NotificationDispatcher} is triggered if one is present.
 * A new token is saved to {@link TokenStore} and the registered
 * {@link PushTokenScheduler}, if any, is started again.</p>
 */
public class PushManager {

    /** Singleton instance; lazily initialized via double-checked locking. */
    private static volatile PushManager instance;

    /** Store for inbound messages. */
    private final MessagesCache messageStore;

    /** Store for the push token. */
    private final TokenStore tokenStore;

    /** Optional adapter for delivering inbound messages; null when no adapter is registered. */
    private NotificationDispatcher messageAdapter;

    /** Optional adapter for handling token updates; null when no adapter is registered. */
    private PushTokenScheduler tokenAdapter;

    /**
     * Private constructor — prevents external instantiation.
     *
     * @param context application context; used to obtain the {@link EncryptedStorage} instance
     */
    private PushManager(Context context) {
        this.messageStore = MessagesCache.getInstance(EncryptedStorage.getInstance(context));
        this.tokenStore = new TokenStore(EncryptedStorage.getInstance(context));
    }

    /**
     * Returns the process-wide singleton instance, creating it on first call.
     *
     * @param context any context; {@link android.content.Context#getApplicationContext()} is used internally
     * @return the singleton {@code PushManager}
     */
    public static PushManager getInstance(Context context) {
        // The unlocked first check keeps the common path free of locking; volatile makes the
        // published instance visible to other threads.
        if (instance == null) {
            synchronized (PushManager.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from creating two instances.
                if (instance == null) {
                    // The application context is kept so the long-lived singleton does not hold a
                    // shorter-lived context alive.
                    instance = new PushManager(context.getApplicationContext());
                    // Inside the lock, so registration runs only on the call that creates the
                    // instance.
                    CompromiseSender.register(new MacKey());
                }
            }
        }
        return instance;
    }

    /**
     * Registers a {@link PushTokenScheduler} that is started immediately and again on
     * every future token update. The adapter's {@code start()} is invoked synchronously.
     *
     * @param pushTokenAdapter the adapter to register; must not be {@code null}
     */
    public void setTokenAdapter(PushTokenScheduler pushTokenAdapter) {
        this.tokenAdapter = pushTokenAdapter;
        pushTokenAdapter.start();
    }

    /**
     * Handles a new push token.
     * <ol>
     *   <li>Persists the token via {@link TokenStore}.</li>
     *   <li>Starts the registered {@link PushTokenScheduler} (if any).</li>
     * </ol>
     *
     * @param newToken the new token; passing {@code null} skips persistence and adapter notification
     */
    public void setPushToken(String newToken) {
        if (newToken != null) {
            tokenStore.save(newToken);
            if (tokenAdapter != null) {
                tokenAdapter.start();
            }
        }
    }

    /**
     * Ingests an inbound push message.
     * <ol>
     *   <li>Stores the payload via {@link MessagesCache}.</li>
     *   <li>Immediately flushes to the adapter (if one is registered).</li>
     * </ol>
     *
     * @param payload message content; passing {@code null} silently no-ops
     */
    public void handleMessage(String payload) {
        if (payload != null) {
            // Stored before any flush, so the message is kept even with no dispatcher registered;
            // setMessageAdapter flushes on registration.
            messageStore.store(payload);
            // Required, because flushMessages calls messageAdapter without a null check.
            if (messageAdapter != null) {
                flushMessages();
            }
        }
    }

    /**
     * Registers the consumer-facing {@link NotificationDispatcher} and immediately
     * flushes to it.
     *
     * @param pushMessageAdapter the adapter to register; must not be {@code null}
     */
    public void setMessageAdapter(NotificationDispatcher pushMessageAdapter) {
        this.messageAdapter = pushMessageAdapter;
        // Flushing on registration lets messages stored before any dispatcher existed be drained.
        flushMessages();
    }

    /**
     * Asks the registered adapter to drain its queue.
     *
     * <p><strong>Precondition:</strong> {@code messageAdapter} must not be {@code null}.
     * Callers are responsible for guarding against a null adapter before invoking this method.</p>
     */
    synchronized private void flushMessages() {

        // synchronized keeps drainQueue calls from overlapping when messages or registrations
        // arrive on several threads.
        messageAdapter.drainQueue();
    }
}
