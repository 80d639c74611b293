/*
 * Stand-in for SPUI, the telematics digital-key server (app/remote/SpuiApi.kt, SpuiApiClient.kt).
 * Every call carries the telema passport that spif/authTelema minted (X-Passport), which names the
 * member and the vehicle. It keeps the keys it issued: owner keys, shared keys (LUK) minted from the
 * owner's share invitations, key rotation, deactivation and licence deletion change that state; key
 * info, relation and publish information are read from it. Its key and key rotation tokens are taken
 * by the SDK key back end (SdkBackendServer) at enrolment. Remote ECU unlock answers pending on the
 * first poll and unlocked after. The digital-key contract is a purchase check: a vehicle is NOT
 * contracted unless a test's own StubServers.setContracted call says so, and owner key tokens are
 * refused for it.
 *
 * JSON replies are wrapped in {"SPML":{"RESULT":{"CODE"},"APIRESPONSE":{...}}}; success is CODE
 * 000000 with APIRESPONSE, a refusal is HTTP 200 with only RESULT. The codes, named after the app's
 * error table entries they stand for:
 *   DKE_SP001  X-Passport unknown or ended (the app signs in again through spif/authTelema)
 *   DKE_SP022  vehicle has no digital-key contract
 *   DKE_TS042  no key of this member on this vehicle (and old device) to rotate
 *   DKE_TS055  key unknown on this vehicle, or not this member's
 *   DKE_TS076  no digital key (or share invitation) for this member on this vehicle
 *   DKE_TS080  key to deactivate unknown or no longer active
 *   DKE_TS157  the given-key licence's share key is held by the vehicle (INSTALLED): not deleted
 *   DKE_TS158  no given-key licence with that name to delete
 *   DKE_TS159  the given-key licence's share key token was already fetched: not deleted
 * auth/getmemberinfo answers XML <SPML> (RESULT/CODE, CONTRACT_EXTRA, VEHICLE_INFO, VEHICLE_NAME_INFO,
 * MEMBER_INFO, CARD_INFO, DIGIKEY_INFO).
 *
 * Base URL (dk.spui.baseUrl): http://127.0.0.1:PORT/spui/telemaapi/spui/
 */
package standins;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

final class SpuiServer {

    static final String PATH = "/spui/telemaapi/spui/";
    static final String SUCCESS = "000000";
    /** Lifetime of minted key tokens. */
    private static final long TOKEN_LIFETIME_MILLIS = 24L * 60 * 60 * 1000;

    private final StubState state;
    private final HttpServer server;
    /** Test-only (StubServers.withholdOwnerKeyTokens): getownerkeytoken answers success without a key token. */
    private volatile boolean ownerKeyTokensWithheld;

    /** One SPUI call, run under the state lock with the caller's telema session. */
    private interface Call {
        void run(HttpExchange exchange, StubState.TelemaSession session, JsonObject body) throws Exception;
    }

    SpuiServer(StubState state, int port) throws IOException {
        this.state = state;
        this.server = Http.loopback(port);
        route("digikey/getownerkeytoken", this::ownerKeyToken);
        route("digikey/getluktoken", this::lukToken);
        route("digikey/getdigitalkeypublishinformation", this::publishInformation);
        route("digikey/getdigitalkeycontractstatus", this::contractStatus);
        route("digikey/getkeyinfo", this::keyInfo);
        route("digikey/setecuunlock", this::ecuUnlock);
        route("digikey/getecuunlockstate", this::ecuUnlockState);
        route("digikey/getdigitalkeyplatformversion", this::platformVersion);
        route("digikey/getbleicswnotification", this::bleIcSwNotification);
        route("digikey/getsharekeyinvitationtoken", this::shareKeyInvitationToken);
        route("digikey/getkeyrotationtoken", this::keyRotationToken);
        route("digikey/getdigitalkeyrelationinformation", this::relationInformation);
        route("digikey/setdeactivatekey", this::deactivateKey);
        route("digikey/deletegivendkeylicense", this::deleteGivenKeyLicense);
        server.createContext(PATH + "auth/getmemberinfo", Http.handler(this::memberInfo));
        server.start();
    }

