package com.lantatia.video.ui.fragment;

import static com.lantatia.video.ui.fragment.CallWorld.follow;
import static com.lantatia.video.ui.main.AppDriver.click;
import static com.lantatia.video.ui.main.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.lantatia.video.R;
import com.lantatia.video.model.MessageInfo;
import com.lantatia.video.ui.main.DispatcherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Collections;

import ralritix.janusclientapi.model.VideoType;

/** Job 5: the watch-only modes (live view, push desktop), each joined as a subscriber of another user's feed. */
@RunWith(RobolectricTestRunner.class)
public class WatchTest {
    private CallWorld world;
    /**
     * Set only by the tests that join a peer, so tearDown leaves it only when it exists.
     */
    private CallWorld.Peer lisi;

    @Before
    public void setUp() throws Exception {
        world = new CallWorld();
    }

    @After
    public void tearDown() throws Exception {
        if (lisi != null) {
            lisi.leave();
        }
        world.stop();
    }

    @Test
    public void liveViewSubscribesToTheWatchedFeedAndPublishesNothing() throws Exception {
        Activity tabs = world.logIn("zhangsan");
        lisi = world.new Peer("1002");
        String room = world.server.newRoom("1002");
        lisi.joinRoom(room, VideoType.capture, tabs);
        // The watcher is opened only once the peer publishes.
        waitFor(() -> world.janus.publishers(Long.parseLong(room)).equals(Collections.singletonList(1002L)));

        // The call fragment opened directly, with the view_emulate mode, the peer's chat index and
        // the room as extras.
        DispatcherActivity.buildLaunch(tabs, R.layout.fragment_audio_video_call)
                .putString("VideoType", VideoType.view_emulate.toString())
                .putString("ChatIndex", lisi.chatIndex)
                .putString("RoomId", room)
                .navigation();
        Activity watch = follow(tabs);
        // The watcher subscribes to the feed of 1002 while the publishers stay just 1002, so it
        // publishes nothing.
        waitFor(() -> world.janus.subscriptions(Long.parseLong(room)).equals(Collections.singletonList(1002L)));
        assertEquals(Collections.singletonList(1002L), world.janus.publishers(Long.parseLong(room)));

        click(watch, R.id.tv_hang_up);
        waitFor(watch::isFinishing);
        // Closing the watch screen must leave the room with no subscriptions.
        waitFor(() -> world.janus.subscriptions(Long.parseLong(room)).isEmpty());
    }

    /** Live view opened with the watched user's MessageInfo too, as the README says: its 指挥 rings that user's app. */
    @Test
    public void liveViewCommandRingsTheWatchedUsersApp() throws Exception {
        OtherPhone watched = new OtherPhone(world, "lisi");
        try {
            Activity tabs = world.logIn("zhangsan");
            // Waits for the other phone's login before the watch opens.
            watched.answer();
            MessageInfo user = new MessageInfo();
            user.setUserId("1002");
            user.setUserName("李四");
            // Unlike the first test, a MessageInfo naming 1002 goes along, and the chat index
            // comes from the server's user table.
            DispatcherActivity.buildLaunch(tabs, R.layout.fragment_audio_video_call)
                    .putString("VideoType", VideoType.view_emulate.toString())
                    .putString("ChatIndex", world.server.users.get("1002").get("chatIndex").getAsString())
                    .putString("RoomId", world.server.newRoom("1002"))
                    .putSerializable("MessageInfo", user)
                    .navigation();
            Activity watch = follow(tabs);
            click(watch, R.id.lin_command);
            // The ringing screen on that phone shows the watcher's name.
            assertEquals("张三", watched.ask("ring"));
        } finally {
            watched.close();
        }
    }

    /** Push desktop: another user's 720 during a capture, answered in its dialog, opens the view of that user's feed. */
    @Test
    public void pushedDesktopAnsweredDuringACaptureSubscribesToThePushersFeed() throws Exception {
        Activity tabs = world.logIn("zhangsan");
        Activity capture = CallWorld.openCapture(tabs);
        // The room the capture publishes in, checked at the end to be emptied.
        long own = world.captureRoom();
        lisi = world.new Peer("1002");
        long room = Long.parseLong(world.server.newRoom("1002"));
        lisi.joinRoom(String.valueOf(room), VideoType.capture, tabs);
        waitFor(() -> world.janus.publishers(room).equals(Collections.singletonList(1002L)));

        // the alert a pushed desktop sounds, as the phone's media player knows it
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + tabs.getPackageName() + "/" + R.raw.message_alert),
                new ShadowMediaPlayer.MediaInfo(400, 0));
        // The 720 from 1002 names the peer's room; the dialog it brings up is found by its content
        // text.
        lisi.send("720", "1001", String.valueOf(room), "推送桌面");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString().contains("新的视频通话"));
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        // Submitting closes the capture screen and starts the watch screen.
        waitFor(capture::isFinishing);
        Activity watch = follow(tabs);
        waitFor(() -> world.janus.subscriptions(room).equals(Collections.singletonList(1002L)));
        assertEquals(Collections.singletonList(1002L), world.janus.publishers(room));
        // The capture's own room loses its publisher once the capture has closed.
        waitFor(() -> world.janus.publishers(own).isEmpty());

        // Closing the pushed view drops the subscription to the pusher's room.
        click(watch, R.id.tv_close_push_desktop);
        waitFor(watch::isFinishing);
        waitFor(() -> world.janus.subscriptions(room).isEmpty());
    }
}
