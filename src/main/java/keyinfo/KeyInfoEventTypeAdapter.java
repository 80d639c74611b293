package keyinfo;

import app.keyinfo.event.ExpiredVdpEvent;
import app.keyinfo.event.KeyInfoCardIdAssignedEvent;
import app.keyinfo.event.KeyInfoCreatedEvent;
import app.keyinfo.event.KeyInfoDdpReceivedEvent;
import app.keyinfo.event.KeyInfoEvent;
import app.keyinfo.event.KeyInfoRecoveryEndedEvent;
import app.keyinfo.event.KeyInfoRecoveryStartedEvent;
import app.keyinfo.event.KeyInfoServiceKeyIdAssignedEvent;
import app.keyinfo.event.KeyInfoStateChangedEvent;
import app.keyinfo.event.KeyInfoVdpConfirmedEvent;
import app.keyinfo.event.KeyInfoVdpReceivedEvent;
import app.keyinfo.event.KeyInfoVdpSentEvent;
import app.keyinfo.event.KeyInfoVehicleAssignedEvent;

import com.dramevik.selrotia.key.event.KeyInfoEventType;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.Map;

/**
 * Reads a stored {@link KeyInfoEvent} back as the event class its "type" names.
 */
public final class KeyInfoEventTypeAdapter implements JsonDeserializer<KeyInfoEvent> {

    private static final Map<KeyInfoEventType, Class<? extends KeyInfoEvent>> eventClasses = new EnumMap<>(KeyInfoEventType.class);

    static {
        eventClasses.put(KeyInfoEventType.CREATED, KeyInfoCreatedEvent.class);
        eventClasses.put(KeyInfoEventType.STATE_CHANGED, KeyInfoStateChangedEvent.class);
        eventClasses.put(KeyInfoEventType.CARD_ID_ASSIGNED, KeyInfoCardIdAssignedEvent.class);
        eventClasses.put(KeyInfoEventType.SERVICE_KEY_ID_ASSIGNED, KeyInfoServiceKeyIdAssignedEvent.class);
        eventClasses.put(KeyInfoEventType.VEHICLE_ASSIGNED, KeyInfoVehicleAssignedEvent.class);
        eventClasses.put(KeyInfoEventType.VDP_SENT, KeyInfoVdpSentEvent.class);
        eventClasses.put(KeyInfoEventType.VDP_RECEIVED, KeyInfoVdpReceivedEvent.class);
        eventClasses.put(KeyInfoEventType.VDP_CONFIRMED, KeyInfoVdpConfirmedEvent.class);
        eventClasses.put(KeyInfoEventType.EXPIRED_VDP, ExpiredVdpEvent.class);
        eventClasses.put(KeyInfoEventType.DDP_RECEIVED, KeyInfoDdpReceivedEvent.class);
        eventClasses.put(KeyInfoEventType.RECOVERY_STARTED, KeyInfoRecoveryStartedEvent.class);
        eventClasses.put(KeyInfoEventType.RECOVERY_ENDED, KeyInfoRecoveryEndedEvent.class);
    }

    @Override
    public KeyInfoEvent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        KeyInfoEventType type = KeyInfoEventType.valueOf(json.getAsJsonObject().get("type").getAsString());
        return context.deserialize(json, eventClasses.get(type));
    }
}
