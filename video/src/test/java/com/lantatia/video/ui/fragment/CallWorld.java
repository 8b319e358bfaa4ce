package com.lantatia.video.ui.fragment;

import static com.lantatia.video.ui.main.AppDriver.click;
import static com.lantatia.video.ui.main.AppDriver.type;
import static com.lantatia.video.ui.main.AppDriver.waitFor;
import static com.lantatia.video.ui.main.AppDriver.waitForToast;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.video.R;
import com.lantatia.video.callback.JSUICallback;
import com.lantatia.video.config.AppConfig;
import com.lantatia.video.dto.TextHolder;
import com.lantatia.video.helper.JSUIHelper;
import com.lantatia.video.helper.WebSocketManager;
import com.lantatia.video.model.LoginState;
import com.lantatia.video.model.MessageInfo;
import com.lantatia.video.socket.WebSocketService;
import com.lantatia.video.ui.main.AppDriver;
import com.lantatia.video.ui.main.DispatcherActivity;
import com.lantatia.video.utils.FileUtil;

import org.greenrobot.eventbus.Subscribe;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.net.URI;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import janusserver.JanusServer;
import ralritix.janusclientapi.callback.JSRtcCallback;
import ralritix.janusclientapi.config.Config;
import ralritix.janusclientapi.helper.JSRtcEx;
import ralritix.janusclientapi.helper.JanusEngine;
import ralritix.janusclientapi.model.JSRtcBuilder;
import ralritix.janusclientapi.model.JSRtcCameraType;
import ralritix.janusclientapi.model.VideoType;
import ralritix.janusclientapi.model.WebRtcType;
import videoserver.CallServices;
import videoserver.VideoServer;

/**
 * The two stand-in servers of a call (the app server with its chat relay and call actions, and the Janus
 * server that holds the rooms), the app driven as its user would (started from the launcher, server set,
 * logged in), and a second user on another device: its chat socket and its own Janus engine.
 */
class CallWorld {
    final VideoServer server;
    final CallServices calls;
    final JanusServer janus;
    final int port;

