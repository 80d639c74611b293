/*
 * Stand-in for the vehicle SDK's key back end (dk.sdk.backendUrl), as keyless/KeylessApi.java
 * (KeyServiceClient), app/registration/DeviceRegistrationApi.java (RetrofitDeviceRegistrar) and
 * KeylessNotificationApi (KeylessApiClient) call it. It enrols the keys SPUI minted tokens for:
 * enrolKey takes the key token of getownerkeytoken / getluktoken (header keyTokenValue) once,
 * enrolKeyRotation the token of getkeyrotationtoken (X-KEYLESS-rotationTokenValue); each enrolment
 * generates the key's material (vehicle id, subject id, card id, service key id, card key; kept in
 * StubState.Key) and answers a new session value in the Authorization header, which every later call
 * sends. Key states move in StubState (setKeyState queues a KEYINFO_STATE_UPDATE for the device's
 * notification pull). Each enrolment also queues the key's KEY_DATA_PACKAGE for the device: the vehicle
 * data package (the SDK's LukDataPackage) carrying the service key (the card key) for the vehicle,
 * encrypted and MAC'd under StubState.tokenKey(cardKey, atc); once the device holds it (its message id
 * among a later pull's held ids, SdkNotificationServer) the key is INSTALLED. mobile/register keeps the
 * device's push token. executeCommand answers the car's time request (0x51, passed on by the phone) with
 * the time signed under the key's vehicle keys.
 *
 * Refusals carry {"errorCode": n}, which KeyInfoService.mapHttpError reads before the status:
 *   404 8701  key / rotation token unknown (token lost)
 *   409 8710  key token already taken by an enrolment (token old)
 *   409 8702  rotation token already taken
 *   403 8598  token minted for another device
 *   401       Authorization unknown; 403 key of another device; 404 key unknown or no parameters for the model
 *
 * Base URL (dk.sdk.backendUrl): http://127.0.0.1:PORT/keyless/
 */
package standins;

import app.bytes.ByteUtils;
import app.keyless.crypto.VehicleKeySource;

