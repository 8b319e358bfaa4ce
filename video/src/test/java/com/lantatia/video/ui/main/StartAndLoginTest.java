package com.lantatia.video.ui.main;

import static com.lantatia.video.ui.main.AppDriver.click;
import static com.lantatia.video.ui.main.AppDriver.type;
import static com.lantatia.video.ui.main.AppDriver.waitFor;
import static com.lantatia.video.ui.main.AppDriver.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.video.R;
import com.lantatia.video.config.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import ralritix.janusclientapi.config.Config;

/**
 * Each test gets a new AppDriver in setUp, which is stopped in tearDown.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    private Activity loginScreenWithServerSet() throws Exception {
        // Organisation 2 is used by every test except the one that checks the other organisation's
        // grid.
        return loginScreenWithServerSet("2");
    }

    /** Login screen reached from the start, with the server address and organisation set on the setting screen. */
    private Activity loginScreenWithServerSet(String organisation) throws Exception {
        Activity login = app.follow(app.launch());
        click(login, R.id.tv_setting_ip);
        Activity setting = app.follow(login);
        type(setting, R.id.ev_setting_http, "127.0.0.1");
        type(setting, R.id.ev_setting_http_port, String.valueOf(app.port));
        type(setting, R.id.ev_setting_organization_code, organisation);
        // Saving comes only after the connection test's success toast. Saving must also close the
        // setting screen.
        click(setting, R.id.tv_connection_test);
        waitForToast("测试连接成功");
        click(setting, R.id.tv_save_data);
        assertTrue(setting.isFinishing());
        return login;
    }

    private Activity logIn(Activity login, String user) throws Exception {
        type(login, R.id.ev_account_number, user);
        type(login, R.id.ev_account_password, "any password");
        click(login, R.id.btn_login);
        // Returns whatever the login screen started next; callers check whether it is the main
        // tabs.
        return app.follow(login);
    }

    /** The names on the home grid, as the screen shows them. */
    private static List<String> gridNames(Activity tabs) {
        // The grid is laid out at phone size first, so every row has a view holder to read
        // tv_home_name from, in adapter order.
        RecyclerView grid = Screens.list(Screens.content(tabs), R.id.home_recyclerview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            names.add(((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_home_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void serverAddressSetThenTwoUsersLogIn() throws Exception {
        Activity tabs = logIn(loginScreenWithServerSet(), "zhangsan");
        assertTrue(tabs instanceof MainTabActivity);
        assertEquals("张三", AppConfig.userInfo.getRealName());
        // getIpConfig gave the addresses of the server the screen was pointed at
        assertEquals("ws://127.0.0.1:" + app.chatPort + "/websocket/", AppConfig.WEBSOCKET_URL);
        // Janus uses the driver's main port, while the websocket above uses its separate chat
        // port.
        assertEquals("ws://127.0.0.1:" + app.port, Config.JANUS_URI);

        // Clears the first user before relaunching. Two successful logins must leave two sessions
        // on the server.
        AppConfig.userInfo = null;
        Activity login = app.follow(app.launch());
        tabs = logIn(login, "lisi");
        assertTrue(tabs instanceof MainTabActivity);
        assertEquals("李四", AppConfig.userInfo.getRealName());
        assertEquals(2, app.server.sessions.size());
    }

    @Test
    public void emptyFieldAndUnknownUserGetTheirMessage() throws Exception {
        Activity login = loginScreenWithServerSet();
        // Each gap gets its own toast in turn: no account, then no password, then an account the
        // server does not know.
        click(login, R.id.btn_login);
        waitForToast("请输入账号");
        type(login, R.id.ev_account_number, "zhangsan");
        click(login, R.id.btn_login);
        waitForToast("请输入密码");
        type(login, R.id.ev_account_number, "nobody");
        type(login, R.id.ev_account_password, "any password");
        click(login, R.id.btn_login);
        waitForToast("用户不存在");
        // A refused login opens no screen and creates no session.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        assertEquals(0, app.server.sessions.size());
    }

    @Test
    public void mainTabsAndMeShowTheUser() throws Exception {
        Activity login = loginScreenWithServerSet();
        type(login, R.id.ev_account_number, "lisi");
        type(login, R.id.ev_account_password, "any password");
        click(login, R.id.btn_login);
        MainTabActivity tabs = (MainTabActivity) app.follow(login);
        FragmentTabHost tabHost = tabs.findViewById(android.R.id.tabhost);
        // the nine items of the app, then those of the user's organisation (城北社区)
        waitFor(() -> gridNames(tabs).size() == 11);
        // Rows 9 and 10 hold the organisation's two items, and the second name keeps its line
        // break.
        assertEquals("[医保服务, 小区居民\n自助登记]", gridNames(tabs).subList(9, 11).toString());
        assertEquals("首页", tabHost.getCurrentTabTag());
        // Switching to tab 1 and idling lets the 我的 fragment show the user's name, which is waited
        // for below.
        tabHost.setCurrentTab(1);
        assertEquals("我的", tabHost.getCurrentTabTag());
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = tabs.findViewById(R.id.tv_user_name);
        waitFor(() -> "李四".equals(name.getText().toString()));

        click(tabs, R.id.lin_userinfo);
        Activity userInfo = app.follow(tabs);
        // The user info screen shows the real name and, separately, the account name.
        assertEquals("李四", ((TextView) userInfo.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("lisi", ((TextView) userInfo.findViewById(R.id.tv_userinfo_username)).getText().toString());
    }

    /** A user of the other organisation (城南社区) gets its own items on the home grid. */
    @Test
    public void homeGridShowsTheItemsOfTheUsersOrganisation() throws Exception {
        Activity tabs = logIn(loginScreenWithServerSet("5"), "zhouba");
        // Organisation 5 adds one item after the nine common ones, so the grid has 10 rows and the
        // last one is 社区食堂.
        waitFor(() -> gridNames(tabs).size() == 10);
        assertEquals("社区食堂", gridNames(tabs).get(9));
    }

    @Test
    public void savedLoginLogsInByItselfOnTheNextStart() throws Exception {
        Activity login = loginScreenWithServerSet();
        // Ticks remember-password before logging in, which is what lets the next launch skip the
        // login screen.
        click(login, R.id.lin_jizhupwd);
        logIn(login, "zhangsan");

        AppConfig.userInfo = null;
        Activity next = app.follow(app.launch());
        // The relaunch must land straight on the main tabs with the saved user, which opens a
        // second session.
        assertTrue(next instanceof MainTabActivity);
        assertEquals("张三", AppConfig.userInfo.getRealName());
        assertEquals(2, app.server.sessions.size());
    }

    /** The launcher entry started again over the app's running task: the new splash closes and goes. */
    @Test
    public void launcherStartedOverTheRunningTaskClosesItself() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<LauncherActivity> again = Robolectric.buildActivity(LauncherActivity.class, main);
        // Marks the new splash as not the task root, as when the app's task is already running.
        // Creating it must then finish it straight away.
        shadowOf(again.get()).setIsTaskRoot(false);
        again.create();
        assertTrue(again.get().isFinishing());
        again.destroy();
    }

    /** The splash left with back before its delay is up: no screen opens after it. */
    @Test
    public void splashLeftBeforeItsDelayOpensNothing() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<LauncherActivity> splash = Robolectric.buildActivity(LauncherActivity.class, main).setup();
        splash.pause().stop().destroy();
        // Idling three seconds runs any delayed work still queued after the splash was destroyed.
        // None of it may start an activity.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());
    }
}
