/*
 * Stand-in for the records the outside parties keep: the OneID accounts and their tokens, the
 * telematics members with their vehicles and contracts (SPUI), the app back end's sessions
 * (spif), the digital keys the key server issued, the OneID licence grants (key-sharing auth
 * codes), and the vehicle SDK's servers' records (the key back end's enrolments, sessions and
 * push registrations, the notifications queued per device, the analytics logs and compromise
 * reports received). Seeded from stubs/servers/data/seed/members.json; every later change comes from the
 * requests the stand-in servers get (or from a test's own admin call, see StubServers).
 *
 * Card token key, shared by the ACS stand-in (which delivers the tokens) and the car stand-in (which
 * checks the phone's handshake MAC): tokenKey(cardKey, atc) = the first 16 bytes of
 * HMAC-SHA256(key = Key.cardKey's 32 bytes, data = the token's 2-byte ATC), as the crypto module derives
 * it (natives.NativeCrypto, module key = card key) at the card's persist, from the ATC of the token it then holds
 * (Key.macAtc). The phone's MAC (card.CardService.acquire) with any later token is the
 * first 8 bytes of HMAC-SHA256(tokenKey, that token's ATC || the request's expiry BCD || challenge), the handshake's
 * challenge being 12, the request version, the device challenge (drarolio.DrarolioCardService).
 */
package standins;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;

/** Shared, lock-guarded state of all stand-in servers. Callers synchronize on the instance. */
final class StubState {

    /** The app's own version (ForcedUpdateChecker / SplashViewModel compare against "1.1.12"). */
    static final String APP_VERSION = "1.1.12";

    static final class Account {
        String sub;
        String familyName;
        String givenName;
        String familyNameKana;
        String givenNameKana;
        String email;
        /** False after spif/unregisterAppService until the next spif/authUser. */
        boolean registered = true;

        String displayName() {
            return familyName + " " + givenName;
        }
    }

    static final class Vehicle {
        String vin;
        /** The hashed internal member id (T-CONNECT) / card id the back end lists as hashedRelationId. */
        String hashedRelationId;
        String groupName;
        String ownerSub;
        String vehicleName;
        String bodyColorCode;
        String dispatchModelType;
        String salesModelType;
        String carModelType;
        String groupNumber;
        String kana;
        String licenseText;
        String serialNumber;
        String bleSerial;
        String platformVersion;
        /** Digital-key contract (a purchase): false unless a test sets it. */
        boolean contracted;
        String contractEndDateTime;
        String autoContinuationType;
        /** BLE-IC software version the vehicle last reported as transferred. */
        String bleIcSwVersion;
    }

    static final class AuthCode {
        String code;
        String sub;
        String codeChallenge;
        String codeChallengeMethod;
        String redirectUri;
        boolean used;
    }

    static final class Token {
        String value;
        String sub;
        long expiresAt;
        boolean refresh;
        boolean revoked;

        boolean valid(long now) {
            return !revoked && (refresh || now < expiresAt);
        }
    }

    static final class SpSession {
        String spPassport;
        String sub;
        String deviceId;
        boolean ended;
    }

    static final class TelemaSession {
        String passport;
        String sub;
        String vin;
        /** "1" owner, "2" recipient of a shared key. */
        String authorityType;
        boolean ended;
    }

    static final class Key {
        String keyInfoId;
        String vin;
        String sub;
        String deviceId;
        /** "1" owner key, "2" shared key (LUK). */
        String generationDivision;
        String keyName;
        /** REGISTERED, INSTALLED, INACTIVE, DELETION (DKLib.KeyStatus strings). */
        String state = "REGISTERED";
        String ownerKeyInfoId;
        String grantorKeyInfoId;
        String tokenId;
        String tokenExpirationDate;
        String tokenValue;
        Invitation invitation;
        String installedInVehicleDatetime;
        // What the SDK key back end issued for the key at enrolment (enrolKey / enrolKeyRotation), generated
        // then; the SDK keeps these from the enrol response and the car stand-in reads them to answer the handshake.
        /** Vehicle id (16 hex characters, the same for every key of the vehicle; its last 8 are the BLE advertise id). */
        String vehicleId;
        /** Subject id (8 random bytes, hex): the car names the key by it in a handshake request. */
        String subjectId;
        /** Secure-token card id (8 random bytes, upper-case hex): the card whose tokens MAC the handshake challenge. */
        String cardId;
        /** Service key id (1 random byte, hex): the first byte of the phone's handshake response. */
        String serviceKeyId;
        /** Card key (32 random bytes, hex): the card's token keys derive from it (tokenKey, top of this file). */
        String cardKey;
        /** ATC (hex) of the token the card was persisted with: the card's MAC key is tokenKey(cardKey, macAtc) for every token. */
        String macAtc;
        /** Enrolment time (epoch millis), the enrol response's enrolmentDate; null until enrolled. */
        Long enrolmentDate;

        /** The key token (tokenValue) was taken by an enrolment; it is refused from then on. */
        boolean tokenUsed;

