package com.lantatia.video.ui.fragment;

import static com.lantatia.video.ui.fragment.CallWorld.click;
import static com.lantatia.video.ui.fragment.CallWorld.follow;
import static com.lantatia.video.ui.fragment.CallWorld.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.lantatia.video.R;
import com.lantatia.video.ui.main.DispatcherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import ralritix.janusclientapi.model.VideoType;

/** Job 5: live view, a watch-only mode, joined as a subscriber of another user's feed. */
@RunWith(RobolectricTestRunner.class)
public class WatchTest {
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

    @Test
    public void liveViewSubscribesToTheWatchedFeedAndPublishesNothing() throws Exception {
        Activity tabs = world.logIn("zhangsan");
        lisi = world.new Peer("1002");
        String room = world.server.newRoom("1002");
        lisi.joinRoom(room, VideoType.capture, tabs);
        waitFor(() -> world.janus.publishers(Long.parseLong(room)).equals(Collections.singletonList(1002L)));

        DispatcherActivity.buildLaunch(tabs, R.layout.fragment_audio_video_call)
                .putString("VideoType", VideoType.view_emulate.toString())
                .putString("ChatIndex", lisi.chatIndex)
                .putString("RoomId", room)
                .navigation();
        Activity watch = follow(tabs);
        waitFor(() -> world.janus.subscriptions(Long.parseLong(room)).equals(Collections.singletonList(1002L)));
        assertEquals(Collections.singletonList(1002L), world.janus.publishers(Long.parseLong(room)));

        click(watch, R.id.tv_hang_up);
        waitFor(watch::isFinishing);
        waitFor(() -> world.janus.subscriptions(Long.parseLong(room)).isEmpty());
    }
}
