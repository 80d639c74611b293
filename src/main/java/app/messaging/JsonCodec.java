package app.messaging;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.dramevik.selrotia.iotc.model.payloads.PayloadDTO;
import com.dramevik.selrotia.iotc.model.payloads.PayloadType;
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.DeactivationDataPayloadValueDTO;
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.KeyInfoFailureValueDTO;
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.KeyInfoUpdateValueDTO;
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.NsCardIdInitializationPayloadValueDTO;
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.PayloadValueDTO;
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.PullPayloadValueDTO;
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.RecoveryProcessCompletedPayloadValueDTO;
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.RegistrationSuccessPayloadValueDTO;
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.SynchronizePayloadValueDTO;
import com.dramevik.selrotia.iotc.model.payloads.payloadValues.UserEnrolmentPayloadValueDTO;
import com.dramevik.selrotia.iotc.model.messages.IoTCMessageDTO;

/**
 * The SDK's one Gson, and the parser of IoTC messages: a payload's value is read as the class its
 * "type" names.
 */
public final class JsonCodec {
    public static JsonCodec instance;

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(PayloadDTO.class, (JsonDeserializer<PayloadDTO>) (json, typeOfT, context) -> {
                JsonObject object = json.getAsJsonObject();
                String type = object.has("type") && !object.get("type").isJsonNull() ? object.get("type").getAsString() : null;
                JsonElement value = object.get("value");
                Class<? extends PayloadValueDTO> valueClass = valueClass(type);
                // A type that names no value class keeps its raw type and a null value.
                PayloadValueDTO payloadValue = valueClass == null || value == null || value.isJsonNull() ? null : context.deserialize(value, valueClass);
                return new PayloadDTO(type, payloadValue);
            })
            .create();

    public static Gson getGson() {
        return GSON;
    }

    public IoTCMessageDTO parseMessage(String json) {
        return GSON.fromJson(json, IoTCMessageDTO.class);
    }

    private static Class<? extends PayloadValueDTO> valueClass(String type) {
        for (PayloadType payloadType : PayloadType.values()) {
            if (payloadType.toString().equals(type)) {
                switch (payloadType) {
                    case PULL: return PullPayloadValueDTO.class;
                    case REGISTRATION_SUCCESS: return RegistrationSuccessPayloadValueDTO.class;
                    case KEY_DATA_PACKAGE:
                    case INT_MVK_RECOVERY: return UserEnrolmentPayloadValueDTO.class;
                    case DEACTIVATION_DATA_PACKAGE:
                    case LUK_DEACTIVATION_DATA_PACKAGE: return DeactivationDataPayloadValueDTO.class;
                    case KEYINFO_STATE_UPDATE: return KeyInfoUpdateValueDTO.class;
                    case KEYINFO_ERROR: return KeyInfoFailureValueDTO.class;
                    case CARD_ID_INITIALIZATION: return NsCardIdInitializationPayloadValueDTO.class;
                    case SYNCHRONIZE: return SynchronizePayloadValueDTO.class;
                    case RECOVERY_PROCESS_COMPLETED: return RecoveryProcessCompletedPayloadValueDTO.class;
                    default: return null;
                }
            }
        }
        return null;
    }
}
