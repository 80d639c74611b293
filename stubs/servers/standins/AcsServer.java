/*
 * Stand-in for the ACS server of the DraroLio secure-token SDK (the ACS wspUrl of the DKLib
 * initialisation config), as app.secure.CardActivator talks to it: JSON over HTTP POST, binary
 * values in Base64. It keeps the devices it activated and, per device, the cards it was asked about
 * and the token fetches it received.
 *
 * Base URL (dk.sdk.acsWspUrl, the ServerConfig given to the SDK): http://localhost:PORT/acs/
 *   POST device/activate  {certDigest, deviceCert, storageCert} -> {deviceId, signingKey, encryptionKey, macKey}
 *                         each key random (AES 16 bytes, HMAC 32 bytes) and RSA/PKCS#1-encrypted with the
 *                         public key of storageCert (X.509, DER); 400 without a storage certificate
 *   POST card/update      {deviceId, cardId} -> {cardId, state}   (404 for a device never activated)
 *   POST cards/sync       {deviceId}         -> {cards: [{cardId, state}]}
 *   POST token/fetch      {deviceId, cardId} -> {}                (the request is counted for the card)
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
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;

public final class AcsServer {

    /** One activated device: its storage certificate and the cards and token fetches seen for it. */
    static final class Device {
        final String deviceId;
        final X509Certificate storageCert;
        final Map<String, String> cardStates = new LinkedHashMap<>();
        final Map<String, Integer> tokenFetches = new LinkedHashMap<>();

        Device(String deviceId, X509Certificate storageCert) {
            this.deviceId = deviceId;
            this.storageCert = storageCert;
        }
    }

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Device> devices = new LinkedHashMap<>();

    private AcsServer(int port) throws IOException {
        server = Http.loopback(port);
        server.createContext("/acs/device/activate", Http.handler(this::activate));
        server.createContext("/acs/card/update", Http.handler(this::cardUpdate));
        server.createContext("/acs/cards/sync", Http.handler(this::sync));
        server.createContext("/acs/token/fetch", Http.handler(this::tokenFetch));
        server.start();
    }

    public static AcsServer start(int port) throws IOException {
        return new AcsServer(port);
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
        devices.put(device.deviceId, device);
        Http.json(exchange, 200, Http.obj(
                "deviceId", device.deviceId,
                "signingKey", wrap(cert, 16),
                "encryptionKey", wrap(cert, 16),
                "macKey", wrap(cert, 32)));
    }

    private synchronized void cardUpdate(HttpExchange exchange) throws IOException {
        JsonObject body = Http.jsonBody(exchange);
        Device device = devices.get(Http.str(body, "deviceId"));
        if (device == null) {
            Http.notFound(exchange);
            return;
        }
        String cardId = Http.str(body, "cardId");
        String state = device.cardStates.computeIfAbsent(cardId, id -> "ACTIVATED");
        Http.json(exchange, 200, Http.obj("cardId", cardId, "state", state));
    }

    private synchronized void sync(HttpExchange exchange) throws IOException {
        JsonObject body = Http.jsonBody(exchange);
        Device device = devices.get(Http.str(body, "deviceId"));
        if (device == null) {
            Http.notFound(exchange);
            return;
        }
        List<Map<String, Object>> cards = new ArrayList<>();
        device.cardStates.forEach((cardId, state) -> cards.add(Http.obj("cardId", cardId, "state", state)));
        Http.json(exchange, 200, Http.obj("cards", cards));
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

    private String wrap(X509Certificate cert, int size) throws GeneralSecurityException {
        byte[] key = new byte[size];
        random.nextBytes(key);
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, cert.getPublicKey());
        return Base64.getEncoder().encodeToString(rsa.doFinal(key));
    }

    public static void main(String[] args) throws Exception {
        AcsServer acs = start(args.length > 0 ? Integer.parseInt(args[0]) : 18085);
        System.out.println("-Ddk.sdk.acsWspUrl=" + acs.baseUrl());
        Thread.currentThread().join();
    }
}
