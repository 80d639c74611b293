/*
 * Stand-in for the OneID licence API (app/oneidlicense/api/LicenseApi.kt, LicenseApiClient.kt): the
 * key-sharing grants between an owner and a recipient, not a licence for the app. An owner signed in
 * to OneID issues an auth code with an expiry (QR when tel_no is empty, SMS otherwise); a recipient
 * binds it once; the owner's polling then reads the grantee. Refusals use the {"errors":{"code",
 * "description"}} body the app reads (ErrorResponse):
 *   DKE_LC005  access token unknown, expired or revoked (the app refreshes its OneID token)
 *   DKE_LC028  auth code unknown, or already bound to another recipient
 *   DKE_LC047  auth code expired
 *
 * Base URL (dk.license.baseUrl): http://127.0.0.1:PORT/
 *   POST license/v1/issueAuthCode         client_id, client_secret, access_token, gr_flag, tel_no, free_item
 *   POST license/v1/recipientGranteeInfo  client_id, client_secret, access_token, gr_flag ("1" owner polls,
 *                                         "2" recipient binds), auth_code, token_type, notification_group
 * Before a recipient has bound the code, the owner's poll is answered 200 {} (no "data": not yet approved).
 */
package standins;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.Map;

final class LicenseServer {

    private final StubState state;
    private final HttpServer server;

    LicenseServer(StubState state, int port) throws IOException {
        this.state = state;
        this.server = Http.loopback(port);
        server.createContext("/license/v1/issueAuthCode", Http.handler(this::issueAuthCode));
        server.createContext("/license/v1/recipientGranteeInfo", Http.handler(this::recipientGranteeInfo));
        server.start();
    }

    String baseUrl() {
        return Http.baseUrl(server, "/");
    }

    void stop() {
        server.stop(0);
    }

    private static void error(HttpExchange exchange, int status, String code, String description) throws IOException {
        Http.json(exchange, status, Http.obj("errors", Http.obj("code", code, "description", description)));
    }

    private void issueAuthCode(HttpExchange exchange) throws IOException {
        Map<String, String> f = Http.form(exchange);
        synchronized (state) {
            StubState.Account owner = state.accountForAccessToken(f.get("access_token"));
            if (owner == null) {
                error(exchange, 401, "DKE_LC005", "access_token is invalid, expired or revoked.");
                return;
            }
            if (!"1".equals(f.get("gr_flag"))) {
                error(exchange, 400, "DKE_LC007", "gr_flag must be 1 to issue an auth code.");
                return;
            }
            StubState.Grant grant = new StubState.Grant();
            do {
                grant.authCode = state.digits(8);
            } while (state.grants.containsKey(grant.authCode));
            grant.ownerSub = owner.sub;
            grant.freeItem = f.get("free_item");
            grant.telNo = f.get("tel_no");
            grant.tokenType = grant.telNo == null || grant.telNo.isEmpty() ? "1" : "2";
            grant.expiresAt = System.currentTimeMillis() + state.authCodeLifetimeMillis;
            state.grants.put(grant.authCode, grant);
            Http.json(exchange, 200, Http.obj("data", Http.obj(
                    "auth_code", grant.authCode,
                    "auth_code_expiration_date", StubState.timestamp(grant.expiresAt),
                    "token_type", grant.tokenType)));
        }
    }

    private void recipientGranteeInfo(HttpExchange exchange) throws IOException {
        Map<String, String> f = Http.form(exchange);
        synchronized (state) {
            StubState.Account caller = state.accountForAccessToken(f.get("access_token"));
            if (caller == null) {
                error(exchange, 401, "DKE_LC005", "access_token is invalid, expired or revoked.");
                return;
            }
            StubState.Grant grant = state.grants.get(f.get("auth_code"));
            if (grant == null || grant.revoked) {
                error(exchange, 400, "DKE_LC028", "auth_code is unknown.");
                return;
            }
            String grFlag = f.get("gr_flag");
            if ("1".equals(grFlag)) {
                // The owner polls its own code: the grantee once bound, else nothing yet.
                if (!grant.ownerSub.equals(caller.sub)) {
                    error(exchange, 400, "DKE_LC028", "auth_code was not issued to this account.");
                    return;
                }
                if (grant.recipientSub != null) {
                    Http.json(exchange, 200, Http.obj("data", grantee(grant)));
                } else if (System.currentTimeMillis() >= grant.expiresAt) {
                    error(exchange, 400, "DKE_LC047", "auth_code has expired.");
                } else {
                    Http.json(exchange, 200, Http.obj());
                }
            } else if ("2".equals(grFlag)) {
                // The recipient binds the code, once.
                if (System.currentTimeMillis() >= grant.expiresAt) {
                    error(exchange, 400, "DKE_LC047", "auth_code has expired.");
                    return;
                }
                if (grant.ownerSub.equals(caller.sub)) {
                    error(exchange, 400, "DKE_LC028", "auth_code cannot be bound by its issuer.");
                    return;
                }
                if (grant.recipientSub != null && !grant.recipientSub.equals(caller.sub)) {
                    error(exchange, 400, "DKE_LC028", "auth_code is already bound to another recipient.");
                    return;
                }
                grant.recipientSub = caller.sub;
                Http.json(exchange, 200, Http.obj("data", grantee(grant)));
            } else {
                error(exchange, 400, "DKE_LC007", "gr_flag must be 1 or 2.");
            }
        }
    }

    private Map<String, Object> grantee(StubState.Grant grant) {
        StubState.Account recipient = state.accounts.get(grant.recipientSub);
        return Http.obj(
                "recipient_id", grant.recipientSub,
                "recipient_name", recipient == null ? null : recipient.displayName(),
                "issuer_id", grant.ownerSub,
                "free_item", grant.freeItem);
    }
}
