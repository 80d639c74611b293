/*
 * Stand-in for the ACS server of the DraroLio secure-token SDK (the ACS wspUrl of the DKLib
 * initialisation config), as app.secure.CardActivator talks to it: JSON over HTTP POST, binary
 * values in Base64. It keeps the devices it activated (with the keys it issued them) and, per device,
 * the cards it provisioned and the token fetches it received. The cards are those of the keys the SDK
 * key back end enrolled for the device (StubState.keys, Key.deviceId = the hex SHA-256 of the device
 * certificate, the certDigest of the activation).
 *
 * Base URL (dk.sdk.acsWspUrl, the ServerConfig given to the SDK): http://localhost:PORT/acs/
 *   POST device/activate  {certDigest, deviceCert, storageCert} -> {deviceId, signingKey, encryptionKey, macKey}
 *                         each key random (AES 16 bytes, HMAC 32 bytes) and RSA/PKCS#1-encrypted with the
 *                         public key of storageCert (X.509, DER); 400 without a storage certificate
 *   POST card/update      {deviceId, cardId} -> {cardId, state, commands}   (404 for a device never activated;
 *                         for a card the device holds, while its key is enrolled, the card's next tokens: token/replenish
 *                         of three tokens whose ATCs follow the last one issued, as the engine stores them)
 *   POST cards/sync       {deviceId}         -> {cards: [{cardId, state}], commands}
 *   POST token/fetch      {deviceId, cardId} -> {}                (the request is counted for the card)
 *   GET  module/{deviceId}/{cardId}          -> the card's crypto-module zip (a1.tmp, a2.tmp, a3.tmp,
 *                         AES/CBC, zero iv, under the module key the card/init command carries)
 * commands: [{operation, data}], the card operations (card.operations, TLV data) that provision each
 * enrolled card the device does not hold yet, in order: card/init (card id 0x21, the card record 0x26
 * wrapped as DeviceKeyStore.unwrapKey reads it, the module 0xD5 {url, module key RSA-encrypted to
 * deviceCert}), token/replenish (one token 0xD4: ATC 0x43, expiry 0x4B, issue date 0x4C, ...), card/persist (the card
 * key 0x72 as module key: the phone derives the token key from it and the ATC, StubState.tokenKey),
 * card/activate.
 *
 * Standalone, from the repo root: mvn -o -q -B test-compile && java -cp
 * target/test-classes:$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar standins.AcsServer [port]
 * (prints the base URL). In-process: AcsServer.start(0), baseUrl(), stop(); StubServers starts it with the others.
 */
