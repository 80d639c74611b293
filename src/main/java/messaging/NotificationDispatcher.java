package messaging;

import com.dramevik.selrotia.iotc.model.SynchronizedNotification;

import app.keyrecovery.IoTCMessageDispatcher;
import app.messaging.JsonCodec;
import keyless.MessageProcessor;

/**
 * Hands the body of a synchronizeNotifications response, read as a SynchronizedNotification, to
 * the IoTC message dispatcher for its key info.
 */
public final class NotificationDispatcher implements MessageProcessor {
    private final IoTCMessageDispatcher messageDispatcher;

    public NotificationDispatcher(IoTCMessageDispatcher messageDispatcher) {
        this.messageDispatcher = messageDispatcher;
    }

    @Override
    public void processMessage(Object responses, String keyId) {
        SynchronizedNotification notification = JsonCodec.getGson().fromJson(
                JsonCodec.getGson().toJsonTree(responses), SynchronizedNotification.class);
        messageDispatcher.processSynchronizedNotification(notification, keyId);
    }
}
