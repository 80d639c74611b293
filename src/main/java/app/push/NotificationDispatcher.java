/*
 * Takes queued JSON bodies, keeps the notifications whose destination names this device, and
 * routes each one by its origin to either the secure MAC engine or the keyless message handler.
 * scheduleDrain hands drainQueue to the executor, and drainQueue loops until peek returns null.
 * processNotifications needs a device id from deviceIdProvider and throws IllegalStateException
 * without one.
 */
package app.push;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dramevik.acs.DrarolioSecureFactory;
import com.dramevik.selrotia.iotc.model.messages.IoTCMessageDTO;

import drarolio.DrarolioAdapter;
import app.keyrecovery.IoTCMessageDispatcher;
import app.messaging.JsonCodec;
import cache.MessagesCache;
import keyless.DeviceIdProvider;

import java.util.Optional;
import java.util.concurrent.Executor;

public final class NotificationDispatcher {
    public final IoTCMessageDispatcher messageHandler;

    public final DrarolioAdapter drarolioAdapter;
    public final DeviceIdProvider deviceIdProvider;
    public final MessagesCache messageQueue;
    public final Executor executor;

    public NotificationDispatcher(
            IoTCMessageDispatcher messageHandler,
            DrarolioAdapter drarolioAdapter,
            DeviceIdProvider deviceIdProvider,
            MessagesCache messageQueue,
            Executor executor) {
        this.messageHandler = messageHandler;
        this.drarolioAdapter = drarolioAdapter;
        this.deviceIdProvider = deviceIdProvider;
        this.messageQueue = messageQueue;
        this.executor = executor;
    }


    /**
     * If processing throws while the device id is not initialized, the message stays at the head and
     * the loop ends. The next drain starts with that message again. Other bodies that fail to
     * process are removed.
     */
    public void drainQueue() {
        String msg;
        // a message leaves the queue only after it was processed or failed to process
        while ((msg = this.messageQueue.peek()) != null) {
            try {
                this.processNotifications(msg);
            } catch (RuntimeException e) {
                // When a device id exists, the exception is swallowed so the remove below still
                // drops the bad message. Without an id, the rethrow skips the remove.
                if (this.deviceIdProvider.getDeviceId() == null) {
                    throw e;
                }
            }
            this.messageQueue.remove();
        }
    }

    private void handleNotification(String did, JsonElement el) {
        JsonElement dest = el.getAsJsonObject().get("destinationURI");
        // The match is a case-insensitive substring test. A did of "ab12" matches a destination
        // such as "/Devices/AB12/x".
        boolean isForThisDevice = dest != null && dest.getAsString().toLowerCase().contains(did.toLowerCase());
        if (isForThisDevice) {
            JsonElement origin = el.getAsJsonObject().get("originURI");
            if (origin != null) {
                this.routeMessage(el.toString(), origin);
            }
        }
    }

    public final void routeMessage(String payload, JsonElement origin) {
        // "acs-server" is tested first, so an origin containing both markers goes to the MAC
        // engine. Origins matching neither are dropped.
        if (origin.getAsString().toLowerCase().contains("acs-server")) {
            DrarolioSecureFactory.secureMacEngine().onMessage(payload);
        } else if (origin.getAsString().toLowerCase().contains("keylessserver")) {
            Optional<IoTCMessageDTO> parsed;
            try {
                // The codec is created lazily on first use and then shared through the static
                // field.
                if (JsonCodec.instance == null) {
                    JsonCodec.instance = new JsonCodec();
                }
                parsed = Optional.of(JsonCodec.instance.parseMessage(payload));
            } catch (Exception e) {
                e.getMessage();
                parsed = Optional.empty();
            }
            parsed.ifPresent(this.messageHandler::processMessage);
        } else {
            origin.getAsString();
        }
    }

    public final void processNotifications(String jsonBody) {
        String did = this.deviceIdProvider.getDeviceId();
        if (did == null) {
            throw new IllegalStateException("Device id should be initialized");
        }

        Gson gson = new Gson();
        // Gson's getAsJsonArray returns null when "notifications" is absent, and then nothing is
        // routed.
        JsonObject root = gson.fromJson(jsonBody, JsonObject.class);
        JsonElement notificationsEl = root.getAsJsonArray("notifications");
        if (notificationsEl != null) {
            // Each element is handled in array order against the same device id that was read once
            // above.
            notificationsEl.getAsJsonArray().forEach(el -> this.handleNotification(did, el));
        }
    }

    public final void scheduleDrain() {
        this.executor.execute(this::drainQueue);
    }
}
