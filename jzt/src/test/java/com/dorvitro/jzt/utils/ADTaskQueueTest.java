/*
 * Checks that ad tasks added to ADTaskQueue reach the main tabs screen by capturing standard
 * output and looking for the consumption line each task prints, tagged with its fourth and first
 * values (task 7 with 2 gives _2_7). A signed-in user is stored and the tabs activity built first,
 * so a consumer is on screen before any task arrives. The first task shows at once, and a second
 * added right after is held until the gate's clock and the main looper have both moved past 30
 * seconds.
 */
package com.dorvitro.jzt.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorvitro.jzt.entity.ADTaskBean;
import com.dorvitro.jzt.webview.activity.AWebViewActivity;
import com.dorvitro.jzt.webview.utils.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;

/** Ad tasks reach the main tabs' showAd, at most one each 30 seconds. */
@RunWith(RobolectricTestRunner.class)
public class ADTaskQueueTest {

    @Test
    public void tabsShowAnAdAndOneWithin30sWaitsForTheNextPoll() throws Exception {
        SharePreferenceUtils.putString(RuntimeEnvironment.getApplication(), "user", "{\"nickName\":\"张三\",\"isAuthorized\":\"2\"}");
        Robolectric.buildActivity(AWebViewActivity.class).setup();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            // Zeroing lastClick makes the first task pass the time gate at once, whatever ran
            // earlier in the same process.
            DDTools.lastClick = 0;
            ADTaskQueue.getInstance().add(new ADTaskBean(7, "AWeb", 1, 2));
            assertTrue(out.toString("UTF-8").contains("AWeb_消费事件_2_7"));

            // Added straight after the first, so the gate still counts it as within 30 seconds and
            // the task stays queued.
            ADTaskQueue.getInstance().add(new ADTaskBean(8, "AWeb", 1, 3));
            assertFalse(out.toString("UTF-8").contains("AWeb_消费事件_3_8"));
            DDTools.lastClick -= 31; // the gate reads the wall clock, which the looper's 31 s don't move
            // Runs the delayed poll on the main looper; the held task is consumed only because the
            // lastClick shift above also happened.
            shadowOf(Looper.getMainLooper()).idleFor(31, TimeUnit.SECONDS);
            assertTrue(out.toString("UTF-8").contains("AWeb_消费事件_3_8"));
        } finally {
            System.setOut(console);
        }
    }
}
