/*
 * Runs the chat client end to end against the test server, with user 1001 in the app and a
 * ChatPeer as user 1002 on the same chat server. Most tests sign in through a host activity and
 * JSUIHelper, and hostAppSignsIn connects the peer only once the app's socket is up. Tests tap and
 * type on screens, read chat rows by binding every adapter position into a fresh view holder, and
 * push server messages straight into the app's connection through ChatSocketServer. A few tests
 * reach private fields by reflection to read, reset or hold off app internals.
 */
package com.lantatia.video.ui.main;

import static com.lantatia.video.ui.main.AppDriver.click;
import static com.lantatia.video.ui.main.AppDriver.type;
import static com.lantatia.video.ui.main.AppDriver.waitFor;
import static com.lantatia.video.ui.main.AppDriver.waitForToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lantatia.video.R;
import com.lantatia.video.callback.JSUICallback;
import com.lantatia.video.comm.NotificationDetailsDialog;
import com.lantatia.video.config.AppConfig;
import com.lantatia.video.data.MsgRecipientType;
import com.lantatia.video.data.api.MessageApi;
import com.lantatia.video.helper.CameraHelper;
import com.lantatia.video.helper.ChatMsgHelper;
import com.lantatia.video.helper.JSUIHelper;
import com.lantatia.video.helper.VoiceRecorder;
import com.lantatia.video.helper.WebSocketManager;
import com.lantatia.video.model.ChatMsgInfo;
import com.lantatia.video.model.GroupInfo;
import com.lantatia.video.model.LoginState;
import com.lantatia.video.socket.SocketClient;
import com.lantatia.video.ui.dialog.CertificationRemindDialog;
import com.lantatia.video.ui.dialog.ForcedLogoutDialog;
import com.lantatia.video.ui.fragment.GroupChatFragment;
import com.lantatia.video.ui.widget.AudioRecorderImageView;

import org.java_websocket.WebSocket;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ralritix.janusclientapi.config.Config;
import videoserver.ChatSocketServer;

