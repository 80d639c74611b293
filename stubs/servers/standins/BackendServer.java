/*
 * Stand-in for the app's back end "spif" (opposite/api/OppositeApiService.kt, OppositeApiClient.kt):
 * member sign-in with a OneID access token (authUser: an spPassport and the car list with its licence
 * entries, built from the vehicles the member owns, the licence grants bound to it and the share
 * invitations SPUI holds for it),
 * telematics sign-in per car (authTelema: a telema passport for SPUI, and the vehicle data), logout
 * and withdrawal (unregisterAppService), which end the member's sessions. Refusals use the
 * {"resultCode","message"} body the app reads (OppositeResponseError):
 *   DKE_TS170  OneID access token unknown, expired or revoked (the app refreshes its OneID token)
 *   DKE_SP018  spPassport header unknown or ended
 *   DKE_TS076  no car of this member matches the hashed id sent to authTelema
 *
 * Base URL (dk.backend.baseUrl): http://127.0.0.1:PORT/api/
 *   POST spif/authUser              headers spPassport, deviceId, appType; body {accessToken, deviceToken, osInfo}
 *   POST spif/authTelema            body {hashedInternalMemberId | hashedCardId | hashedLimitedCardId | hashedSubaruId, authorityType, spuiParameter}
 *   POST spif/logout                body {refreshToken}
 *   POST spif/unregisterAppService  no body
 */