    String baseUrl() {
        return Http.baseUrl(server, PATH);
    }

    void stop() {
        server.stop(0);
    }

    void withholdOwnerKeyTokens() {
        ownerKeyTokensWithheld = true;
    }

    private void route(String path, Call call) {
        server.createContext(PATH + path, Http.handler(exchange -> {
            JsonObject body = Http.jsonBody(exchange);
            synchronized (state) {
                StubState.TelemaSession session = state.telemaSessions.get(Http.header(exchange, "X-Passport"));
                if (session == null || session.ended) {
                    refuse(exchange, "DKE_SP001");
                    return;
                }
                call.run(exchange, session, body);
            }
        }));
    }

    private static void ok(HttpExchange exchange, Map<String, Object> apiResponse) throws IOException {
        apiResponse.put("resultCode", SUCCESS);
        Http.json(exchange, 200, Http.obj("SPML", Http.obj("RESULT", Http.obj("CODE", SUCCESS), "APIRESPONSE", apiResponse)));
    }

    private static void refuse(HttpExchange exchange, String code) throws IOException {
        // On the wire the code is the entry's code (TS080), not its name (DKE_TS080): the app's table looks it up by code.
        Http.json(exchange, 200, Http.obj("SPML", Http.obj("RESULT", Http.obj("CODE", code.replaceFirst("^DKE_", "")))));
    }

    private StubState.Vehicle vehicle(StubState.TelemaSession session) {
        return state.vehicles.get(session.vin);
    }

    /** A key of the session's vehicle the caller may see: any for the owner, its own for a recipient. */
    private StubState.Key visibleKey(StubState.TelemaSession session, String keyInfoId) {
        StubState.Key key = keyInfoId == null ? null : state.keys.get(keyInfoId);
        if (key == null || !key.vin.equals(session.vin)) {
            return null;
        }
        if (!"1".equals(session.authorityType) && !key.sub.equals(session.sub)) {
            return null;
        }
        return key;
    }

    private StubState.Key mint(StubState.TelemaSession session, String deviceId, String keyName, String generation) {
        StubState.Key key = new StubState.Key();
        key.keyInfoId = state.newId("KI");
        key.vin = session.vin;
        key.sub = session.sub;
        key.deviceId = deviceId;
        key.keyName = keyName;
        key.generationDivision = generation;
        key.tokenId = state.newId("TK");
        key.tokenExpirationDate = StubState.timestamp(System.currentTimeMillis() + TOKEN_LIFETIME_MILLIS);
        key.tokenValue = tokenValue(Http.obj("tokenId", key.tokenId, "keyInfoId", key.keyInfoId,
                "vehicleId", key.vin, "deviceId", deviceId, "serviceKeyType", serviceKeyType(key)));
        state.keys.put(key.keyInfoId, key);
        return key;
    }

    /** Token values carry what they were minted for, base64url JSON plus a random part. */
    private String tokenValue(Map<String, Object> claims) {
        claims.put("nonce", state.randomHex(16));
        return Base64.getUrlEncoder().withoutPadding()
                .encodeToString(Http.GSON.toJson(claims).getBytes(StandardCharsets.UTF_8));
    }

    private static String serviceKeyType(StubState.Key key) {
        return "1".equals(key.generationDivision) ? "OWNER" : "LUK";
    }

    private void ownerKeyToken(HttpExchange exchange, StubState.TelemaSession session, JsonObject body) throws IOException {
        if (!"1".equals(session.authorityType)) {
            refuse(exchange, "DKE_TS076");
            return;
        }
        if (!vehicle(session).contracted) {
            refuse(exchange, "DKE_SP022");
            return;
        }
        if (ownerKeyTokensWithheld) {
            ok(exchange, Http.obj());
            return;
        }
        String deviceId = Http.str(body, "deviceId");
        // A new owner key for the same device replaces the earlier one.
        for (StubState.Key key : state.keys.values()) {
            if (key.vin.equals(session.vin) && "1".equals(key.generationDivision) && key.active()
                    && key.deviceId != null && key.deviceId.equals(deviceId)) {
                key.state = "INACTIVE";
            }
        }
        StubState.Key key = mint(session, deviceId, Http.str(body, "keyName"), "1");
        ok(exchange, Http.obj("requestResult", Http.obj("keyToken", Http.obj(
                "tokenId", key.tokenId, "tokenExpirationDate", key.tokenExpirationDate, "tokenValue", key.tokenValue))));
    }

