/*
 * Starts the stand-ins for the outside servers the app talks to, in one process on loopback ports:
 * the config site, OneID (sign-in), the OneID licence API (key-sharing grants), SPUI (the
 * telematics key server), the app back end (spif) and the vehicle SDK's servers (its key back end,
 * notification server, analytics and compromise reporting, and the ACS server, AcsServer). They share
 * one state (StubState; AcsServer keeps its devices apart and reads the keys from it) seeded from
 * stubs/servers/data/seed/members.json. Tests and the launcher start them in-process with start(...)
 * and point the app at them with applySystemProperties(); main() runs them standalone.
 *
 * The app reads its base URLs from these Java system properties:
 *   dk.configsite.baseUrl  -> config site   http://127.0.0.1:PORT/dk/config/
 *   dk.oneid.baseUrl       -> OneID         http://127.0.0.1:PORT/
 *   dk.spui.baseUrl        -> SPUI          http://127.0.0.1:PORT/spui/telemaapi/spui/
 *   dk.backend.baseUrl     -> back end      http://127.0.0.1:PORT/api/
 *   dk.license.baseUrl     -> OneID licence http://127.0.0.1:PORT/
 *   dk.sdk.backendUrl      -> SDK key back end      http://127.0.0.1:PORT/keyless/
 *   dk.sdk.notificationUrl -> SDK notifications     http://127.0.0.1:PORT/notification/
 *   dk.sdk.analyticsUrl    -> SDK analytics         http://127.0.0.1:PORT/analytics/
 *   dk.sdk.cmmsUrl         -> SDK compromise (CMMS) http://127.0.0.1:PORT/cmms/
 *   dk.sdk.acsWspUrl       -> ACS                   http://localhost:PORT/acs/
 * The data directory is read from dk.stubs.data (default stubs/servers/data, relative to the repo root);
 * dk.stubs.signInAs names the seeded account OneID signs in at first (default: the first seeded);
 * dk.stubs.publishVersion=forced,optional publishes those versions (publishVersion); dk.stubs.requireConsent=sub
 * has OneID ask that account's consent (requireConsent).
 */
