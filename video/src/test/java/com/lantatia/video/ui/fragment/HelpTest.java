/*
 * Drives one-key help against a peer standing for 李四 (1002) on duty, with 张三 (1001) logged in by
 * setUp. Each help press reaches the peer as a 950 carrying a room id. The peer replies busy or
 * taken with send, or joins the room with joinRoom. The tests then wait on the room's Janus
 * publishers and subscriptions.
 */
package com.lantatia.video.ui.fragment;

import static com.lantatia.video.ui.fragment.CallWorld.follow;
import static com.lantatia.video.ui.main.AppDriver.click;
import static com.lantatia.video.ui.main.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lantatia.video.R;
import com.lantatia.video.config.AppConfig;
import com.lantatia.video.helper.JSUIHelper;
import com.lantatia.video.ui.main.DispatcherActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import ralritix.janusclientapi.model.VideoType;

/** Job 4: one-key help (一键求助) from the home screen and the capture screen, answered by 李四 on duty. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {
    /**
     * Shared by both tests and rebuilt in setUp.
     */
    private CallWorld world;
    private CallWorld.Peer onDuty;
    private Activity tabs;

    @Before
    public void setUp() throws Exception {
        world = new CallWorld();
        tabs = world.logIn("zhangsan");
        onDuty = world.new Peer("1002");
    }

    @After
    public void tearDown() throws Exception {
        onDuty.leave();
        world.stop();
    }

    /** The one on duty is busy (955), then takes the next request (951): both join its room. */
    @Test
    public void helpFromTheHomeScreenIsTakenByTheOneOnDuty() throws Exception {
        click(tabs, R.id.tv_call_police);
        JSONObject busy = onDuty.await("950");
        // Clearing what the peer received keeps the next await for 950 from returning this first
        // request again.
        onDuty.received.clear();
        onDuty.send("955", "1001", busy.getString("roomId"), "值班人繁忙");
        waitFor(() -> ShadowToast.showedToast("值班人繁忙，稍后重试"));

        click(tabs, R.id.tv_call_police);
        // The second press brings its own 950, and its room id is read fresh.
        String room = onDuty.await("950").getString("roomId");
        onDuty.send("951", "1001", room, "接听");
        Activity call = follow(tabs);
        assertTrue(DispatcherActivity.activeFragment instanceof AudioVideoCallFragment);
        assertEquals(VideoType.a_key_helper.toString(), AppConfig.videoType);
        // Before 李四 joins, 张三 is the room's only publisher.
        waitFor(() -> world.janus.publishers(Long.parseLong(room)).equals(Collections.singletonList(1001L)));
        onDuty.joinRoom(room, VideoType.a_key_helper, call);
        waitFor(() -> world.janus.subscriptions(Long.parseLong(room)).size() == 2);
    }

    /** From a running capture, in the place the host app's location gives: the one on duty joins the capture. */
    @Test
    public void helpFromTheCaptureScreenBringsTheOneOnDutyIntoTheCapture() throws Exception {
        // The location is set before the capture opens, so help from it is made in that place.
        JSUIHelper.getInstance().setBaiDuLocation(121.13, 41.10, "古塔区", "锦州市");
        Activity call = CallWorld.openCapture(tabs);
        // The capture's room as a string, to compare with the roomId field of the help request.
        String room = String.valueOf(world.captureRoom());

        click(call, R.id.lin_help);
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        // Help from a capture names the capture's own room, so the one on duty joins it.
        assertEquals(room, onDuty.await("950").getString("roomId"));
        assertEquals(VideoType.a_key_helper.toString(), AppConfig.videoType);
        onDuty.joinRoom(room, VideoType.a_key_helper, call);
        waitFor(() -> world.janus.subscriptions(Long.parseLong(room)).size() == 2);
    }
}
