package com.lantatia.video.ui.fragment;

import static com.lantatia.video.ui.fragment.CallWorld.follow;
import static com.lantatia.video.ui.fragment.CallWorld.row;
import static com.lantatia.video.ui.main.AppDriver.click;
import static com.lantatia.video.ui.main.AppDriver.waitFor;
import static com.lantatia.video.ui.main.AppDriver.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.video.R;
import com.lantatia.video.ui.main.JoinMeetingUserListActivity;
import com.lantatia.video.ui.main.SelectUserListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

/**
 * Job 2: a group voice call from group chat: the members chosen, on their own phones, ring and answer; one is
 * muted, heard again and, once another has hung up, removed; the member screen follows who is in the call.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupCallTest {
    private CallWorld world;
    private OtherPhone lisi;
    private OtherPhone zhaoliu;

    @Before
    public void setUp() throws Exception {
        world = new CallWorld();
    }

    @After
    public void tearDown() throws Exception {
        for (OtherPhone phone : new OtherPhone[]{lisi, zhaoliu}) {
            if (phone != null) {
                phone.close();
            }
        }
        world.stop();
    }

    @Test
    public void groupVoiceCallRingsTheChosenWhoJoinAndOneIsMutedAndRemoved() throws Exception {
        lisi = new OtherPhone(world, "lisi");
        zhaoliu = new OtherPhone(world, "zhaoliu");
        Activity tabs = world.logIn("zhangsan");
        lisi.answer();
        zhaoliu.answer();
        Activity chat = CallWorld.openGroupChat(tabs, "20240101000000001", "城北快递群");

        click(chat, R.id.lin_group_meeting);
        Dialog kind = ShadowDialog.getLatestDialog();
        kind.findViewById(R.id.tv_audio_call).performClick();
        Activity select = follow(chat);
        assertTrue(select instanceof SelectUserListActivity);
        RecyclerView users = select.findViewById(R.id.rv_user_recyclerview);
        row(users, R.id.tv_member_name, "李四").findViewById(R.id.rl_member_click).performClick();
        row(users, R.id.tv_member_name, "赵六").findViewById(R.id.rl_member_click).performClick();
        lisi.tell("ring");
        zhaoliu.tell("ring");
        click(select, R.id.tv_ok);
        Activity call = follow(chat);
        long room = Long.parseLong(call.getIntent().getStringExtra("RoomId"));
        assertEquals("张三", lisi.answer());
        assertEquals("张三", zhaoliu.answer());
        lisi.ask("answer");
        zhaoliu.ask("answer");
        waitFor(() -> world.janus.publishers(room).size() == 3 && world.janus.subscriptions(room).size() == 6);
        assertTrue(world.janus.publishers(room).containsAll(Arrays.asList(1001L, 1002L, 1004L)));
        // 孙七, a member of the group not chosen, got nothing
        assertEquals(Collections.emptyList(), world.server.chat.socket.unacknowledged("1005"));

        // the members in the call: 李四 muted, heard again, then removed
        row(call.findViewById(R.id.user_list_recyclerview), R.id.tv_user_name, "李四").findViewById(R.id.lin_member_avatar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity members = follow(call);
        assertTrue(members instanceof JoinMeetingUserListActivity);
        RecyclerView list = members.findViewById(R.id.rv_user_recyclerview);
        row(list, R.id.tv_member_name, "李四").findViewById(R.id.iv_unmute).performClick();
        lisi.ask("audio false");
        row(list, R.id.tv_member_name, "李四").findViewById(R.id.iv_unmute).performClick();
        lisi.ask("audio true");
        // 赵六 hangs up: the screen follows, listing those still in the call
        zhaoliu.ask("hangup");
        waitFor(() -> !CallWorld.texts(list, R.id.tv_member_name).contains("赵六"));
        assertEquals(Arrays.asList("张三", "李四"), CallWorld.texts(list, R.id.tv_member_name));
        row(list, R.id.tv_member_name, "李四").findViewById(R.id.iv_kick_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        lisi.ask("ended");
        waitFor(() -> !world.janus.publishers(room).contains(1002L));
    }

    /** The server is gone when the members to call are asked for: the select screen tells so and its wait dialog closes. */
    @Test
    public void membersToCallThatCannotBeFetchedAreToldAndTheWaitEnds() throws Exception {
        Activity tabs = world.logIn("zhangsan");
        Activity chat = CallWorld.openGroupChat(tabs, "20240101000000001", "城北快递群");
        click(chat, R.id.lin_group_meeting);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_audio_call).performClick();
        // the meeting is made; the server goes away as the select screen opens
        waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        world.server.stop();
        Activity select = follow(chat);
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitForToast("Failed to connect to /127.0.0.1:" + world.port);
        assertFalse("the wait dialog is still up", wait.isShowing());
        assertFalse(select.isFinishing());
    }
}
