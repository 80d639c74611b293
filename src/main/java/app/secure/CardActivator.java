package app.secure;

import android.util.Base64;

import bytes.Buffer;
import bytes.ByteArray;

import card.operations.ActivateCardOperation;
import card.operations.CardInitOperation;
import card.operations.CardOperationFactory;
import card.operations.CardPersistOperation;
import card.operations.TokenReplenishOperation;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import sdk.ComponentContainer;

import secure.RegistrationRequest;

/**
 * Client of the ACS server (the configured endpoint, acs.server.wspUrl): device activation, card
 * update, pending card sync and token fetch. Requests and answers are JSON; binary values are
 * Base64. An answer other than 2xx fails with a StatusWordException carrying the HTTP status, an
 * answer that cannot be read with status word -1. The calls run when subscribed. The card update and
 * sync answers carry the server's commands for the device's cards ({operation, data}: the TLV data
 * of a card operation), run here in order before the answer is passed on.
 */
public final class CardActivator {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final Map<String, CardOperationFactory> OPERATIONS = Map.of(
            "card/init", new CardInitOperation.CardInitFactory(),
            "token/replenish", new TokenReplenishOperation.TokenReplenishFactory(),
            "card/persist", new CardPersistOperation.CardPersistOperationFactory(),
            "card/activate", new ActivateCardOperation.ActivateCardOperationFactory());

    public final ComponentContainer container;
    public final OkHttpClient http = new OkHttpClient();

    public CardActivator(ComponentContainer container) {
        this.container = container;
    }

    /** Registers the device; the answer carries its id and wrapped keys. */
    public Observable<ResultHandlers> activateDevice(RegistrationRequest request) {
        return Observable.fromCallable(() -> {
            JsonObject body = new JsonObject();
            body.addProperty("certDigest", encode(request.certDigest));
            body.addProperty("deviceCert", encode(request.deviceCert));
            body.addProperty("storageCert", encode(request.storageCert));
            JsonObject answer = post("device/activate", body);
            try {
                return new ResultHandlers(answer.get("deviceId").getAsString(),
                        decode(answer, "signingKey"), decode(answer, "encryptionKey"), decode(answer, "macKey"));
            } catch (RuntimeException e) {
                throw new StatusWordException();
            }
        });
    }

    /** Asks the server for the card's current state. */
    public Observable<Object> sendUpdate(String cardId) {
        return Observable.fromCallable(() -> {
            JsonObject body = new JsonObject();
            body.addProperty("deviceId", deviceId());
            body.addProperty("cardId", cardId);
            return (Object) execute(post("card/update", body));
        });
    }

    /** Asks the server to send what is pending for the device's cards. */
    public Observable<Object> syncPending() {
        return Observable.fromCallable(() -> {
            JsonObject body = new JsonObject();
            body.addProperty("deviceId", deviceId());
            return (Object) execute(post("cards/sync", body));
        });
    }

    /** Asks the server for new tokens for the card; they arrive as a server message. */
    public Observable<Void> fetchToken(String cardId) {
        return Observable.<Object>fromCallable(() -> {
            JsonObject body = new JsonObject();
            body.addProperty("deviceId", deviceId());
            body.addProperty("cardId", cardId);
            return post("token/fetch", body);
        }).ignoreElements().toObservable();
    }

    private JsonObject execute(JsonObject answer) throws Exception {
        JsonArray commands = answer.getAsJsonArray("commands");
        for (int i = 0; commands != null && i < commands.size(); i++) {
            JsonObject command = commands.get(i).getAsJsonObject();
            Buffer data = decode(command, "data");
            OPERATIONS.get(command.get("operation").getAsString()).create(data, data).execute(container);
        }
        return answer;
    }

    private String deviceId() {
        return container.tokenStore.initialize().registrationInfo;
    }

    private JsonObject post(String path, JsonObject body) throws IOException {
        String base = container.config.getEndpoint().getBaseUrl();
        String url = base.endsWith("/") ? base + path : base + "/" + path;
        Request request = new Request.Builder().url(url).post(RequestBody.create(body.toString(), JSON)).build();
        try (Response response = http.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new StatusWordException(response.code());
            }
            ResponseBody responseBody = response.body();
            try {
                String text = responseBody == null ? "" : responseBody.string();
                return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new StatusWordException();
            }
        }
    }

    private static String encode(Buffer buffer) {
        return buffer == null ? null : Base64.encodeToString(buffer.getBytes(), Base64.NO_WRAP);
    }

    private static Buffer decode(JsonObject answer, String name) {
        return new ByteArray(Base64.decode(answer.get(name).getAsString(), Base64.NO_WRAP));
    }
}