    private void lukToken(HttpExchange exchange, StubState.TelemaSession session, JsonObject body) throws IOException {
        String keyName = Http.str(body, "keyName");
        StubState.Invitation invitation = null;
        for (StubState.Invitation candidate : state.invitationsFor(session.sub)) {
            if (candidate.vin.equals(session.vin) && candidate.keyName.equals(keyName)) {
                invitation = candidate;
            }
        }
        if (invitation == null) {
            refuse(exchange, "DKE_TS076");
            return;
        }
        String deviceId = Http.str(body, "deviceId");
        for (StubState.Key key : state.keys.values()) {
            if (key.invitation == invitation && key.active()) {
                key.state = "INACTIVE";
            }
        }
        StubState.Key key = mint(session, deviceId, keyName, "2");
        key.invitation = invitation;
        key.grantorKeyInfoId = invitation.grantorKeyInfoId;
        key.ownerKeyInfoId = invitation.grantorKeyInfoId;
        ok(exchange, Http.obj("requestResult", Http.obj("keyToken", Http.obj(
                "tokenId", key.tokenId, "tokenExpirationDate", key.tokenExpirationDate, "tokenValue", key.tokenValue,
                "lukInfo", lukInfo(key)))));
    }

    private static Map<String, Object> lukInfo(StubState.Key key) {
        StubState.Invitation invitation = key.invitation;
        if (invitation == null) {
            return null;
        }
        return Http.obj("name", invitation.keyName, "tokenExpirationDate", key.tokenExpirationDate,
                "permissionList", invitation.permissionList, "counter", invitation.counter,
                "startDate", invitation.startDate, "expirationDate", invitation.expirationDate);
    }

    /** The key as the relation and publish information list it (ResponseDigitalKey fields). */
    private Map<String, Object> digitalKey(StubState.Key key) {
        return Http.obj(
                "serviceProviderId", "SP0001",
                "keyInfoId", key.keyInfoId,
                "vehicleId", key.vin,
                "deviceId", key.deviceId,
                "serviceCode", "DK",
                "serviceKeyType", serviceKeyType(key),
                "ownerKeyInfoId", key.ownerKeyInfoId == null ? key.keyInfoId : key.ownerKeyInfoId,
                "keyInfoEvent", key.state,
                "sub", key.sub,
                "vin", key.vin,
                "generationDivision", key.generationDivision,
                "keyName", key.keyName,
                "tokenDivision", key.generationDivision,
                "grantorKeyInfoId", key.grantorKeyInfoId,
                "deleteStatus", "DELETION".equals(key.state) ? "1" : "0");
    }

    private List<StubState.Key> children(StubState.Key owner, boolean activeOnly) {
        List<StubState.Key> found = new ArrayList<>();
        for (StubState.Key key : state.keys.values()) {
            if (owner.keyInfoId.equals(key.grantorKeyInfoId) && (!activeOnly || key.active())) {
                found.add(key);
            }
        }
        return found;
    }

    private void publishInformation(HttpExchange exchange, StubState.TelemaSession session, JsonObject body) throws IOException {
        StubState.Key key = visibleKey(session, Http.str(body, "keyInfoId"));
        if (key == null) {
            refuse(exchange, "DKE_TS055");
            return;
        }
        StubState.Key owner = "1".equals(key.generationDivision) ? key : state.keys.get(key.grantorKeyInfoId);
        Map<String, Object> ownerKey = owner == null ? null : Http.obj("digitalKey", digitalKey(owner));
        if (ownerKey != null && bool(body, "getBoInfoFlag")) {
            ownerKey.put("19BO", Http.obj("vehicleInfo", owner.vin, "ownerInfo", owner.sub));
        }
        if (ownerKey != null && bool(body, "getDkcInfoFlag")) {
            List<String> tokenIds = new ArrayList<>();
            tokenIds.add(owner.tokenId);
            ownerKey.put("digitalKeyCenter", Http.obj(
                    "vehicleInfo", Http.obj("vehicleState", owner.installedInVehicleDatetime != null ? "INSTALLED" : "REGISTERED",
                            "keyInfos", new ArrayList<>(), "keyTokensIds", tokenIds, "mvkVersion", 1),
                    "deviceInfo", Http.obj("deviceState", owner.state, "keyInfos", new ArrayList<>())));
        }
        List<Map<String, Object>> shareKeys = new ArrayList<>();
        if (key == owner) {
            for (StubState.Key child : children(owner, true)) {
                shareKeys.add(Http.obj("digitalKey", digitalKey(child)));
            }
        } else {
            shareKeys.add(Http.obj("digitalKey", digitalKey(key)));
        }
        ok(exchange, Http.obj("requestResult", Http.obj("ownerKey", ownerKey, "shareKey", shareKeys)));
    }