package standins;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class StubServers implements AutoCloseable {

    private final StubState state = new StubState();
    private final ConfigSiteServer configSite;
    private final OneIdServer oneId;
    private final LicenseServer license;
    private final SpuiServer spui;
    private final BackendServer backend;
    private final SdkBackendServer sdkBackend;
    private final SdkNotificationServer sdkNotifications;
    private final SdkLogServer sdkLogs;
    private final AcsServer acs;

    private StubServers(Path data, int[] ports) throws IOException {
        state.loadSeed(data.resolve("seed/members.json"));
        state.signInSub = System.getProperty("dk.stubs.signInAs");
        state.latestBleIcSwVersion = firmwareVersion(data.resolve("firmware/bleic_fw.zip"));
        configSite = new ConfigSiteServer(state, data, ports[0]);
        oneId = new OneIdServer(state, ports[1]);
        spui = new SpuiServer(state, ports[2]);
        backend = new BackendServer(state, ports[3]);
        license = new LicenseServer(state, ports[4]);
        acs = AcsServer.start(state, ports[5]);
        sdkBackend = new SdkBackendServer(state, ports[6]);
        sdkNotifications = new SdkNotificationServer(state, ports[7]);
        sdkLogs = new SdkLogServer(state, ports[8]);
        Map<String, String> placeholders = new LinkedHashMap<>();
        placeholders.put("configSite", configSite.baseUrl());
        placeholders.put("oneId", oneId.baseUrl());
        configSite.placeholders = placeholders;
        // run settings, as a test's publishVersion / requireConsent calls give them
        String published = System.getProperty("dk.stubs.publishVersion");
        if (published != null) {
            String[] versions = published.split(",", 2);
            publishVersion(versions[0], versions[versions.length - 1]);
        }
        if (System.getProperty("dk.stubs.requireConsent") != null) {
            requireConsent(System.getProperty("dk.stubs.requireConsent"));
        }
    }

    /**
     * Starts all the servers on the given loopback ports (0 = any free port), in this order: config site,
     * OneID, SPUI, back end, licence, ACS, SDK key back end, SDK notifications, SDK analytics + CMMS.
     */
    public static StubServers start(int... ports) throws IOException {
        Path data = Paths.get(System.getProperty("dk.stubs.data", "stubs/servers/data"));
        return new StubServers(data, java.util.Arrays.copyOf(ports, 9));
    }

    /** Starts all the servers on free loopback ports. */
    public static StubServers start() throws IOException {
        return start(new int[9]);
    }

    public String configSiteBaseUrl() {
        return configSite.baseUrl();
    }

    public String oneIdBaseUrl() {
        return oneId.baseUrl();
    }

    public String spuiBaseUrl() {
        return spui.baseUrl();
    }

    public String backendBaseUrl() {
        return backend.baseUrl();
    }

    public String licenseBaseUrl() {
        return license.baseUrl();
    }

    /** The system properties that point the app at these servers. */
    public Map<String, String> systemProperties() {
        Map<String, String> properties = new LinkedHashMap<>();
        properties.put("dk.configsite.baseUrl", configSiteBaseUrl());
        properties.put("dk.oneid.baseUrl", oneIdBaseUrl());
        properties.put("dk.spui.baseUrl", spuiBaseUrl());
        properties.put("dk.backend.baseUrl", backendBaseUrl());
        properties.put("dk.license.baseUrl", licenseBaseUrl());
        properties.put("dk.oneid.clientId", "digitalkey");
        properties.put("dk.sdk.backendUrl", sdkBackend.baseUrl());
        properties.put("dk.sdk.notificationUrl", sdkNotifications.baseUrl());
        properties.put("dk.sdk.analyticsUrl", sdkLogs.analyticsBaseUrl());
        properties.put("dk.sdk.cmmsUrl", sdkLogs.cmmsBaseUrl());
        properties.put("dk.sdk.acsWspUrl", acs.baseUrl());
        return properties;
    }

    public void applySystemProperties() {
        systemProperties().forEach(System::setProperty);
    }

    public void clearSystemProperties() {
        systemProperties().keySet().forEach(System::clearProperty);
    }

    /**
     * Test-only: records (or ends) the digital-key contract of the vehicle, as a completed purchase
     * would. Nothing in the servers' own traffic sets it.
     */
    public void setContracted(String vin, boolean contracted) {
        synchronized (state) {
            StubState.Vehicle vehicle = state.vehicles.get(vin);
            if (vehicle == null) {
                throw new IllegalArgumentException("unknown vin " + vin);
            }
            vehicle.contracted = contracted;
        }
    }

    /** Test-only: publishes other versions in the config site's Android-version file. */
    public void publishVersion(String forcedUpdateVersion, String optionalUpdateVersion) {
        synchronized (state) {
            state.forcedUpdateVersion = forcedUpdateVersion;
            state.optionalUpdateVersion = optionalUpdateVersion;
        }
    }

    /** Test-only: the vehicle reports the key paired (installedInVehicleDatetime, state INSTALLED). */
    public void markKeyInstalled(String keyInfoId) {
        synchronized (state) {
            StubState.Key key = state.keys.get(keyInfoId);
            if (key == null) {
                throw new IllegalArgumentException("unknown keyInfoId " + keyInfoId);
            }
            state.setKeyState(key, "INSTALLED");
            key.installedInVehicleDatetime = StubState.timestamp(System.currentTimeMillis());
        }
    }

    /** Test-only: the vehicle reports the key no longer held (its memory cleared): installedInVehicleDatetime cleared. */
    public void markKeyRemoved(String keyInfoId) {
        synchronized (state) {
            StubState.Key key = state.keys.get(keyInfoId);
            if (key == null) {
                throw new IllegalArgumentException("unknown keyInfoId " + keyInfoId);
            }
            key.installedInVehicleDatetime = null;
        }
    }

    /**
     * Test-only: a key of the vehicle that another phone (deviceId) already enrolled, for the member sub, in
     * the given state (REGISTERED, INSTALLED, INACTIVE, DELETION); owner key if sub owns the vehicle, else
     * a shared key. Returns its keyInfoId. Key rotation lists and moves such keys.
     */
    public String seedKey(String vin, String sub, String deviceId, String keyState) {
        synchronized (state) {
            StubState.Vehicle vehicle = state.vehicles.get(vin);
            if (vehicle == null || !state.accounts.containsKey(sub)) {
                throw new IllegalArgumentException("unknown vin or sub " + vin + " " + sub);
            }
            StubState.Key key = new StubState.Key();
            key.keyInfoId = state.newId("KI");
            key.vin = vin;
            key.sub = sub;
            key.generationDivision = sub.equals(vehicle.ownerSub) ? "1" : "2";
            key.keyName = "seeded " + key.keyInfoId;
            key.tokenUsed = true;
            state.keys.put(key.keyInfoId, key);
            sdkBackend.issue(key, deviceId);
            key.state = keyState;
            return key.keyInfoId;
        }
    }

    /** Test-only: the secure-token card the SDK key back end issued with the key, {cardId, cardKey (hex)}. */
    public String[] cardOf(String keyInfoId) {
        synchronized (state) {
            StubState.Key key = state.keys.get(keyInfoId);
            return new String[] {key.cardId, key.cardKey};
        }
    }

    /**
     * Test-only: the bodies the SDK's reporting servers received, "log/mobile" (analytics) or "compromise" (CMMS);
     * for "spif/authUser", the deviceId header of each sign-in the back end took; for "digikey/setecuunlock", each ECU
     * unlock SPUI took, as "keyInfoId polls" (getecuunlockstate polls of its request).
     */
    public java.util.List<String> received(String path) {
        synchronized (state) {
            java.util.List<String> bodies = new java.util.ArrayList<>();
            if ("log/mobile".equals(path)) {
                bodies.addAll(state.sdkLogs);
            } else if ("compromise".equals(path)) {
                state.compromiseReports.forEach(report -> bodies.add(report.toString()));
            } else if ("spif/authUser".equals(path)) {
                state.spSessions.values().forEach(session -> bodies.add(session.deviceId));
            } else if ("digikey/setecuunlock".equals(path)) {
                state.ecuRequests.values().forEach(request -> bodies.add(request.keyInfoId + " " + request.polls));
            }
            return bodies;
        }
    }

    /** Test-only: the push token (fcmToken) the SDK registered for its device (mobile/register), else null. */
    public String pushToken(String deviceId) {
        synchronized (state) {
            StubState.SdkDevice device = state.sdkDevices.get(deviceId);
            return device == null ? null : device.fcmToken;
        }
    }

    /**
     * The newest active key the SDK's key back end enrolled (its material: subject id, card key, ...) for the
     * vehicle vin (any vehicle when null), or null before any.
     */
    StubState.Key issuedKey(String vin) {
        synchronized (state) {
            StubState.Key issued = null;
            for (StubState.Key key : state.keys.values()) {
                if (key.active() && key.subjectId != null && (vin == null || vin.equals(key.vin))) {
                    issued = key;
                }
            }
            return issued;
        }
    }

    /** The account OneID's authorize page signs in from now on (a seeded sub, e.g. seededSub(1)). */
    public void signInAs(String sub) {
        synchronized (state) {
            if (!state.accounts.containsKey(sub)) {
                throw new IllegalArgumentException("unknown sub " + sub);
            }
            state.signInSub = sub;
        }
    }

    /** Test-only: OneID's userinfo answers consent_required for sub until it opens a session page. */
    public void requireConsent(String sub) {
        oneId.requireConsent(sub);
    }

    /** Test-only: SPUI's getownerkeytoken answers success with no key token (no requestResult) from now on. */
    public void withholdOwnerKeyTokens() {
        spui.withholdOwnerKeyTokens();
    }

    /** Test-only: lifetime of licence auth codes issued from now on. */
    public void setAuthCodeLifetimeMillis(long millis) {
        synchronized (state) {
            state.authCodeLifetimeMillis = millis;
        }
    }

    /** The VIN of the first seeded vehicle (the owner's car). */
    public String seededVin() {
        synchronized (state) {
            return state.vehicles.keySet().iterator().next();
        }
    }

    /** The sub of the seeded account at index (0 = the owner, 1 = the account that can receive a key). */
    public String seededSub(int index) {
        synchronized (state) {
            return state.accounts.keySet().toArray(new String[0])[index];
        }
    }

    @Override
    public void close() {
        configSite.stop();
        oneId.stop();
        license.stop();
        spui.stop();
        backend.stop();
        acs.stop();
        sdkBackend.stop();
        sdkNotifications.stop();
        sdkLogs.stop();
    }

    /** First line of the first .txt in the firmware zip: the BLE-IC software version it carries. */
    private static String firmwareVersion(Path zip) throws IOException {
        if (!Files.isRegularFile(zip)) {
            return null;
        }
        try (InputStream in = Files.newInputStream(zip); ZipInputStream zis = new ZipInputStream(in)) {
            for (ZipEntry entry = zis.getNextEntry(); entry != null; entry = zis.getNextEntry()) {
                if (entry.getName().endsWith(".txt")) {
                    String text = new String(zis.readAllBytes(), StandardCharsets.US_ASCII);
                    return text.split("\\r?\\n|\\r", 2)[0].trim();
                }
            }
        }
        return null;
    }

    /**
     * Standalone: java standins.StubServers [ports in start's order] (default 18080..18088). Prints the -D
     * settings for the app and runs until killed.
     */
    public static void main(String[] args) throws Exception {
        int[] ports = {18080, 18081, 18082, 18083, 18084, 18085, 18086, 18087, 18088};
        for (int i = 0; i < args.length && i < ports.length; i++) {
            ports[i] = Integer.parseInt(args[i]);
        }
        StubServers servers = start(ports);
        Runtime.getRuntime().addShutdownHook(new Thread(servers::close));
        servers.systemProperties().forEach((name, value) -> System.out.println("-D" + name + "=" + value));
        System.out.println("stand-in servers running; seeded owner " + servers.seededSub(0) + " with vehicle " + servers.seededVin());
        Thread.currentThread().join();
    }
}
