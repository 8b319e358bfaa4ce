/*
 * Stand-in for the video app's chat server: the WebSocket endpoint ws://host:port/websocket/{userId}.
 * It knows each connection's user from the path, answers the heartbeat, relays each message to the
 * user or the group members named in its "to" (a call room counts as a group of its members; a meeting's invitation
 * goes to the member it names, whose answer the server takes; a call without a room, to a friend or to a group from
 * one of its members, gets a new room, with the group's members in it, and the caller a 301/501 with it), and keeps
 * every relayed message, marked with a msgHisId, until its addressee acknowledges it; what a user missed while
 * offline is sent again, as type "offlinemessage", when the user connects.
 */
package videoserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public class ChatSocketServer extends WebSocketServer {
    private static final String PATH = "/websocket/";
    /** The sender the app sees in a meeting's invitation (ChatMsgHelper.parseMessageInfo) and answers to. */
    private static final String PUSH_SENDER = "TUISONG_123456";

    /** Members of a group by its id; null for a group the server does not know. */
    private final Function<String, Collection<String>> groupMembers;
    private final Map<String, WebSocket> connections = new HashMap<>();
    /** Per user: the messages relayed to them and not yet acknowledged, by msgHisId. */
    private final Map<String, Map<String, String>> unacknowledged = new HashMap<>();
    /** Call rooms by roomId and image-text alarm groups by groupId: their members, who chat in them as in a group. */
    private final Map<String, Set<String>> rooms = new HashMap<>();
    /** The group of the members on duty: the one the app's one-key help (950) addresses. */
    private static final String ON_DUTY = "1";
    private long nextAlarm = 97000000000000001L;
    /** Per user: the last location report (requestType 900). */
    private final Map<String, JsonObject> locations = new HashMap<>();
    /** Makes the room of a call that the caller asks for without one. */
    private Function<String, String> roomMaker;
    /** A user's chatIndex by user id; null for one the server does not know. */
    private Function<String, String> chatIndexes;
    private long nextHisId = 1;
    private final CountDownLatch started = new CountDownLatch(1);
    /** Guards the maps; not the server itself, which the library locks while stopping. */
    private final Object lock = new Object();
    /** While false the server turns new connections away, as one being restarted does; those open stay. */
    private volatile boolean accepting = true;

    public ChatSocketServer(int port, Function<String, Collection<String>> groupMembers) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.groupMembers = groupMembers;
        setReuseAddr(true);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    /** Starts listening and returns the port once bound. */
    public int startAndWait() throws InterruptedException {
        start();
        if (!started.await(10, TimeUnit.SECONDS)) {
            throw new IllegalStateException("WebSocket server did not start");
        }
        return getPort();
    }

    public void setAccepting(boolean accepting) {
        this.accepting = accepting;
    }

    @Override
    public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket conn, Draft draft, ClientHandshake request)
            throws InvalidDataException {
        if (!accepting) {
            // the socket is closed at once, with no answer to the upgrade
            conn.closeConnection(CloseFrame.TRY_AGAIN_LATER, "not accepting connections");
            throw new InvalidDataException(CloseFrame.TRY_AGAIN_LATER, "not accepting connections");
        }
        return super.onWebsocketHandshakeReceivedAsServer(conn, draft, request);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        synchronized (lock) {
            String path = handshake.getResourceDescriptor();
            String userId = path.startsWith(PATH) ? path.substring(PATH.length()) : "";
            if (userId.isEmpty()) {
                conn.close(1008, "no user");
                return;
            }
            conn.setAttachment(userId);
            WebSocket old = connections.put(userId, conn);
            if (old != null && old.isOpen()) {
                // the account logged in elsewhere: the older device is told it was pushed out
                old.setAttachment(null);
                old.send(notice("9009", userId, "账号在其他设备登录").toString());
            }
            Map<String, String> missed = unacknowledged.get(userId);
            if (missed != null) {
                for (String text : missed.values()) {
                    JsonObject message = JsonParser.parseString(text).getAsJsonObject();
                    message.addProperty("type", "offlinemessage");
                    conn.send(message.toString());
                }
            }
        }
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        synchronized (lock) {
            String userId = conn.getAttachment();
            if (userId == null) {
                return;
            }
            JsonObject message;
            try {
                message = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                return;
            }
            String requestType = string(message, "requestType");
            if (message.has("msgHisId")) {
                Map<String, String> pending = unacknowledged.get(userId);
                if (pending != null) {
                    pending.remove(string(message, "msgHisId"));
                }
            } else if ("10".equals(requestType)) {
                conn.send("{\"requestType\":\"9000\"}");
            } else if ("900".equals(requestType)) {
                locations.put(userId, message);
            } else if (message.has("to") && message.get("to").isJsonObject()) {
                relay(userId, message);
            }
        }
    }

    private void relay(String from, JsonObject message) {
        JsonObject to = message.getAsJsonObject("to");
        if ("group".equals(string(to, "type"))) {
            String groupId = string(to, "groupId").isEmpty() ? string(to, "id") : string(to, "groupId");
            Collection<String> members = groupMembers.apply(groupId);
            if ("950".equals(string(message, "requestType")) && members != null && roomMaker != null) {
                // a one-key help request: to the members on duty in that group, in the caller's room (a capture's)
                // or a new one
                String roomId = string(message, "roomId");
                if (roomId.isEmpty()) {
                    roomId = roomMaker.apply(from);
                    message.addProperty("roomId", roomId);
                }
                join(roomId, from, members);
                to.addProperty("groupId", groupId);
                for (String member : members) {
                    deliver(member, toMember(message, member));
                }
                return;
            }
            String requestType = string(message, "requestType");
            String named = string(to, "id");
            if (("300".equals(requestType) || "500".equals(requestType)) && chatIndexes != null && chatIndexes.apply(named) != null) {
                // a meeting's invitation, one for each member chosen: to the member it names
                deliver(named, toMember(message, named));
                return;
            }
            if (("300".equals(requestType) || "500".equals(requestType)) && string(message, "roomId").isEmpty()
                    && roomMaker != null && members != null && members.contains(from)) {
                // a call to the group: a new room, of the caller and the group's members, that the members get with the call
                join(place(from, message, requestType), from, members);
            }
            if (("302".equals(requestType) || "502".equals(requestType)) && PUSH_SENDER.equals(named)) {
                // an invitee answers the invitation, which the app takes as the push sender's: the server lets it
                // join the meeting (312, 512 from the push sender), and the ringing screen opens the call
                JsonObject joined = notice("302".equals(requestType) ? "312" : "512", from, "加入会议");
                joined.getAsJsonObject("mine").addProperty("id", PUSH_SENDER);
                joined.addProperty("roomId", string(message, "roomId"));
                deliver(from, joined);
                return;
            }
            if ("970".equals(requestType) && groupMembers.apply(ON_DUTY) != null) {
                // an image-text alarm: a new group of the sender and the members on duty, opened on their phones by a 971
                String alarm = String.valueOf(nextAlarm++);
                Set<String> group = join(alarm, from, groupMembers.apply(ON_DUTY));
                message.addProperty("requestType", "971");
                to.addProperty("id", alarm);
                to.addProperty("groupId", alarm);
                to.addProperty("groupName", "图文报警");
                for (String member : group) {
                    deliver(member, toMember(message, member));
                }
                return;
            }
            if (members == null) {
                members = rooms.get(groupId);
            }
            if (members == null && chatIndexes != null && chatIndexes.apply(groupId) != null) {
                // no group or room but a user (the app's 1500 at the end of a call with that user): to that user
                deliver(groupId, message);
                return;
            }
            if (members == null || !members.contains(from)) {
                // not (or no longer) in that group: the sender is told it was removed from it
                JsonObject removed = notice("1600", from, "你已被移出该群");
                removed.getAsJsonObject("to").addProperty("groupId", groupId);
                removed.getAsJsonObject("to").addProperty("type", "group");
                deliver(from, removed);
                return;
            }
            to.addProperty("groupId", groupId);
            for (String member : members) {
                if (!member.equals(from)) {
                    deliver(member, toMember(message, member));
                }
            }
        } else {
            String roomId = string(message, "roomId");
            String requestType = string(message, "requestType");
            if (roomId.isEmpty() && roomMaker != null && ("300".equals(requestType) || "500".equals(requestType))) {
                roomId = place(from, message, requestType);
            }
            if (!roomId.isEmpty()) {
                // a call between two users: both are in its room
                join(roomId, from, List.of(string(to, "id")));
            }
            deliver(string(to, "id"), toMember(message, string(to, "id")));
        }
    }

    /** The call room (or alarm group) of that id, with from and those members in it. */
    private Set<String> join(String roomId, String from, Collection<String> members) {
        Set<String> room = rooms.computeIfAbsent(roomId, k -> new LinkedHashSet<>());
        room.add(from);
        room.addAll(members);
        return room;
    }

    /** A call request without a room: the server gives it one, and the caller a 301/501 with it; returns the room. */
    private String place(String from, JsonObject message, String requestType) {
        String roomId = roomMaker.apply(from);
        message.addProperty("roomId", roomId);
        JsonObject placed = message.deepCopy();
        placed.addProperty("requestType", "300".equals(requestType) ? "301" : "501");
        deliver(from, placed);
        return roomId;
    }

    public void setRoomMaker(Function<String, String> roomMaker) {
        this.roomMaker = roomMaker;
    }

    public void setChatIndexes(Function<String, String> chatIndexes) {
        this.chatIndexes = chatIndexes;
    }

    /** A message as one addressee gets it: its to names that user's chatIndex, which the app takes as its own in a call. */
    private JsonObject toMember(JsonObject message, String member) {
        JsonObject copy = message.deepCopy();
        String chatIndex = chatIndexes == null ? null : chatIndexes.apply(member);
        if (chatIndex != null) {
            copy.getAsJsonObject("to").addProperty("chatIndex", chatIndex);
        }
        return copy;
    }

    /** A call room that the HTTP side created (api.do?createmeet) with these members. */
    public void openRoom(String roomId, Collection<String> members) {
        synchronized (lock) {
            rooms.computeIfAbsent(roomId, k -> new LinkedHashSet<>()).addAll(members);
        }
    }

    /** Sends a message the server makes itself (a notice, a remind, a logout) to one user. */
    public void push(String userId, JsonObject message) {
        synchronized (lock) {
            deliver(userId, message);
        }
    }

    /** The last location that user reported, or null. */
    public JsonObject location(String userId) {
        synchronized (lock) {
            return locations.get(userId);
        }
    }

    /** The msgHisIds of the messages that user has not acknowledged yet. */
    public List<String> unacknowledged(String userId) {
        synchronized (lock) {
            Map<String, String> pending = unacknowledged.get(userId);
            return pending == null ? new ArrayList<>() : new ArrayList<>(pending.keySet());
        }
    }

    private void deliver(String userId, JsonObject message) {
        String hisId = String.valueOf(nextHisId++);
        message.addProperty("msgHisId", hisId);
        String text = message.toString();
        unacknowledged.computeIfAbsent(userId, k -> new LinkedHashMap<>()).put(hisId, text);
        WebSocket conn = connections.get(userId);
        if (conn != null && conn.isOpen()) {
            conn.send(text);
        }
    }

    /** A server message to userId: mine is the system, content the given text. */
    public static JsonObject notice(String requestType, String userId, String content) {
        JsonObject mine = new JsonObject();
        mine.addProperty("id", "system");
        mine.addProperty("username", "系统");
        mine.addProperty("content", content);
        JsonObject to = new JsonObject();
        to.addProperty("id", userId);
        to.addProperty("type", "friend");
        JsonObject message = new JsonObject();
        message.addProperty("requestType", requestType);
        message.addProperty("sendTime", String.valueOf(System.currentTimeMillis()));
        message.add("mine", mine);
        message.add("to", to);
        return message;
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        synchronized (lock) {
            String userId = conn.getAttachment();
            if (userId != null && connections.get(userId) == conn) {
                connections.remove(userId);
            }
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    private static String string(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }
}