    private static boolean bool(JsonObject body, String name) {
        JsonElement element = body.get(name);
        return element != null && !element.isJsonNull() && element.getAsBoolean();
    }

    private void contractStatus(HttpExchange exchange, StubState.TelemaSession session, JsonObject body) throws IOException {
        StubState.Vehicle vehicle = vehicle(session);
        boolean ownerKeyRegistered = false;
        for (StubState.Key key : state.keys.values()) {
            if (key.vin.equals(vehicle.vin) && "1".equals(key.generationDivision) && key.active()) {
                ownerKeyRegistered = true;
            }
        }
        List<String> permissions = List.of("DOOR_LOCK", "DOOR_UNLOCK", "ENGINE_START", "TRUNK_UNLOCK");
        ok(exchange, Http.obj("requestResult", Http.obj(
                "digitalKeyContractstatus", vehicle.contracted ? "1" : "0",
                "ownerKeyRegisterstatus", ownerKeyRegistered ? "1" : "0",
                "serviceProviderMaster", Http.obj(
                        "serviceProviderName", "Stand-in telematics",
                        "serviceProviderDepartment", "Digital key",
                        "serviceType", "1",
                        "serviceName", "Digital key",
                        "providingOwnerKey", true,
                        "providingLimitedKey", true,
                        "limitedKeyUseMaxDays", 365,
                        "limitedKeyIssueMaxNumber", 5,
                        "limitedKeyPermissionList", permissions,
                        "limitedKeyUseMaxCount", 0,
                        "serviceEnabled", vehicle.contracted))));
    }

    /** ResponsekeyInfo: the key with its shared (child) keys nested. */
    private Map<String, Object> keyInfoOf(StubState.Key key) {
        List<Map<String, Object>> nested = new ArrayList<>();
        if ("1".equals(key.generationDivision)) {
            for (StubState.Key child : children(key, false)) {
                nested.add(keyInfoOf(child));
            }
        }
        return Http.obj(
                "keyInfoId", key.keyInfoId,
                "keyInfoState", key.state,
                "vehicleId", key.vin,
                "lukInfo", lukInfo(key),
                "keyInfos", nested,
                "deviceId", key.deviceId == null ? "" : key.deviceId,
                "serviceKeyType", serviceKeyType(key));
    }

    private void keyInfo(HttpExchange exchange, StubState.TelemaSession session, JsonObject body) throws IOException {
        StubState.Key key = visibleKey(session, Http.str(body, "keyInfoId"));
        if (key == null) {
            refuse(exchange, "DKE_TS055");
            return;
        }
        ok(exchange, Http.obj(
                "ownerKeyInfoId", key.ownerKeyInfoId == null ? key.keyInfoId : key.ownerKeyInfoId,
                "keyInfo", keyInfoOf(key),
                "installedInVehicleDatetime", key.installedInVehicleDatetime));
    }

    private void ecuUnlock(HttpExchange exchange, StubState.TelemaSession session, JsonObject body) throws IOException {
        StubState.Key key = visibleKey(session, Http.str(body, "keyInfoId"));
        if (key == null || !key.active() || !key.sub.equals(session.sub)) {
            refuse(exchange, "DKE_TS055");
            return;
        }
        StubState.EcuRequest request = new StubState.EcuRequest();
        request.requestNo = state.newId("RQ");
        request.keyInfoId = key.keyInfoId;
        state.ecuRequests.put(request.requestNo, request);
        // requestNo is the response class's name, appRequestNo the one DkeyEcuUnlock reads.
        ok(exchange, Http.obj("requestNo", request.requestNo, "appRequestNo", request.requestNo));
    }