package standins;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BackendServer {

    static final String PATH = "/api/";

    private final StubState state;
    private final HttpServer server;

    BackendServer(StubState state, int port) throws IOException {
        this.state = state;
        this.server = Http.loopback(port);
        server.createContext(PATH + "spif/authUser", Http.handler(this::authUser));
        server.createContext(PATH + "spif/authTelema", Http.handler(this::authTelema));
        server.createContext(PATH + "spif/logout", Http.handler(this::logout));
        server.createContext(PATH + "spif/unregisterAppService", Http.handler(this::unregister));
        server.start();
    }

    String baseUrl() {
        return Http.baseUrl(server, PATH);
    }

    void stop() {
        server.stop(0);
    }

    private static void error(HttpExchange exchange, int status, String code, String message) throws IOException {
        Http.json(exchange, status, Http.obj("resultCode", code, "message", message));
    }

    /** The live session of the spPassport header, or null after answering DKE_SP018. */
    private StubState.SpSession session(HttpExchange exchange) throws IOException {
        StubState.SpSession session = state.spSessions.get(Http.header(exchange, "spPassport"));
        if (session == null || session.ended) {
            error(exchange, 401, "DKE_SP018", "spPassport is unknown or has ended.");
            return null;
        }
        return session;
    }

    private void authUser(HttpExchange exchange) throws IOException {
        JsonObject body = Http.jsonBody(exchange);
        synchronized (state) {
            StubState.Account account = state.accountForAccessToken(Http.str(body, "accessToken"));
            if (account == null) {
                error(exchange, 401, "DKE_TS170", "accessToken is invalid, expired or revoked.");
                return;
            }
            account.registered = true;
            StubState.SpSession session = new StubState.SpSession();
            session.spPassport = state.randomHex(20);
            session.sub = account.sub;
            session.deviceId = Http.header(exchange, "deviceId");
            state.spSessions.put(session.spPassport, session);
            Http.json(exchange, 200, Http.obj("spPassport", session.spPassport, "carInfoList", carInfoList(account)));
        }
    }

    /**
     * Owned cars (authorityType "1") then cars shared to the member (authorityType "2"): the owner's car
     * of every licence grant bound to the member, with the share invitations made for it as licences.
     */
    private List<Map<String, Object>> carInfoList(StubState.Account account) {
        List<Map<String, Object>> cars = new ArrayList<>();
        for (StubState.Vehicle vehicle : state.vehicles.values()) {
            if (!account.sub.equals(vehicle.ownerSub)) {
                continue;
            }
            List<Map<String, Object>> licences = new ArrayList<>();
            for (StubState.Invitation invitation : state.invitations) {
                if (!invitation.deleted && invitation.vin.equals(vehicle.vin)) {
                    licences.add(licence(invitation));
                }
            }
            cars.add(Http.obj("hashedRelationId", vehicle.hashedRelationId, "groupName", vehicle.groupName,
                    "authorityType", "1", "licenseInfo", licences));
        }
        Map<String, List<Map<String, Object>>> shared = new LinkedHashMap<>();
        for (StubState.Grant grant : state.grants.values()) {
            StubState.Vehicle vehicle = state.vehicleByRelationId(grant.freeItem);
            if (!grant.revoked && account.sub.equals(grant.recipientSub) && vehicle != null) {
                shared.computeIfAbsent(vehicle.vin, vin -> new ArrayList<>());
            }
        }
        for (StubState.Invitation invitation : state.invitationsFor(account.sub)) {
            shared.computeIfAbsent(invitation.vin, vin -> new ArrayList<>()).add(licence(invitation));
        }
        for (Map.Entry<String, List<Map<String, Object>>> entry : shared.entrySet()) {
            StubState.Vehicle vehicle = state.vehicles.get(entry.getKey());
            cars.add(Http.obj("hashedRelationId", vehicle.hashedRelationId, "groupName", vehicle.groupName,
                    "authorityType", "2", "licenseInfo", entry.getValue()));
        }
        return cars;
    }

    private Map<String, Object> licence(StubState.Invitation invitation) {
        StubState.Account owner = state.accounts.get(invitation.ownerSub);
        return Http.obj("typeId", "digitalk", "recipientSubKey", invitation.keyName,
                "licenseRegistAt", invitation.registeredAt, "ownerName", owner == null ? null : owner.displayName());
    }

    private void authTelema(HttpExchange exchange) throws IOException {
        JsonObject body = Http.jsonBody(exchange);
        synchronized (state) {
            StubState.SpSession session = session(exchange);
            if (session == null) {
                return;
            }
            String hashedId = firstNonEmpty(Http.str(body, "hashedInternalMemberId"), Http.str(body, "hashedCardId"),
                    Http.str(body, "hashedLimitedCardId"), Http.str(body, "hashedSubaruId"));
            StubState.Vehicle vehicle = state.vehicleByRelationId(hashedId);
            String authorityType = null;
            if (vehicle != null && session.sub.equals(vehicle.ownerSub)) {
                authorityType = "1";
            } else if (vehicle != null) {
                if (state.hasBoundGrant(vehicle.ownerSub, session.sub)) {
                    authorityType = "2";
                }
                for (StubState.Invitation invitation : state.invitationsFor(session.sub)) {
                    if (invitation.vin.equals(vehicle.vin)) {
                        authorityType = "2";
                    }
                }
            }
            if (authorityType == null) {
                error(exchange, 403, "DKE_TS076", "no car of this member matches the hashed id.");
                return;
            }
            StubState.TelemaSession telema = new StubState.TelemaSession();
            telema.passport = state.randomHex(20);
            telema.sub = session.sub;
            telema.vin = vehicle.vin;
            telema.authorityType = authorityType;
            state.telemaSessions.put(telema.passport, telema);
            Http.json(exchange, 200, Http.obj("spuiParameter", Http.obj(
                    "AUTH", Http.obj("PASSPORT", telema.passport),
                    "VEHICLE_INFO", Http.obj(
                            "CALL_RESULT", "OK",
                            "BODY_COLOR_CODE", vehicle.bodyColorCode,
                            "DISPATCH_MODEL_TYPE", vehicle.dispatchModelType,
                            "GROUP_NUMBER", vehicle.groupNumber,
                            "KANA", vehicle.kana,
                            "LICENSE_TEXT", vehicle.licenseText,
                            "SERIAL_NUMBER", vehicle.serialNumber,
                            "SALES_MODEL_TYPE", vehicle.salesModelType,
                            "VIN", vehicle.vin),
                    "VEHICLE_NAME_INFO", Http.obj("CALL_RESULT", "OK", "VEHICLE_NAME", vehicle.vehicleName),
                    "CARD_INFO", Http.obj(
                            "REGNOCARTYPCLS", vehicle.groupNumber,
                            "REGNOGYOTAICD", vehicle.kana,
                            "REGNOTBBNAME", vehicle.licenseText,
                            "REGNOBRDNO", vehicle.serialNumber))));
        }
    }

    private static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return null;
    }

    private void logout(HttpExchange exchange) throws IOException {
        JsonObject body = Http.jsonBody(exchange);
        synchronized (state) {
            StubState.SpSession session = session(exchange);
            if (session == null) {
                return;
            }
            StubState.Token refresh = state.tokens.get(Http.str(body, "refreshToken"));
            if (refresh != null && refresh.sub.equals(session.sub)) {
                for (StubState.Token token : state.tokens.values()) {
                    if (token.sub.equals(session.sub)) {
                        token.revoked = true;
                    }
                }
            }
            state.endSessions(session.sub);
            Http.json(exchange, 200, Http.obj("resultCode", "000000"));
        }
    }

    private void unregister(HttpExchange exchange) throws IOException {
        synchronized (state) {
            StubState.SpSession session = session(exchange);
            if (session == null) {
                return;
            }
            String sub = session.sub;
            StubState.Account account = state.accounts.get(sub);
            if (account != null) {
                account.registered = false;
            }
            for (StubState.Key key : state.keys.values()) {
                if (key.sub.equals(sub)) {
                    key.state = "DELETION";
                }
            }
            for (StubState.Invitation invitation : state.invitations) {
                if (invitation.recipientSub.equals(sub) || invitation.ownerSub.equals(sub)) {
                    invitation.deleted = true;
                }
            }
            for (StubState.Grant grant : state.grants.values()) {
                if (sub.equals(grant.ownerSub) || sub.equals(grant.recipientSub)) {
                    grant.revoked = true;
                }
            }
            state.endSessions(sub);
            Http.json(exchange, 200, Http.obj("resultCode", "000000"));
        }
    }
}
