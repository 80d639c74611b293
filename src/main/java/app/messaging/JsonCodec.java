package app.messaging;

import com.dramevik.selrotia.iotc.model.messages.IoTCMessageDTO;
import com.google.gson.Gson;

/**
 * The one Gson that the SDK's stores write and read with, and the parser of IoTC push messages.
 */
public final class JsonCodec {
    /** Shared codec; NotificationDispatcher creates it on first use. */
    public static JsonCodec instance;

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    /** Parses one IoTC message body; malformed JSON throws JsonSyntaxException. */
    public IoTCMessageDTO parseMessage(String payload) {
        return GSON.fromJson(payload, IoTCMessageDTO.class);
    }
}