    private void ecuUnlockState(HttpExchange exchange, StubState.TelemaSession session, JsonObject body) throws IOException {
        StubState.EcuRequest request = state.ecuRequests.get(Http.str(body, "requestNo"));
        if (request == null || visibleKey(session, request.keyInfoId) == null) {
            refuse(exchange, "DKE_TS055");
            return;
        }
        // Pending ("") on the first poll, unlocked ("01") from the second on.
        String status = request.polls++ == 0 ? "" : "01";
        ok(exchange, Http.obj("unlockStatus", status, "result", Http.obj("unlockStatus", status)));
    }

    private void platformVersion(HttpExchange exchange, StubState.TelemaSession session, JsonObject body) throws IOException {
        ok(exchange, Http.obj("platformVersion", vehicle(session).platformVersion));
    }

    private void bleIcSwNotification(HttpExchange exchange, StubState.TelemaSession session, JsonObject body) throws IOException {
        String reported = Http.str(body, "bleIcSwVersion");
        String latest = state.latestBleIcSwVersion;
        if ("2".equals(Http.str(body, "notificationType"))) {
            // Completion: the vehicle now runs the reported version.
            vehicle(session).bleIcSwVersion = reported;
        }
        boolean update = latest != null && reported != null && !latest.equalsIgnoreCase(reported)
                && "1".equals(Http.str(body, "notificationType"));
        ok(exchange, Http.obj("updateFlg", update ? "1" : "0", "latestVersion", latest));
    }

    private void shareKeyInvitationToken(HttpExchange exchange, StubState.TelemaSession session, JsonObject body) throws IOException {
        StubState.Key grantor = visibleKey(session, Http.str(body, "grantorKeyInfoId"));
        if (!"1".equals(session.authorityType) || grantor == null || !grantor.active()
                || !"1".equals(grantor.generationDivision)) {
            refuse(exchange, "DKE_TS055");
            return;
        }
        String recipientSub = Http.str(body, "sub");
        if (recipientSub == null || !state.accounts.containsKey(recipientSub) || !state.hasBoundGrant(session.sub, recipientSub)) {
            refuse(exchange, "DKE_TS076");
            return;
        }
        String keyName = Http.str(body, "keyName");
        for (StubState.Invitation old : state.invitations) {
            if (!old.deleted && old.vin.equals(session.vin) && old.recipientSub.equals(recipientSub) && old.keyName.equals(keyName)) {
                old.deleted = true;
            }
        }
        StubState.Invitation invitation = new StubState.Invitation();
        invitation.vin = session.vin;
        invitation.ownerSub = session.sub;
        invitation.grantorKeyInfoId = grantor.keyInfoId;
        invitation.recipientSub = recipientSub;
        invitation.keyName = keyName;
        if (body.has("permissionList") && body.get("permissionList").isJsonArray()) {
            for (JsonElement permission : body.getAsJsonArray("permissionList")) {
                invitation.permissionList.add(permission.getAsString());
            }
        }
        invitation.counter = Http.str(body, "counter");
        invitation.startDate = Http.str(body, "startDate");
        invitation.expirationDate = Http.str(body, "expirationDate");
        invitation.registeredAt = StubState.timestamp(System.currentTimeMillis());
        state.invitations.add(invitation);
        ok(exchange, Http.obj());
    }