package standins;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AcsServer {

    /** One activated device: its certificates, the keys issued to it and the cards and token fetches seen for it. */
    static final class Device {
        final String deviceId;
        final X509Certificate storageCert;
        X509Certificate deviceCert;
        String certDigest;
        byte[] encryptionKey;
        byte[] macKey;
        final Map<String, byte[]> moduleKeys = new LinkedHashMap<>();
        final Map<String, String> cardStates = new LinkedHashMap<>();
        final Map<String, Integer> tokenFetches = new LinkedHashMap<>();
        /** The ATC of the last token issued for each card: the next one carries the following ATC. */
        final Map<String, Integer> atcs = new LinkedHashMap<>();

        Device(String deviceId, X509Certificate storageCert) {
            this.deviceId = deviceId;
            this.storageCert = storageCert;
        }
    }

    private final HttpServer server;
    private final StubState state;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Device> devices = new LinkedHashMap<>();

    private AcsServer(StubState state, int port) throws IOException {
        this.state = state;
        server = Http.loopback(port);
        server.createContext("/acs/device/activate", Http.handler(this::activate));
        server.createContext("/acs/card/update", Http.handler(this::cardUpdate));
        server.createContext("/acs/cards/sync", Http.handler(this::sync));
        server.createContext("/acs/token/fetch", Http.handler(this::tokenFetch));
        server.createContext("/acs/module/", Http.handler(this::module));
        server.start();
    }

    public static AcsServer start(int port) throws IOException {
        return new AcsServer(new StubState(), port);
    }

    /** Started by StubServers: the cards are those of the keys in the shared state. */
    static AcsServer start(StubState state, int port) throws IOException {
        return new AcsServer(state, port);
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/acs/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Token fetches received for a card of a device (0 when none). */
    public synchronized int tokenFetches(String deviceId, String cardId) {
        Device device = devices.get(deviceId);
        return device == null ? 0 : device.tokenFetches.getOrDefault(cardId, 0);
    }

    private synchronized void activate(HttpExchange exchange) throws IOException, GeneralSecurityException {
        JsonObject body = Http.jsonBody(exchange);
        String storageCert = Http.str(body, "storageCert");
        if (storageCert == null || storageCert.isEmpty()) {
            Http.json(exchange, 400, Http.obj("error", "storageCert is required"));
            return;
        }
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(storageCert)));
        Device device = new Device(UUID.randomUUID().toString().toUpperCase(), cert);
        String deviceCert = Http.str(body, "deviceCert");
        if (deviceCert != null) {
            device.deviceCert = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(deviceCert)));
        }
        String certDigest = Http.str(body, "certDigest");
        device.certDigest = certDigest == null ? null : HexFormat.of().formatHex(Base64.getDecoder().decode(certDigest));
        device.encryptionKey = randomBytes(16);
        device.macKey = randomBytes(32);
        devices.put(device.deviceId, device);
        Http.json(exchange, 200, Http.obj(
                "deviceId", device.deviceId,
                "signingKey", wrap(cert, randomBytes(16)),
                "encryptionKey", wrap(cert, device.encryptionKey),
                "macKey", wrap(cert, device.macKey)));
    }

    private synchronized void cardUpdate(HttpExchange exchange) throws IOException, GeneralSecurityException {
        JsonObject body = Http.jsonBody(exchange);
        Device device = devices.get(Http.str(body, "deviceId"));
        if (device == null) {
            Http.notFound(exchange);
            return;
        }
        String cardId = Http.str(body, "cardId");
        List<Map<String, Object>> commands = device.cardStates.containsKey(cardId) ? replenish(device, cardId) : provision(device, cardId);
        String cardState = device.cardStates.computeIfAbsent(cardId, id -> "ACTIVATED");
        Http.json(exchange, 200, Http.obj("cardId", cardId, "state", cardState, "commands", commands));
    }

    private synchronized void sync(HttpExchange exchange) throws IOException, GeneralSecurityException {
        JsonObject body = Http.jsonBody(exchange);
        Device device = devices.get(Http.str(body, "deviceId"));
        if (device == null) {
            Http.notFound(exchange);
            return;
        }
        List<Map<String, Object>> commands = provision(device, null);
        List<Map<String, Object>> cards = new ArrayList<>();
        device.cardStates.forEach((cardId, cardState) -> cards.add(Http.obj("cardId", cardId, "state", cardState)));
        Http.json(exchange, 200, Http.obj("cards", cards, "commands", commands));
    }

    /**
     * The commands that provision the device's enrolled cards it does not hold yet (only cardId's when
     * given): each card gets a module key, one token and the card key, and is then held as ACTIVATED.
     */
    private List<Map<String, Object>> provision(Device device, String onlyCardId) throws GeneralSecurityException {
        List<StubState.Key> keys = new ArrayList<>();
        synchronized (state) {
            for (StubState.Key key : state.keys.values()) {
                if (key.cardKey != null && key.active() && key.deviceId != null && key.deviceId.equalsIgnoreCase(device.certDigest)
                        && !device.cardStates.containsKey(key.cardId) && (onlyCardId == null || onlyCardId.equalsIgnoreCase(key.cardId))) {
                    keys.add(key);
                }
            }
        }
        List<Map<String, Object>> commands = new ArrayList<>();
        for (StubState.Key key : keys) {
            byte[] cardId = key.cardId.getBytes(StandardCharsets.US_ASCII);
            byte[] moduleKey = randomBytes(16);
            device.moduleKeys.put(key.cardId, moduleKey);
            byte[] url = (baseUrl() + "module/" + device.deviceId + "/" + key.cardId).getBytes(StandardCharsets.US_ASCII);
            // card record: max tries 5, retry count 3; no state (0x22) until card/activate
            byte[] record = concat(tlv(0x05, new byte[] {5}), tlv(0x2A, new byte[] {3}));
            commands.add(command("card/init", concat(tlv(0x21, cardId), tlv(0x26, wrapForStorage(device, record)),
                    tlv(0xD5, concat(tlv(0x01, url), tlv(0x02, wrapBytes(device.deviceCert, moduleKey)))))));
            int atc = random.nextInt(0x10000);
            key.macAtc = String.format("%04X", atc); // the card/persist below keys the card's MAC with this token's ATC
            commands.add(tokenReplenish(device, key.cardId, atc, 1));
            commands.add(command("card/persist", concat(tlv(0x21, cardId), tlv(0x72, HexFormat.of().parseHex(key.cardKey)))));
            commands.add(command("card/activate", tlv(0x21, cardId)));
            device.cardStates.put(key.cardId, "ACTIVATED");
        }
        return commands;
    }

    /**
     * A card update for a card the device holds (the engine asks when its tokens run short): the card's next token,
     * while its key is enrolled.
     */
    private List<Map<String, Object>> replenish(Device device, String cardId) {
        synchronized (state) {
            if (state.keys.values().stream().noneMatch(key -> cardId.equalsIgnoreCase(key.cardId) && key.active())) {
                return List.of();
            }
        }
        return List.of(tokenReplenish(device, cardId, device.atcs.get(cardId) + 1, 3));
    }

    /**
     * token/replenish with that many tokens (0xD4), ATCs from the one given: the engine stores a token whose ATC follows
     * the last one's.
     */
    private Map<String, Object> tokenReplenish(Device device, String cardId, int firstAtc, int count) {
        ByteArrayOutputStream tokens = new ByteArrayOutputStream();
        for (int i = 0; i < count; i++) {
            int atcValue = (firstAtc + i) & 0xFFFF;
            device.atcs.put(cardId, atcValue);
            byte[] atc = {(byte) (atcValue >> 8), (byte) atcValue};
            tokens.writeBytes(tlv(0xD4, concat(tlv(0x43, atc), tlv(0x40, "T".getBytes(StandardCharsets.US_ASCII)), tlv(0x45, randomBytes(16)),
                    tlv(0x46, ("TK" + HexFormat.of().formatHex(atc)).getBytes(StandardCharsets.US_ASCII)), tlv(0x47, new byte[] {1}),
                    tlv(0x4A, randomBytes(16)), tlv(0x4B, expiry(30)), tlv(0x4C, expiry(0)))));
        }
        return command("token/replenish", concat(tlv(0x21, cardId.getBytes(StandardCharsets.US_ASCII)), tokens.toByteArray()));
    }

    /** GET module/{deviceId}/{cardId}: the card's crypto module, its three files under the module key. */
    private synchronized void module(HttpExchange exchange) throws IOException, GeneralSecurityException {
        String[] parts = exchange.getRequestURI().getPath().substring("/acs/module/".length()).split("/");
        Device device = parts.length == 2 ? devices.get(parts[0]) : null;
        byte[] moduleKey = device == null ? null : device.moduleKeys.get(parts[1]);
        if (moduleKey == null) {
            Http.notFound(exchange);
            return;
        }
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(moduleKey, "AES"), new IvParameterSpec(new byte[16]));
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            for (String name : new String[] {"a1.tmp", "a2.tmp", "a3.tmp"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(aes.doFinal((parts[1] + " " + name).getBytes(StandardCharsets.US_ASCII)));
                out.closeEntry();
            }
        }
        Http.send(exchange, 200, "application/zip", zip.toByteArray());
    }

    private static Map<String, Object> command(String operation, byte[] data) {
        return Http.obj("operation", operation, "data", Base64.getEncoder().encodeToString(data));
    }

    /** [HMAC-SHA256 under the device's mac key of iv || data] [iv] [AES/CBC of data under its encryption key]. */
    private byte[] wrapForStorage(Device device, byte[] data) throws GeneralSecurityException {
        byte[] iv = randomBytes(16);
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(device.encryptionKey, "AES"), new IvParameterSpec(iv));
        byte[] image = concat(iv, aes.doFinal(data));
        Mac hmac = Mac.getInstance("HmacSHA256");
        hmac.init(new SecretKeySpec(device.macKey, "HmacSHA256"));
        return concat(hmac.doFinal(image), image);
    }

    /** A date that many days on: two-digit year, day of year (2 bytes), hour, minute. */
    private static byte[] expiry(int days) {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_YEAR, days);
        int dayOfYear = at.get(Calendar.DAY_OF_YEAR);
        return new byte[] {(byte) (at.get(Calendar.YEAR) % 100), (byte) (dayOfYear >> 8), (byte) dayOfYear,
                (byte) at.get(Calendar.HOUR_OF_DAY), (byte) at.get(Calendar.MINUTE)};
    }

    private static byte[] tlv(int tag, byte[] value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        if (value.length >= 0x100) {
            out.write(0x82);
            out.write(value.length >> 8);
        } else if (value.length >= 0x80) {
            out.write(0x81);
        }
        out.write(value.length & 0xFF);
        out.writeBytes(value);
        return out.toByteArray();
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.writeBytes(part);
        }
        return out.toByteArray();
    }

    private byte[] randomBytes(int size) {
        byte[] bytes = new byte[size];
        random.nextBytes(bytes);
        return bytes;
    }

    private synchronized void tokenFetch(HttpExchange exchange) throws IOException {
        JsonObject body = Http.jsonBody(exchange);
        Device device = devices.get(Http.str(body, "deviceId"));
        String cardId = Http.str(body, "cardId");
        if (device == null || !device.cardStates.containsKey(cardId)) {
            Http.notFound(exchange);
            return;
        }
        device.tokenFetches.merge(cardId, 1, Integer::sum);
        Http.json(exchange, 200, Http.obj());
    }

    private static String wrap(X509Certificate cert, byte[] key) throws GeneralSecurityException {
        return Base64.getEncoder().encodeToString(wrapBytes(cert, key));
    }

    private static byte[] wrapBytes(X509Certificate cert, byte[] key) throws GeneralSecurityException {
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, cert.getPublicKey());
        return rsa.doFinal(key);
    }

    public static void main(String[] args) throws Exception {
        AcsServer acs = start(args.length > 0 ? Integer.parseInt(args[0]) : 18085);
        System.out.println("-Ddk.sdk.acsWspUrl=" + acs.baseUrl());
        Thread.currentThread().join();
    }
}
