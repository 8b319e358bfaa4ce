/*
 * Stand-in for the call side of the video app's server: the HTTP actions of the call screens. Call rooms
 * are made in the Janus stand-in through VideoServer.newRoom (createmeet, a one-to-one call request, a
 * capture's cjzt, one-key help's qzgl), and queryRoomInfo passes on Janus's answer about a room. Events
 * made by a capture (createEvent), their titles and states, task states, the photos uploaded through
 * getuploadurl, and the groups and users a call can invite (getuserorgroup, getUserListNew) live in
 * memory; the groups come from data.json.
 */
package videoserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CallServices {
    /** Where getuploadurl points the uploads. */
    static final String UPLOAD_PATH = "/attachment/upload.do";
    private final VideoServer server;
    private final JsonArray groups;
    /** Events by id: userId, address, lan, lon, eventName, eventStatus. */
    private final Map<String, JsonObject> events = new ConcurrentHashMap<>();
    /** Task states by task id. */
    public final Map<String, String> taskStatus = new ConcurrentHashMap<>();
    /** Captures by their task or event id: the room and whether it runs ("2") or ended ("1"). */
    private final Map<String, JsonObject> captures = new ConcurrentHashMap<>();
    /** The files uploaded, with the query they came with. */
    public final List<JsonObject> uploads = new CopyOnWriteArrayList<>();
    private final Path uploadDir;
    private int nextEvent = 1;

    public CallServices(VideoServer server, Path dataFile) throws IOException {
        this.server = server;
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        groups = data.has("groups") ? data.getAsJsonArray("groups") : new JsonArray();
        uploadDir = Files.createTempDirectory("video-server-attachments");
        server.addAction("queryRoomInfo", this::queryRoomInfo);
        server.addAction("createEvent", this::createEvent);
        server.addAction("updateEventName", this::updateEventName);
        server.addAction("upeventstatus", this::upEventStatus);
        server.addAction("uptaskstatus", this::upTaskStatus);
        server.addAction("cjzt", this::captureState);
        server.addAction("qzgl", this::help);
        server.addAction("getMeetingMasterByRoomId", this::meetingMaster);
        server.addAction("hasConfigIPC", this::hasConfigIpc);
        server.addAction("getuserorgroup", this::userOrGroup);
        server.addAction("getUserListNew", request -> server.chat.userList(request, false));
        server.addAction("getuploadurl", this::uploadUrl);
        server.addContext(UPLOAD_PATH, this::upload);
    }

    /** An event as the server holds it, or null. */
    public JsonObject event(String eventId) {
        return events.get(eventId);
    }

    /** The capture of a task or event, or null. */
    public JsonObject capture(String teId) {
        return captures.get(teId);
    }

    /** Janus's answer about a room: plugin data that exists, or the error 426 (no such room). */
    private Object queryRoomInfo(VideoServer.Request request) {
        long room;
        try {
            room = Long.parseLong(request.param("roomId"));
        } catch (NumberFormatException e) {
            room = -1;
        }
        JsonObject data = new JsonObject();
        if (server.roomExists(room)) {
            data.addProperty("videoroom", "success");
            data.addProperty("room", room);
            data.addProperty("exists", true);
        } else {
            data.addProperty("videoroom", "event");
            data.addProperty("error_code", 426);
            data.addProperty("error", "No such room (" + room + ")");
        }
        JsonObject plugin = new JsonObject();
        plugin.addProperty("plugin", "janus.plugin.videoroom");
        plugin.add("data", data);
        JsonObject reply = new JsonObject();
        reply.addProperty("janus", "success");
        reply.add("plugindata", plugin);
        return new VideoServer.Raw(reply);
    }

    private Object createEvent(VideoServer.Request request) throws VideoServer.ApiException {
        server.user(request.param("userId"));
        JsonObject event = new JsonObject();
        String id;
        synchronized (this) {
            id = "E" + nextEvent++;
        }
        event.addProperty("id", id);
        for (String key : new String[]{"userId", "lan", "lon", "address"}) {
            event.addProperty(key, request.param(key));
        }
        event.addProperty("eventName", "");
        event.addProperty("eventStatus", "1");
        events.put(id, event);
        JsonObject reply = new JsonObject();
        reply.addProperty("id", id);
        return reply;
    }

    private JsonObject knownEvent(String eventId) throws VideoServer.ApiException {
        JsonObject event = events.get(eventId);
        if (event == null) {
            throw new VideoServer.ApiException("事件不存在");
        }
        return event;
    }

    private Object updateEventName(VideoServer.Request request) throws VideoServer.ApiException {
        knownEvent(request.param("eventId")).addProperty("eventName", request.param("eventName"));
        return "";
    }

    private Object upEventStatus(VideoServer.Request request) throws VideoServer.ApiException {
        server.user(request.param("userId"));
        knownEvent(request.param("eventId")).addProperty("eventStatus", request.param("eventStatus"));
        return "";
    }

    private Object upTaskStatus(VideoServer.Request request) throws VideoServer.ApiException {
        server.user(request.param("userId"));
        taskStatus.put(request.param("taskId"), request.param("taskStatus"));
        return "";
    }

    /** A capture starts ("2") or ends ("1"); a start without a room gets a new one. */
    private Object captureState(VideoServer.Request request) throws VideoServer.ApiException {
        String userId = server.user(request.param("userId")).get("userId").getAsString();
        String status = request.param("status");
        if (!"1".equals(status) && !"2".equals(status)) {
            throw new VideoServer.ApiException("状态错误");
        }
        String roomId = request.param("roomId");
        if (roomId.isEmpty() && "2".equals(status)) {
            roomId = server.newRoom(userId);
        }
        JsonObject capture = new JsonObject();
        capture.addProperty("userId", userId);
        capture.addProperty("teType", request.param("teType"));
        capture.addProperty("roomId", roomId);
        capture.addProperty("status", status);
        captures.put(request.param("teId"), capture);
        JsonObject reply = new JsonObject();
        reply.addProperty("roomId", roomId);
        return reply;
    }

    /** One-key help: a room for the helper and whoever answers. */
    private Object help(VideoServer.Request request) throws VideoServer.ApiException {
        String userId = server.user(request.param("userId")).get("userId").getAsString();
        JsonObject reply = new JsonObject();
        reply.addProperty("roomId", request.param("roomId").isEmpty() ? server.newRoom(userId) : request.param("roomId"));
        return reply;
    }

    private Object meetingMaster(VideoServer.Request request) throws VideoServer.ApiException {
        String masterId = server.roomMaster(request.param("roomId"));
        if (masterId == null) {
            throw new VideoServer.ApiException("会议不存在");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("masterId", masterId);
        reply.addProperty("chatIndex", server.user(masterId).get("chatIndex").getAsString());
        return reply;
    }

    /** Whether the user of that chat index has a fixed (IPC) camera configured: "1" or "0". */
    private Object hasConfigIpc(VideoServer.Request request) throws VideoServer.ApiException {
        for (JsonObject user : server.users.values()) {
            if (user.get("chatIndex").getAsString().equals(request.param("chatIndex"))) {
                JsonObject reply = new JsonObject();
                reply.addProperty("hasConfigIPC", user.has("hasConfigIPC") ? user.get("hasConfigIPC").getAsString() : "0");
                return reply;
            }
        }
        throw new VideoServer.ApiException("用户不存在");
    }

    /** The users of the caller's organisation that match the text, and the caller's groups. */
    private Object userOrGroup(VideoServer.Request request) throws VideoServer.ApiException {
        JsonObject me = server.user(request.param("userId"));
        String text = request.param("queryText");
        JsonArray users = new JsonArray();
        for (JsonObject user : server.users.values()) {
            if (user.get("belongOrg").equals(me.get("belongOrg"))
                    && (user.get("realName").getAsString().contains(text) || user.get("userName").getAsString().contains(text))) {
                JsonObject member = server.member(user);
                member.add("id", user.get("userId"));
                users.add(member);
            }
        }
        JsonArray mine = new JsonArray();
        for (JsonElement element : groups) {
            JsonObject group = element.getAsJsonObject();
            if (group.getAsJsonArray("members").contains(me.get("userId"))
                    && group.get("groupName").getAsString().contains(text)) {
                JsonObject info = new JsonObject();
                info.add("groupId", group.get("groupId"));
                info.add("groupName", group.get("groupName"));
                mine.add(info);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("userList", users);
        reply.add("groupList", mine);
        return reply;
    }

    /** The upload address, for a request signed with md5(userId + userId reversed). */
    private Object uploadUrl(VideoServer.Request request) throws VideoServer.ApiException {
        String userId = server.user(request.param("userId")).get("userId").getAsString();
        if (!md5(userId + new StringBuilder(userId).reverse()).equals(request.param("sign"))) {
            throw new VideoServer.ApiException("签名错误");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("url", UPLOAD_PATH);
        return reply;
    }

    /** POST multipart with the query userId, attType, relType, bh, fileType: each file part is kept. */
    private void upload(HttpExchange exchange) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? java.net.URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        List<String> saved = new ArrayList<>();
        if (type != null && type.contains("boundary=") && server.users.containsKey(query.getOrDefault("userId", ""))) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int at = part.indexOf("filename=\"");
                int start = part.indexOf("\r\n\r\n");
                if (at < 0 || start < 0 || !part.endsWith("\r\n")) {
                    continue;
                }
                String name = part.substring(at + 10, part.indexOf('"', at + 10)).replaceAll("[^A-Za-z0-9._-]", "_");
                Path file = uploadDir.resolve(uploads.size() + "_" + name);
                Files.write(file, part.substring(start + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                JsonObject upload = new JsonObject();
                query.forEach(upload::addProperty);
                upload.addProperty("file", file.toString());
                uploads.add(upload);
                saved.add(name);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("retCode", saved.isEmpty() ? VideoServer.REFUSED : VideoServer.OK);
        reply.addProperty("retMsg", saved.isEmpty() ? "没有上传文件" : "成功");
        reply.addProperty("data", String.join(",", saved));
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