    private void keyRotationToken(HttpExchange exchange, StubState.TelemaSession session, JsonObject body) throws IOException {
        String newDeviceId = Http.str(body, "newDeviceId");
        String oldDeviceId = Http.str(body, "oldDeviceId");
        List<StubState.Key> moved = new ArrayList<>();
        for (StubState.Key key : state.keys.values()) {
            // every key of the member the old phone holds, whichever of the member's cars it opens
            if (key.sub.equals(session.sub) && key.active()
                    && (oldDeviceId == null || oldDeviceId.equals(key.deviceId))) {
                moved.add(key);
            }
        }
        if (moved.isEmpty() || newDeviceId == null) {
            refuse(exchange, "DKE_TS042");
            return;
        }
        List<String> keyInfoIds = new ArrayList<>();
        for (StubState.Key key : moved) {
            key.deviceId = newDeviceId;
            keyInfoIds.add(key.keyInfoId);
        }
        String tokenId = state.newId("RT");
        StubState.RotationToken rotation = new StubState.RotationToken();
        rotation.tokenValue = tokenValue(Http.obj("tokenId", tokenId, "vehicleId", session.vin,
                "newDeviceId", newDeviceId, "oldDeviceId", oldDeviceId, "keyInfoIds", keyInfoIds));
        rotation.newDeviceId = newDeviceId;
        rotation.keyInfoIds = keyInfoIds;
        state.rotationTokens.put(rotation.tokenValue, rotation);
        ok(exchange, Http.obj("requestResult", Http.obj("keyRotationToken", Http.obj(
                "tokenId", tokenId,
                "tokenExpirationDate", StubState.timestamp(System.currentTimeMillis() + TOKEN_LIFETIME_MILLIS),
                "tokenValue", rotation.tokenValue))));
    }

    private void relationInformation(HttpExchange exchange, StubState.TelemaSession session, JsonObject body) throws IOException {
        List<Map<String, Object>> related = new ArrayList<>();
        for (StubState.Key key : state.keys.values()) {
            if (key.vin.equals(session.vin) && key.sub.equals(session.sub) && key.active()) {
                related.add(digitalKey(key));
            }
        }
        if (related.isEmpty()) {
            refuse(exchange, "DKE_TS076");
            return;
        }
        ok(exchange, Http.obj("requestResult", Http.obj("digitalKey", related)));
    }

    private void deactivateKey(HttpExchange exchange, StubState.TelemaSession session, JsonObject body) throws IOException {
        StubState.Key key = visibleKey(session, Http.str(body, "keyInfoId"));
        if (key == null || !key.active()) {
            refuse(exchange, "DKE_TS080");
            return;
        }
        state.setKeyState(key, "INACTIVE");
        if (key.invitation != null) {
            key.invitation.deleted = true; // a share key deactivated ends its given-key licence
        }
        ok(exchange, Http.obj());
    }

    private void deleteGivenKeyLicense(HttpExchange exchange, StubState.TelemaSession session, JsonObject body) throws IOException {
        String keyName = Http.str(body, "keyName");
        boolean deleted = false;
        String taken = null;
        if ("1".equals(session.authorityType)) {
            for (StubState.Invitation invitation : state.invitations) {
                if (!invitation.deleted && invitation.vin.equals(session.vin) && invitation.keyName.equals(keyName)) {
                    // The recipient already fetched the share key: the licence stays (TS159, or TS157
                    // once the vehicle holds the key) and the owner deactivates the key instead, which ends it.
                    for (StubState.Key key : state.keys.values()) {
                        if (key.invitation == invitation && key.active()) {
                            taken = "INSTALLED".equals(key.state) ? "DKE_TS157" : "DKE_TS159";
                        }
                    }
                    if (taken != null) {
                        continue;
                    }
                    invitation.deleted = true;
                    deleted = true;
                    for (StubState.Key key : state.keys.values()) {
                        if (key.invitation == invitation) {
                            key.state = "DELETION";
                        }
                    }
                }
            }
        }
        if (taken != null && !deleted) {
            refuse(exchange, taken);
            return;
        }
        if (!deleted) {
            refuse(exchange, "DKE_TS158");
            return;
        }
        ok(exchange, Http.obj());
    }

    private void memberInfo(HttpExchange exchange) throws IOException {
        Http.body(exchange);
        String xml;
        synchronized (state) {
            StubState.TelemaSession session = state.telemaSessions.get(Http.header(exchange, "X-Passport"));
            if (session == null || session.ended) {
                xml = "<SPML><RESULT><CODE>DKE_SP001</CODE></RESULT><ERRMESSAGE>X-Passport is unknown or has ended.</ERRMESSAGE></SPML>";
            } else {
                xml = memberInfoXml(vehicle(session), state.accounts.get(session.sub));
            }
        }
        Http.xml(exchange, 200, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml);
    }

