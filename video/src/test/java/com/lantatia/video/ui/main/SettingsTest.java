/*
 * Exercises the settings screen, reached from the second main tab after logging in. It checks the
 * switch and video choices, which are in the config file once the screen is destroyed and are read
 * back into Config on the next launch. It also checks the title back arrow, clearing the image
 * cache, and logging out. setUp puts the static Config fields into known values, so each test
 * starts from the same choices. Another test checks that the server settings file brings the
 * storage figure back after a restart, and that saving it again writes different bytes.
 */
package com.lantatia.video.ui.main;

import static com.lantatia.video.ui.main.AppDriver.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.fragment.app.FragmentTabHost;

import com.lantatia.video.R;
import com.lantatia.video.config.AppConfig;
import com.lantatia.video.ui.fragment.LoginFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import ralritix.janusclientapi.config.Config;

/** 我的 → 设置: switches and video choices kept in config.txt, clear cache, logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // Starting values: audio and shake off, resolution 2, code rate 2, stream 1. The
        // persistence test expects the clicks to move each of these.
        Config.isAudio = false;
        Config.isShake = false;
        Config.resolutionRatioType = "2";
        Config.codeRateSize = "2";
        Config.streamType = "1";
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    private ActivityController<? extends Activity> openSettings(String user) throws Exception {
        MainTabActivity tabs = Screens.logIn(app, user);
        ((FragmentTabHost) tabs.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        click(tabs, R.id.tv_setting);
        // Returns the controller rather than the activity, so a test can drive the screen's
        // lifecycle itself.
        return Screens.next(tabs);
    }

    private static boolean chosen(Activity settings, int id) {
        // An option counts as chosen when its image was created from select_bg. Robolectric's
        // drawable shadow records the resource id it came from.
        return shadowOf(((ImageView) settings.findViewById(id)).getDrawable()).getCreatedFromResId() == R.mipmap.select_bg;
    }

    @Test
    public void choicesAreKeptAndReadBackAtTheNextStart() throws Exception {
        ActivityController<? extends Activity> controller = openSettings("zhangsan");
        Activity settings = controller.get();
        // Shake starts off, so one click turns it on, and audio stays off.
        click(settings, R.id.switch_shake);
        assertTrue(((Switch) settings.findViewById(R.id.switch_shake)).isChecked());
        assertFalse(((Switch) settings.findViewById(R.id.switch_audio)).isChecked());
        // Each click picks one option within its group. The 640x480 option in the same group must
        // then show as unchosen.
        click(settings, R.id.iv_1280x960);
        click(settings, R.id.iv_256000_512000_1024000);
        click(settings, R.id.iv_kuan_ping);
        assertTrue(chosen(settings, R.id.iv_1280x960));
        assertFalse(chosen(settings, R.id.iv_640x480));
        assertTrue(chosen(settings, R.id.iv_kuan_ping));
        // Destroying the screen must leave the config file on disk.
        controller.pause().stop().destroy();
        assertTrue(new File(AppConfig.CONFIG_SAVE_PATH + AppConfig.CONFIG_FILE_NAME).exists());

        // the next start reads config.txt back
        Config.isShake = false;
        // Puts back the values the file should restore, videoWidth included, and clears the user.
        // The relaunch must reload them from the file to pass.
        Config.resolutionRatioType = "2";
        Config.codeRateSize = "2";
        Config.streamType = "1";
        Config.videoWidth = 640;
        AppConfig.userInfo = null;
        app.launch();
        assertTrue(Config.isShake);
        assertFalse(Config.isAudio);
        // Resolution 1280x960 comes back as type 3 with width 1280. The bitrate option comes back
        // as code rate 3, and the wide option as stream type 2.
        assertEquals("3", Config.resolutionRatioType);
        assertEquals(1280, Config.videoWidth);
        assertEquals("3", Config.codeRateSize);
        assertEquals("2", Config.streamType);
    }

    @Test
    public void titleBackArrowClosesTheScreen() throws Exception {
        Activity settings = openSettings("zhangsan").get();
        click(settings, R.id.ll_title_left);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void serverSettingKeepsTheFreeSpaceInMegabytesAcrossStarts() throws Exception {
        Screens.loginScreen(app);
        // The free space is held in bytes: 40 MB is 40*1024*1024 = 41943040.
        assertEquals(40L * 1024 * 1024, AppConfig.STORAGE_SPACE);
        File saved = new File(AppConfig.IP_SAVE_PATH + AppConfig.JINGWU_FILE_NAME);
        // Keeps the saved file's bytes to compare with a second save of the same settings.
        byte[] sealed = Files.readAllBytes(saved.toPath());
        // Zeroed so that only reading the file at launch can bring back 41943040.
        AppConfig.STORAGE_SPACE = 0;
        app.launch();
        assertEquals(40L * 1024 * 1024, AppConfig.STORAGE_SPACE);
        Activity login = Screens.loginScreen(app);
        // the same settings saved again are sealed under a fresh IV: the file's bytes differ
        assertFalse(Arrays.equals(sealed, Files.readAllBytes(saved.toPath())));
        // Opening the setting screen again must leave the stored figure unchanged.
        click(login, R.id.tv_setting_ip);
        app.follow(login);
        assertEquals(40L * 1024 * 1024, AppConfig.STORAGE_SPACE);
    }

    @Test
    public void clearCacheThenLogOutToTheLoginScreen() throws Exception {
        Activity settings = openSettings("lisi").get();
        // Puts a file in the image cache folder, which clearing must delete.
        File cached = new File(AppConfig.IMG_PATH_DIR, "cached.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[]{1, 2, 3});

        click(settings, R.id.tv_clear_cache);
        // Clearing asks for confirmation first, and submit in the dialog starts it.
        Screens.clickIn(Screens.dialog(), R.id.submit);
        // Advances the main clock a second at a time, for up to 60 seconds, until the success
        // toast shows.
        Screens.waitLong(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cached.exists());

        // The logged-in user has one server session. Logout must end it and clear userInfo.
        assertEquals(1, app.server.sessions.size());
        click(settings, R.id.tv_logout);
        Activity login = app.follow(settings);
        // Logout returns to the dispatcher with the login fragment active, and closes the settings
        // screen.
        assertTrue(DispatcherActivity.activeFragment instanceof LoginFragment);
        assertTrue(settings.isFinishing());
        AppDriver.waitFor(() -> app.server.sessions.isEmpty());
        assertEquals(null, AppConfig.userInfo);
    }
}
