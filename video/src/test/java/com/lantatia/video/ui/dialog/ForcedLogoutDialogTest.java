/*
 * Shows ForcedLogoutDialog in a Robolectric activity and checks three things: the message appears
 * in its content view, tapping submit passes isEnter true to the callback, and the tap dismisses
 * the dialog.
 */
package com.lantatia.video.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.lantatia.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForcedLogoutDialogTest {

    @Test
    public void showsItsLayoutAndSubmitCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda record the flag it is given.
        boolean[] entered = {false};
        ForcedLogoutDialog dialog = new ForcedLogoutDialog(activity, "账号在别处登录",
                (d, isEnter) -> entered[0] = isEnter);
        dialog.show();
        assertEquals("账号在别处登录", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        assertTrue(dialog.isShowing());
        // A single tap must both report true and close the dialog, as the two assertions below
        // check.
        dialog.findViewById(R.id.submit).performClick();
        assertTrue(entered[0]);
        assertFalse(dialog.isShowing());
    }
}
