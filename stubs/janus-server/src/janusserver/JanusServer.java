/*
 * Stand-in for a Janus WebRTC server (its JSON API over a WebSocket, subprotocol "janus-protocol") with the
 * video-room plugin, as the video app's ralritix.janusclientapi speaks it; see README, stubs/janus-server.
 * It holds sessions, handles and rooms, the publishers and their subscribers (joined with ptype
 * "subscriber" or "listener" and a feed), answers a publisher's offer and offers a publisher's media to its
 * subscribers as SDP text. It carries no media: there is no RTP, DTLS or ICE here.
 *
 * Run: java janusserver.JanusServer [port (0: a free one)] [room id ...]; it prints "janus-server port N".
 */
package janusserver;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadLocalRandom;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.protocols.Protocol;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JanusServer extends WebSocketServer {
  private static final String VIDEOROOM = "janus.plugin.videoroom";

  private final CountDownLatch started = new CountDownLatch(1);
  private final Map<Long, Session> sessions = new LinkedHashMap<>();
  private final Map<Long, Handle> handles = new LinkedHashMap<>();
  private final Map<Long, Map<Long, Handle>> rooms = new LinkedHashMap<>();

  private static class Session {
    final long id;
    final WebSocket conn;

    Session(long id, WebSocket conn) {
      this.id = id;
      this.conn = conn;
    }
  }

  private static class Handle {
    final long id;
    final Session session;
    String ptype;
    Long room;
    long feed;
    String display;
    String offer;
    boolean started;

    Handle(long id, Session session) {
      this.id = id;
      this.session = session;
    }
  }

  public JanusServer(int port) {
    // Binds to the loopback address only, so only clients on the same machine reach it, whereas a
    // real Janus listens on all interfaces unless configured otherwise.
    super(new InetSocketAddress("127.0.0.1", port), Collections.singletonList(
        new Draft_6455(Collections.emptyList(), Collections.singletonList(new Protocol("janus-protocol")))));
    setReuseAddr(true);
  }

  public static void main(String[] args) throws Exception {
    JanusServer server = new JanusServer(args.length > 0 ? Integer.parseInt(args[0]) : 8188);
    for (int i = 1; i < args.length; i++) {
      server.createRoom(Long.parseLong(args[i]));
    }
    server.startAndWait();
    System.out.println("janus-server port " + server.getPort());
  }

  public void startAndWait() throws InterruptedException {
    start();
    started.await();
  }

  public synchronized void createRoom(long room) {
    rooms.putIfAbsent(room, new LinkedHashMap<>());
  }

  public synchronized boolean hasRoom(long room) {
    return rooms.containsKey(room);
  }

  /** The ids of the room's publishers that publish media. */
  public synchronized List<Long> publishers(long room) {
    List<Long> ids = new ArrayList<>();
    for (Handle publisher : rooms.getOrDefault(room, Collections.emptyMap()).values()) {
      if (publisher.offer != null) {
        ids.add(publisher.feed);
      }
    }
    return ids;
  }

  /** The feeds that subscribers in the room receive (joined and started), one entry per subscriber. */
  public synchronized List<Long> subscriptions(long room) {
    List<Long> feeds = new ArrayList<>();
    for (Handle handle : handles.values()) {
      if ("subscriber".equals(handle.ptype) && handle.room != null && handle.room == room && handle.started) {
        feeds.add(handle.feed);
      }
    }
    return feeds;
  }

  @Override
  public void onStart() {
    started.countDown();
  }

  @Override
  public void onOpen(WebSocket conn, ClientHandshake handshake) {
  }

  @Override
  public synchronized void onClose(WebSocket conn, int code, String reason, boolean remote) {
    for (Iterator<Session> it = sessions.values().iterator(); it.hasNext(); ) {
      Session session = it.next();
      if (session.conn == conn) {
        destroy(session);
        it.remove();
      }
    }
  }

  @Override
  public void onError(WebSocket conn, Exception ex) {
    ex.printStackTrace();
  }

  @Override
  public synchronized void onMessage(WebSocket conn, String text) {
    JSONObject reply;
    String transaction = null;
    try {
      JSONObject msg = new JSONObject(text);
      transaction = msg.optString("transaction", null);
      reply = request(conn, msg);
    } catch (JSONException e) {
      reply = error(454, "Invalid JSON: " + e.getMessage());
    }
    if (reply != null) {
      put(reply, "transaction", transaction);
      send(conn, reply);
    }
  }

  private JSONObject request(WebSocket conn, JSONObject msg) throws JSONException {
    String janus = msg.getString("janus");
    if (janus.equals("create")) {
      long id = newId();
      sessions.put(id, new Session(id, conn));
      return success(new JSONObject().put("id", id));
    }
    Session session = sessions.get(msg.optLong("session_id"));
    if (session == null) {
      return error(458, "No such session " + msg.optLong("session_id"));
    }
    // A session here lasts until destroy or until its socket closes. A real Janus also destroys a
    // session that sends nothing within its session timeout, so here a keepalive only gets an ack.
    if (janus.equals("keepalive")) {
      return new JSONObject().put("janus", "ack").put("session_id", session.id);
    }
    if (janus.equals("attach")) {
      if (!VIDEOROOM.equals(msg.optString("plugin"))) {
        return error(460, "No such plugin '" + msg.optString("plugin") + "'");
      }
      Handle handle = new Handle(newId(), session);
      handles.put(handle.id, handle);
      return success(new JSONObject().put("id", handle.id)).put("session_id", session.id);
    }
    if (janus.equals("destroy")) {
      destroy(session);
      sessions.remove(session.id);
      return success(null).put("session_id", session.id);
    }
    Handle handle = handles.get(msg.optLong("handle_id"));
    if (handle == null || handle.session != session) {
      return error(459, "No such handle " + msg.optLong("handle_id") + " in session " + session.id);
    }
    switch (janus) {
      case "detach":
        detach(handle);
        return success(null).put("session_id", session.id);
      // The candidate is acknowledged and dropped, since no ICE runs here; a real Janus hands
      // trickled candidates to the handle's ICE agent.
      case "trickle":
        return new JSONObject().put("janus", "ack").put("session_id", session.id);
      case "message":
        send(session.conn, new JSONObject().put("janus", "ack").put("session_id", session.id)
            .put("transaction", msg.optString("transaction")));
        JSONObject jsep = msg.optJSONObject("jsep");
        JSONObject event = new JSONObject();
        JSONObject data = videoroom(handle, msg.getJSONObject("body"), jsep, event);
        event.put("janus", "event").put("session_id", session.id).put("sender", handle.id)
            .put("plugindata", new JSONObject().put("plugin", VIDEOROOM).put("data", data));
        return event;
      default:
        return error(453, "Unknown request '" + janus + "'");
    }
  }

  /** The plugin's answer to one message; an SDP that goes with it is put into event as "jsep". */
  private JSONObject videoroom(Handle handle, JSONObject body, JSONObject jsep, JSONObject event)
      throws JSONException {
    String request = body.optString("request");
    switch (request) {
      case "create": {
        // Only the room id is read from a create. Settings a real video room takes, such as its
        // publisher limit, are ignored, so a join here never finds a room full.
        long room = body.has("room") ? body.getLong("room") : newId();
        if (rooms.containsKey(room)) {
          return pluginError(427, "Room " + room + " already exists");
        }
        createRoom(room);
        return new JSONObject().put("videoroom", "created").put("room", room);
      }
      case "join": {
        long room = body.optLong("room");
        Map<Long, Handle> publishers = rooms.get(room);
        if (publishers == null) {
          return pluginError(426, "No such room (" + room + ")");
        }
        if (handle.ptype != null) {
          return pluginError(425, "Already in as " + handle.ptype);
        }
        String ptype = body.optString("ptype");
        if (ptype.equals("publisher")) {
          long id = body.has("id") ? body.getLong("id") : newId();
          if (publishers.containsKey(id)) {
            return pluginError(436, "User ID " + id + " already exists");
          }
          handle.ptype = ptype;
          handle.room = room;
          handle.feed = id;
          handle.display = body.optString("display", null);
          publishers.put(id, handle);
          JSONArray list = new JSONArray();
          for (Handle publisher : publishers.values()) {
            if (publisher != handle && publisher.offer != null) {
              list.put(describe(publisher));
            }
          }
          return new JSONObject().put("videoroom", "joined").put("room", room).put("description", "Room " + room)
              .put("id", id).put("private_id", newId()).put("publishers", list);
        }
        if (ptype.equals("subscriber") || ptype.equals("listener")) {
          long feed = body.optLong("feed");
          Handle publisher = publishers.get(feed);
          if (publisher == null || publisher.offer == null) {
            return pluginError(428, "No such feed (" + feed + ")");
          }
          handle.ptype = "subscriber";
          handle.room = room;
          handle.feed = feed;
          event.put("jsep", new JSONObject().put("type", "offer").put("sdp", Sdp.offerOf(publisher.offer)));
          return new JSONObject().put("videoroom", "attached").put("room", room).put("id", feed)
              .put("display", publisher.display);
        }
        return pluginError(430, "Invalid element (ptype)");
      }
      case "configure": {
        if (!"publisher".equals(handle.ptype)) {
          return pluginError(424, "Not a publisher");
        }
        // Only a jsep offer is acted on. Body fields a real video room reads on configure, such as
        // audio, video and bitrate, are ignored.
        if (jsep != null && "offer".equals(jsep.optString("type"))) {
          boolean newcomer = handle.offer == null;
          handle.offer = jsep.getString("sdp");
          event.put("jsep", new JSONObject().put("type", "answer").put("sdp", Sdp.answerTo(handle.offer)));
          if (newcomer) {
            notifyRoom(handle, new JSONObject().put("publishers", new JSONArray().put(describe(handle))));
          }
        }
        return new JSONObject().put("videoroom", "event").put("room", handle.room).put("configured", "ok");
      }
      case "start": {
        if (!"subscriber".equals(handle.ptype) || jsep == null || !"answer".equals(jsep.optString("type"))) {
          return pluginError(429, "Missing answer for start");
        }
        handle.started = true;
        return new JSONObject().put("videoroom", "event").put("room", handle.room).put("started", "ok");
      }
      case "unpublish": {
        if (!"publisher".equals(handle.ptype) || handle.offer == null) {
          return pluginError(424, "Can't unpublish, not published");
        }
        stopPublishing(handle, "unpublished");
        return new JSONObject().put("videoroom", "event").put("room", handle.room).put("unpublished", "ok");
      }
      case "leave": {
        if (handle.ptype == null) {
          return pluginError(425, "Not in a room");
        }
        boolean publisher = "publisher".equals(handle.ptype);
        Long room = handle.room;
        leave(handle);
        return new JSONObject().put("videoroom", "event").put("room", room).put(publisher ? "leaving" : "left", "ok");
      }
      default:
        return pluginError(423, "Unknown request '" + request + "'");
    }
  }

  private void leave(Handle handle) throws JSONException {
    if ("publisher".equals(handle.ptype) && handle.room != null) {
      if (handle.offer != null) {
        stopPublishing(handle, "leaving");
      }
      rooms.get(handle.room).remove(handle.feed);
    }
    handle.ptype = null;
    handle.room = null;
    handle.started = false;
  }

  /** Tells the room that the publisher's media is gone, and hangs up its subscribers. */
  private void stopPublishing(Handle publisher, String how) throws JSONException {
    publisher.offer = null;
    notifyRoom(publisher, new JSONObject().put(how, publisher.feed));
    for (Handle handle : handles.values()) {
      if ("subscriber".equals(handle.ptype) && publisher.room.equals(handle.room) && handle.feed == publisher.feed) {
        handle.started = false;
        send(handle.session.conn, new JSONObject().put("janus", "hangup").put("session_id", handle.session.id)
            .put("sender", handle.id).put("reason", "Publisher " + how));
      }
    }
  }

  private void notifyRoom(Handle from, JSONObject data) throws JSONException {
    data.put("videoroom", "event").put("room", from.room);
    for (Handle other : rooms.get(from.room).values()) {
      if (other != from) {
        send(other.session.conn, new JSONObject().put("janus", "event").put("session_id", other.session.id)
            .put("sender", other.id).put("plugindata", new JSONObject().put("plugin", VIDEOROOM).put("data", data)));
      }
    }
  }

  private void detach(Handle handle) throws JSONException {
    leave(handle);
    handles.remove(handle.id);
    send(handle.session.conn, new JSONObject().put("janus", "detached").put("session_id", handle.session.id)
        .put("sender", handle.id));
  }

  private void destroy(Session session) {
    for (Handle handle : new ArrayList<>(handles.values())) {
      if (handle.session == session) {
        try {
          detach(handle);
        } catch (JSONException e) {
          throw new IllegalStateException(e);
        }
      }
    }
  }

  private static void send(WebSocket conn, JSONObject json) {
    if (conn.isOpen()) {
      try {
        conn.send(json.toString());
      } catch (WebsocketNotConnectedException closedMeanwhile) {
        // the client went away; its sessions go in onClose
      }
    }
  }

  private static JSONObject describe(Handle publisher) throws JSONException {
    return new JSONObject().put("id", publisher.feed).put("display", publisher.display);
  }

  private static JSONObject success(JSONObject data) throws JSONException {
    JSONObject success = new JSONObject().put("janus", "success");
    return data == null ? success : success.put("data", data);
  }

  private static JSONObject error(int code, String reason) {
    JSONObject error = new JSONObject();
    put(error, "janus", "error");
    put(error, "error", put(put(new JSONObject(), "code", code), "reason", reason));
    return error;
  }

  private static JSONObject pluginError(int code, String reason) throws JSONException {
    return new JSONObject().put("videoroom", "event").put("error_code", code).put("error", reason);
  }

  private static JSONObject put(JSONObject json, String key, Object value) {
    try {
      return json.put(key, value);
    } catch (JSONException e) {
      throw new IllegalArgumentException(e);
    }
  }

  /** Positive ids below 2^53, as Janus makes them (exact in JavaScript numbers). */
  private static long newId() {
    return ThreadLocalRandom.current().nextLong(1, 1L << 53);
  }
}
