/*
 * Stand-in for OneID, the OAuth2/OIDC sign-in service (app/oneid/AuthService.kt, OneIdClient.kt).
 * Sign-in itself is not rebuilt: the authorize page signs in a seeded account at once (the one
 * named by login_hint, else the one StubServers.signInAs chose, else the first) and redirects to the app's callback with code and state.
 * It keeps the codes and tokens it issued and refuses unknown, used or revoked ones with the
 * {"error","error_description"} bodies the app reads (OneIdResponseError).
 *
 * Base URL (dk.oneid.baseUrl): http://127.0.0.1:PORT/
 *   GET  connect/v1/authorize   response_type, client_id, redirect_uri, state, code_challenge(_method), prompt, login_hint
 *   POST connect/v1/token       grant_type=authorization_code (PKCE verifier checked) | refresh_token
 *   POST connect/v1/userinfo    access_token -> sub, email and name (consent_required while StubServers.requireConsent holds)
 *   POST connect/v1/revoke      token
 *   POST session/v1/check       access_token -> check_result "true" and expiration (epoch seconds)
 *   POST session/v1/getUrl      access_token, screen_path -> url that redirects to screen_path
 *   GET  session/v1/open        sid -> redirect to the screen_path of that session URL (the account's consent is given)
 */
package standins;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

final class OneIdServer {

    private final StubState state;
    private final HttpServer server;
    /** Session URLs handed out by session/v1/getUrl: sid -> screen_path. */
    private final Map<String, String> sessionUrls = new LinkedHashMap<>();
    /** The account each session URL was handed to: sid -> sub. */
    private final Map<String, String> sessionSubs = new LinkedHashMap<>();
    /** Accounts whose consent OneID asks for (userinfo answers consent_required) until they open a session page. */
    private final Set<String> consentRequired = new HashSet<>();

    OneIdServer(StubState state, int port) throws IOException {
        this.state = state;
        this.server = Http.loopback(port);
        server.createContext("/connect/v1/authorize", Http.handler(this::authorize));
        server.createContext("/connect/v1/token", Http.handler(this::token));
        server.createContext("/connect/v1/userinfo", Http.handler(this::userInfo));
        server.createContext("/connect/v1/revoke", Http.handler(this::revoke));
        server.createContext("/session/v1/check", Http.handler(this::checkSession));
        server.createContext("/session/v1/getUrl", Http.handler(this::sessionUrl));
        server.createContext("/session/v1/open", Http.handler(this::openSession));
        server.start();
    }

    String baseUrl() {
        return Http.baseUrl(server, "/");
    }

    void stop() {
        server.stop(0);
    }

    void requireConsent(String sub) {
        synchronized (state) {
            consentRequired.add(sub);
        }
    }

    private static void error(HttpExchange exchange, int status, String error, String description) throws IOException {
        Http.json(exchange, status, Http.obj("error", error, "error_description", description));
    }

    private void authorize(HttpExchange exchange) throws IOException {
        Map<String, String> q = Http.query(exchange);
        String redirectUri = q.get("redirect_uri");
        if (redirectUri == null || redirectUri.isEmpty()) {
            error(exchange, 400, "invalid_request", "redirect_uri is required.");
            return;
        }
        String code;
        synchronized (state) {
            String sub = q.containsKey("login_hint") ? q.get("login_hint") : state.signInSub;
            StubState.Account account = sub != null
                    ? state.accounts.get(sub)
                    : state.accounts.values().stream().findFirst().orElse(null);
            if (account == null) {
                Http.redirect(exchange, redirectUri + (redirectUri.contains("?") ? "&" : "?")
                        + "error=access_denied&error_description=" + Http.encode("unknown account")
                        + (q.get("state") != null ? "&state=" + Http.encode(q.get("state")) : ""));
                return;
            }
            StubState.AuthCode authCode = new StubState.AuthCode();
            authCode.code = state.randomHex(16);
            authCode.sub = account.sub;
            authCode.codeChallenge = q.get("code_challenge");
            authCode.codeChallengeMethod = q.getOrDefault("code_challenge_method", "plain");
            authCode.redirectUri = redirectUri;
            state.authCodes.put(authCode.code, authCode);
            code = authCode.code;
        }
        StringBuilder location = new StringBuilder(redirectUri).append(redirectUri.contains("?") ? '&' : '?')
                .append("code=").append(Http.encode(code));
        if (q.get("state") != null) {
            location.append("&state=").append(Http.encode(q.get("state")));
        }
        Http.redirect(exchange, location.toString());
    }

    private void token(HttpExchange exchange) throws Exception {
        Map<String, String> f = Http.form(exchange);
        String grantType = f.get("grant_type");
        synchronized (state) {
            if ("authorization_code".equals(grantType)) {
                StubState.AuthCode authCode = state.authCodes.get(f.get("code"));
                if (authCode == null || authCode.used) {
                    error(exchange, 400, "invalid_grant", "authorization code is invalid or already used.");
                    return;
                }
                if (authCode.codeChallenge != null && !verifierMatches(authCode, f.get("code_verifier"))) {
                    error(exchange, 400, "invalid_grant", "code_verifier does not match the code_challenge.");
                    return;
                }
                authCode.used = true;
                StubState.Token access = issue(authCode.sub, false);
                StubState.Token refresh = issue(authCode.sub, true);
                Http.json(exchange, 200, tokenReply(access, refresh));
            } else if ("refresh_token".equals(grantType)) {
                StubState.Token refresh = state.tokens.get(f.get("refresh_token"));
                if (refresh == null || !refresh.refresh || !refresh.valid(System.currentTimeMillis())) {
                    error(exchange, 400, "invalid_grant", "refresh_token is invalid or revoked.");
                    return;
                }
                StubState.Token access = issue(refresh.sub, false);
                Http.json(exchange, 200, tokenReply(access, refresh));
            } else {
                error(exchange, 400, "unsupported_grant_type", "grant_type " + grantType + " is not supported.");
            }
        }
    }

