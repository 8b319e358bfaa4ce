/*
 * Stand-in for the chat side of the video app's server: the groups of data.json ("groups": groupId,
 * groupName, avatar, members), the HTTP actions of the chat screens (mygrouplist, getUserList,
 * createmeet, addgroupuser) and of the registration remind (updateuserauthstatus), the chat image upload
 * chat/jsImController.do?uploadImage with the uploaded files served back under /upload/, and the chat
 * WebSocket (ChatSocketServer) on a port of its own, which VideoServer starts with itself and
 * getIpConfig hands out.
 */
package videoserver;

import com.google.gson.Gson;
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
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChatServices {
    private final VideoServer server;
    private final Map<String, JsonObject> groups = new LinkedHashMap<>();
    public final ChatSocketServer socket;
    private final Path uploads;
    private int nextUpload = 1;

    public ChatServices(VideoServer server, Path dataFile) throws IOException {
        this.server = server;
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        if (data.has("groups")) {
            for (JsonElement group : data.getAsJsonArray("groups")) {
                groups.put(group.getAsJsonObject().get("groupId").getAsString(), group.getAsJsonObject());
            }
        }
        uploads = Files.createTempDirectory("video-server-uploads");
        socket = new ChatSocketServer(0, this::members);
        socket.setRoomMaker(server::newRoom);
        socket.setChatIndexes(userId -> server.users.containsKey(userId) ? server.users.get(userId).get("chatIndex").getAsString() : null);
        server.addAction("mygrouplist", this::myGroupList);
        server.addAction("getUserList", request -> userList(request, true));
        server.addAction("createmeet", this::createMeeting);
        server.addAction("updateuserauthstatus", this::updateAuthStatus);
        server.addAction("addgroupuser", this::addGroupUser);
        server.addContext("/chat/jsImController.do", this::uploadImage);
        server.addContext("/upload/", this::download);
    }

    /** Starts the chat WebSocket; returns its port. */
    int start() throws InterruptedException {
        return socket.startAndWait();
    }

    void stop() throws InterruptedException {
        socket.stop(1000);
    }

    /** The user ids of a group, or null for a group this server does not know. */
    private Collection<String> members(String groupId) {
        JsonObject group = groups.get(groupId);
        if (group == null) {
            return null;
        }
        List<String> members = new ArrayList<>();
        for (JsonElement member : group.getAsJsonArray("members")) {
            members.add(member.getAsString());
        }
        return members;
    }

    private static JsonObject groupInfo(JsonObject group) {
        JsonObject info = new JsonObject();
        info.add("groupId", group.get("groupId"));
        info.add("groupName", group.get("groupName"));
        info.add("avatar", group.has("avatar") ? group.get("avatar") : null);
        return info;
    }

    private Object myGroupList(VideoServer.Request request) throws VideoServer.ApiException {
        String userId = server.user(request.param("userId")).get("userId").getAsString();
        JsonArray list = new JsonArray();
        for (JsonObject group : groups.values()) {
            if (members(group.get("groupId").getAsString()).contains(userId)) {
                list.add(groupInfo(group));
            }
        }
        return list;
    }

    /** The users of the caller's organisation, a page at a time; with or without the caller. */
    Object userList(VideoServer.Request request, boolean withCaller) throws VideoServer.ApiException {
        JsonObject me = server.user(request.param("userId"));
        int pageSize = number(request.param("pageSize"), 10);
        int first = (number(request.param("pageNo"), 1) - 1) * pageSize;
        JsonArray list = new JsonArray();
        int index = 0;
        for (JsonObject user : server.users.values()) {
            if (user.get("belongOrg").equals(me.get("belongOrg")) && (withCaller || !user.equals(me)) && index++ >= first && list.size() < pageSize) {
                JsonObject member = server.member(user);
                member.add("id", user.get("userId"));
                list.add(member);
            }
        }
        return list;
    }

    /** A meeting of a group: a new call room whose members are the group's. */
    private Object createMeeting(VideoServer.Request request) throws VideoServer.ApiException {
        String userId = server.user(request.param("userId")).get("userId").getAsString();
        Collection<String> members = members(request.param("groupId"));
        if (members == null || !members.contains(userId)) {
            throw new VideoServer.ApiException("群组不存在");
        }
        String roomId = server.newRoom(userId);
        socket.openRoom(roomId, members);
        JsonObject reply = new JsonObject();
        reply.addProperty("roomId", roomId);
        reply.addProperty("meetId", "meet" + roomId);
        return reply;
    }

    /** The answer to a registration remind (9999): the registered user approved ("2") or refused ("1"). */
    private Object updateAuthStatus(VideoServer.Request request) throws VideoServer.ApiException {
        JsonObject user = server.user(request.param("userId"));
        String status = request.param("authStatus");
        if (!"1".equals(status) && !"2".equals(status)) {
            throw new VideoServer.ApiException("审核状态无效");
        }
        user.addProperty("authStatus", status);
        return "";
    }

    /** Adds the users of addUserIds ("a,b,") to a group the caller is a member of. */
    private Object addGroupUser(VideoServer.Request request) throws VideoServer.ApiException {
        String userId = server.user(request.param("userId")).get("userId").getAsString();
        JsonObject group = groups.get(request.param("groupId"));
        if (group == null || !members(request.param("groupId")).contains(userId)) {
            throw new VideoServer.ApiException("群组不存在");
        }
        List<String> added = new ArrayList<>();
        for (String id : request.param("addUserIds").split(",")) {
            if (!id.isEmpty()) {
                added.add(server.user(id).get("userId").getAsString());
            }
        }
        if (added.isEmpty()) {
            throw new VideoServer.ApiException("请选择成员");
        }
        synchronized (group) {
            Collection<String> members = members(request.param("groupId"));
            for (String id : added) {
                if (!members.contains(id)) {
                    group.getAsJsonArray("members").add(id);
                }
            }
        }
        return "";
    }

    /** POST multipart with the part "file": {"code":0,"data":{"src":"upload/..","name":".."}}. */
    private void uploadImage(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        Map<String, String> names = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        if (type != null && type.contains("boundary=") && "uploadImage".equals(exchange.getRequestURI().getRawQuery())) {
            Multipart.parse(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), names, files);
        }
        byte[] content = files.get("file");
        if (content == null) {
            reply.addProperty("code", 1);
            reply.addProperty("retMsg", "没有上传文件");
        } else {
            String saved;
            synchronized (this) {
                saved = (nextUpload++) + "_" + names.get("file").replaceAll("[^A-Za-z0-9._-]", "_");
            }
            Files.write(uploads.resolve(saved), content);
            JsonObject data = new JsonObject();
            data.addProperty("src", "upload/" + saved);
            data.addProperty("name", names.get("file"));
            reply.addProperty("code", 0);
            reply.add("data", data);
        }
        send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private void download(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/upload/".length());
        Path file = uploads.resolve(name).normalize();
        if (!file.startsWith(uploads) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String type = Files.probeContentType(file);
        send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
