/*
 * Runs one Robolectric test of FaceDetectHelper.jump on a host with a device id and a front
 * camera. The test checks that jump starts FaceDetectActivity and builds that screen from the
 * intent. Because the licence check runs on its own thread, it polls the log for up to 10 seconds
 * of wall-clock time for a "PaAuth" entry. It then confirms the tip dialog and runs the main
 * looper 3 seconds ahead. The countdown must still read 15 and the blink tip must be empty.
 */
package com.selnoro.pafacedetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.dorvitro.jzt.R;
import com.selnoro.pafacedetector.activity.FaceDetectActivity;
import com.selnoro.pafacedetector.dialog.TipDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FaceDetectHelperTest {

    @Test
    public void jumpOpensTheFaceCheckAndTheLicenceRefusalKeepsItFromStarting() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // a device id (Robolectric sets none) and a front camera, as a phone has
        Settings.Secure.putString(host.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Camera id 0 is registered as facing the front.
        ShadowCamera.addCameraInfo(0, front);

        new FaceDetectHelper().jump(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(FaceDetectActivity.class.getName(), intent.getComponent().getClassName());
        FaceDetectActivity screen = Robolectric.buildActivity(FaceDetectActivity.class, intent).setup().get();

        // the licence check runs on its own thread; the licence server refuses this device
        long end = System.currentTimeMillis() + 10_000;
        // The poll sleeps 20 ms between checks and stops at the first "PaAuth" log entry or at the
        // 10-second deadline.
        while (ShadowLog.getLogsForTag("PaAuth").isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertFalse("no licence refusal", ShadowLog.getLogsForTag("PaAuth").isEmpty());

        // closing the tip dialog starts no check: no countdown, no tip
        TipDialog tipDialog = null;
        // The last TipDialog among the screen's fragments is the one whose confirm button is
        // clicked.
        for (Fragment fragment : screen.getFragmentManager().getFragments()) {
            if (fragment instanceof TipDialog) {
                tipDialog = (TipDialog) fragment;
            }
        }
        tipDialog.getView().findViewById(R.id.confirm).performClick();
        // Advancing the main looper's clock by 3 seconds runs any work posted in that time, so a
        // started countdown would have had time to change the text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("15", ((TextView) screen.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("", ((TextView) screen.findViewById(R.id.tv_blink_time)).getText().toString());
    }
}