    private static boolean verifierMatches(StubState.AuthCode authCode, String verifier) throws Exception {
        if (verifier == null || verifier.isEmpty()) {
            return false;
        }
        if ("S256".equals(authCode.codeChallengeMethod)) {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest).equals(authCode.codeChallenge);
        }
        return verifier.equals(authCode.codeChallenge);
    }

    private StubState.Token issue(String sub, boolean refresh) {
        StubState.Token token = new StubState.Token();
        token.value = state.randomHex(24);
        token.sub = sub;
        token.refresh = refresh;
        token.expiresAt = System.currentTimeMillis() + state.accessTokenLifetimeSeconds * 1000L;
        state.tokens.put(token.value, token);
        return token;
    }

    private Map<String, Object> tokenReply(StubState.Token access, StubState.Token refresh) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String header = b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String payload = b64.encodeToString(Http.GSON.toJson(Http.obj(
                "iss", baseUrl(), "sub", access.sub, "aud", "digitalkey",
                "iat", System.currentTimeMillis() / 1000, "exp", access.expiresAt / 1000)).getBytes(StandardCharsets.UTF_8));
        return Http.obj(
                "access_token", access.value,
                "token_type", "Bearer",
                "id_token", header + "." + payload + ".",
                "expires_in", state.accessTokenLifetimeSeconds,
                "scope", "openid profile",
                "refresh_token", refresh.value);
    }

    private void userInfo(HttpExchange exchange) throws IOException {
        Map<String, String> f = Http.form(exchange);
        synchronized (state) {
            StubState.Account account = state.accountForAccessToken(f.get("access_token"));
            if (account == null) {
                error(exchange, 401, "invalid_token", "access_token is invalid, expired or revoked.");
                return;
            }
            if (consentRequired.contains(account.sub)) {
                error(exchange, 403, "consent_required", "the account has not given its consent.");
                return;
            }
            Http.json(exchange, 200, Http.obj(
                    "sub", account.sub,
                    "email", account.email,
                    "name", Http.obj(
                            "formatted", account.displayName(),
                            "familyName", account.familyName,
                            "givenName", account.givenName,
                            "familyNameKana", account.familyNameKana,
                            "givenNameKana", account.givenNameKana)));
        }
    }

    private void revoke(HttpExchange exchange) throws IOException {
        Map<String, String> f = Http.form(exchange);
        if (f.get("client_id") == null || f.get("client_id").isEmpty()) {
            error(exchange, 400, "invalid_client", "client_id is required.");
            return;
        }
        synchronized (state) {
            StubState.Token token = state.tokens.get(f.get("token"));
            if (token != null) {
                token.revoked = true;
                if (token.refresh) {
                    // A revoked refresh token ends the grant: every token of that account goes with it.
                    for (StubState.Token other : state.tokens.values()) {
                        if (other.sub.equals(token.sub)) {
                            other.revoked = true;
                        }
                    }
                }
            }
        }
        // RFC 7009: an unknown token is answered like a revoked one.
        Http.json(exchange, 200, Http.obj());
    }

    private void checkSession(HttpExchange exchange) throws IOException {
        Map<String, String> f = Http.form(exchange);
        synchronized (state) {
            StubState.Token token = state.tokens.get(f.get("access_token"));
            if (token == null || token.refresh || !token.valid(System.currentTimeMillis())) {
                error(exchange, 400, "invalid_request", "access_token is not linked to the session.");
                return;
            }
            Http.json(exchange, 200, Http.obj("check_result", "true", "expiration", token.expiresAt / 1000));
        }
    }

    private void sessionUrl(HttpExchange exchange) throws IOException {
        Map<String, String> f = Http.form(exchange);
        synchronized (state) {
            StubState.Account account = state.accountForAccessToken(f.get("access_token"));
            if (account == null) {
                error(exchange, 401, "invalid_token", "access_token is invalid, expired or revoked.");
                return;
            }
            String screenPath = f.get("screen_path");
            if (screenPath == null || screenPath.isEmpty()) {
                error(exchange, 400, "invalid_request", "screen_path is required.");
                return;
            }
            String sid = state.randomHex(12);
            sessionUrls.put(sid, screenPath);
            sessionSubs.put(sid, account.sub);
            Http.json(exchange, 200, Http.obj("url", baseUrl() + "session/v1/open?sid=" + sid));
        }
    }

    private void openSession(HttpExchange exchange) throws IOException {
        String target;
        synchronized (state) {
            String sid = Http.query(exchange).get("sid");
            target = sessionUrls.get(sid);
            if (target != null) {
                consentRequired.remove(sessionSubs.get(sid));
            }
        }
        if (target == null) {
            Http.notFound(exchange);
        } else {
            Http.redirect(exchange, target);
        }
    }
}
