/*
 * Stand-in for the config site (y3End/ConfigSiteClient.kt, ConfigSiteService.kt): the config list
 * appConfig-config_list.json?app=digitalkey and every config file it points to, read from the
 * templates in stubs/servers/data/config with their URLs pointing back at this machine; placeholder
 * vehicle and tutorial images; the BLE-IC firmware zip. The Android-version file publishes the app's
 * own version (1.1.12) unless a test publishes another one (StubServers.publishVersion).
 *
 * Base URL (dk.configsite.baseUrl): http://127.0.0.1:PORT/dk/config/
 *   GET appConfig-config_list.json?app=digitalkey
 *   GET <saveTo>.json                 Android-version, OneID, common, externalSystemURL, help,
 *                                     vehicle_img, setting, Android-tutorialImage, fw_update
 *   GET img/vehicle/**                placeholder vehicle image (any path below it)
 *   GET img/tutorial/<n>.png          placeholder tutorial image
 *   GET fw/bleic_fw.zip               firmware zip (top-level .txt: version line, then hex data)
 *   GET pages/**                      placeholder web pages (store, FAQ, terms, contract pages)
 */
package standins;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

final class ConfigSiteServer {

    static final String PATH = "/dk/config/";

    private final StubState state;
    private final Path data;
    private final HttpServer server;
    /** Filled in by StubServers once every server has its port. */
    Map<String, String> placeholders = Map.of();

    ConfigSiteServer(StubState state, Path data, int port) throws IOException {
        this.state = state;
        this.data = data;
        this.server = Http.loopback(port);
        server.createContext(PATH, Http.handler(this::serve));
        server.start();
    }

    String baseUrl() {
        return Http.baseUrl(server, PATH);
    }

    void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(PATH.length());
        if (name.contains("..")) {
            Http.notFound(exchange);
            return;
        }
        if (name.startsWith("img/vehicle/")) {
            file(exchange, data.resolve("images/vehicle.png"), "image/png");
        } else if (name.startsWith("img/tutorial/")) {
            file(exchange, data.resolve("images/tutorial.png"), "image/png");
        } else if (name.startsWith("pages/")) {
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Http.xmlEscape(name)
                    + "</title></head><body><p>Stand-in page: " + Http.xmlEscape(name) + "</p></body></html>";
            Http.send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        } else if (name.equals("fw/bleic_fw.zip")) {
            file(exchange, data.resolve("firmware/bleic_fw.zip"), "application/zip");
        } else if (name.equals("appConfig-config_list.json") && !"digitalkey".equals(Http.query(exchange).get("app"))) {
            Http.notFound(exchange);
        } else if (name.endsWith(".json") && !name.contains("/")) {
            Path template = data.resolve("config").resolve(name);
            if (!Files.isRegularFile(template)) {
                Http.notFound(exchange);
                return;
            }
            String text = Files.readString(template, StandardCharsets.UTF_8);
            synchronized (state) {
                text = text.replace("${forcedVersion}", state.forcedUpdateVersion)
                        .replace("${optionalVersion}", state.optionalUpdateVersion);
            }
            for (Map.Entry<String, String> entry : placeholders.entrySet()) {
                text = text.replace("${" + entry.getKey() + "}", entry.getValue());
            }
            Http.send(exchange, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        } else {
            Http.notFound(exchange);
        }
    }

    private static void file(HttpExchange exchange, Path path, String type) throws IOException {
        if (!Files.isRegularFile(path)) {
            Http.notFound(exchange);
            return;
        }
        Http.send(exchange, 200, type, Files.readAllBytes(path));
    }
}
