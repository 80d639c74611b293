package sync;

import com.dramevik.selrotia.iotc.model.NotificationsDTO;
import com.dramevik.selrotia.iotc.model.messages.IoTCMessageDTO;
import com.dramevik.selrotia.push.SyncServiceProvider;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.messaging.JsonCodec;
import cache.RecentMessages;
import pull.PullConfigManager;
import selrotia.PushManager;
import selrotia.SelroTiaError;
import selrotia.SelroTiaListener;
import service.NotificationService;

import java.util.HashSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

/**
 * Pulls notifications from the notification server and hands the new ones to PushManager, as if
 * they had been pushed. After a key installation or deactivation it pulls again at the configured
 * interval for as long as the operation's condition holds.
 */
public final class SyncCallback implements SyncServiceProvider {
    private final NotificationService notificationServer;
    private final RecentMessages recentMessages;
    private final PushManager pushManager;
    private final SelroTiaListener broadcastSender;
    private final PullConfigManager syncManager;
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private volatile Supplier<Boolean> precondition = () -> false;
    private ScheduledFuture<?> pulling;

    public SyncCallback(NotificationService notificationServer, RecentMessages recentMessages, PushManager pushManager,
                        SelroTiaListener broadcastSender, PullConfigManager syncManager) {
        this.notificationServer = notificationServer;
        this.recentMessages = recentMessages;
        this.pushManager = pushManager;
        this.broadcastSender = broadcastSender;
        this.syncManager = syncManager;
    }

    /**
     * Sends the ids of the recently processed messages, so the server can leave them out; messages
     * still seen again are dropped here. A failed pull is reported as warning 7000.
     */
    public synchronized void sync() {
        NotificationsDTO pulled;
        try {
            pulled = notificationServer.getNotifications(new HashSet<>(recentMessages.getAll()));
        } catch (Exception e) {
            broadcastSender.onAgentError(SelroTiaError.warning(7000));
            return;
        }
        if (pulled == null || pulled.getNotifications() == null) {
            return;
        }
        JsonArray fresh = new JsonArray();
        for (IoTCMessageDTO message : pulled.getNotifications()) {
            if (!recentMessages.contains(message.getMessageId())) {
                recentMessages.add(message.getMessageId());
                fresh.add(JsonCodec.getGson().toJsonTree(message));
            }
        }
        if (fresh.size() > 0) {
            JsonObject body = new JsonObject();
            body.add("notifications", fresh);
            pushManager.handleMessage(body.toString());
        }
    }

    /**
     * The condition under which the pulls of the next operation go on.
     */
    @Override
    public void runWhen(Supplier<Boolean> precondition) {
        this.precondition = precondition;
    }

    /**
     * Pulls now and then every installation (or deactivation) interval of the pull settings until
     * the condition fails; an interval of 0 pulls once. A new operation replaces the running one.
     */
    @Override
    public synchronized void performOperation(Operation operation) {
        if (pulling != null) {
            pulling.cancel(false);
        }
        int seconds = operation == Operation.INSTALL
                ? syncManager.pullConfig.installationIntervalSeconds()
                : syncManager.pullConfig.deactivationIntervalSeconds();
        Supplier<Boolean> condition = precondition;
        if (seconds <= 0) {
            pulling = scheduler.schedule(this::sync, 0, TimeUnit.SECONDS);
            return;
        }
        AtomicReference<ScheduledFuture<?>> self = new AtomicReference<>();
        pulling = scheduler.scheduleWithFixedDelay(() -> {
            sync();
            if (!Boolean.TRUE.equals(condition.get()) && self.get() != null) {
                self.get().cancel(false);
            }
        }, 0, seconds, TimeUnit.SECONDS);
        self.set(pulling);
    }
}
