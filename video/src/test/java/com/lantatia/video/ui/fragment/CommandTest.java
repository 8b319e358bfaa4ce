/*
 * Drives both command modes end to end. setUp logs 张三 (1001) in, makes a peer for 李四 (1002) and a
 * server room under 1002, all shared through the fields. Each test has 李四 join that room with a
 * video type, then send the request that rings 张三. The test answers on the ringing screen, and
 * commanded() waits until Janus shows both sides in the room. Replies are checked through
 * lisi.await, which returns the JSON 李四 received for a request type.
 */
package com.lantatia.video.ui.fragment;

import static com.lantatia.video.ui.fragment.CallWorld.follow;
import static com.lantatia.video.ui.main.AppDriver.click;
import static com.lantatia.video.ui.main.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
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

/** Job 5, the command modes: 李四 on another device commands the app's user (张三) in 李四's room. */
@RunWith(RobolectricTestRunner.class)
public class CommandTest {
    /**
     * Set fresh in setUp for each test; room holds the server's room id as a string and is parsed
     * to a long for every Janus query.
     */
    private CallWorld world;
    private CallWorld.Peer lisi;
    private Activity tabs;
    private String room;

    @Before
    public void setUp() throws Exception {
        world = new CallWorld();
        tabs = world.logIn("zhangsan");
        lisi = world.new Peer("1002");
        // The room is made under 李四's id, so it is 李四's room that 张三 is commanded into.
        room = world.server.newRoom("1002");
    }

    @After
    public void tearDown() throws Exception {
        // The peer leaves before the world stops, while what it talks through is still up.
        lisi.leave();
        world.stop();
    }

    /** The command screen the answer opens, once 张三 publishes in the room and sees 李四's feed. */
    private DispatcherActivity commanded(Activity ringing) throws Exception {
        // The answer starts the call screen from the ringing one; the cast gives the
        // DispatcherActivity the tests later click and wait on.
        DispatcherActivity call = (DispatcherActivity) follow(ringing);
        assertTrue(DispatcherActivity.activeFragment instanceof AudioVideoCallFragment);
        // containsAll only needs both 1001 and 1002 among the publishers; any other publisher
        // would not fail it.
        waitFor(() -> world.janus.publishers(Long.parseLong(room)).containsAll(Arrays.asList(1001L, 1002L)));
        waitFor(() -> world.janus.subscriptions(Long.parseLong(room)).contains(1002L));
        return call;
    }

    /** A command to 张三 alone (800): answered (802); a second one asks again and is refused (803); 张三 hangs up (1500, 1510). */
    @Test
    public void singleCommandIsAnsweredASecondIsRefusedAndTheUserHangsUp() throws Exception {
        // 李四 is already publishing when the request goes out, so commanded() can wait for 张三 to
        // subscribe to 1002.
        lisi.joinRoom(room, VideoType.single_command, tabs);
        lisi.send("800", "1001", room, "发起视频指挥");
        Activity ringing = follow(tabs);
        assertEquals("李四", ((TextView) ringing.findViewById(R.id.tv_user_name)).getText().toString());
        click(ringing, R.id.lin_jieting);
        assertEquals(room, lisi.await("802").getString("roomId"));
        DispatcherActivity call = commanded(ringing);
        assertEquals(VideoType.single_command.toString(), AppConfig.videoType);

        lisi.send("800", "1001", room, "发起视频指挥");
        // While 张三 is already in the command, a repeated 800 shows a dialog instead of a ringing
        // screen; its cancel button gives the refusal.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertEquals(room, lisi.await("803").getString("roomId"));

        click(call, R.id.lin_hang_up);
        waitFor(call::isFinishing);
        CallWorld.end(call);
        assertEquals(room, lisi.await("1500").getString("roomId"));
        assertEquals(room, lisi.await("1510").getString("roomId"));
        // Only 1002 is left publishing, so 张三's feed has gone from 李四's room.
        waitFor(() -> world.janus.publishers(Long.parseLong(room)).equals(Collections.singletonList(1002L)));
    }

    /** A command to a group 张三 is in (850): answered to the group (852); 李四 ends it (804). */
    @Test
    public void groupCommandIsAnsweredToTheGroupAndTheCommanderEndsIt() throws Exception {
        lisi.joinRoom(room, VideoType.command_video, tabs);
        // Built by hand, unlike send(), because the group request needs a "mine" sender and a
        // group "to" object.
        JSONObject mine = new JSONObject().put("id", lisi.userId).put("username", lisi.name).put("avatar", "")
                .put("chatIndex", lisi.chatIndex).put("content", "发起视频指挥");
        JSONObject group = new JSONObject().put("id", "20240101000000001").put("groupId", "20240101000000001")
                .put("groupName", "城北快递群").put("type", "group");
        lisi.send(new JSONObject().put("requestType", "850").put("sendTime", String.valueOf(System.currentTimeMillis()))
                .put("roomId", room).put("mine", mine).put("to", group).toString());
        Activity ringing = follow(tabs);
        click(ringing, R.id.lin_jieting);
        JSONObject answer = lisi.await("852");
        assertEquals(room, answer.getString("roomId"));
        // The answer names the group it came in for, not 李四 alone.
        assertEquals("20240101000000001", answer.getJSONObject("to").getString("groupId"));
        DispatcherActivity call = commanded(ringing);
        assertEquals(VideoType.command_video.toString(), AppConfig.videoType);

        lisi.send("804", "1001", room, "结束指挥对讲");
        waitFor(call::isFinishing);
        // Ending by 李四 clears AppConfig.videoType to the empty string.
        assertEquals("", AppConfig.videoType);
        waitFor(() -> world.janus.publishers(Long.parseLong(room)).equals(Collections.singletonList(1002L)));
    }
}