    CallWorld() throws Exception {
        Path data = Paths.get("../stubs/video-server/data.json");
        server = new VideoServer(data);
        calls = server.calls;
        janus = new JanusServer(0);
        janus.startAndWait();
        server.setJanus(VideoServer.HOST, janus.getPort());
        server.setRooms(new VideoServer.Rooms() {
            @Override
            public void create(long room) {
                janus.createRoom(room);
            }

            @Override
            public boolean exists(long room) {
                return janus.hasRoom(room);
            }
        });
        port = AppDriver.start(server);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NOTIFICATION_POLICY);
        FileUtil.deleteFile(new File(AppConfig.SAVE_ROOT_DIR), true);
        AppConfig.userInfo = null;
        AppConfig.isOffLine = false;
        AppConfig.videoType = "";
        Config.videoType = "";
    }

    /** The app on another phone (an OtherPhone's process): no servers of its own, those of the test on that port. */
    CallWorld(int port) throws Exception {
        server = null;
        calls = null;
        janus = null;
        this.port = port;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    void stop() throws Exception {
        // a test that ends in a call leaves the app's call engine (one for the process) running: it ends as on hang-up
        JSRtcEx.getInstance().destroy();
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // an activity that already finished itself
            }
        }
        started.clear();
        // the chat binding is the app's singleton: the next test's app binds its own
        WebSocketManager.getInstance().unbindWebSocketService();
        for (ServiceController<WebSocketService> socket : sockets) {
            socket.destroy();
        }
        sockets.clear();
        server.stop();
        janus.stop(1000);
    }

    /** Starts the app from its launcher entry, points it at the server and logs the user in: the main tabs. */
    Activity logIn(String user) throws Exception {
        Activity login = serverSet();
        type(login, R.id.ev_account_number, user);
        type(login, R.id.ev_account_password, "any password");
        click(login, R.id.btn_login);
        waitFor(() -> AppConfig.userInfo != null);
        chatSocketService();
        return follow(login);
    }

    /** The chat socket services made for the test; they end with it, so no old socket connects again. */
    private static final List<ServiceController<WebSocketService>> sockets = new ArrayList<>();

    /** The chat socket service of the signed-in user, as Android creates it for whoever binds it. */
    static void chatSocketService() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<WebSocketService> socket = Robolectric.buildService(WebSocketService.class).create();
        sockets.add(socket);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WebSocketService.class), socket.get().onBind(null));
    }

    /** The login screen reached from the start, with the server address set on the setting screen. */
    Activity serverSet() throws Exception {
        Activity login = follow(launch());
        click(login, R.id.tv_setting_ip);
        Activity setting = follow(login);
        type(setting, R.id.ev_setting_http, "127.0.0.1");
        type(setting, R.id.ev_setting_http_port, String.valueOf(port));
        type(setting, R.id.ev_setting_organization_code, "2");
        click(setting, R.id.tv_connection_test);
        waitForToast("测试连接成功");
        click(setting, R.id.tv_save_data);
        return login;
    }

    /** The activities this test started; they end with it, so none stays subscribed to the app's events. */
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    private static Activity started(ActivityController<? extends Activity> controller) {
        started.add(controller);
        return controller.setup().get();
    }

    /** A host app's sign-in (JSUIHelper.init) of a user at this world's server; states gets each login state it reports. */
    void signInHostApp(Activity host, String userId, String userName, String realName, String citizenNo, String phone,
            List<LoginState> states) throws Exception {
        JSUIHelper.getInstance().init(host, userId, userName, realName, citizenNo, phone,
                "127.0.0.1", String.valueOf(port), "2", new JSUICallback() {
                    @Override
                    public void onBaiduLocation() {
                    }

                    @Override
                    public void goToRealNameAuthentication() {
                    }

                    @Override
                    public void onLoginState(LoginState loginState, String msg) {
                        states.add(loginState);
                    }
                });
        waitFor(() -> states.contains(LoginState.LOGIN_SUCCESS));
    }

    /** Ends a screen that finished itself, as Android does after finish(): paused, stopped, destroyed. */
    static void end(Activity activity) {
        for (ActivityController<? extends Activity> controller : started) {
            if (controller.get() == activity) {
                started.remove(controller);
                controller.pause().stop().destroy();
                return;
            }
        }
    }

    /** The launcher entry of the manifest, started as the home screen starts it. */
    static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        main.setClassName(app, info.activityInfo.name);
        return started(Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), main));
    }

    /** Taps 医保服务 on the home grid: the capture screen. */
    static Activity openCapture(Activity tabs) throws Exception {
        RecyclerView grid = tabs.findViewById(R.id.home_recyclerview);
        int capture = 0;
        while (!"医保服务".equals(((TextView) grid.findViewHolderForAdapterPosition(capture).itemView.findViewById(R.id.tv_home_name)).getText().toString())) {
            capture++;
        }
        grid.findViewHolderForAdapterPosition(capture).itemView.performClick();
        return follow(tabs);
    }

    /** The room of the capture the server made (E1), once the app's user publishes there alone. */
    long captureRoom() throws Exception {
        waitFor(() -> calls.capture("E1") != null);
        long room = Long.parseLong(calls.capture("E1").get("roomId").getAsString());
        waitFor(() -> janus.publishers(room).equals(Collections.singletonList(1001L)));
        return room;
    }

    /** A group's chat, opened as a host app opens it (buildLaunch with the group as MessageInfo). */
    static Activity openGroupChat(Activity tabs, String groupId, String groupName) throws Exception {
        MessageInfo group = new MessageInfo();
        group.setUserId(groupId);
        group.setGroupId(groupId);
        group.setGroupName(groupName);
        group.setInfoType("group");
        DispatcherActivity.buildLaunch(tabs, R.layout.fragment_group_chat).putSerializable("MessageInfo", group).navigation();
        return follow(tabs);
    }

    /** The row of the list whose text view shows that text, once it is there. */
    static View row(RecyclerView list, int textId, String text) throws Exception {
        int[] found = new int[1];
        waitFor(() -> (found[0] = texts(list, textId).indexOf(text)) >= 0);
        return list.getChildAt(found[0]);
    }

    /** The texts that the list's rows show in that text view, top to bottom (null for a row without it). */
    static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(textId);
            texts.add(name == null ? null : name.getText().toString());
        }
        return texts;
    }

    /** Waits (running the main thread) until the activity has started another one, and starts it. */
    static Activity follow(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started(Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]));
    }

    /** The user of another device: the chat socket, the messages it got, and a Janus engine for the call. */
    class Peer extends WebSocketClient {
        final String userId;
        final String chatIndex;
        final String name;
        final List<JSONObject> received = new CopyOnWriteArrayList<>();
        JanusEngine engine;

        Peer(String userId) throws Exception {
            super(new URI("ws://127.0.0.1:" + chatPort() + "/websocket/" + userId));
            this.userId = userId;
            this.chatIndex = server.users.get(userId).get("chatIndex").getAsString();
            this.name = server.users.get(userId).get("realName").getAsString();
            connectBlocking();
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onMessage(String message) {
            try {
                JSONObject json = new JSONObject(message);
                received.add(json);
                if (json.has("msgHisId")) {
                    send(new JSONObject().put("msgHisId", json.getString("msgHisId")).toString());
                }
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }

        /** A message to one user, in the form the app sends its own. */
        JSONObject send(String requestType, String toUserId, String roomId, String content) throws Exception {
            JSONObject mine = new JSONObject().put("id", userId).put("username", name).put("avatar", "")
                    .put("chatIndex", chatIndex).put("content", content);
            JSONObject to = new JSONObject().put("id", toUserId).put("type", "friend");
            JSONObject message = new JSONObject().put("requestType", requestType).put("sendTime", String.valueOf(System.currentTimeMillis()))
                    .put("roomId", roomId).put("mine", mine).put("to", to);
            send(message.toString());
            return message;
        }

        /** The first message of that type this user got, once it is there. */
        JSONObject await(String requestType) throws Exception {
            JSONObject[] found = new JSONObject[1];
            waitFor(() -> {
                for (JSONObject json : received) {
                    if (requestType.equals(json.optString("requestType"))) {
                        found[0] = json;
                        return true;
                    }
                }
                return false;
            });
            return found[0];
        }

        /** Joins the call's room from this device, as a publisher of voice and video. */
        void joinRoom(String roomId, VideoType type, Activity context) throws Exception {
            if (Config.videoType.isEmpty()) {
                // the Janus client reads the mode from static settings, which both devices share in this process
                Config.videoType = type.toString();
            }
            engine = new JanusEngine();
            JSRtcCallback quiet = (JSRtcCallback) java.lang.reflect.Proxy.newProxyInstance(JSRtcCallback.class.getClassLoader(),
                    new Class<?>[]{JSRtcCallback.class}, (proxy, method, args) -> null);
            engine.init(context, org.webrtc.EglBase.create(), quiet, null);
            waitFor(engine::isConnected);
            JSRtcBuilder builder = new JSRtcBuilder();
            builder.setRoomId(Long.parseLong(roomId));
            builder.setChatIndex(chatIndex);
            builder.setBeObservedUserId(chatIndex);
            builder.setUserId(userId);
            builder.setUserName(name);
            builder.setModelType(type);
            builder.setSendType(WebRtcType.voiceVideo);
            builder.setReceiveType(WebRtcType.voiceVideo);
            builder.setJsRtcCameraType(JSRtcCameraType.JSRTC_CAMERA_FRONT);
            builder.setDisplay(context.getWindowManager().getDefaultDisplay());
            engine.joinRoom(builder);
        }

        void leave() throws Exception {
            if (engine != null) {
                engine.release();
            }
            closeBlocking();
        }
    }

    /** The messages the app's chat socket got, as the app got them: registered on the app's event bus. */
    public static class Inbox {
        private final List<JSONObject> received = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onText(TextHolder text) throws Exception {
            received.add(new JSONObject(text.getText()));
        }

        /** The last message of that type that came, once one is there. */
        JSONObject last(String requestType) throws Exception {
            JSONObject[] found = new JSONObject[1];
            waitFor(() -> {
                received.stream().filter(m -> requestType.equals(m.optString("requestType"))).forEach(m -> found[0] = m);
                return found[0] != null;
            });
            return found[0];
        }

        long count(String requestType) {
            return received.stream().filter(m -> requestType.equals(m.optString("requestType"))).count();
        }
    }

    int chatPort() {
        return server.chat.socket.getPort();
    }
}