import com.dramevik.keyless.core.crypto.key.ServiceKey;
import com.dramevik.keyless.core.vehicle.message.gettime.GetTimeRequestV1;
import com.dramevik.keyless.core.vehicle.message.gettime.GetTimeResponseV1;
import com.dramevik.keyless.core.vehicle.message.handshake.vdp.LukDataPackage;
import com.dramevik.keyless.core.vehicle.message.handshake.vdp.OwnerType;
import com.dramevik.keyless.core.vehicle.message.handshake.vdp.ServiceKeyData;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class SdkBackendServer {

    static final String PATH = "/keyless/";

    private final StubState state;
    private final HttpServer server;

    /** One call with a known session, run under the state lock; rest is the path after the route. */
    private interface Call {
        void run(HttpExchange exchange, String deviceId, String rest) throws Exception;
    }

    SdkBackendServer(StubState state, int port) throws IOException {
        this.state = state;
        this.server = Http.loopback(port);
        server.createContext(PATH + "mobile/initialise", Http.handler(this::initialise));
        server.createContext(PATH + "mobile/register", Http.handler(this::register));
        server.createContext(PATH + "enrolKey/", Http.handler(this::enrolKey));
        server.createContext(PATH + "enrolKeyRotation/", Http.handler(this::enrolKeyRotation));
        server.createContext(PATH + "deviceParameter", Http.handler(this::deviceParameter));
        route("getKeyInfo/", this::getKeyInfo);
        route("deactivateKey/", this::deactivateKey);
        route("listKeyInfo/", this::listKeyInfo);
        route("synchronizeNotifications/", this::synchronizeNotifications);
        route("mobileNotification", this::mobileNotification);
        route("executeCommand", this::executeCommand);
        server.start();
    }

    String baseUrl() {
        return Http.baseUrl(server, PATH);
    }

    void stop() {
        server.stop(0);
    }

    private void route(String path, Call call) {
        server.createContext(PATH + path, Http.handler(exchange -> {
            String rest = exchange.getRequestURI().getPath().substring((PATH + path).length());
            synchronized (state) {
                String deviceId = state.sdkSessions.get(Http.header(exchange, "Authorization"));
                if (deviceId == null) {
                    Http.json(exchange, 401, Http.obj("message", "Authorization is unknown."));
                    return;
                }
                call.run(exchange, deviceId, rest);
            }
        }));
    }

    private static String lastSegment(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static void refuse(HttpExchange exchange, int status, int errorCode) throws IOException {
        Http.json(exchange, status, Http.obj("errorCode", errorCode));
    }

    private static void empty(HttpExchange exchange) throws IOException {
        Http.send(exchange, 200, "application/json; charset=utf-8", new byte[0]);
    }

    private void initialise(HttpExchange exchange) throws IOException {
        JsonObject body = Http.jsonBody(exchange);
        synchronized (state) {
            state.sdkInitialisations.put(Http.str(body, "certDigest"), Http.str(body, "appId"));
        }
        empty(exchange);
    }

    private void register(HttpExchange exchange) throws IOException {
        JsonObject body = Http.jsonBody(exchange);
        synchronized (state) {
            StubState.SdkDevice device = new StubState.SdkDevice();
            device.deviceId = Http.str(body, "originURI");
            device.destinationUri = Http.str(body, "destinationURI");
            device.providerType = Http.str(body, "providerType");
            device.fcmToken = Http.str(body, "fcmToken");
            device.fcmAccount = Http.str(body, "fcmAccount");
            state.sdkDevices.put(device.deviceId, device);
        }
        empty(exchange);
    }

    private void enrolKey(HttpExchange exchange) throws IOException {
        Http.body(exchange);
        String deviceId = lastSegment(exchange);
        String token = Http.header(exchange, "keyTokenValue");
        synchronized (state) {
            StubState.Key key = null;
            for (StubState.Key candidate : state.keys.values()) {
                if (token != null && token.equals(candidate.tokenValue)) {
                    key = candidate;
                }
            }
            if (key == null) {
                refuse(exchange, 404, 8701);
            } else if (key.tokenUsed) {
                refuse(exchange, 409, 8710);
            } else if (key.deviceId != null && !key.deviceId.equals(deviceId)) {
                refuse(exchange, 403, 8598);
            } else {
                key.tokenUsed = true;
                issue(key, deviceId);
                startSession(exchange, deviceId);
                Http.json(exchange, 200, enrolled(key));
            }
        }
    }

    private void enrolKeyRotation(HttpExchange exchange) throws IOException {
        Http.body(exchange);
        String deviceId = lastSegment(exchange);
        synchronized (state) {
            StubState.RotationToken token = state.rotationTokens.get(Http.header(exchange, "X-KEYLESS-rotationTokenValue"));
            if (token == null) {
                refuse(exchange, 404, 8701);
            } else if (token.used) {
                refuse(exchange, 409, 8702);
            } else if (!token.newDeviceId.equals(deviceId)) {
                refuse(exchange, 403, 8598);
            } else {
                token.used = true;
                List<Map<String, Object>> keyInfoList = new ArrayList<>();
                for (String keyInfoId : token.keyInfoIds) {
                    StubState.Key key = state.keys.get(keyInfoId);
                    issue(key, deviceId);
                    keyInfoList.add(enrolled(key));
                }
                startSession(exchange, deviceId);
                Http.json(exchange, 200, Http.obj("keyInfoList", keyInfoList));
            }
        }
    }

    /** The key's material for the device that enrols it; the vehicle id is the vehicle's, kept by its first key. */
    void issue(StubState.Key key, String deviceId) {
        key.deviceId = deviceId;
        if (key.vehicleId == null) {
            for (StubState.Key other : state.keys.values()) {
                if (other.vin.equals(key.vin) && other.vehicleId != null) {
                    key.vehicleId = other.vehicleId;
                }
            }
        }
        if (key.vehicleId == null) {
            key.vehicleId = state.randomHex(8).toUpperCase(Locale.ROOT);
        }
        key.subjectId = state.randomHex(8);
        key.cardId = state.randomHex(8).toUpperCase(Locale.ROOT);
        key.serviceKeyId = state.randomHex(1);
        key.cardKey = state.randomHex(32);
        key.enrolmentDate = System.currentTimeMillis();
        state.sdkNotifications.add(keyDataPackage(key));
    }

    /**
     * KEY_DATA_PACKAGE for the device (UserEnrolmentPayloadValueDTO): the key's vehicle data package, its
     * service key (the card key) encrypted and MAC'd for the vehicle under StubState.tokenKey(cardKey, atc).
     */
    private StubState.SdkNotification keyDataPackage(StubState.Key key) {
        byte[] atc = {0x00, 0x01};
        ServiceKeyData data = ServiceKeyData.builder().date(new Date(key.enrolmentDate))
                .serviceKeyId(Integer.parseInt(key.serviceKeyId, 16))
                .serviceKey(ServiceKey.plaintextKey(HexFormat.of().parseHex(key.cardKey))).build();
        byte[] vdp = LukDataPackage.builder().ownerType("1".equals(key.generationDivision) ? OwnerType.OWNER : OwnerType.LUK)
                .withData(data, atc, vehicleKeys(key)).build().toByteArray();
        StubState.SdkNotification notification = new StubState.SdkNotification();
        notification.messageId = state.newId("MSG");
        notification.deviceId = key.deviceId;
        notification.keyInfoId = key.keyInfoId;
        notification.message = Http.obj("messageId", notification.messageId,
                "payload", Http.obj("type", "KEY_DATA_PACKAGE", "value", Http.obj("timestamp", key.enrolmentDate,
                        "transaction", Http.obj("name", "KEY_INSTALLATION", "transactionId", state.newId("TX")),
                        "dataPackageApdu", HexFormat.of().withUpperCase().formatHex(vdp), "vehicleId", key.vehicleId,
                        "subjectId", key.subjectId, "intMvkVersion", 1, "cardId", key.cardId, "serviceKeyId", key.serviceKeyId,
                        "aboutKeyInfoId", key.keyInfoId, "destinationKeyInfoId", key.keyInfoId)),
                "destinationURI", key.deviceId, "originURI", "ns://keylessserver");
        return notification;
    }

    private void startSession(HttpExchange exchange, String deviceId) {
        String session = "Bearer " + state.randomHex(24);
        state.sdkSessions.put(session, deviceId);
        exchange.getResponseHeaders().set("Authorization", session);
        exchange.getResponseHeaders().set("X-timestamp", String.valueOf(System.currentTimeMillis()));
    }

    private static String serviceKeyType(StubState.Key key) {
        return "1".equals(key.generationDivision) ? "OWNER" : "LUK";
    }

    /** keyless.KeyInfo: the key and, for an owner key, its shared keys. */
    private Map<String, Object> keyInfo(StubState.Key key) {
        List<Map<String, Object>> children = new ArrayList<>();
        for (StubState.Key child : state.keys.values()) {
            if ("1".equals(key.generationDivision) && key.keyInfoId.equals(child.grantorKeyInfoId) && child.enrolmentDate != null) {
                children.add(keyInfo(child));
            }
        }
        return Http.obj("keyInfoId", key.keyInfoId, "keyInfoState", key.state, "vehicleId", key.vehicleId,
                "enrolmentDate", key.enrolmentDate, "lukInfo", lukInfo(key), "keyInfos", children,
                "serviceKeyType", serviceKeyType(key));
    }

    /** keyless.EnrolKeyResponse: the key info with the ids the SDK records for it. */
    private Map<String, Object> enrolled(StubState.Key key) {
        Map<String, Object> response = keyInfo(key);
        response.put("cardId", key.cardId);
        response.put("subjectId", key.subjectId);
        response.put("keyType", serviceKeyType(key));
        response.put("serviceKeyId", key.serviceKeyId);
        response.put("retryToken", state.randomHex(16));
        return response;
    }

    /** keyless.LukInfo of a shared key (counter and dates only where the invitation holds numbers). */
    private static Map<String, Object> lukInfo(StubState.Key key) {
        StubState.Invitation invitation = key.invitation;
        if (invitation == null) {
            return null;
        }
        return Http.obj("name", invitation.keyName, "permissionList", invitation.permissionList,
                "counter", number(invitation.counter), "startDate", number(invitation.startDate),
                "expirationDate", number(invitation.expirationDate));
    }

    private static Long number(String text) {
        return text != null && text.matches("\\d{1,18}") ? Long.valueOf(text) : null;
    }

    /** The device's key, or null after answering 404 (unknown) or 403 (another device's). */
    private StubState.Key deviceKey(HttpExchange exchange, String deviceId, String keyInfoId) throws IOException {
        StubState.Key key = state.keys.get(keyInfoId);
        if (key == null || key.enrolmentDate == null) {
            Http.notFound(exchange);
            return null;
        }
        if (!deviceId.equals(key.deviceId)) {
            Http.json(exchange, 403, Http.obj("message", "key of another device"));
            return null;
        }
        return key;
    }

    /** Messages queued for the device about the key (any key when keyInfoId is null), less those named. */
    private List<Map<String, Object>> pending(String deviceId, String keyInfoId, Set<String> known) {
        List<Map<String, Object>> messages = new ArrayList<>();
        for (StubState.SdkNotification notification : state.sdkNotifications) {
            if (notification.deviceId.equals(deviceId) && (keyInfoId == null || keyInfoId.equals(notification.keyInfoId))
                    && !known.contains(notification.messageId)) {
                messages.add(notification.message);
            }
        }
        return messages;
    }

    static Set<String> strings(JsonElement array) {
        Set<String> values = new HashSet<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement element : (JsonArray) array) {
                values.add(element.getAsString());
            }
        }
        return values;
    }

    private void getKeyInfo(HttpExchange exchange, String deviceId, String keyInfoId) throws IOException {
        StubState.Key key = deviceKey(exchange, deviceId, keyInfoId);
        if (key == null) {
            return;
        }
        if (!pending(deviceId, keyInfoId, new HashSet<>()).isEmpty()) {
            exchange.getResponseHeaders().set("X-KEYLESS-NOTIFICATION", "true");
        }
        exchange.getResponseHeaders().set("X-timestamp", String.valueOf(System.currentTimeMillis()));
        Http.json(exchange, 200, keyInfo(key));
    }

    private void deactivateKey(HttpExchange exchange, String deviceId, String keyInfoId) throws IOException {
        Http.body(exchange);
        StubState.Key key = deviceKey(exchange, deviceId, keyInfoId);
        if (key == null) {
            return;
        }
        if (key.active()) {
            state.setKeyState(key, "INACTIVE");
        }
        exchange.getResponseHeaders().set("X-timestamp", String.valueOf(System.currentTimeMillis()));
        Http.json(exchange, 200, keyInfo(key));
    }

    private void listKeyInfo(HttpExchange exchange, String deviceId, String pathDeviceId) throws IOException {
        if (!deviceId.equals(pathDeviceId)) {
            Http.json(exchange, 403, Http.obj("message", "another device"));
            return;
        }
        List<Map<String, Object>> keyInfoList = new ArrayList<>();
        for (StubState.Key key : state.keys.values()) {
            if (deviceId.equals(key.deviceId) && key.enrolmentDate != null) {
                keyInfoList.add(keyInfo(key));
            }
        }
        Http.json(exchange, 200, Http.obj("keyInfoList", keyInfoList));
    }

    /** SynchronizedNotification: the key's queued messages the phone did not name as held. */
    private void synchronizeNotifications(HttpExchange exchange, String deviceId, String keyInfoId) throws IOException {
        JsonObject body = Http.jsonBody(exchange);
        if (deviceKey(exchange, deviceId, keyInfoId) == null) {
            return;
        }
        Http.json(exchange, 200, Http.obj("notifications", pending(deviceId, keyInfoId, strings(body.get("notificationIds")))));
    }

    /** AbstractNotification {type, payload{keyInfoId, messageId}}: the phone installed a key's data package. */
    private void mobileNotification(HttpExchange exchange, String deviceId, String rest) throws IOException {
        JsonObject body = Http.jsonBody(exchange);
        JsonObject payload = body.has("payload") && body.get("payload").isJsonObject() ? body.getAsJsonObject("payload") : new JsonObject();
        StubState.Key key = deviceKey(exchange, deviceId, String.valueOf(Http.str(payload, "keyInfoId")));
        if (key == null) {
            return;
        }
        if ("VDP_INSTALLED_IN_MOBILE".equals(Http.str(body, "type")) && "REGISTERED".equals(key.state)) {
            state.setKeyState(key, "INSTALLED");
        }
        empty(exchange);
    }

    /**
     * KeylessCommand {body: hex}: the car's time request (GetTimeRequestV1) that the phone passes on; it is checked
     * against the key's vehicle keys (vehicleKeys) and answered with the time, signed for the car (GetTimeResponse).
     */
    private void executeCommand(HttpExchange exchange, String deviceId, String rest) throws IOException {
        GetTimeRequestV1 request = GetTimeRequestV1.builder().parse(HexFormat.of().parseHex(Http.str(Http.jsonBody(exchange), "body")));
        StubState.Key key = null;
        for (StubState.Key candidate : state.keys.values()) {
            if (deviceId.equals(candidate.deviceId) && candidate.active()
                    && HexFormat.of().formatHex(request.subjectId()).equalsIgnoreCase(candidate.subjectId)) {
                key = candidate;
            }
        }
        if (key == null || !request.verifyMac(vehicleKeys(key))) {
            Http.json(exchange, 400, Http.obj("message", "unknown subject or wrong MAC"));
            return;
        }
        byte[] atc = HexFormat.of().parseHex(state.randomHex(2));
        GetTimeResponseV1 response = GetTimeResponseV1.builder().date(ByteUtils.date2ebcd(new Date())).atc(atc).build()
                .sign(vehicleKeys(key), request.deviceChallenge());
        Http.json(exchange, 200, Http.obj("body", HexFormat.of().formatHex(response.toByteArray())));
    }

    /** The vehicle's keys as the key back end and the car (StandInCar) share them: derived from the key's card key. */
    static VehicleKeySource vehicleKeys(StubState.Key key) {
        return new VehicleKeySource() {
            public ServiceKey vehicleEncKey(byte[] id) {
                return ServiceKey.plaintextKey(StubState.tokenKey(key.cardKey, id));
            }

            public ServiceKey vehicleMacKey(byte[] id) {
                return ServiceKey.plaintextKey(StubState.tokenKey(key.cardKey, id));
            }

            public ServiceKey vehicleSyncMacKey(byte[] id) {
                return ServiceKey.plaintextKey(StubState.tokenKey(key.cardKey, id));
            }

            public byte[] subjectId() {
                return HexFormat.of().parseHex(key.subjectId);
            }
        };
    }

    private void deviceParameter(HttpExchange exchange) throws IOException {
        Map<String, String> query = Http.query(exchange);
        int[] parameters;
        synchronized (state) {
            parameters = state.deviceParameters.get(query.get("model") + "/" + query.get("country"));
        }
        if (parameters == null) {
            Http.notFound(exchange);
            return;
        }
        Http.json(exchange, 200, Http.obj("param1", parameters[0], "param2", parameters[1],
                "param3", parameters[2], "param4", parameters[3]));
    }
}
