/*
 * Stand-in for the video app's server (HTTP "api.do?<action>"), for tests and the README's start
 * command. Every reply is the envelope {"retCode":1000,"retMsg":"...","data":...}; a refused request
 * gets another retCode and the reason in retMsg. Users and organisations come from a data file
 * (data.json beside this folder) and live in memory. Sign-in is a plain stand-in: a known user with
 * any password gets a session. Further actions are added with addAction.
 *
 * Run: java -cp <gson.jar>:<classes> videoserver.VideoServer [port] [data.json]   (port 0 = free)
 */
package videoserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class VideoServer {
    public static final String HOST = "127.0.0.1";
    public static final int OK = 1000;
    public static final int REFUSED = 1001;

    /** One action of api.do; returns the envelope's data (any Gson-serialisable value, or null). */
    public interface Action {
        Object handle(Request request) throws ApiException;
    }

    /** The video rooms of the Janus server that getIpConfig hands out, where calls are held. */
    public interface Rooms {
        void create(long room);

        boolean exists(long room);
    }

    /** A reply sent as it is, without the envelope (an answer the server passes on from Janus). */
    public static class Raw {
        final JsonElement body;

        public Raw(JsonElement body) {
            this.body = body;
        }
    }

    /** A refused request: retCode REFUSED with this message. */
    public static class ApiException extends Exception {
        public ApiException(String message) {
            super(message);
        }
    }

    /** The parameters of a call: query, url-encoded form, JSON-object body and multipart fields, merged. */
    public static class Request {
        public final String action;
        public final Map<String, String> params;
        /** The file parts of a multipart body, by field name. */
        public final Map<String, byte[]> files;

        Request(String action, Map<String, String> params, Map<String, byte[]> files) {
            this.action = action;
            this.params = params;
            this.files = files;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, Action> actions = new ConcurrentHashMap<>();
    /** Paths served besides api.do, by their prefix. */
    private final Map<String, HttpHandler> contexts = new LinkedHashMap<>();
    /** Organisations by belongOrg. */
    public final Map<String, JsonObject> organisations = new LinkedHashMap<>();
    /** Users by userId. */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** Signed-in users' ids by sessionId. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Departments, registration options and self-help registrations. */
    public final DirectoryServices directory;
    /** The chat part: groups, chat actions and the chat WebSocket. */
    public final ChatServices chat;
    /** The call part: the call screens' actions. */
    public final CallServices calls;
    private HttpServer http;
    private int webSocketPort;
    private String janusHost = HOST;
    private int janusPort;
    private Rooms rooms;
    private long nextRoom = 100001;
    private final Map<String, String> roomMasters = new ConcurrentHashMap<>();

    public VideoServer(Path dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement org : data.getAsJsonArray("organisations")) {
            organisations.put(org.getAsJsonObject().get("belongOrg").getAsString(), org.getAsJsonObject());
        }
        for (JsonElement user : data.getAsJsonArray("users")) {
            users.put(user.getAsJsonObject().get("userId").getAsString(), user.getAsJsonObject());
        }
        addAction("login", this::login);
        addAction("logout", this::logout);
        addAction("getIpConfig", this::getIpConfig);
        addAction("appfunctionlist", this::appFunctionList);
        addAction("userinfo", this::userInfo);
        addAction("getUserByUserId", this::getUserByUserId);
        directory = new DirectoryServices(this, dataFile);
        chat = new ChatServices(this, dataFile);
        calls = new CallServices(this, dataFile);
        new LocationQuery(this, dataFile);
    }

    public void addAction(String name, Action action) {
        actions.put(name, action);
    }

    /** Serves the paths under prefix with handler; to be added before start. */
    public void addContext(String prefix, HttpHandler handler) {
        contexts.put(prefix, handler);
    }

    /** Starts on 127.0.0.1:port (0 picks a free port) and returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(HOST, port), 0);
        http.createContext("/", this::serve);
        contexts.forEach(http::createContext);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        if (webSocketPort == 0) {
            try {
                webSocketPort = chat.start();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
        if (janusPort == 0) {
            janusPort = getPort();
        }
        return getPort();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        try {
            chat.stop();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (http != null) {
            http.stop(0);
            ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
        }
    }

    /** The WebSocket port that getIpConfig hands out (default: the chat WebSocket's own port). */
    public void setWebSocketPort(int port) {
        this.webSocketPort = port;
    }

    /** The Janus address that getIpConfig hands out (default: this host and the HTTP port). */
    public void setJanus(String host, int port) {
        this.janusHost = host;
        this.janusPort = port;
    }

    /** Where the call rooms are made: the Janus stand-in of the same process. */
    public void setRooms(Rooms rooms) {
        this.rooms = rooms;
    }

    /** A new call room, made in Janus, with the user who holds it; its id. */
    public synchronized String newRoom(String masterId) {
        long room = nextRoom++;
        if (rooms != null) {
            rooms.create(room);
        }
        roomMasters.put(String.valueOf(room), masterId);
        return String.valueOf(room);
    }

    /** The user who opened a call room, or null. */
    public String roomMaster(String roomId) {
        return roomMasters.get(roomId);
    }

    public boolean roomExists(long room) {
        return rooms != null && rooms.exists(room);
    }

    /** The signed-in user of a session, or an ApiException. */
    public JsonObject sessionUser(String sessionId) throws ApiException {
        String userId = sessions.get(sessionId);
        if (userId == null) {
            throw new ApiException("未登录或登录已过期");
        }
        return users.get(userId);
    }

    /** A known user by id, or an ApiException. */
    public JsonObject user(String userId) throws ApiException {
        JsonObject user = users.get(userId);
        if (user == null) {
            throw new ApiException("用户不存在");
        }
        return user;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, Object> envelope = new LinkedHashMap<>();
        int status = 200;
        try {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            if (!path.endsWith("/api.do") || query == null || query.isEmpty()) {
                status = 404;
                throw new ApiException("no such path: " + path);
            }
            String[] parts = query.split("&", 2);
            String actionName = URLDecoder.decode(parts[0].split("=", 2)[0], "UTF-8");
            Map<String, String> params = new HashMap<>();
            if (parts.length > 1) {
                parseForm(parts[1], params);
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, byte[]> files = new HashMap<>();
            if (body.length > 0 && type != null) {
                String text = new String(body, StandardCharsets.UTF_8);
                if (type.startsWith("multipart/form-data") && type.contains("boundary=")) {
                    Multipart.parse(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), params, files);
                } else if (type.startsWith("application/x-www-form-urlencoded")) {
                    parseForm(text, params);
                } else if (type.startsWith("application/json")) {
                    JsonElement json = JsonParser.parseString(text);
                    if (json.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                            params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                        }
                    }
                }
            }
            Action action = actions.get(actionName);
            if (action == null) {
                status = 404;
                throw new ApiException("unknown action: " + actionName);
            }
            Object data = action.handle(new Request(actionName, params, files));
            if (data instanceof Raw) {
                send(exchange, status, gson.toJson(((Raw) data).body));
                return;
            }
            envelope.put("retCode", OK);
            envelope.put("retMsg", "成功");
            envelope.put("data", data);
        } catch (ApiException e) {
            envelope.put("retCode", REFUSED);
            envelope.put("retMsg", e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            envelope.put("retCode", 500);
            envelope.put("retMsg", String.valueOf(e));
        }
        send(exchange, status, gson.toJson(envelope));
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] reply = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static void parseForm(String text, Map<String, String> params) throws IOException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    private JsonObject organisation(String belongOrg) throws ApiException {
        JsonObject org = organisations.get(belongOrg);
        if (org == null) {
            throw new ApiException("机构码不存在");
        }
        return org;
    }

    private Object login(Request request) throws ApiException {
        String userName = request.param("userName");
        if (userName.isEmpty() || request.param("pwd").isEmpty()) {
            throw new ApiException("用户名或密码为空");
        }
        organisation(request.param("belongOrg"));
        for (JsonObject user : users.values()) {
            if (userName.equals(user.get("userName").getAsString())
                    && request.param("belongOrg").equals(user.get("belongOrg").getAsString())) {
                String sessionId = UUID.randomUUID().toString();
                sessions.put(sessionId, user.get("userId").getAsString());
                JsonObject reply = user.deepCopy();
                reply.addProperty("sessionId", sessionId);
                return reply;
            }
        }
        throw new ApiException("用户不存在");
    }

    private Object logout(Request request) {
        sessions.remove(request.param("sessionId"));
        return "";
    }

    private Object getIpConfig(Request request) throws ApiException {
        String belongOrg = request.param("belongOrg");
        organisation(belongOrg);
        JsonObject config = new JsonObject();
        config.addProperty("httphost", HOST);
        config.addProperty("httppost", String.valueOf(getPort()));
        config.addProperty("websockethost", HOST);
        config.addProperty("websocketpost", String.valueOf(webSocketPort));
        config.addProperty("janushost", janusHost);
        config.addProperty("januspost", String.valueOf(janusPort));
        config.addProperty("videohost", HOST);
        config.addProperty("videoport", String.valueOf(getPort()));
        config.addProperty("loginurl", "api.do?login");
        config.addProperty("framerate", "15");
        config.addProperty("freespace", "40");
        config.addProperty("belongOrg", belongOrg);
        return config;
    }

    private Object appFunctionList(Request request) throws ApiException {
        JsonObject user = user(request.param("userId"));
        JsonArray functions = organisation(user.get("belongOrg").getAsString()).getAsJsonArray("functions");
        return functions == null ? new JsonArray() : functions;
    }

    /** The user as a member of a list (MemberInfo). */
    public JsonObject member(JsonObject user) {
        JsonObject member = new JsonObject();
        for (String key : new String[]{"userId", "userName", "realName", "mobilePhone", "company", "citizenNo", "avatar"}) {
            if (user.has(key)) {
                member.add(key, user.get(key));
            }
        }
        member.addProperty("chatIndex", user.get("chatIndex").getAsString());
        member.addProperty("online", sessions.containsValue(user.get("userId").getAsString()) ? "1" : "0");
        return member;
    }

    private Object userInfo(Request request) throws ApiException {
        user(request.param("loginUserId"));
        JsonArray list = new JsonArray();
        list.add(member(user(request.param("userId"))));
        return list;
    }

    private Object getUserByUserId(Request request) throws ApiException {
        for (JsonObject user : users.values()) {
            if (matches(user, "userId", request.param("userId")) || matches(user, "userName", request.param("userName"))
                    || matches(user, "realName", request.param("realName")) || matches(user, "citizenNo", request.param("idCard"))
                    || matches(user, "mobilePhone", request.param("mobilePhone"))) {
                return user;
            }
        }
        throw new ApiException("用户不存在");
    }

    private static boolean matches(JsonObject user, String key, String value) {
        return !value.isEmpty() && user.has(key) && value.equals(user.get(key).getAsString());
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/video-server/data.json");
        VideoServer server = new VideoServer(data);
        janusserver.JanusServer janus = new janusserver.JanusServer(0);
        janus.startAndWait();
        server.setJanus(HOST, janus.getPort());
        server.setRooms(new Rooms() {
            @Override
            public void create(long room) {
                janus.createRoom(room);
            }

            @Override
            public boolean exists(long room) {
                return janus.hasRoom(room);
            }
        });
        System.out.println("video-server on http://" + HOST + ":" + server.start(port) + "/api.do, chat on ws://"
                + HOST + ":" + server.chat.socket.getPort() + "/websocket/, janus on ws://" + HOST + ":" + janus.getPort());
    }
}