    private static String memberInfoXml(StubState.Vehicle v, StubState.Account member) {
        StringBuilder x = new StringBuilder("<SPML><RESULT><CODE>").append(SUCCESS).append("</CODE></RESULT>");
        x.append("<CONTRACT_INFO>");
        el(x, "CALL_RESULT", "OK");
        el(x, "TELEMA_TYPE", "1");
        el(x, "USER_TYPE", "1");
        x.append("</CONTRACT_INFO>");
        x.append("<CONTRACT_EXTRA>");
        el(x, "CALL_RESULT", "OK");
        if (v.contracted) {
            // The digital-key option (OPTION_TYPE B) with the contract end the member carries.
            x.append("<OPTION_SERVICE_INFORMATION_LIST><OPTION_SERVICE_INFORMATION>");
            el(x, "CONTRACT_ID", "DK-" + v.vin);
            el(x, "AUTO_CONTINUATION_TYPE", v.autoContinuationType);
            el(x, "CONTRACT_END_DATE_TIME", v.contractEndDateTime);
            el(x, "DISPLAY_PLAN_NAME", "デジタルキー");
            el(x, "OPTION_TYPE", "B");
            x.append("</OPTION_SERVICE_INFORMATION></OPTION_SERVICE_INFORMATION_LIST>");
        }
        x.append("</CONTRACT_EXTRA>");
        x.append("<VEHICLE_INFO>");
        el(x, "CALL_RESULT", "OK");
        el(x, "BODY_COLOR_CODE", v.bodyColorCode);
        el(x, "CAR_MODEL_TYPE", v.carModelType);
        el(x, "DISPATCH_MODEL_TYPE", v.dispatchModelType);
        el(x, "GROUP_NUMBER", v.groupNumber);
        el(x, "KANA", v.kana);
        el(x, "LICENSE_TEXT", v.licenseText);
        el(x, "SERIAL_NUMBER", v.serialNumber);
        el(x, "SALES_MODEL_TYPE", v.salesModelType);
        el(x, "VIN", v.vin);
        x.append("</VEHICLE_INFO>");
        x.append("<VEHICLE_NAME_INFO>");
        el(x, "CALL_RESULT", "OK");
        el(x, "VEHICLE_NAME", v.vehicleName);
        x.append("</VEHICLE_NAME_INFO>");
        x.append("<MEMBER_INFO>");
        el(x, "CALL_RESULT", "OK");
        el(x, "TELEMAMEMBER_ID", v.hashedRelationId);
        if (member != null) {
            el(x, "CUSTOMER_LAST_NAME", member.familyName);
            el(x, "CUSTOMER_FIRST_NAME", member.givenName);
            el(x, "CUSTOMER_LAST_KANA", member.familyNameKana);
            el(x, "CUSTOMER_FIRST_KANA", member.givenNameKana);
        }
        x.append("</MEMBER_INFO>");
        x.append("<CARD_INFO>");
        el(x, "REGNOCARTYPCLS", v.groupNumber);
        el(x, "REGNOGYOTAICD", v.kana);
        el(x, "REGNOTBBNAME", v.licenseText);
        el(x, "REGNOBRDNO", v.serialNumber);
        el(x, "CARNAME", v.vehicleName);
        el(x, "SALTYP", v.salesModelType);
        el(x, "CLRCD", v.bodyColorCode);
        x.append("</CARD_INFO>");
        x.append("<DIGIKEY_INFO>");
        el(x, "CALL_RESULT", "OK");
        el(x, "CALL_RESULT_CODE", SUCCESS);
        x.append("<RESULT_CONTENT>");
        el(x, "BLE_SERIAL_NUMBER", v.bleSerial);
        x.append("</RESULT_CONTENT></DIGIKEY_INFO>");
        return x.append("</SPML>").toString();
    }

    private static void el(StringBuilder x, String name, String value) {
        if (value != null) {
            x.append('<').append(name).append('>').append(Http.xmlEscape(value)).append("</").append(name).append('>');
        }
    }
}
