package com.lantatia.video.ui.fragment;

import static com.lantatia.video.ui.fragment.CallWorld.follow;
import static com.lantatia.video.ui.main.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lantatia.video.R;
import com.lantatia.video.config.AppConfig;
import com.lantatia.video.data.CallType;
import com.lantatia.video.data.MsgRecipientType;
import com.lantatia.video.helper.JSUIHelper;
import com.lantatia.video.model.LoginState;
import com.lantatia.video.model.UserInfo;
import com.lantatia.video.ui.main.DispatcherActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import ralritix.janusclientapi.model.VideoType;

/** Job 6: the calls a host app makes through JSUIHelper, after its init signs the user in. */
@RunWith(RobolectricTestRunner.class)
public class HostAppTest {
    private CallWorld world;
    /**
     * A plain Activity built and set up by Robolectric, standing for the host app's screen; every
     * JSUIHelper call here gets it as its context.
     */
    private Activity host;
    /**
     * Collects the LoginState values the sign-in reports; a copy-on-write list, so entries can be
     * added from another thread while it is read.
     */
    private final List<LoginState> states = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        world = new CallWorld();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // the chat socket service that init binds, made for the user it signs in
        AppConfig.WEBSOCKET_URL = "ws://127.0.0.1:" + world.chatPort() + "/websocket/";
        // Only the user id is set, just long enough for chatSocketService to see user 1001.
        AppConfig.userInfo = new UserInfo();
        AppConfig.userInfo.setUserId("1001");
        CallWorld.chatSocketService();
        // Cleared again so the sign-in starts with nobody signed in and the user info comes from
        // init itself.
        AppConfig.userInfo = null;
        world.signInHostApp(host, "1001", "zhangsan", "张三", "210102199001011234", "13800000001", states);
    }

    @After
    public void tearDown() throws Exception {
        // The helper goes down first, then the servers it talked to.
        JSUIHelper.getInstance().onDestroy();
        world.stop();
    }

    @Test
    public void videoCallReachesTheCalleeWithARoom() throws Exception {
        // Peer 1002 is connected before the call is placed, so it can await the call's 500.
        CallWorld.Peer lisi = world.new Peer("1002");
        JSUIHelper.getInstance().openAudioVideoCall(host, "1002", "李四", "1002", CallType.VIDEO, MsgRecipientType.FRIEND);
        JSONObject call = lisi.await("500");
        assertEquals("1001", call.getJSONObject("mine").getString("id"));
        assertEquals(true, world.janus.hasRoom(Long.parseLong(call.getString("roomId"))));
        lisi.leave();
    }

    @Test
    public void aKeyCaptureOpensTheCaptureInARoom() throws Exception {
        JSUIHelper.getInstance().openAKeyCapture(host);
        // Starts the screen the capture opened, once the host activity has asked for it.
        follow(host);
        world.captureRoom();
    }

    /** Texts: to a group, each member's app online shows it in the group's chat; to a friend, that friend's app alone gets it. */
    @Test
    public void textToAGroupReachesItsMembersAndToAFriendOnlyThatFriend() throws Exception {
        OtherPhone lisi = new OtherPhone(world, "lisi");
        OtherPhone zhaoliu = new OtherPhone(world, "zhaoliu");
        try {
            for (OtherPhone member : new OtherPhone[]{lisi, zhaoliu}) {
                // The first answer() takes the reply to the login the constructor sent; ask then
                // opens the group chat on that phone.
                member.answer();
                member.ask("groupchat 20240101000000001 城北快递群");
            }
            JSUIHelper.getInstance().sendTextMessage(host, "20240101000000001", "城北快递群", "", "大家好", MsgRecipientType.GROUP);
            lisi.ask("shown 大家好");
            zhaoliu.ask("shown 大家好");
            JSUIHelper.getInstance().sendTextMessage(host, "1002", "李四", "", "你好", MsgRecipientType.FRIEND);
            // This group text goes after the friend text; the counts below are read only once it
            // has shown on both phones.
            JSUIHelper.getInstance().sendTextMessage(host, "20240101000000001", "城北快递群", "", "再见", MsgRecipientType.GROUP);
            lisi.ask("shown 再见");
            zhaoliu.ask("shown 再见");
            // After one friend text to 1002 and two group texts, the first phone counts exactly
            // one message of type 100 and the second phone none.
            assertEquals("1", lisi.ask("count 100"));
            assertEquals("0", zhaoliu.ask("count 100"));
        } finally {
            // Both processes are closed even when an assertion above failed.
            lisi.close();
            zhaoliu.close();
        }
    }

    /** A video call to a group: each member's app online rings, and those who answer publish in the room of the caller's 501. */
    @Test
    public void videoCallToAGroupRingsItsMembersWhoAnswerInOneRoom() throws Exception {
        OtherPhone lisi = new OtherPhone(world, "lisi");
        OtherPhone zhaoliu = new OtherPhone(world, "zhaoliu");
        // Registered on the default EventBus, the inbox keeps the messages this process's app
        // receives, among them the 501 read below.
        CallWorld.Inbox inbox = new CallWorld.Inbox();
        EventBus.getDefault().register(inbox);
        try {
            lisi.answer();
            zhaoliu.answer();
            JSUIHelper.getInstance().openAudioVideoCall(host, "20240101000000001", "城北快递群", "20240101000000001", CallType.VIDEO, MsgRecipientType.GROUP);
            for (OtherPhone member : new OtherPhone[]{lisi, zhaoliu}) {
                member.ask("ring");
                member.ask("answer");
            }
            long room = inbox.last("501").getLong("roomId");
            // Compared as sets, since the two members may join in either order; 1002 and 1004 are
            // the members' ids.
            waitFor(() -> new HashSet<>(world.janus.publishers(room)).equals(Set.of(1002L, 1004L)));
        } finally {
            EventBus.getDefault().unregister(inbox);
            lisi.close();
            zhaoliu.close();
        }
    }

    /** One-key help: the blacklist check, the confirm dialog, the request to the one on duty, whose answer opens the call. */
    @Test
    public void aKeyHelperAsksTheOneOnDutyAndItsAnswerOpensTheCall() throws Exception {
        CallWorld.Peer onDuty = world.new Peer("1002");
        JSUIHelper.getInstance().setBaiDuLocation(121.13, 41.10, "古塔区", "锦州市");
        JSUIHelper.getInstance().openAKeyHelper(host);
        // The confirm dialog shows after the blacklist check; its submit sends the request.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        // The request reaches peer 1002 as a 950 naming the room; its 951 with 接听 on that room is
        // the answer.
        String room = onDuty.await("950").getString("roomId");
        onDuty.send("951", "1001", room, "接听");
        follow(host);
        assertTrue(DispatcherActivity.activeFragment instanceof AudioVideoCallFragment);
        assertEquals(VideoType.a_key_helper.toString(), AppConfig.videoType);
        // Only the caller publishes in the room, since peer 1002 never joined it.
        waitFor(() -> world.janus.publishers(Long.parseLong(room)).equals(Collections.singletonList(1001L)));
        onDuty.leave();
    }
}
