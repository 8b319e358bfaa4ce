package com.lantatia.video.ui.fragment;

import static com.lantatia.video.ui.fragment.CallWorld.click;
import static com.lantatia.video.ui.fragment.CallWorld.follow;
import static com.lantatia.video.ui.fragment.CallWorld.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.video.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import ralritix.janusclientapi.helper.JSRtcEx;


/** Job 3: capture from the home grid, its event, photo, title on hang-up and status reports. */
@RunWith(RobolectricTestRunner.class)
public class CaptureTest {
    private CallWorld world;

    @Before
    public void setUp() throws Exception {
        world = new CallWorld();
    }

    @After
    public void tearDown() throws Exception {
        world.stop();
    }

    /** Taps 医保服务 on the home grid: the capture screen. */
    private static Activity openCapture(Activity tabs) throws Exception {
        RecyclerView grid = tabs.findViewById(R.id.home_recyclerview);
        int capture = 0;
        while (!"医保服务".equals(((TextView) grid.findViewHolderForAdapterPosition(capture).itemView.findViewById(R.id.tv_home_name)).getText().toString())) {
            capture++;
        }
        grid.findViewHolderForAdapterPosition(capture).itemView.performClick();
        return follow(tabs);
    }

    @Test
    public void captureFromTheHomeGridPublishesInItsRoomAndTakesATitleOnHangUp() throws Exception {
        Activity tabs = world.logIn("zhangsan");
        Activity call = openCapture(tabs);

        // the server made an event for it and started its capture in a room of the Janus server
        waitFor(() -> world.calls.capture("E1") != null);
        long room = Long.parseLong(world.calls.capture("E1").get("roomId").getAsString());
        assertEquals("2", world.calls.capture("E1").get("status").getAsString());
        waitFor(() -> world.janus.publishers(room).equals(Collections.singletonList(1001L)));

        waitFor(() -> JSRtcEx.getInstance().getOnlineUserNum() == 1);
        click(call, R.id.tv_hang_up);
        Dialog title = ShadowDialog.getLatestDialog();
        ((EditText) title.findViewById(R.id.content)).setText("路口积水");
        title.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> "路口积水".equals(world.calls.event("E1").get("eventName").getAsString()));

        waitFor(call::isFinishing);
        assertEquals("1", world.calls.capture("E1").get("status").getAsString());
        waitFor(() -> world.janus.publishers(room).isEmpty());
    }
}
