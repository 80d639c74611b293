/*
 * Stand-in for the vehicle SDK's notification server (dk.sdk.notificationUrl), as
 * notification/NotificationClient.java pulls from it: POST pull/v2/notification with the session
 * value the key back end handed out at enrolment (Authorization) and, as body, the ids of the
 * messages the phone already holds. It answers NotificationsDTO {"notifications": [IoTC messages]}:
 * what the back end queued for the session's device (StubState.sdkNotifications, e.g. a
 * KEYINFO_STATE_UPDATE when a key's state moved), less the ids sent. A REGISTERED key whose
 * KEY_DATA_PACKAGE is among the ids sent is held by the phone: it becomes INSTALLED (and its
 * KEYINFO_STATE_UPDATE goes out in the same answer). 401 for an unknown session.
 *
 * Base URL (dk.sdk.notificationUrl): http://127.0.0.1:PORT/notification/
 */
package standins;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class SdkNotificationServer {

    static final String PATH = "/notification/";

    private final StubState state;
    private final HttpServer server;

    SdkNotificationServer(StubState state, int port) throws IOException {
        this.state = state;
        this.server = Http.loopback(port);
        server.createContext(PATH + "pull/v2/notification", Http.handler(this::pull));
        server.start();
    }

    String baseUrl() {
        return Http.baseUrl(server, PATH);
    }

    void stop() {
        server.stop(0);
    }

    private void pull(HttpExchange exchange) throws IOException {
        String body = Http.body(exchange);
        Set<String> held = SdkBackendServer.strings(body.isBlank() ? null : JsonParser.parseString(body));
        synchronized (state) {
            String deviceId = state.sdkSessions.get(Http.header(exchange, "Authorization"));
            if (deviceId == null) {
                Http.json(exchange, 401, Http.obj("message", "Authorization is unknown."));
                return;
            }
            for (StubState.SdkNotification notification : new ArrayList<>(state.sdkNotifications)) {
                StubState.Key key = state.keys.get(notification.keyInfoId);
                if (notification.deviceId.equals(deviceId) && held.contains(notification.messageId) && key != null
                        && "REGISTERED".equals(key.state) && deviceId.equals(key.deviceId)
                        && "KEY_DATA_PACKAGE".equals(((Map<?, ?>) notification.message.get("payload")).get("type"))) {
                    state.setKeyState(key, "INSTALLED");
                }
            }
            List<Map<String, Object>> notifications = new ArrayList<>();
            for (StubState.SdkNotification notification : state.sdkNotifications) {
                if (notification.deviceId.equals(deviceId) && !held.contains(notification.messageId)) {
                    notifications.add(notification.message);
                }
            }
            Http.json(exchange, 200, Http.obj("notifications", notifications));
        }
    }
}
