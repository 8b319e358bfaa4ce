package com.lantatia.video.ui.fragment;

import static com.lantatia.video.ui.fragment.CallWorld.follow;
import static com.lantatia.video.ui.main.AppDriver.click;
import static com.lantatia.video.ui.main.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.lantatia.video.R;
import com.lantatia.video.config.AppConfig;
import com.lantatia.video.ui.main.DispatcherActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import ralritix.janusclientapi.model.VideoType;

/** Job 1: a one-to-one call between the app's user (张三) and 李四 on another device. */
@RunWith(RobolectricTestRunner.class)
public class OneToOneCallTest {
    private CallWorld world;
    private CallWorld.Peer lisi;
    private Activity tabs;
    private OtherPhone zhaoliu;

    @Before
    public void setUp() throws Exception {
        world = new CallWorld();
        tabs = world.logIn("zhangsan");
        lisi = world.new Peer("1002");
    }

    @After
    public void tearDown() throws Exception {
        if (zhaoliu != null) {
            zhaoliu.close();
        }
        lisi.leave();
        world.stop();
    }

    /** 李四 calls; the ringing screen shows him, 张三 answers, both are in the room, 李四 hangs up. */
    @Test
    public void answeredVideoCallPutsBothInTheRoomAndTheCallerHangsUp() throws Exception {
        lisi.send("500", "1001", "", "发起视频通话");
        String room = lisi.await("501").getString("roomId");
        Activity ringing = follow(tabs);
        assertEquals("李四", ((TextView) ringing.findViewById(R.id.tv_user_name)).getText().toString());

        click(ringing, R.id.lin_jieting);
        assertEquals(room, lisi.await("502").getString("roomId"));
        DispatcherActivity call = (DispatcherActivity) follow(ringing);
        assertTrue(DispatcherActivity.activeFragment instanceof AudioVideoCallFragment);
        waitFor(() -> world.janus.publishers(Long.parseLong(room)).equals(Collections.singletonList(1001L)));

        lisi.joinRoom(room, VideoType.single_video, call);
        waitFor(() -> world.janus.subscriptions(Long.parseLong(room)).size() == 2);
        assertEquals(Arrays.asList(1001L, 1002L), world.janus.publishers(Long.parseLong(room)));

        lisi.engine.release();
        lisi.send("504", "1001", room, "已挂断");
        waitFor(call::isFinishing);
        assertEquals("", AppConfig.videoType);
        waitFor(() -> world.janus.publishers(Long.parseLong(room)).isEmpty());
    }

    /** A second ring from the same caller gets busy (1300); 张三 refuses the call (303). */
    @Test
    public void ringingCallAnswersBusyToARepeatAndIsRefused() throws Exception {
        lisi.send("300", "1001", "", "发起语音通话");
        String room = lisi.await("301").getString("roomId");
        Activity ringing = follow(tabs);
        lisi.send("300", "1001", room, "发起语音通话");
        assertEquals(room, lisi.await("1300").getString("roomId"));

        click(ringing, R.id.lin_hang_up);
        assertEquals(room, lisi.await("303").getString("roomId"));
        waitFor(ringing::isFinishing);
        assertEquals("", AppConfig.videoType);
    }

    /**
     * Two phones that both run the app: 赵六's calls 张三's by voice, then by video (placed as a host app places a
     * call). Each call rings on 张三's phone, also after his first call has ended, and both publish and subscribe in
     * its room, each with the chatIndex the server names in the messages it relays.
     */
    @Test
    public void callsBetweenTwoAppsRingAgainAfterACall() throws Exception {
        zhaoliu = new OtherPhone(world, "zhaoliu");
        zhaoliu.answer();
        for (String kind : Arrays.asList("audio", "video")) {
            zhaoliu.tell("call 1001 张三 " + kind);
            Activity ringing = follow(tabs);
            assertEquals("赵六", ((TextView) ringing.findViewById(R.id.tv_user_name)).getText().toString());
            zhaoliu.answer();
            zhaoliu.tell("answered");
            click(ringing, R.id.lin_jieting);
            Activity call = follow(ringing);
            zhaoliu.answer();
            long room = Long.parseLong(call.getIntent().getStringExtra("RoomId"));
            waitFor(() -> world.janus.publishers(room).size() == 2 && world.janus.subscriptions(room).size() == 2);
            assertTrue(world.janus.publishers(room).containsAll(Arrays.asList(1001L, 1004L)));

            zhaoliu.tell("ended");
            click(call, R.id.lin_hang_up);
            waitFor(call::isFinishing);
            CallWorld.end(call);
            zhaoliu.answer();
        }
    }

    /** In a call with 李四, 张三 refuses 赵六's call in its dialog: 赵六's app gets the 503 in its own room and shows it. */
    @Test
    public void secondCallerRefusedDuringACallGetsItsOwnRoom() throws Exception {
        zhaoliu = new OtherPhone(world, "zhaoliu");
        zhaoliu.answer();
        lisi.send("500", "1001", "", "发起视频通话");
        String first = lisi.await("501").getString("roomId");
        Activity ringing = follow(tabs);
        click(ringing, R.id.lin_jieting);
        follow(ringing);

        zhaoliu.ask("call 1001 张三 video");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("赵六您有新的视频通话提醒，是否接听？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        zhaoliu.ask("toast 对方拒绝接听");
        String own = zhaoliu.ask("room 501");
        assertEquals(own, zhaoliu.ask("room 503"));
        assertNotEquals(first, own);
    }

    /** Nobody answers within the ringing time: the call is refused by itself. */
    @Test
    public void unansweredCallEndsAfterItsTime() throws Exception {
        lisi.send("500", "1001", "", "发起视频通话");
        String room = lisi.await("501").getString("roomId");
        Activity ringing = follow(tabs);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        assertEquals(room, lisi.await("503").getString("roomId"));
        waitFor(ringing::isFinishing);
        assertEquals(Collections.emptyList(), world.janus.publishers(Long.parseLong(room)));
    }
}