        boolean active() {
            return "REGISTERED".equals(state) || "INSTALLED".equals(state) || "SYNCING".equals(state);
        }
    }

    static final class Invitation {
        String vin;
        String ownerSub;
        String grantorKeyInfoId;
        String recipientSub;
        String keyName;
        List<String> permissionList = new ArrayList<>();
        String counter;
        String startDate;
        String expirationDate;
        String registeredAt;
        boolean deleted;
    }

    static final class Grant {
        String authCode;
        String ownerSub;
        String freeItem;
        String tokenType;
        String telNo;
        long expiresAt;
        String recipientSub;
        boolean revoked;
    }

    /** A key rotation token SPUI minted: the keys it moves to the new device. */
    static final class RotationToken {
        String tokenValue;
        String newDeviceId;
        List<String> keyInfoIds = new ArrayList<>();
        boolean used;
    }

    /** A device as the SDK key back end knows it: its push registration (mobile/register). */
    static final class SdkDevice {
        String deviceId;
        String providerType;
        String fcmToken;
        String fcmAccount;
        String destinationUri;
    }

    /** A message queued for a device's notification pull (an IoTC message). */
    static final class SdkNotification {
        String messageId;
        String deviceId;
        String keyInfoId;
        Map<String, Object> message;
    }

    static final class EcuRequest {
        String requestNo;
        String keyInfoId;
        int polls;
    }

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Vehicle> vehicles = new LinkedHashMap<>();
    final Map<String, AuthCode> authCodes = new LinkedHashMap<>();
    final Map<String, Token> tokens = new LinkedHashMap<>();
    final Map<String, SpSession> spSessions = new LinkedHashMap<>();
    final Map<String, TelemaSession> telemaSessions = new LinkedHashMap<>();
    final Map<String, Key> keys = new LinkedHashMap<>();
    final List<Invitation> invitations = new ArrayList<>();
    final Map<String, Grant> grants = new LinkedHashMap<>();
    final Map<String, EcuRequest> ecuRequests = new LinkedHashMap<>();
    final Map<String, RotationToken> rotationTokens = new LinkedHashMap<>();
    /** SDK back end: mobile/initialise calls (certificate digest -> app id). */
    final Map<String, String> sdkInitialisations = new LinkedHashMap<>();
    final Map<String, SdkDevice> sdkDevices = new LinkedHashMap<>();
    /** SDK back end: the Authorization values enrolments handed out -> the device they were given to. */
    final Map<String, String> sdkSessions = new LinkedHashMap<>();
    final List<SdkNotification> sdkNotifications = new ArrayList<>();
    /** Device parameters the SDK back end answers per "model/country" (param1..param4), from the seed. */
    final Map<String, int[]> deviceParameters = new LinkedHashMap<>();
    /** Bodies the analytics server (log/mobile) and the compromise server received. */
    final List<String> sdkLogs = new ArrayList<>();
    final List<JsonObject> compromiseReports = new ArrayList<>();

    /** Versions the config site publishes (Android-version). */
    String forcedUpdateVersion = APP_VERSION;
    String optionalUpdateVersion = APP_VERSION;
    /** First line of the firmware text inside the served zip: the latest BLE-IC software version. */
    String latestBleIcSwVersion;
    /** Account the OneID authorize page signs in when the request names none (null: the first seeded). */
    String signInSub;
    long accessTokenLifetimeSeconds = 3600;
    long authCodeLifetimeMillis = 10 * 60 * 1000L;

    private final SecureRandom random = new SecureRandom();
    private final AtomicLong counter = new AtomicLong(1000);

