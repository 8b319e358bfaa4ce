/*
 * Calls the page screen's bridge with device-facing methods and checks what the app does with
 * them, with the StandInServer rule answering anything sent over the network. Robolectric shadows
 * provide the package manager, toasts, dialogs, started activities and the download manager, so
 * each test makes a bridge call, which PageBridge follows by idling the main looper, and then
 * reads shadow state or the DeviceHandlers lists the server filled. Work that finishes on another
 * thread is awaited with StandInServer.waitFor on a toast or dialog before asserting.
 */
package com.dorvitro.jzt.webview.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.cyrevo.dsbridge.zxing.MapChooseDialog;
import com.dorvitro.jzt.Config;
import com.dorvitro.jzt.R;
import com.dorvitro.jzt.StandInServer;
import com.dorvitro.jzt.webview.utils.SharePreferenceUtils;
import com.dorvitro.jzt.webview.view.MRatingBar.ScaleRatingBar;
import com.selnoro.pafacedetector.activity.DestroyActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import jztserver.DeviceHandlers;
import jztserver.JztServer;

/** The page's calls for maps, pay, the page menu, files and the app, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DeviceCallsTest {

    /**
     * Loopback port 9; the page is never loaded, the address is only what share and collection
     * requests carry.
     */
    private static final String PAGE = "http://127.0.0.1:9/guide.html";

    /**
     * Applied around each test by JUnit; its server field gives the DeviceHandlers that the menu
     * and download tests read.
     */
    @Rule
    public StandInServer server = new StandInServer();

    private PageBridge bridge;

    @Before
    public void openPage() {
        bridge = new PageBridge(PAGE);
    }

    /**
     * Registers a bare package with the shadow package manager so installed-app checks, such as
     * the map list, find it.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Next activity the page started, taken off the shadow's queue, or null if there is none.
     */
    private Intent started() {
        return shadowOf(bridge.page).getNextStartedActivity();
    }

    @Test
    public void mapsListsTheInstalledMapAppsAndRoutesInOne() throws Exception {
        // With no map apps installed the list is an empty JSON array, returned as a string inside
        // data.
        assertEquals("{\"code\":0,\"data\":\"[]\"}", bridge.call("getAvailableMap", "null"));
        install("com.autonavi.minimap");
        install("com.tencent.map");
        // One entry for each of the two packages installed above, amap and qqmap.
        assertEquals("{\"code\":0,\"data\":\"[{\\\"type\\\":\\\"amap\\\"},{\\\"type\\\":\\\"qqmap\\\"}]\"}",
                bridge.call("getAvailableMap", "null"));

        // With a name, mapStart opens that map app directly with a route URI built from lat, lon
        // and pname.
        bridge.call("mapStart", "{\"name\":\"amap\",\"lat\":\"41.1\",\"lon\":\"121.1\",\"pname\":\"市政府\"}");
        assertEquals("amapuri://route/plan/?dlat=41.1&dlon=121.1&dname=市政府&dev=0&t=0", started().getData().toString());
        // The Baidu app is not installed, so nothing starts and a toast says so.
        bridge.call("mapStart", "{\"name\":\"baidumap\",\"lat\":\"41.1\",\"lon\":\"121.1\",\"pname\":\"市政府\"}");
        assertNull(started());
        assertEquals("百度地图未安装", ShadowToast.getTextOfLatestToast());

        // With no name a chooser dialog appears, and it hides the Baidu entry because that app is
        // missing.
        bridge.call("mapStart", "{\"lat\":\"41.2\",\"lon\":\"121.2\",\"pname\":\"图书馆\"}");
        MapChooseDialog choose = (MapChooseDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, choose.findViewById(R.id.baidu).getVisibility());
        // Picking Tencent closes the chooser and starts a route whose tocoord is lat,lon.
        choose.findViewById(R.id.tengxun).performClick();
        assertFalse(choose.isShowing());
        assertTrue(started().getDataString().contains("&tocoord=41.2,121.2&"));

        // StartLocation opens the map page from the app's asset folder in the page screen.
        bridge.call("StartLocation", "null");
        assertEquals("file:///android_asset/apps/H5345E3C4/www/view/map/map.html", started().getStringExtra("url"));
    }

    @Test
    public void payIsAnsweredUnpaid() throws Exception {
        // appPayRequest is a JSON string inside the argument; the answer reaches the page through
        // a javascript: URL calling unifypayCallback.
        bridge.call("UnifyPay", "{\"type\":\"wx\",\"appPayRequest\":\"{\\\"tn\\\":\\\"20260101\\\"}\"}");
        assertEquals("javascript:unifypayCallback(\"支付未完成\")", bridge.lastScript());
    }

    @Test
    public void shareNeedsWeChat() throws Exception {
        // Type 0 is passed; with no WeChat installed the call ends at the toast.
        bridge.call("toShare", "{\"type\":0,\"url\":\"" + PAGE + "\",\"title\":\"指南\",\"desc\":\"\"}");
        assertEquals("您还没有安装微信，暂时无法分享到微信！", ShadowToast.getTextOfLatestToast());
    }

    /** Shows the page menu (its right button) and taps the item. */
    private void menu(int item) {
        // The item is looked up in the latest dialog, so the menu has to be the last dialog shown.
        bridge.page.findViewById(R.id.title_right_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
    }

    @Test
    public void menuLikesCollectsAndRatesThePage() throws Exception {
        // Stores a signed-in user before any menu request is sent.
        SharePreferenceUtils.putString(bridge.page, "user", "{\"userId\":\"1001\",\"realName\":\"张三\"}");
        // "1" puts an item in the menu and "0" leaves it out; both share items are off here.
        bridge.call("showToolsButtons", "{\"like\":\"1\",\"collection\":\"1\",\"evaluate\":\"1\",\"sharePeople\":\"0\",\"shareFriends\":\"0\"}");
        // The server's records, read only after each toast confirms that its reply arrived.
        DeviceHandlers devices = JztServer.devices(server.server);

        // A second like of the same page is refused with 您已点过赞, and the server keeps only one
        // like.
        menu(R.id.dianzan);
        StandInServer.waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        menu(R.id.dianzan);
        StandInServer.waitFor(() -> "您已点过赞".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, devices.likes.size());

        menu(R.id.collection);
        StandInServer.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored url is a JSON string element, so toString keeps the quotes.
        assertEquals("\"" + PAGE + "\"", devices.collections.get(0).get("url").toString());

        // apprise opens a rating dialog; rating 4 and the text are sent as score and content.
        menu(R.id.apprise);
        Dialog rate = ShadowDialog.getLatestDialog();
        ((ScaleRatingBar) rate.findViewById(R.id.scaleRatingBar)).setRating(4);
        ((EditText) rate.findViewById(R.id.et_apprise)).setText("办得快");
        rate.findViewById(R.id.sure).performClick();
        StandInServer.waitFor(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("4", devices.scores.get(0).get("score").getAsString());
        assertEquals("办得快", devices.scores.get(0).get("content").getAsString());
    }

    @Test
    public void menuHidesWhatThePageDidNotOffer() throws Exception {
        // With like "0" tapping its spot does nothing: the menu stays open and the server records
        // no like.
        bridge.call("showToolsButtons", "{\"like\":\"0\",\"collection\":\"1\",\"evaluate\":\"0\",\"sharePeople\":\"0\",\"shareFriends\":\"0\"}");
        menu(R.id.dianzan);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, JztServer.devices(server.server).likes.size());
    }

    @Test
    public void theChangedAgreementIsAgreedToOrNot() throws Exception {
        // funcName names the page function called back with '1' on agree and '0' on cancel.
        String arg = "{\"strParm\":{\"data\":{\"title\":\"协议更新\",\"content\":\"新的隐私政策\"}},\"funcName\":\"onAgree\"}";
        bridge.call("showServiceDialog", arg);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        assertEquals("javascript:onAgree('1')", bridge.lastScript());
        bridge.call("showServiceDialog", arg);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and still answers the page.
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("javascript:onAgree('0')", bridge.lastScript());
    }

    @Test
    public void filesAreKeptInTheAppsFolder() throws Exception {
        // append false writes anew and append true adds to the end, so the read returns both
        // lines.
        bridge.call("SaveByFile", "{\"filePath\":\"notes/a.txt\",\"content\":\"第一行\\n\",\"append\":false}");
        bridge.call("SaveByFile", "{\"filePath\":\"notes/a.txt\",\"content\":\"第二行\",\"append\":true}");
        assertEquals("{\"code\":0,\"data\":\"第一行\\n第二行\"}", bridge.call("GetByFile", "\"notes/a.txt\""));

        // A path climbing out of the app's folder writes nothing outside it, and reading it back
        // gives empty data rather than an error.
        bridge.call("SaveByFile", "{\"filePath\":\"../outside.txt\",\"content\":\"x\",\"append\":false}");
        assertFalse(new File(Environment.getExternalStorageDirectory(), "outside.txt").exists());
        assertEquals("{\"code\":0,\"data\":\"\"}", bridge.call("GetByFile", "\"../outside.txt\""));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void downloadSavesTheFileUnderDownload() throws Exception {
        // Any PNG bytes serve; the server hands them out under the name put into files.
        byte[] png = Files.readAllBytes(Paths.get("../stubs/jzt-server/faces/210701199001010011.png"));
        JztServer.devices(server.server).files.put("map.png", png);

        // The download runs off the main thread, so the test waits for the save toast, which
        // carries the saved path.
        bridge.call("Downloadfile", "{\"url\":\"" + Config.GetFileBaseUrl() + "upload/files/map.png\",\"filename\":\"map.png\"}");
        StandInServer.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存至："));
        File saved = new File(ShadowToast.getTextOfLatestToast().substring("图片已保存至：".length()));
        assertEquals("Download", saved.getParentFile().getName());
        // The saved name ends in .jpg although the bytes are the served PNG, compared byte for
        // byte.
        assertTrue(saved.getName().endsWith(".jpg"));
        assertArrayEquals(png, Files.readAllBytes(saved.toPath()));

        // A filename containing ../ is refused with a toast naming it.
        bridge.call("Downloadfile", "{\"url\":\"" + Config.GetFileBaseUrl() + "upload/files/guide.pdf\",\"filename\":\"../x.pdf\"}");
        StandInServer.waitFor(() -> "保存失败！文件名无效：../x.pdf".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void settingsCallsThePageBack() throws Exception {
        // The argument names the page function to call when the settings screen returns.
        bridge.call("Gosettings", "\"onSettings\"");
        ShadowActivity.IntentForResult settings = shadowOf(bridge.page).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // Any result, even cancelled, makes the page call onSettings().
        shadowOf(bridge.page).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals("javascript:onSettings()", bridge.lastScript());
    }

    @Test
    public void phoneBrowserDeviceAndVersion() throws Exception {
        // call opens the dialer with a tel: URI and does not place the call.
        bridge.call("call", "\"0416-1234567\"");
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0416-1234567", dial.getDataString());
        bridge.call("openBrowser", "\"https://example.org/\"");
        assertEquals("https://example.org/", started().getDataString());
        assertEquals("{\"code\":0,\"data\":\"1.0.0\"}", bridge.call("getVersion", "null"));
        // getUUID must repeat the same value and not be empty, judged by the reply being longer
        // than one with empty data.
        String uuid = bridge.call("getUUID", "null");
        assertEquals(uuid, bridge.call("getUUID", "null"));
        assertTrue(uuid, uuid.length() > "{\"code\":0,\"data\":\"\"}".length());
    }

    @Test
    public void aNewerVersionIsDownloaded() throws Exception {
        // The version check asks the server, so the test waits for the update dialog.
        bridge.call("checkVersion", "null");
        StandInServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新的app版本，请及时更新", shadowOf(update).getMessage().toString());
        // The positive button queues the APK at the base URL with DownloadManager once the looper
        // has run.
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager downloads = (DownloadManager) bridge.page.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(Config.GetBaseUrl() + "upload/files/jinzhoutong.apk",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void otherAppsAndScreens() throws Exception {
        // The package is not installed, so isAppAlive answers false and openOtherApp offers to
        // install it.
        assertEquals("{\"code\":0,\"data\":false}", bridge.call("isAppAlive", "\"com.example.other\""));
        bridge.call("openOtherApp", "{\"downLoadUrl\":\"https://example.org/other.apk\",\"pageName\":\"com.example.other\"}");
        assertEquals("未安装应用,是否安装？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // The class is passed by name; an existing one is started for result with request code
        // 888, an unknown one starts nothing.
        bridge.call("startActivityForRoute", "\"com.quanodor.MapGaodeActivity\"");
        ShadowActivity.IntentForResult route = shadowOf(bridge.page).getNextStartedActivityForResult();
        assertEquals(888, route.requestCode);
        assertEquals("com.quanodor.MapGaodeActivity", route.intent.getComponent().getClassName());
        bridge.call("startActivityForRoute", "\"com.example.NoSuchScreen\"");
        assertNull(shadowOf(bridge.page).getNextStartedActivityForResult());
    }

    @Test
    public void destroyAccountClearsTheSignInAndOpensTheLoginPage() throws Exception {
        // A stored token for account destruction to clear.
        SharePreferenceUtils.putString(bridge.page, "token", "t1");
        bridge.call("destroyAccount", "null");
        Intent intent = started();
        assertEquals(DestroyActivity.class.getName(), intent.getComponent().getClassName());
        // The destroy screen is built from the intent the page started; confirming in its dialog
        // clears the token, finishes the page and starts a screen with no url extra.
        DestroyActivity destroy = Robolectric.buildActivity(DestroyActivity.class, intent).setup().get();
        destroy.findViewById(R.id.bt_destroy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        assertEquals("", SharePreferenceUtils.getString(destroy, "token"));
        assertTrue(bridge.page.isFinishing());
        assertNull(shadowOf(destroy).getNextStartedActivity().getStringExtra("url"));
    }
}
