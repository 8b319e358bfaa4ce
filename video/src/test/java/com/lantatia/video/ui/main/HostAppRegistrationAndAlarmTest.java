/*
 * Plays a host app that embeds the library: each test calls JSUIHelper.init with a user and the
 * test server's address, and the callback records login states and real-name requests. The chosen
 * user decides how the server answers: 1001 signs in, 1002 is refused as blacklisted, 1099 fails
 * to sign in, and 1003 without an ID number is sent to real-name authentication. Dialogs are read
 * through Robolectric's ShadowDialog, and nextDialog waits for a dialog newer than the one it is
 * given. tearDown releases the helper and the WebSocket binding, which are process-wide
 * singletons.
 */
package com.lantatia.video.ui.main;

import static com.lantatia.video.ui.main.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lantatia.video.R;
import com.lantatia.video.callback.JSUICallback;
import com.lantatia.video.comm.CommomDialog;
import com.lantatia.video.model.LoginState;
import com.lantatia.video.helper.JSUIHelper;
import com.lantatia.video.helper.WebSocketManager;
import com.lantatia.video.ui.fragment.SelfHelpRegistrationFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The host app's calls into JSUIHelper: self-help registration and the alarm requests. */
@RunWith(RobolectricTestRunner.class)
public class HostAppRegistrationAndAlarmTest {
    /**
     * The server's refusal text for a blacklisted user, compared verbatim with the dialog text.
     */
    private static final String BLACKLISTED = "由于您多次虚假报警，已被加入黑名单中，禁止使用网络122报警系统";
    private AppDriver app;
    private Activity host;
    /**
     * Appended from the callback once the login answer comes back, so tests wait on it instead of
     * reading it once.
     */
    private final List<LoginState> logins = new ArrayList<>();
    private int realNameRequests;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // A plain FragmentActivity plays the host's screen; JSUIHelper is given it as context and
        // starts the library's screens from it.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // Both singletons keep the host and the socket from this test, so they are released before
        // the next test reuses them.
        JSUIHelper.getInstance().onDestroy();
        WebSocketManager.getInstance().unbindWebSocketService();
        app.stop();
    }

    private void signIn(String userId, String userName, String idCard) {
        // The string "2" after the port matches the organization code that MessagingTest types
        // into the settings page; the fourth and sixth arguments are left empty.
        JSUIHelper.getInstance().init(host, userId, userName, "", idCard, "",
                "127.0.0.1", String.valueOf(app.port), "2", new JSUICallback() {
                    @Override
                    public void onBaiduLocation() {
                    }

                    @Override
                    public void goToRealNameAuthentication() {
                        // Counts how often the library hands the user back to the host for
                        // real-name authentication.
                        realNameRequests++;
                    }

                    @Override
                    public void onLoginState(LoginState state, String msg) {
                        logins.add(state);
                    }
                });
    }

    /** The text of the next dialog the app shows. */
    private static String nextDialog(Dialog before) throws Exception {
        // Comparing with the dialog from before the call keeps an older dialog that is still the
        // latest from ending the wait; isShowing makes the wait last until the dialog is actually
        // on screen.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The app's own CommomDialog, whose message text is in R.id.content.
        assertTrue(dialog instanceof CommomDialog);
        return ((TextView) dialog.findViewById(R.id.content)).getText().toString();
    }

    @Test
    public void signedInHostOpensSelfHelpRegistrationAndAsksBeforeAnAlarm() throws Exception {
        signIn("1001", "zhangsan", "210102199001011234");
        // The login answer comes back asynchronously, so the alarm calls below wait for
        // LOGIN_SUCCESS.
        waitFor(() -> logins.contains(LoginState.LOGIN_SUCCESS));
        JSUIHelper.getInstance().openSelfhelpRegistration(host);
        app.follow(host);
        // The registration screen is shown as the active fragment of DispatcherActivity.
        assertTrue(DispatcherActivity.activeFragment instanceof SelfHelpRegistrationFragment);

        // not blacklisted: each alarm request is answered by the server, then confirmed in a dialog
        JSUIHelper.getInstance().requestImageTextCallPolice(host);
        // Passing the current latest dialog makes the second request open a new dialog of its own;
        // the confirmation's content text is empty.
        assertEquals("", nextDialog(ShadowDialog.getLatestDialog()));
        JSUIHelper.getInstance().audioVideoCallPoliceTraffic(host);
        assertEquals("", nextDialog(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void blacklistedUserIsToldSoForTrafficAlarms() throws Exception {
        signIn("1002", "lisi", "210102199202021234");
        waitFor(() -> logins.contains(LoginState.LOGIN_SUCCESS));
        JSUIHelper.getInstance().requestImageTextCallPoliceTraffic(host);
        // The same refusal text is shown for both kinds of traffic alarm.
        assertEquals(BLACKLISTED, nextDialog(ShadowDialog.getLatestDialog()));
        JSUIHelper.getInstance().audioVideoCallPoliceTraffic(host);
        assertEquals(BLACKLISTED, nextDialog(ShadowDialog.getLatestDialog()));
    }

    /** A host user the server does not know is not signed in: each alarm asked for is met with a toast and no request. */
    @Test
    public void alarmsOfAHostUserTheServerDoesNotKnowAreToldSo() throws Exception {
        signIn("1099", "zhengjiu", "210102199909091234");
        waitFor(() -> logins.contains(LoginState.LOGIN_FAILURE));
        JSUIHelper.getInstance().openAKeyHelper(host);
        JSUIHelper.getInstance().audioVideoCallPoliceTraffic(host);
        // shownToastCount counts every toast in the test, so 2 means one per call and none from
        // the failed login itself.
        assertEquals(2, ShadowToast.shownToastCount());
        // Null means no dialog at all has been shown during this test.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutAnIdCardTheHostIsSentToRealNameAuthentication() throws Exception {
        signIn("1003", "wangwu", "");
        // With an empty ID number the prompt appears during init itself, before any login, and
        // null lets any dialog end the wait.
        assertEquals("请先前往实名认证", nextDialog(null));
        JSUIHelper.getInstance().openSelfhelpRegistration(host);
        // Read without a wait: the latest dialog is still the same prompt, so opening registration
        // showed nothing new.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请先前往实名认证", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        // Submitting hands the user back to the host through goToRealNameAuthentication exactly
        // once; no activity starts and the login never succeeds.
        Screens.clickIn(dialog, R.id.submit);
        assertEquals(1, realNameRequests);
        assertNull(shadowOf(host).getNextStartedActivity());
        assertFalse(logins.contains(LoginState.LOGIN_SUCCESS));
    }
}
