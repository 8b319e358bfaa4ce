package com.lantatia.video.ui.fragment;

import static com.lantatia.video.ui.fragment.CallWorld.follow;
import static com.lantatia.video.ui.main.AppDriver.click;
import static com.lantatia.video.ui.main.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.video.R;
import com.lantatia.video.model.MessageInfo;
import com.lantatia.video.ui.main.DispatcherActivity;
import com.lantatia.video.ui.main.JoinMeetingUserListActivity;
import com.lantatia.video.ui.main.SelectUserListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import ralritix.janusclientapi.model.VideoType;

/** Job 2: a group voice call from group chat, a member invited, then muted and removed. */
@RunWith(RobolectricTestRunner.class)
public class GroupCallTest {
    private CallWorld world;
    private CallWorld.Peer lisi;

    @Before
    public void setUp() throws Exception {
        world = new CallWorld();
    }

    @After
    public void tearDown() throws Exception {
        lisi.leave();
        world.stop();
    }

    /** The row of the list whose text view shows that text. */
    private static View row(RecyclerView list, int textId, String text) throws Exception {
        View[] found = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(textId);
                if (name != null && text.equals(name.getText().toString())) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void groupVoiceCallInvitesMutesAndRemovesAMember() throws Exception {
        Activity tabs = world.logIn("zhangsan");
        lisi = world.new Peer("1002");
        MessageInfo group = new MessageInfo();
        group.setUserId("20240101000000001");
        group.setGroupId("20240101000000001");
        group.setGroupName("城北快递群");
        group.setInfoType("group");
        DispatcherActivity.buildLaunch(tabs, R.layout.fragment_group_chat).putSerializable("MessageInfo", group).navigation();
        Activity chat = follow(tabs);

        click(chat, R.id.lin_group_meeting);
        Dialog kind = ShadowDialog.getLatestDialog();
        kind.findViewById(R.id.tv_audio_call).performClick();
        Activity select = follow(chat);
        assertTrue(select instanceof SelectUserListActivity);
        row(select.findViewById(R.id.rv_user_recyclerview), R.id.tv_member_name, "李四").findViewById(R.id.rl_member_click).performClick();
        click(select, R.id.tv_ok);

        String room = lisi.await("300").getString("roomId");
        Activity call = follow(chat);
        waitFor(() -> world.janus.publishers(Long.parseLong(room)).contains(1001L));
        lisi.joinRoom(room, VideoType.group_audio, call);
        waitFor(() -> world.janus.publishers(Long.parseLong(room)).equals(Arrays.asList(1001L, 1002L)));

        // the members in the call: 李四 muted, then removed
        row(call.findViewById(R.id.user_list_recyclerview), R.id.tv_user_name, "李四").findViewById(R.id.lin_member_avatar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity members = follow(call);
        assertTrue(members instanceof JoinMeetingUserListActivity);
        RecyclerView list = members.findViewById(R.id.rv_user_recyclerview);
        row(list, R.id.tv_member_name, "李四").findViewById(R.id.iv_unmute).performClick();
        assertEquals(room, lisi.await("1100").getString("roomId"));
        row(list, R.id.tv_member_name, "李四").findViewById(R.id.iv_kick_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        assertEquals(room, lisi.await("1000").getString("roomId"));
    }
}
