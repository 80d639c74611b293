/*
 * Stand-ins for the vehicle SDK's two reporting servers, both keeping what they receive:
 *   analytics (dk.sdk.analyticsUrl, com/dramevik/selrotia/api/log/KeylessLogService.java):
 *     POST log/mobile, Authorization = a session the key back end handed out (401 otherwise), JSON
 *     body kept as sent (StubState.sdkLogs); empty 200.
 *   compromise reporting, CMMS (dk.sdk.cmmsUrl, compromise/CmmsClient.java):
 *     POST compromise, header X-Keyless: true (400 otherwise), CompromiseMetadata JSON kept
 *     (StubState.compromiseReports); empty 200.
 *
 * Base URLs: http://127.0.0.1:PORT/analytics/ and http://127.0.0.1:PORT/cmms/ (one server, two paths).
 */
package standins;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;

final class SdkLogServer {

    private final StubState state;
    private final HttpServer server;

    SdkLogServer(StubState state, int port) throws IOException {
        this.state = state;
        this.server = Http.loopback(port);
        server.createContext("/analytics/log/mobile", Http.handler(this::log));
        server.createContext("/cmms/compromise", Http.handler(this::compromise));
        server.start();
    }

    String analyticsBaseUrl() {
        return Http.baseUrl(server, "/analytics/");
    }

    String cmmsBaseUrl() {
        return Http.baseUrl(server, "/cmms/");
    }

    void stop() {
        server.stop(0);
    }

    private void log(HttpExchange exchange) throws IOException {
        String body = Http.body(exchange);
        synchronized (state) {
            if (!state.sdkSessions.containsKey(Http.header(exchange, "Authorization"))) {
                Http.json(exchange, 401, Http.obj("message", "Authorization is unknown."));
                return;
            }
            state.sdkLogs.add(body);
        }
        Http.send(exchange, 200, "application/json; charset=utf-8", new byte[0]);
    }

    private void compromise(HttpExchange exchange) throws IOException {
        if (!"true".equals(Http.header(exchange, "X-Keyless"))) {
            Http.json(exchange, 400, Http.obj("message", "X-Keyless: true is required."));
            return;
        }
        synchronized (state) {
            state.compromiseReports.add(Http.jsonBody(exchange));
        }
        Http.send(exchange, 200, "application/json; charset=utf-8", new byte[0]);
    }
}