/** Chats and notices over the chat WebSocket: zhangsan in the app, lisi on another phone. */
@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    /**
     * The group id that both the app and the peer address group messages to; DepartTest invites
     * into a group with the same id.
     */
    private static final String GROUP = "20240101000000001";
    private AppDriver app;
    private ChatPeer lisi;
    private Activity host;
    /**
     * Texts the host's notification callback receives, in order of arrival.
     */
    private final List<String> notices = new ArrayList<>();
    private final List<LoginState> logins = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() throws Exception {
        if (lisi != null) {
            lisi.close();
        }
        JSUIHelper.getInstance().onDestroy();
        // Config.isShake is static and only the background-notification test turns it on, so it is
        // switched off again before the next test.
        Config.isShake = false;
        app.stop();
    }

    private ChatSocketServer chatServer() {
        // The chat WebSocket server inside the test server, used to push notices, drop connections
        // and inspect what the app has sent.
        return app.server.chat.socket;
    }

    /** A host app signs zhangsan in through the facade; the chat connects; lisi is online too. */
    private void hostAppSignsIn() throws Exception {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JSUIHelper.getInstance().setNotificationCallBack(notices::add);
        JSUIHelper.getInstance().init(host, "1001", "zhangsan", "张三", "210102199001011234", "13800000001",
                "127.0.0.1", String.valueOf(app.port), "2", new JSUICallback() {
                    @Override
                    public void onBaiduLocation() {
                    }

                    @Override
                    public void goToRealNameAuthentication() {
                    }

                    @Override
                    public void onLoginState(LoginState state, String msg) {
                        logins.add(state);
                    }
                });
        // Both conditions are needed: a successful login alone does not mean the chat socket is
        // up, and the peer's first message must find the app connected.
        waitFor(() -> logins.contains(LoginState.LOGIN_SUCCESS) && WebSocketManager.getInstance().isWebSocketConnected());
        // The peer connects to the chat server's own port rather than app.port.
        lisi = new ChatPeer(chatServer().getPort(), "1002");
    }

    /** The rows of a chat list as "itemType:text". */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Binding each position into a new holder also reads rows the RecyclerView has not
            // laid out, which findViewHolderForAdapterPosition would miss.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // The item type comes first, so the same text sent and received gives different
            // entries: in these tests the app's own texts show as type 2 and the peer's as type 1,
            // and rows with no text give entries such as 6:.
            rows.add(adapter.getItemViewType(i) + ":" + ((TextView) holder.itemView.findViewById(R.id.tv_chatcontent)).getText());
        }
        return rows;
    }

    private static void send(Activity chat, String text) {
        EditText input = chat.findViewById(R.id.et_sendmessage);
        input.setText(text);
        // IME_ACTION_SEND goes through the field's editor-action listener, the same path as the
        // keyboard's send key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    private static void writePhoto(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8x8 JPEG is enough to upload; the size of the written file is later compared with
            // the bytes the server serves back.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Returns the first attached fragment of the given type and fails the test if there is none,
     * instead of returning null.
     */
    private static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static JsonObject groupNotice(String requestType, String groupId, String content) {
        // Starts from the server's own notice for user 1001, then addresses it to a group so the
        // app handles it as a group message.
        JsonObject message = ChatSocketServer.notice(requestType, "1001", content);
        message.getAsJsonObject("to").addProperty("groupId", groupId);
        message.getAsJsonObject("to").addProperty("type", "group");
        return message;
    }

    @Test
    public void groupChatOpenedByAMessageExchangesTextAndImagesAndShowsNotices() throws Exception {
        hostAppSignsIn();
        // lisi's image-text alarm to the group opens the group chat on zhangsan's phone
        lisi.send("971", "", GROUP, "group", "图文报警");
        // The incoming message started the group chat from the host, and follow returns that chat.
        Activity chat = app.follow(host);
        GroupChatFragment fragment = fragment(chat, GroupChatFragment.class);
        RecyclerView list = chat.findViewById(R.id.group_chat_recyclerview);

        send(chat, "你好");
        // next skips any other message types the peer receives before the app's text.
        assertEquals("你好", lisi.content(lisi.next("200")));
        lisi.send("200", "", GROUP, "group", "收到");
        // The peer's reply comes in on the socket thread and reaches the list through the main
        // looper, so the row count is waited for.
        waitFor(() -> rows(list).size() == 2);
        assertEquals("[2:你好, 1:收到]", rows(list).toString());

        // a photo taken with the camera goes up to the server and out as an image message
        click(chat, R.id.iv_tianjiagongneng);
        click(chat, R.id.lin_photograph);
        writePhoto(new File(CameraHelper.getInstance().getFilePath()));
        // The fragment gets the result the camera would return, with no data intent, and reads the
        // photo from getFilePath, where writePhoto has already put it.
        fragment.onActivityResult(2, Activity.RESULT_OK, null);
        String image = lisi.content(lisi.next("200"));
        // The app sends the uploaded path wrapped in img[ and ].
        assertTrue(image, image.startsWith("img[upload/") && image.endsWith(".jpg]"));
        // substring(4, length - 1) strips img[ and the closing bracket: img[upload/a.jpg] leaves
        // upload/a.jpg, which is fetched relative to BASE_URL.
        try (InputStream in = new URL(AppConfig.BASE_URL + image.substring(4, image.length() - 1)).openStream()) {
            assertEquals(new File(CameraHelper.getInstance().getFilePath()).length(), in.readAllBytes().length);
        }
        lisi.send("200", "", GROUP, "group", image);
        waitFor(() -> rows(list).size() == 4);
        // The app's own image and the peer's copy of it add one row each, both without text.
        assertEquals("[2:你好, 1:收到, 6:, 5:]", rows(list).toString());

        // a meeting of the group: the server makes its room, then the members to invite are picked
        shadowOf(chat).clearNextStartedActivities();
        click(chat, R.id.lin_group_meeting);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_video_call).performClick();
        Intent[] pick = new Intent[1];
        // The pick screen starts only after the server has answered with the room, so the test
        // waits; the assignment inside the condition keeps the intent it found.
        waitFor(() -> (pick[0] = shadowOf(chat).getNextStartedActivity()) != null);
        assertEquals(SelectUserListActivity.class.getName(), pick[0].getComponent().getClassName());
        assertEquals("single_video", pick[0].getStringExtra("VideoType"));
        // MeetId is the room id with meet in front: a RoomId of 123 gives a MeetId of meet123.
        assertEquals("meet" + pick[0].getStringExtra("RoomId"), pick[0].getStringExtra("MeetId"));

        // a notice from the server: its dialog in the chat, and its text to the host app
        String notice = "{\"title\":\"停水通知\",\"desciption\":\"明日停水\"}";
        // Pushed to user 1001's connection as the server would deliver it.
        chatServer().push("1001", ChatSocketServer.notice("999", "1001", notice));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NotificationDetailsDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("停水通知", ((TextView) dialog.findViewById(R.id.tv_notification_title)).getText().toString());
        assertEquals("明日停水", ((TextView) dialog.findViewById(R.id.tv_details_content)).getText().toString());
        // The host callback receives the notice's content string unchanged, as its first notice.
        assertEquals(notice, notices.get(0));
        // every message that came with a msgHisId was acknowledged
        waitFor(() -> chatServer().unacknowledged("1001").isEmpty());
    }

    /** A host app's image-text alarm: the server's answer opens the alarm group chat, shared with lisi on duty. */
    @Test
    public void imageTextAlarmOpensTheAlarmGroupChatWithTheOneOnDuty() throws Exception {
        hostAppSignsIn();
        // The host reports a location before it asks for the alarm.
        JSUIHelper.getInstance().setBaiDuLocation(121.1360, 41.1300, "古塔区北一马路", "锦州市");
        JSUIHelper.getInstance().requestImageTextCallPolice(host);
        // The request goes to the server first; its confirmation dialog appears once the answer
        // arrives, and submitting it opens the chat.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        Activity chat = app.follow(host);

        send(chat, "路口有人打架");
        // The peer is a member of the alarm group and gets the text; the message is kept to
        // compare its group with the image's.
        JsonObject text = lisi.next("200");
        assertEquals("路口有人打架", lisi.content(text));
        click(chat, R.id.iv_tianjiagongneng);
        click(chat, R.id.lin_photograph);
        writePhoto(new File(CameraHelper.getInstance().getFilePath()));
        fragment(chat, GroupChatFragment.class).onActivityResult(2, Activity.RESULT_OK, null);
        JsonObject image = lisi.next("200");
        assertTrue(lisi.content(image).startsWith("img[upload/"));
        // The text and the image go to the same group, the one opened for this alarm.
        assertEquals(text.getAsJsonObject("to").get("groupId"), image.getAsJsonObject("to").get("groupId"));
    }

    @Test
    public void holdToTalkSendsAVoiceMessageToTheGroup() throws Exception {
        hostAppSignsIn();
        // As in the first test, a group message from the peer opens the group chat.
        lisi.send("971", "", GROUP, "group", "图文报警");
        Activity chat = app.follow(host);
        // Switches the input from the keyboard to the hold-to-talk button.
        click(chat, R.id.iv_yuyin);
        View talk = chat.findViewById(R.id.iv_hold_talk);
        // Both the press and the release carry this down time, as the events of a real gesture do.
        long down = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // held past the long-press time: recording starts and its dialog shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // what the microphone recorded (Robolectric's recorder writes no file)
        Field recorder = AudioRecorderImageView.class.getDeclaredField("mAudioManager");
        recorder.setAccessible(true);
        String recording = ((VoiceRecorder) recorder.get(talk)).getFilePath();
        // A few bytes beginning with the AMR header, so there is a non-empty file to upload.
        Files.write(Paths.get(recording), new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        long up = SystemClock.uptimeMillis();
        // The release carries the original down time and the current uptime as its event time.
        talk.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, 10, 10, 0));
        String voice = lisi.content(lisi.next("200"));
        assertTrue(voice, voice.matches("audio\\[upload/\\d+_\\d+\\.mp3]"));
        RecyclerView list = chat.findViewById(R.id.group_chat_recyclerview);
        // Only the app's own voice row is listed, with no text; the peer's message that opened the
        // chat added no row.
        assertEquals("[8:]", rows(list).toString());
    }

    @Test
    public void aMessageWhileTheAppIsInTheBackgroundNotifiesWithSoundAndVibration() throws Exception {
        hostAppSignsIn();
        // With isShake on the notification also vibrates; tearDown switches it off again.
        Config.isShake = true;
        // the alert sound the app ships, as the phone's media player knows it
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + host.getPackageName() + "/" + R.raw.message_alert),
                new ShadowMediaPlayer.MediaInfo(400, 0));
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                host.getPackageName(), android.os.Process.myPid(), null);
        // The app's own process is listed as cached, so the app sees itself as being in the
        // background.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) host.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        // the app keeps one player for its whole process: one made in an earlier test ran on that test's clock
        Field player = ChatMsgHelper.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        // Clearing the static field makes the app create a new player during this test.
        player.set(null, null);
        // A friend message to 1001 with no chat screen open, so only the notification reports it.
        lisi.send("100", "", "1001", "friend", "在吗");
        NotificationManager notifications = (NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(notifications).size() == 1);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("李四", shadowOf(notification).getContentTitle().toString());
        assertEquals("在吗", shadowOf(notification).getContentText().toString());
        // The pattern waits 100 ms, vibrates 400 ms, then repeats that once, as Android reads the
        // first entry as the delay before vibrating.
        assertArrayEquals(new long[]{100, 400, 100, 400}, shadowOf((Vibrator) host.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
        assertTrue(((MediaPlayer) player.get(null)).isPlaying());
    }

    /** The server drops zhangsan's connection, and the app has seen the loss. */
    private void connectionLost() throws Exception {
        // Only the server's end is closed, and the app has to notice the loss by itself; each
        // connection's attachment holds the user id the server stored for it.
        for (WebSocket connection : chatServer().getConnections()) {
            if ("1001".equals(connection.getAttachment())) {
                connection.close();
            }
        }
        lossLands();
    }

    /** Waits until the app's socket is down, connected or connecting no more, and its loss has reached the manager. */
    private static void lossLands() throws Exception {
        waitFor(() -> WebSocketManager.getInstance().webSocketClient.getState() == SocketClient.STATE_IDLE);
        // the loss reaches the manager on the main thread just after the socket's state drops: let it land
        // first, or its reset of the pending slot would take a text sent next
        Thread.sleep(200);
        // Runs the queued main-thread work, including the loss handling, before the caller sends
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTextSentWhileTheConnectionIsLostGoesOutOnceItIsBack() throws Exception {
        hostAppSignsIn();
        connectionLost();
        // the 10 s heartbeat would take the single pending slot if it fell before the reconnect: held off here
        Field handler = WebSocketManager.class.getDeclaredField("handler");
        handler.setAccessible(true);
        ((Handler) handler.get(WebSocketManager.getInstance())).removeMessages(1);
        // Sent while disconnected, so the text waits in the pending slot until the socket
        // reconnects.
        JSUIHelper.getInstance().sendTextMessage(host, "1002", "李四", "", "刚才断线了", MsgRecipientType.FRIEND);
        // next keeps the main looper running while it waits, which lets the reconnect happen and
        // the pending text go out.
        assertEquals("刚才断线了", lisi.content(lisi.next("100")));
        // Checked after the peer has the text, so the app is connected again by then.
        assertTrue(WebSocketManager.getInstance().isWebSocketConnected());
    }

    @Test
    public void aTextWaitingForTheLostConnectionOutlastsTheHeartbeat() throws Exception {
        hostAppSignsIn();
        connectionLost();
        JSUIHelper.getInstance().sendTextMessage(host, "1002", "李四", "", "刚才断线了", MsgRecipientType.FRIEND);
        // the 10 s heartbeat falls while the text waits for the reconnect
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The text still arrives even though the heartbeat fell during the wait.
        assertEquals("刚才断线了", lisi.content(lisi.next("100")));
    }

    @Test
    public void aTextWaitingForTheLostConnectionOutlastsAFailedReconnect() throws Exception {
        hostAppSignsIn();
        // the server goes away for a while: it turns new connections away
        chatServer().setAccepting(false);
        connectionLost();
        JSUIHelper.getInstance().sendTextMessage(host, "1002", "李四", "", "刚才断线了", MsgRecipientType.FRIEND);
        // the reconnect 2 s later fails
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Waits out the failed attempt before the server accepts again, so that attempt really
        // fails and a later reconnect delivers the text.
        lossLands();
        chatServer().setAccepting(true);
        assertEquals("刚才断线了", lisi.content(lisi.next("100")));
    }

    @Test
    public void aMessageToAGroupTheServerDoesNotKnowGetsTheRemovedFromGroupDialog() throws Exception {
        hostAppSignsIn();
        // A group id the server does not know, in place of GROUP; the notice still opens that
        // group's chat.
        chatServer().push("1001", groupNotice("971", "20230101000000009", "图文报警"));
        Activity chat = app.follow(host);
        send(chat, "还在吗");
        // The server's answer to the text shows a ForcedLogoutDialog and closes the chat.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ForcedLogoutDialog);
        assertEquals("你已被移出该群",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
        assertTrue(chat.isFinishing());
    }

    @Test
    public void textChatSendsToItsGroupAndShowsBothSides() throws Exception {
        hostAppSignsIn();
        // The screen opens with one earlier message of type 1 in its history, so the new text is
        // appended after it.
        GroupInfo group = new Gson().fromJson("{\"groupId\":\"" + GROUP + "\",\"groupName\":\"城北快递群\"}", GroupInfo.class);
        ChatMsgInfo earlier = new ChatMsgInfo();
        earlier.setItemType(1);
        earlier.setSendTime("1700000000000");
        earlier.setContent("昨天的消息");
        ArrayList<ChatMsgInfo> history = new ArrayList<>();
        history.add(earlier);
        DispatcherActivity.buildLaunch(host, R.layout.fragment_text_chat)
                .putSerializable("GroupInfo", group).putSerializable("ChatMsgInfos", history).navigation();
        Activity chat = app.follow(host);
        RecyclerView list = chat.findViewById(R.id.group_chat_recyclerview);

        send(chat, "你好");
        // sent: the input is cleared and the row joins the list the screen was opened with
        assertEquals("", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());
        // Checked without a wait, before the peer has the text: the sent row is shown at once.
        assertEquals("[1:昨天的消息, 2:你好]", rows(list).toString());
        assertEquals("你好", lisi.content(lisi.next("200")));

        lisi.send("200", "", GROUP, "group", "收到");
        // The peer's reply becomes the third row.
        waitFor(() -> rows(list).size() == 3);
        assertEquals("1:收到", rows(list).get(2));
    }

    @Test
    public void inCallChatExchangesTextAndImagesWithTheRoom() throws Exception {
        hostAppSignsIn();
        // a meeting of the group: its members share the call room
        Object[] reply = new Object[1];
        // The meeting is created straight through the app's API rather than its screens; subscribe
        // stores either the reply or the error.
        MessageApi.requestCreateMeeting("1001", "2", GROUP, "2").subscribe(r -> reply[0] = r, e -> reply[0] = e);
        waitFor(() -> reply[0] != null);
        // An error fails the test; AssertionError keeps a Throwable passed to it as its cause.
        if (reply[0] instanceof Throwable) throw new AssertionError(reply[0]);
        // The reply is a JSON string whose roomId names the call room.
        String room = new Gson().fromJson((String) reply[0], JsonObject.class).get("roomId").getAsString();

        Intent intent = new Intent(host, LaunchChatActivity.class).putExtra("RoomId", room)
                .putExtra("VideoType", "group_video").putExtra("ChatMsgInfos", new ArrayList<ChatMsgInfo>());
        // Built directly with Robolectric rather than followed, so the test holds the activity
        // itself.
        LaunchChatActivity chat = Robolectric.buildActivity(LaunchChatActivity.class, intent).setup().get();
        RecyclerView list = chat.findViewById(R.id.group_chat_recyclerview);

        send(chat, "到达现场");
        JsonObject text = lisi.next("200");
        assertEquals("到达现场", lisi.content(text));
        // The in-call chat puts the room id in the roomId of what it sends.
        assertEquals(room, text.get("roomId").getAsString());
        // The peer replies with the room as both roomId and recipient id.
        lisi.send("200", room, room, "group", "收到");
        waitFor(() -> rows(list).size() == 2);
        assertEquals("[2:到达现场, 1:收到]", rows(list).toString());

        // a photo from the camera app, which hands back a thumbnail
        chat.onActivityResult(2, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // The camera's thumbnail arrives in the data extra; the app uploads it and sends the path
        // wrapped in img[ and ].
        String image = lisi.content(lisi.next("200"));
        assertTrue(image, image.matches("img\\[upload/\\d+_img_.*\\.jpg]"));
        // The toast follows the upload, and by then the image row is in the list as the third row.
        waitForToast("图片上传成功");
        assertEquals(3, rows(list).size());
        // a tap on the image shows it, fetched from the server
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_label).performClick();
        Intent preview = shadowOf(chat).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), preview.getComponent().getClassName());
        // The preview gets the full server URL, derived as in the first test by stripping img[ and
        // the closing bracket.
        assertEquals(AppConfig.BASE_URL + image.substring(4, image.length() - 1), preview.getStringExtra("ImgPath"));
    }

    @Test
    public void serverNoticesShowTheirDialogsOverTheMainTabs() throws Exception {
        // This test signs in through the app's own login screen rather than the host facade;
        // follow returns the login page the launch started.
        Activity login = app.follow(app.launch());
        click(login, R.id.tv_setting_ip);
        Activity setting = app.follow(login);
        type(setting, R.id.ev_setting_http, "127.0.0.1");
        type(setting, R.id.ev_setting_http_port, String.valueOf(app.port));
        type(setting, R.id.ev_setting_organization_code, "2");
        // The settings page stores the test server's address, port and organization code before
        // the login.
        click(setting, R.id.tv_save_data);
        type(login, R.id.ev_account_number, "zhangsan");
        type(login, R.id.ev_account_password, "any password");
        click(login, R.id.btn_login);
        Activity tabs = app.follow(login);
        // Notices are pushed only once the main tabs have connected the chat socket.
        waitFor(() -> WebSocketManager.getInstance().isWebSocketConnected());

        // someone registered and waits for approval
        chatServer().push("1001", ChatSocketServer.notice("9999", "1001",
                "{\"registUserId\":\"1003\",\"realName\":\"王五\",\"citizenNo\":\"210102199303031234\"}"));
        // This notice shows a CertificationRemindDialog with the registrant's name and ID number.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CertificationRemindDialog);
        Dialog remind = ShadowDialog.getLatestDialog();
        assertEquals("真实姓名：王五", ((TextView) remind.findViewById(R.id.tv_cr_realname)).getText().toString());
        assertEquals("身份证号：210102199303031234", ((TextView) remind.findViewById(R.id.tv_cr_idcard)).getText().toString());
        remind.findViewById(R.id.submit).performClick();
        waitForToast("认证通过");
        // Read back from the server's user table: approving sets authStatus to 2, and refusing,
        // below, sets it to 1.
        assertEquals("2", app.server.users.get("1003").get("authStatus").getAsString());
        // another one, refused
        chatServer().push("1001", ChatSocketServer.notice("9999", "1001",
                "{\"registUserId\":\"1006\",\"realName\":\"周八\",\"citizenNo\":\"210102199505051234\"}"));
        // Compared with the first dialog, so that dialog cannot end the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() != remind && ShadowDialog.getLatestDialog() instanceof CertificationRemindDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        waitForToast("认证拒绝");
        assertEquals("1", app.server.users.get("1006").get("authStatus").getAsString());

        // the same account signs in on another phone
        ChatPeer elsewhere = new ChatPeer(chatServer().getPort(), "1001");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ForcedLogoutDialog);
        assertEquals(tabs.getString(R.string.str_forced_logout),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
        // A local peer, not the field that tearDown closes, so it is closed here.
        elsewhere.close();
    }

    @Test
    public void hostAppReportsTheLocationAndSendsTexts() throws Exception {
        hostAppSignsIn();
        JSUIHelper.getInstance().setBaiDuLocation(121.1360, 41.1300, "古塔区北一马路", "锦州市");
        // The location reaches the server over the chat socket, where it is recorded per user.
        waitFor(() -> chatServer().location("1001") != null);
        JsonObject location = chatServer().location("1001");
        // The same code turns up as the server's departId and as the app's AppConfig.adCode.
        assertEquals("210702", location.get("departId").getAsString());
        assertEquals("古塔区北一马路", location.get("address").getAsString());
        assertEquals("210702", AppConfig.adCode);

        // This form builds the message from the recipient's id, name and avatar.
        JSUIHelper.getInstance().sendTextMessage(host, "1002", "李四", "", "你好", MsgRecipientType.FRIEND);
        assertEquals("你好", lisi.content(lisi.next("100")));
        // The other form is given a whole JSON message, here a group text from 1001.
        JSUIHelper.getInstance().sendTextMessage(host, "{\"requestType\":\"200\",\"mine\":{\"id\":\"1001\",\"content\":\"群里好\"},"
                + "\"to\":{\"id\":\"" + GROUP + "\",\"type\":\"group\"}}");
        assertEquals("群里好", lisi.content(lisi.next("200")));
    }
}