    /** Reads the seed members (accounts and the vehicles they own). */
    void loadSeed(Path membersJson) throws IOException {
        JsonObject root = JsonParser.parseString(Files.readString(membersJson, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement element : root.getAsJsonArray("accounts")) {
            JsonObject a = element.getAsJsonObject();
            Account account = new Account();
            account.sub = Http.str(a, "sub");
            account.familyName = Http.str(a, "familyName");
            account.givenName = Http.str(a, "givenName");
            account.familyNameKana = Http.str(a, "familyNameKana");
            account.email = Http.str(a, "email");
            account.givenNameKana = Http.str(a, "givenNameKana");
            accounts.put(account.sub, account);
            JsonArray owned = a.getAsJsonArray("vehicles");
            if (owned == null) {
                continue;
            }
            for (JsonElement ve : owned) {
                JsonObject v = ve.getAsJsonObject();
                Vehicle vehicle = new Vehicle();
                vehicle.vin = Http.str(v, "vin");
                vehicle.hashedRelationId = Http.str(v, "hashedRelationId");
                vehicle.groupName = Http.str(v, "groupName");
                vehicle.ownerSub = account.sub;
                vehicle.vehicleName = Http.str(v, "vehicleName");
                vehicle.bodyColorCode = Http.str(v, "bodyColorCode");
                vehicle.dispatchModelType = Http.str(v, "dispatchModelType");
                vehicle.salesModelType = Http.str(v, "salesModelType");
                vehicle.carModelType = Http.str(v, "carModelType");
                vehicle.groupNumber = Http.str(v, "groupNumber");
                vehicle.kana = Http.str(v, "kana");
                vehicle.licenseText = Http.str(v, "licenseText");
                vehicle.serialNumber = Http.str(v, "serialNumber");
                vehicle.bleSerial = Http.str(v, "bleSerial");
                vehicle.platformVersion = Http.str(v, "platformVersion");
                vehicle.contracted = v.has("contracted") && v.get("contracted").getAsBoolean();
                vehicle.contractEndDateTime = v.has("contractEndInDays")
                        // an end date that many days after the servers start, in the seed's "yyyy-MM-ddTHH:mm:ss"
                        ? java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(v.get("contractEndInDays").getAsLong()) + "T23:59:59"
                        : Http.str(v, "contractEndDateTime");
                vehicle.autoContinuationType = Http.str(v, "autoContinuationType");
                vehicle.bleIcSwVersion = Http.str(v, "bleIcSwVersion");
                vehicles.put(vehicle.vin, vehicle);
            }
        }
        JsonArray parameters = root.getAsJsonArray("deviceParameters");
        for (JsonElement element : parameters == null ? new JsonArray() : parameters) {
            JsonObject p = element.getAsJsonObject();
            deviceParameters.put(Http.str(p, "model") + "/" + Http.str(p, "country"), new int[] {
                    p.get("param1").getAsInt(), p.get("param2").getAsInt(), p.get("param3").getAsInt(), p.get("param4").getAsInt()});
        }
    }

    /**
     * Moves a key to a new state; a key enrolled on a device gets a KEYINFO_STATE_UPDATE message in that
     * device's notification pull.
     */
    void setKeyState(Key key, String newState) {
        key.state = newState;
        if (key.enrolmentDate == null || key.deviceId == null) {
            return;
        }
        SdkNotification notification = new SdkNotification();
        notification.messageId = newId("MSG");
        notification.deviceId = key.deviceId;
        notification.keyInfoId = key.keyInfoId;
        notification.message = Http.obj("messageId", notification.messageId,
                "payload", Http.obj("type", "KEYINFO_STATE_UPDATE", "value", Http.obj(
                        "keyInfoId", key.keyInfoId, "status", newState, "timestamp", System.currentTimeMillis())),
                "destinationURI", key.deviceId, "originURI", "ns://keylessserver");
        sdkNotifications.add(notification);
    }

    String newId(String prefix) {
        return prefix + counter.incrementAndGet();
    }

    /** The 16-byte key of the card's token with this ATC (see the top of this file). */
    static byte[] tokenKey(String cardKey, byte[] atc) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec(java.util.HexFormat.of().parseHex(cardKey), "HmacSHA256"));
            return java.util.Arrays.copyOf(mac.doFinal(atc), 16);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder(bytes * 2);
        for (byte x : b) {
            sb.append(String.format(Locale.ROOT, "%02x", x));
        }
        return sb.toString();
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder(n);
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /** "yyyy-MM-dd'T'HH:mm:ss.SSSZ", the pattern the app parses licence dates with. */
    static String timestamp(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /** A valid (unexpired, unrevoked) access token's account, else null. */
    Account accountForAccessToken(String accessToken) {
        if (accessToken == null) {
            return null;
        }
        Token token = tokens.get(accessToken);
        if (token == null || token.refresh || !token.valid(System.currentTimeMillis())) {
            return null;
        }
        return accounts.get(token.sub);
    }

    Vehicle vehicleByRelationId(String hashedRelationId) {
        for (Vehicle vehicle : vehicles.values()) {
            if (vehicle.hashedRelationId != null && vehicle.hashedRelationId.equals(hashedRelationId)) {
                return vehicle;
            }
        }
        return null;
    }

    /** Share invitations (not deleted) that made sub a recipient, newest last. */
    List<Invitation> invitationsFor(String recipientSub) {
        List<Invitation> found = new ArrayList<>();
        for (Invitation invitation : invitations) {
            if (!invitation.deleted && invitation.recipientSub.equals(recipientSub)) {
                found.add(invitation);
            }
        }
        return found;
    }

    /** Whether the owner holds a licence grant bound to the recipient. */
    boolean hasBoundGrant(String ownerSub, String recipientSub) {
        for (Grant grant : grants.values()) {
            if (!grant.revoked && ownerSub.equals(grant.ownerSub) && recipientSub.equals(grant.recipientSub)) {
                return true;
            }
        }
        return false;
    }

    /** Ends the member's sessions: back-end passports and the telema passports minted for them. */
    void endSessions(String sub) {
        for (SpSession session : spSessions.values()) {
            if (session.sub.equals(sub)) {
                session.ended = true;
            }
        }
        for (TelemaSession session : telemaSessions.values()) {
            if (session.sub.equals(sub)) {
                session.ended = true;
            }
        }
    }
}
