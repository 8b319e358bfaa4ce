package com.lantatia.video.ui.main;

import static com.lantatia.video.ui.main.AppDriver.click;
import static com.lantatia.video.ui.main.AppDriver.type;
import static com.lantatia.video.ui.main.AppDriver.waitForToast;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.video.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Steps of the video app's screens that the screen tests share. */
final class Screens {
    private Screens() {
    }

    /** The login screen reached from the start, with the server address set on its setting screen. */
    static Activity loginScreen(AppDriver app) throws Exception {
        Activity login = app.follow(app.launch());
        click(login, R.id.tv_setting_ip);
        Activity setting = app.follow(login);
        type(setting, R.id.ev_setting_http, "127.0.0.1");
        type(setting, R.id.ev_setting_http_port, String.valueOf(app.port));
        type(setting, R.id.ev_setting_organization_code, "2");
        click(setting, R.id.tv_connection_test);
        waitForToast("测试连接成功");
        click(setting, R.id.tv_save_data);
        return login;
    }

    /** Logs the user in from the login screen: the main tabs. */
    static MainTabActivity logIn(AppDriver app, String user) throws Exception {
        Activity login = loginScreen(app);
        type(login, R.id.ev_account_number, user);
        type(login, R.id.ev_account_password, "any password");
        click(login, R.id.btn_login);
        return (MainTabActivity) app.follow(login);
    }

    /** Waits until the activity has started another one, and starts it; its controller. */
    static ActivityController<? extends Activity> next(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        AppDriver.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        Class<? extends Activity> cls = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, next[0]).setup();
    }

    /** Runs the main thread a second at a time until the condition holds, at most 60 s of its clock. */
    static void waitLong(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** The list laid out on a phone-sized screen. */
    static RecyclerView list(View root, int id) {
        RecyclerView list = root.findViewById(id);
        assertNotNull(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Waits for the list to hold count rows and taps the view id in row position. */
    static void tapRow(View root, int listId, int position, int viewId) throws Exception {
        AppDriver.waitFor(() -> list(root, listId).getAdapter().getItemCount() > position);
        RecyclerView list = list(root, listId);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        View target = row.getId() == viewId ? row : row.findViewById(viewId);
        assertNotNull(target);
        target.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog shown last, with its views in place. */
    static Dialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    static void clickIn(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }
}
