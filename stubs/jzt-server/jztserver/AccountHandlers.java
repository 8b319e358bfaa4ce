// Stand-in for the web-shell app's server: the sign-in and account endpoints, from the users and
// agreements of app-data.json. Tokens live in memory for the server's run.
package jztserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AccountHandlers {

    /** Seconds an access token lasts. */
    static final long EXPIRES_IN = 7200;
    /** The app client's credentials, as the app sends them with HTTP Basic. */
    static final String CLIENT = "app:app";

    final JsonObject data;
    /** access token -> [username, expiry in ms] */
    private final Map<String, Object[]> accessTokens = new ConcurrentHashMap<>();
    /** refresh token -> username */
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    /** user id -> push client id */
    public final Map<String, String> pushMapping = new ConcurrentHashMap<>();
    /** username -> device id */
    public final Map<String, String> devices = new ConcurrentHashMap<>();

    public AccountHandlers(Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    public void register(HttpServer server) {
        server.createContext("/appauth/oauth/token", this::oauthToken);
        server.createContext("/appauth/mobile/token", this::mobileToken);
        server.createContext("/app/user/detail", this::userDetail);
        server.createContext("/app/user/updatedeviceid", this::updateDeviceId);
        server.createContext("/message/push/mapping", this::pushMapping);
        server.createContext("/appdata/agreement/", this::agreement);
    }

    private JsonObject userBy(String field, String value) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get(field).getAsString().equals(value)) {
                return user;
            }
        }
        return null;
    }

    private void oauthToken(HttpExchange ex) throws IOException {
        if (!clientAuthorized(ex)) {
            send(ex, 401, error("客户端认证失败"));
            return;
        }
        Map<String, String> q = query(ex);
        String grant = q.getOrDefault("grant_type", "");
        // A password grant here only checks that the username is listed and both fields are
        // non-empty. No password is compared, unlike an OAuth2 password grant, which validates the
        // resource owner's credentials.
        if ("password".equals(grant)) {
            String username = q.getOrDefault("username", "");
            String password = q.getOrDefault("password", "");
            if (username.isEmpty() || password.isEmpty()) {
                send(ex, 200, error("用户名或密码不能为空"));
            } else if (userBy("username", username) == null) {
                send(ex, 200, error("用户名或密码错误"));
            } else {
                send(ex, 200, issue(username));
            }
        } else if ("refresh_token".equals(grant)) {
            String username = refreshTokens.remove(q.getOrDefault("refresh_token", ""));
            if (username == null) {
                send(ex, 401, error("refresh token 无效"));
            } else {
                send(ex, 200, issue(username));
            }
        } else {
            send(ex, 400, error("不支持的授权类型"));
        }
    }

    private void mobileToken(HttpExchange ex) throws IOException {
        if (!clientAuthorized(ex)) {
            send(ex, 401, error("客户端认证失败"));
            return;
        }
        Map<String, String> q = query(ex);
        String mobile = q.getOrDefault("mobile", "");
        String code = q.getOrDefault("code", "");
        // The verification code is never compared: any non-empty code signs in the user whose
        // phone matches. A code login normally admits only the code sent to that phone.
        JsonObject user = userBy("phone", mobile);
        if (mobile.isEmpty() || code.isEmpty()) {
            send(ex, 200, error("手机号或验证码不能为空"));
        } else if (user == null) {
            send(ex, 200, error("手机号未注册"));
        } else {
            send(ex, 200, issue(user.get("username").getAsString()));
        }
    }

    private JsonObject issue(String username) {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, new Object[]{username, System.currentTimeMillis() + EXPIRES_IN * 1000});
        refreshTokens.put(refresh, username);
        JsonObject token = new JsonObject();
        token.addProperty("access_token", access);
        token.addProperty("token_type", "bearer");
        token.addProperty("refresh_token", refresh);
        token.addProperty("expires_in", EXPIRES_IN);
        token.addProperty("scope", "server");
        return token;
    }

    /** The user whose valid bearer token the request carries, or null. */
    JsonObject bearerUser(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) {
            return null;
        }
        Object[] entry = accessTokens.get(auth.substring(7));
        if (entry == null || (Long) entry[1] < System.currentTimeMillis()) {
            return null;
        }
        return userBy("username", (String) entry[0]);
    }

    private void userDetail(HttpExchange ex) throws IOException {
        JsonObject user = bearerUser(ex);
        if (user == null) {
            send(ex, 401, error("未登录或登录已过期"));
            return;
        }
        JsonObject profile = new JsonObject();
        profile.addProperty("userId", user.get("userId").getAsString());
        JsonObject d = new JsonObject();
        d.add("tblUser", user);
        d.add("tblUserProfile", profile);
        JsonObject reply = ok();
        reply.add("data", d);
        send(ex, 200, reply);
    }

    private void updateDeviceId(HttpExchange ex) throws IOException {
        JsonObject user = bearerUser(ex);
        Map<String, String> q = query(ex);
        if (user == null || !user.get("username").getAsString().equals(q.get("username"))) {
            send(ex, 401, error("未登录或登录已过期"));
            return;
        }
        devices.put(q.get("username"), q.getOrDefault("deviceid", ""));
        send(ex, 200, ok());
    }

    private void pushMapping(HttpExchange ex) throws IOException {
        JsonObject user = bearerUser(ex);
        Map<String, String> q = query(ex);
        if (user == null || !user.get("userId").getAsString().equals(q.get("uid"))) {
            send(ex, 401, error("未登录或登录已过期"));
            return;
        }
        pushMapping.put(q.get("uid"), q.getOrDefault("cid", ""));
        send(ex, 200, ok());
    }

    private void agreement(HttpExchange ex) throws IOException {
        String id = ex.getRequestURI().getPath().substring("/appdata/agreement/".length());
        JsonElement doc = data.getAsJsonObject("agreements").get(id);
        if (doc == null) {
            send(ex, 404, error("协议不存在"));
        } else {
            send(ex, 200, doc.isJsonPrimitive() ? doc.getAsString() : doc.toString());
        }
    }

    private static boolean clientAuthorized(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        return ("Basic " + Base64.getEncoder().encodeToString(CLIENT.getBytes(StandardCharsets.UTF_8))).equals(auth);
    }

    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> map = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "success");
        return o;
    }

    static JsonObject error(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("msg", msg);
        return o;
    }

    static void send(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
