/*
 * Gives the pages' JavaScript native actions: page navigation, a key-value cache, sign-in, device
 * jobs and version checks. Calls arrive on the bridge thread. Those that touch views or start
 * screens post to the UI thread through ui, and many act only when page() finds a
 * PageWebViewActivity host. Sign-in runs from login or loginForPhoneAndCode through requestToken,
 * which stores the tokens, then GetUserInfo, which ends with loginFinish posting an event.
 * loginStyle carries which sign-in started the chain. Object arguments arrive either as JSON text,
 * parsed by Gson, or as a JSONObject, cast directly.
 */
package com.dorvitro.jzt.webview.client;

import android.app.Activity;
import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.dorvitro.jzt.R;
import com.dorvitro.jzt.entity.DownLoadEntity;
import com.dorvitro.jzt.entity.ShowToolsBean;
import com.dorvitro.jzt.webview.dialog.DialogUtils;
import com.dorvitro.jzt.webview.entry.DownLoadBean;
import com.dorvitro.jzt.webview.entry.bridge.OpenOtherAppBean;
import com.dorvitro.jzt.webview.entry.bridge.UnifyPay;
import com.dorvitro.jzt.webview.inter.PermissionCallback;
import com.dorvitro.jzt.webview.utils.AppDownloadManager;
import com.dorvitro.jzt.webview.utils.AppUtils;
import com.dorvitro.jzt.webview.utils.FileUtils;
import com.selnoro.pafacedetector.activity.DestroyActivity;
import com.cyrevo.dsbridge.CompletionHandler;
import com.cyrevo.dsbridge.zxing.MapChooseDialog;
import com.cyrevo.dsbridge.DWebView;
import com.dorvitro.jzt.Config;
import com.dorvitro.jzt.entity.RefreshTokenEntity;
import com.dorvitro.jzt.entity.TblUserEntity;
import com.dorvitro.jzt.utils.DDTools;
import com.dorvitro.jzt.utils.DeviceInfoUtil;
import com.dorvitro.jzt.webview.activity.AWebViewActivity;
import com.dorvitro.jzt.webview.activity.PageWebViewActivity;
import com.dorvitro.jzt.webview.entry.EventBean;
import com.dorvitro.jzt.webview.entry.bridge.Cache;
import com.dorvitro.jzt.webview.entry.bridge.CreateNewView;
import com.dorvitro.jzt.webview.request.BaseParam;
import com.dorvitro.jzt.webview.utils.SharePreferenceUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bridge object of the app's pages (registered on each DWebView with no namespace). A page
 * calls {@code dsBridge.call("name", arg)}: arg is a string, number, boolean or an object, as
 * each method below reads it. Page calls come on the bridge thread; what touches the screen runs
 * on the UI thread. The host is a PageWebViewActivity or the main tabs' AWebViewActivity.
 */
public class JsApi {

    /**
     * Prefixes that createNewView puts before a page's url, chosen by type: 3 uses the resources,
     * 1 the assets (for urls not starting with http), 4 a bare file scheme, and 5 and 6 external
     * storage.
     */
    public static final String RESOURCE_BASE = "file:///android_res/";
    public static final String ASSET_BASE = "file:///android_asset/apps/H5345E3C4/www/";
    public static final String FILE_BASE = "file://";
    /**
     * Worked out once, when the class loads, from the external storage root.
     */
    public static final String FILE_BASE_SIMPLE = FILE_BASE + Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    public static final String FILE_BASE_SIMPLE2 = "file:///storage/emulated/0/";
    /**
     * Empty, so types 1 and 2 leave http urls as they are.
     */
    public static final String HTTP_BASE = "";

    /** The app client's credentials for the token endpoints (HTTP Basic "app:app"). */
    private static final String CLIENT_AUTH = "Basic YXBwOmFwcA==";

    /**
     * Which sign-in ran last; GetUserInfo reads it to decide whether to record the device.
     */
    private static final int LOGIN_PASSWORD = 1;
    private static final int LOGIN_PHONE_CODE = 2;

    /**
     * The host screen; every UI post, activity start and result goes through it.
     */
    private final Activity activity;
    /**
     * Target of the javascript: calls in showServiceDialog.
     */
    private final DWebView webView;
    /**
     * Starts as password sign-in, so a GetUserInfo call from a page before any sign-in takes the
     * password branch.
     */
    private int loginStyle = LOGIN_PASSWORD;

    public JsApi(Activity activity, DWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * Checked again on every call rather than cached. It is null on the main tabs, where the
     * page-only actions do nothing.
     */
    private PageWebViewActivity page() {
        return activity instanceof PageWebViewActivity ? (PageWebViewActivity) activity : null;
    }

    /**
     * Bridge calls come off the UI thread, so anything that touches views or dialogs is posted
     * through here.
     */
    private void ui(Runnable runnable) {
        activity.runOnUiThread(runnable);
    }

    private static String str(Object arg) {
        // null becomes empty text, and numbers and booleans become their text: 2 becomes "2", true
        // becomes "true".
        return arg == null ? "" : String.valueOf(arg);
    }

    /** Opens a page: {url, type, newWebView, showHeader, title, param}. */
    @JavascriptInterface
    public void createNewView(Object arg) {
        // arg is JSON text that must carry a url, since the checks below call methods on it.
        final CreateNewView view = new Gson().fromJson(str(arg), CreateNewView.class);
        String url = view.getUrl();
        // office documents are opened through the online viewer
        if (!url.startsWith("https://view.officeapps.live.com/op/view.aspx?src=") && (url.endsWith(".doc") || url.endsWith(".docx")
                || url.endsWith(".xls") || url.endsWith(".xlsx") || url.endsWith(".ppt") || url.endsWith(".pptx"))) {
            // Encoding leaves only ':' and '/' unescaped, so a space in the address becomes %20
            // inside src.
            url = "https://view.officeapps.live.com/op/view.aspx?src=" + Uri.encode(url, ":/");
        }
        // String.valueOf lets type be a number or text. A null type becomes "null" and, like any
        // unlisted type, leaves the url as it is.
        switch (String.valueOf(view.getType())) {
            case "1":
                // Type 1: http urls stay as they are; anything else is taken as a path under the
                // bundled www folder, such as view/home/home.html.
                url = url.startsWith("http") ? HTTP_BASE + url : ASSET_BASE + url;
                break;
            case "2":
                url = HTTP_BASE + url;
                break;
            case "3":
                url = RESOURCE_BASE + url;
                break;
            case "4":
                url = FILE_BASE + url;
                break;
            case "5":
                url = FILE_BASE_SIMPLE + url;
                break;
            case "6":
                url = FILE_BASE_SIMPLE2 + url;
                break;
        }
        view.setUrl(url);
        ui(new Runnable() {
            @Override
            public void run() {
                // A new screen starts when the page asks for one or when the host is not a page
                // screen; otherwise the current page loads the url in place.
                if (view.isNewWebView() || page() == null) {
                    PageWebViewActivity.start(activity, view.getUrl(), view.getShowHeader(),
                            view.getTitle(), view.getParam());
                } else {
                    PageWebViewActivity.refresh(activity, view.getUrl(), view.getParam());
                }
            }
        });
    }

    /** Switches the main screen's tab (0 home, 1 办事, 2 互动, 3 我的). */
    @JavascriptInterface
    public void changeHomePage(final Object index) {
        ui(new Runnable() {
            @Override
            public void run() {
                // Numbers and numeric text both parse. Text that is not a number throws
                // NumberFormatException, and an index outside 0–3 throws inside changePage.
                AWebViewActivity.changePage(Integer.parseInt(str(index)));
            }
        });
    }

    /** The parameter this page was opened with. */
    @JavascriptInterface
    public String getParam(Object arg) {
        // Empty text on the main tabs.
        return page() == null ? "" : page().getParam();
    }

    /** Closes this page and hands param back to the page that opened it. */
    @JavascriptInterface
    public void setReturnParam(Object param) {
        // The intent is built on the bridge thread; only setResult and finish are posted.
        final Intent intent = new Intent();
        intent.putExtra("param", str(param));
        ui(new Runnable() {
            @Override
            public void run() {
                // Result code 1003 carries the text under the extra "param". It is set before
                // finish so that it is delivered with it.
                activity.setResult(1003, intent);
                activity.finish();
            }
        });
    }

    @JavascriptInterface
    public void setTitle(final Object title) {
        ui(new Runnable() {
            @Override
            public void run() {
                if (page() != null) {
                    page().setTitle(str(title));
                }
            }
        });
    }

    @JavascriptInterface
    public void finishView(Object arg) {
        ui(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }

    /** Back in the page history, or closes the page at its first page. */
    @JavascriptInterface
    public void back(Object arg) {
        ui(new Runnable() {
            @Override
            public void run() {
                if (page() != null) {
                    page().goBack();
                }
            }
        });
    }

    /** Opens the main tabs in place of this screen. */
    @JavascriptInterface
    public void OpenHomeView(Object arg) {
        ui(new Runnable() {
            @Override
            public void run() {
                // The main tabs start before this screen finishes, so they take its place.
                activity.startActivity(new Intent(activity, AWebViewActivity.class));
                activity.finish();
            }
        });
    }

    @JavascriptInterface
    public void toast(final Object message) {
        ui(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, str(message), Toast.LENGTH_LONG).show();
            }
        });
    }

    /** Stores {key, content}. */
    @JavascriptInterface
    public void saveCache(Object arg) {
        // arg is JSON text with key and content.
        Cache cache = new Gson().fromJson(str(arg), Cache.class);
        SharePreferenceUtils.putString(activity, cache.getKey(), cache.getContent());
    }

    /** The content stored under {key}, or the given content when none is. */
    @JavascriptInterface
    public String getCache(Object arg) {
        Cache cache = new Gson().fromJson(str(arg), Cache.class);
        // The content field is used as the default.
        return SharePreferenceUtils.getString(activity, cache.getKey(), cache.getContent());
    }

    @JavascriptInterface
    public void clearCache(Object arg) {
        SharePreferenceUtils.clear(activity);
    }

    @JavascriptInterface
    public void showHeader(final Object show) {
        ui(new Runnable() {
            @Override
            public void run() {
                if (page() != null) {
                    // Only the text "true", in any case, shows the header; anything else, null
                    // included, hides it.
                    page().showHeader(Boolean.parseBoolean(str(show)));
                }
            }
        });
    }

    @JavascriptInterface
    public void showWeb(final Object show) {
        ui(new Runnable() {
            @Override
            public void run() {
                if (page() != null) {
                    page().showWeb(Boolean.parseBoolean(str(show)));
                }
            }
        });
    }

    /** Loads {url} in this page and keeps {param} as its parameter. */
    @JavascriptInterface
    public void refresh(Object arg) {
        // Here arg must arrive as a JSONObject, not as text; the cast throws otherwise. Missing
        // keys read as empty text.
        final JSONObject json = (JSONObject) arg;
        ui(new Runnable() {
            @Override
            public void run() {
                if (page() != null) {
                    page().refresh(json.optString("url"), json.optString("param"));
                }
            }
        });
    }

    @JavascriptInterface
    public void pullDownToFresh(Object arg) {
        ui(new Runnable() {
            @Override
            public void run() {
                if (page() != null) {
                    page().pullDownToFresh();
                }
            }
        });
    }

    /** Sign-in with {username, password, code, randomStr}; the handler gets the server's reply. */
    @JavascriptInterface
    public void login(Object arg, final CompletionHandler<String> handler) {
        JSONObject json = (JSONObject) arg;
        // Every field goes into the query string, percent-encoded with Uri.encode. optString gives
        // "" for a missing key, so that parameter is sent empty.
        String url = Config.GetBaseUrl() + BaseParam.wx_login
                + "code=" + Uri.encode(json.optString("code")) + "&"
                + "grant_type=password&"
                + "scope=server&"
                + "randomStr=" + Uri.encode(json.optString("randomStr")) + "&"
                + "password=" + Uri.encode(json.optString("password")) + "&"
                + "deviceID=" + DeviceInfoUtil.getDeviceId(activity) + "&"
                + "username=" + Uri.encode(json.optString("username"));
        // Set before the request, so GetUserInfo, reached from its callback, sees which sign-in
        // this was.
        loginStyle = LOGIN_PASSWORD;
        requestToken(url, handler);
    }

    /** Sign-in with {phone, code}; the handler gets the server's reply. */
    @JavascriptInterface
    public void loginForPhoneAndCode(Object arg, final CompletionHandler<String> handler) {
        JSONObject json = (JSONObject) arg;
        // Unlike the password sign-in, code and phone are added as given, without Uri.encode.
        String url = Config.GetBaseUrl() + BaseParam.ipone_login
                + "code=" + json.optString("code") + "&"
                + "scope=server&"
                + "deviceId=" + DeviceInfoUtil.getDeviceId(activity) + "&"
                + "mobile=" + json.optString("phone");
        loginStyle = LOGIN_PHONE_CODE;
        requestToken(url, handler);
    }

    /**
     * Posts to the token endpoint with the client credentials, tagged "login" so OkGo can cancel
     * it by tag. The page's handler gets the raw reply first, on success and on error alike. A
     * reply with an access token stores the token, the refresh token, the lifetime and the sign-in
     * time, then fetches the user. A reply without one shows the server's msg, or a default text.
     */
    private void requestToken(String url, final CompletionHandler<String> handler) {
        OkGo.<String>post(url)
                .headers("Authorization", CLIENT_AUTH)
                .tag("login")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Completed before parsing, so the page gets the reply even when parsing
                        // fails below.
                        handler.complete(response.body());
                        try {
                            // A reply that is not JSON of this shape lands in the catch and shows
                            // the generic failure text.
                            RefreshTokenEntity entity = new Gson().fromJson(response.body(), RefreshTokenEntity.class);
                            if (TextUtils.isEmpty(entity.getAccess_token())) {
                                Toast.makeText(activity, TextUtils.isEmpty(entity.getMsg()) ? "登录失败" : entity.getMsg(), Toast.LENGTH_SHORT).show();
                            } else {
                                SharePreferenceUtils.putString(activity.getApplicationContext(), "token", entity.getAccess_token());
                                SharePreferenceUtils.putString(activity.getApplicationContext(), "freToken", entity.getRefresh_token());
                                SharePreferenceUtils.putString(activity.getApplicationContext(), "effectiveTime", entity.getExpires_in());
                                // The sign-in moment in milliseconds, stored as text like the
                                // other values.
                                SharePreferenceUtils.putString(activity.getApplicationContext(), "loginTime", "" + System.currentTimeMillis());
                                // Called with null, so no page waits on an answer from this step.
                                GetUserInfo(null);
                            }
                        } catch (Exception ex) {
                            Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // An error reply reaches the page as its body, with no toast.
                        handler.complete(response.body());
                    }
                });
    }

    /**
     * Fetches the signed-in user, caches it under "user" / "userOther", binds the push client id;
     * after a password sign-in also records this device for the user. Then the sign-in finishes.
     */
    @JavascriptInterface
    public void GetUserInfo(Object arg) {
        // Only the success path of DDTools.getUserinfo continues the sign-in; nothing here handles
        // its failure.
        DDTools.getUserinfo(activity, new DDTools.Success() {
            @Override
            public void onSuccess() {
                // Password sign-ins also post the device id for the user. Both outcomes of that
                // request finish the sign-in the same way; the id is saved locally only on
                // success.
                if (loginStyle == LOGIN_PASSWORD) {
                    String token = SharePreferenceUtils.getString(activity.getApplicationContext(), "token", "");
                    // Reads back the user cached under "user". Its username goes into the update
                    // url without encoding.
                    TblUserEntity user = new Gson().fromJson(SharePreferenceUtils.getString(activity.getApplicationContext(), "user", ""), TblUserEntity.class);
                    String updateUrl = Config.GetBaseUrl() + "app/user/updatedeviceid?"
                            + "username=" + user.getUsername() + "&"
                            + "deviceid=" + DeviceInfoUtil.getDeviceId(activity);
                    // Authorised with the token stored during this sign-in.
                    OkGo.<String>post(updateUrl)
                            .headers("Authorization", "Bearer " + token)
                            .headers("Content-type", "application/json")
                            .tag("loginUpdate")
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    SharePreferenceUtils.putString(activity.getApplicationContext(), "deviceId", DeviceInfoUtil.getDeviceId(activity));
                                    loginFinish(null);
                                    Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    // A failed device update does not stop the sign-in.
                                    loginFinish(null);
                                    Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
                                }
                            });
                } else {
                    loginFinish(null);
                    Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** The sign-in is done: the login screen fetches the user and opens the main tabs. */
    @JavascriptInterface
    public void loginFinish(Object arg) {
        // Posted on the default bus from whichever thread called, so subscribers choose their own
        // delivery thread.
        EventBus.getDefault().post(new EventBean("finishAndLogin"));
    }

    // ---- the page's device jobs: scan, photo, face, maps, pay, share, files, app ----

    /** Runs callback once the permission is granted (asks for it when it is not). */
    private void withPermission(final String permission, final int reason, final PermissionCallback callback) {
        // Only a PageWebViewActivity host can ask. On any other host nothing happens and callback
        // never runs. The map holds one permission with the string resource that explains it, and
        // 0 is passed on as the request code.
        ui(new Runnable() {
            @Override
            public void run() {
                if (page() != null) {
                    Map<String, Integer> map = new HashMap<>();
                    map.put(permission, reason);
                    page().requestPermissions(map, 0, callback);
                }
            }
        });
    }

    /** Scans a QR code; the page function named fn gets its text. */
    @JavascriptInterface
    public void OpenQRcode(final Object fn) {
        withPermission(Manifest.permission.CAMERA, R.string.permission_photo, new PermissionCallback() {
            @Override
            public void onSuccess() {
                // The page screen keeps fn, to call it with the scanned text.
                PageWebViewActivity.OpenQRCode(activity, str(fn));
            }
        });
    }

    /** A photo from the camera; the page's getPicBase64 gets it as base64. */
    @JavascriptInterface
    public void openCamera(Object arg) {
        withPermission(Manifest.permission.CAMERA, R.string.permission_photo, new PermissionCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Request codes 1051 for the camera and 1052 for the album let one result handler
                // tell the two apart.
                activity.startActivityForResult(intent, 1051);
            }
        });
    }

    /** A photo from the album; the page's getPicBase64 gets it as base64. */
    @JavascriptInterface
    public void openPhoto(Object arg) {
        // No permission step here, unlike the camera path; the picker starts straight from the
        // bridge thread.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 1052);
    }

    /** Liveness check {faceCallback, person_id, person_name, isCompare}; faceCallback gets the result. */
    @JavascriptInterface
    public void face(Object arg) {
        // The cast must succeed. isCompare defaults to true when the key is missing.
        final JSONObject json = (JSONObject) arg;
        withPermission(Manifest.permission.CAMERA, R.string.permission_photo, new PermissionCallback() {
            @Override
            public void onSuccess() {
                // page() needs no null check here, because withPermission runs the callback only
                // when the host is a page screen.
                page().face(json.optString("faceCallback"), json.optString("person_id"), json.optString("person_name"),
                        json.optBoolean("isCompare", true));
            }
        });
    }

    /** Liveness check compared with the ID photo {faceCallback, idcard, name, password, username}. */
    @JavascriptInterface
    public void faceDetect(Object arg) {
        final JSONObject json = (JSONObject) arg;
        withPermission(Manifest.permission.CAMERA, R.string.permission_photo, new PermissionCallback() {
            @Override
            public void onSuccess() {
                // The same face entry, with five arguments; idcard fills the id place.
                page().face(json.optString("faceCallback"), json.optString("idcard"), json.optString("name"),
                        json.optString("password"), json.optString("username"));
            }
        });
    }

    /** A liveness photo, uploaded; the page function named faceCallback gets its address. */
    @JavascriptInterface
    public void facePic(final Object faceCallback) {
        withPermission(Manifest.permission.CAMERA, R.string.permission_photo, new PermissionCallback() {
            @Override
            public void onSuccess() {
                page().facePic(str(faceCallback));
            }
        });
    }

    /** Liveness check, ID compare and real-name auth {faceCallback, personId, name, password, username}. */
    @JavascriptInterface
    public void faceTripartiteSave(Object arg) {
        final JSONObject json = (JSONObject) arg;
        withPermission(Manifest.permission.CAMERA, R.string.permission_photo, new PermissionCallback() {
            @Override
            public void onSuccess() {
                page().faceSave(json.optString("faceCallback"), json.optString("personId"), json.optString("name"),
                        json.optString("password"), json.optString("username"));
            }
        });
    }

    @JavascriptInterface
    public void faceTripartitePic(Object faceCallback) {
        // Behaves exactly like facePic.
        facePic(faceCallback);
    }

    /** The map apps installed: [{"type":"amap"|"baidumap"|"qqmap"}]. */
    @JavascriptInterface
    public String getAvailableMap(Object arg) {
        // "[]" on the main tabs.
        return page() == null ? "[]" : page().getAvailableMap();
    }

    /** Route to {lat, lon, pname} in the map app {name}; with no name the user picks one of the installed ones. */
    @JavascriptInterface
    public void mapStart(Object arg) {
        final JSONObject json = (JSONObject) arg;
        ui(new Runnable() {
            @Override
            public void run() {
                PageWebViewActivity page = page();
                if (page != null) {
                    // The page gets the call even without a name. In that case a chooser is also
                    // shown, marked with which of the three map packages are installed.
                    page.mapStart(json.optString("name"), json.optString("lat"), json.optString("lon"), json.optString("pname"));
                    if (TextUtils.isEmpty(json.optString("name"))) {
                        page.mapChooseDialog = new MapChooseDialog(page);
                        page.mapChooseDialog.setminimap(AppUtils.isExist(page, "com.autonavi.minimap"));
                        page.mapChooseDialog.setBaiduMap(AppUtils.isExist(page, "com.baidu.BaiduMap"));
                        page.mapChooseDialog.setTengxmap(AppUtils.isExist(page, "com.tencent.map"));
                        page.mapChooseDialog.show();
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void StartLocation(Object arg) {
        ui(new Runnable() {
            @Override
            public void run() {
                // Opens the bundled map page in a new screen with "0" for the header, no title and
                // "{}" as its param.
                PageWebViewActivity.start(activity, "file:///android_asset/apps/H5345E3C4/www/view/map/map.html", "0", "", "{}");
            }
        });
    }

    /** Pays {type, appPayRequest} through the unified-pay plugin; the page's unifypayCallback gets the result. */
    @JavascriptInterface
    public void UnifyPay(Object arg) {
        // arg is JSON text. type and appPayRequest go to the plugin as they are, straight from the
        // bridge thread.
        UnifyPay pay = new Gson().fromJson(str(arg), UnifyPay.class);
        UnifyPayPlugin.getInstance(activity).sendPayRequest(pay.getType(), pay.getAppPayRequest());
    }

    /** Shares {type: 0 friend | 1 moments, url, title, desc} to WeChat. */
    @JavascriptInterface
    public void toShare(Object arg) {
        final JSONObject json = (JSONObject) arg;
        ui(new Runnable() {
            @Override
            public void run() {
                if (page() != null) {
                    // A missing type reads as 0, a share to a friend.
                    page().toShare(json.optInt("type"), json.optString("url"), json.optString("title"), json.optString("desc"));
                }
            }
        });
    }

    /** Which items the page menu offers: {collection, like, sharePeople, shareFriends, evaluate}, "1" = shown. */
    @JavascriptInterface
    public void showToolsButtons(Object param) {
        // The flags are set directly on the page's fields from the bridge thread. Any value other
        // than "1", null included, hides the item.
        ShowToolsBean entity = new Gson().fromJson(str(param), ShowToolsBean.class);
        PageWebViewActivity page = page();
        if (page != null) {
            page.isShowApprise = "1".equals(entity.getEvaluate());
            page.isShowCollection = "1".equals(entity.getCollection());
            // sharePeople drives the WeChat friend item and shareFriends the moments item.
            page.isShowShareWechat = "1".equals(entity.getSharePeople());
            page.isShowShareWechatRing = "1".equals(entity.getShareFriends());
            page.isShowZan = "1".equals(entity.getLike());
        }
    }

    /** Downloads {url} to Download/ as {filename} (pictures under a time stamp). */
    @JavascriptInterface
    public void Downloadfile(Object arg) {
        final JSONObject json = (JSONObject) arg;
        ui(new Runnable() {
            @Override
            public void run() {
                if (page() != null) {
                    page().Downloadfile(json.optString("url"), json.optString("filename"));
                }
            }
        });
    }

    /** The app's own folder, where pages keep their files. */
    private static File fileBase() {
        // The folder "jzt" under the external storage root; SaveByFile and GetByFile keep their
        // paths inside it.
        return new File(Environment.getExternalStorageDirectory(), "jzt");
    }

    /** Writes {filePath, content, append} into the app's folder. */
    @JavascriptInterface
    public void SaveByFile(Object arg) {
        JSONObject json = (JSONObject) arg;
        // A path that resolves outside the folder gives null, and nothing is written.
        File file = resolveInsideBase(fileBase(), json.optString("filePath"));
        if (file != null) {
            FileUtils.writeData(file.getPath(), json.optString("content"), json.optBoolean("append"));
        }
    }

    /** The content of the file filePath in the app's folder ("" when there is none). */
    @JavascriptInterface
    public String GetByFile(Object filePath) {
        // A path outside the folder returns empty text without reading anything.
        File file = resolveInsideBase(fileBase(), str(filePath));
        if (file == null) {
            return "";
        }
        return FileUtils.getFileContent(file);
    }

    /**
     * Both paths are made canonical, which removes ".." and follows links, before the prefix
     * check. With base /x/jzt, "a/b.txt" gives /x/jzt/a/b.txt and is kept, while "../y" gives /x/y
     * and is refused with null. The separator is appended so that /x/jzt2 does not pass as inside
     * /x/jzt.
     */
    private static File resolveInsideBase(File basePath, String relativePath) {
        try {
            File base = basePath.getCanonicalFile();
            File target = new File(base, relativePath == null ? "" : relativePath).getCanonicalFile();
            String basePrefix = base.getPath().endsWith(File.separator) ? base.getPath() : base.getPath() + File.separator;
            // The base folder itself also passes, which is what an empty relative path gives.
            if (target.equals(base) || target.getPath().startsWith(basePrefix)) {
                return target;
            }
        } catch (IOException e) {
            // An I/O error while resolving is printed and treated as outside, giving null.
            e.printStackTrace();
        }
        return null;
    }

    /** Opens the app's settings; back from there the page function named fn is called. */
    @JavascriptInterface
    public void Gosettings(final Object fn) {
        ui(new Runnable() {
            @Override
            public void run() {
                if (page() != null) {
                    page().Gosettings(str(fn));
                }
            }
        });
    }

    @JavascriptInterface
    public void call(Object phoneNumber) {
        // ACTION_DIAL only fills in the dialer; the user still has to press call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + str(phoneNumber)));
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void openBrowser(Object url) {
        // There is no handler check here, unlike openOtherApp: when no app can show the url,
        // startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str(url)));
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public String getUUID(Object arg) {
        // The same device id that the sign-ins send.
        return DeviceInfoUtil.getDeviceId(activity);
    }

    @JavascriptInterface
    public String getVersion(Object arg) {
        return AppUtils.getVersionName(activity.getApplicationContext());
    }

    /** Asks the server for a newer version: opens its page, or downloads and installs it. */
    @JavascriptInterface
    public void checkVersion(Object arg) {
        // The request body is {"os":"AndroidV","version":<this app's version name>}.
        Map<String, String> map = new HashMap<>();
        map.put("os", "AndroidV");
        map.put("version", AppUtils.getVersionName(activity.getApplicationContext()));
        OkGo.<String>post(Config.GetBaseUrl() + BaseParam.check_app_version)
                .headers("Content-type", "application/json")
                .tag("check")
                .headers("Authorization", CLIENT_AUTH)
                .upJson(new JSONObject(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // With code "0" and data present: type "0" opens the url in a browser, and
                        // type "1" downloads the apk through AppDownloadManager. With code "0" and
                        // no data, a system version below 17 shows a notice. Code "1" shows msg.
                        // Any other code, and any network error, does nothing.
                        DownLoadEntity entity = new Gson().fromJson(response.body(), DownLoadEntity.class);
                        if ("0".equals(entity.getCode())) {
                            if (entity.getData() != null) {
                                if ("0".equals(entity.getData().getType())) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(entity.getData().getUrl()));
                                    activity.startActivity(intent);
                                } else if ("1".equals(entity.getData().getType())) {
                                    new AppDownloadManager(activity).Show(new DownLoadBean(
                                            "锦州通",
                                            "com.dorvitro.jzt",
                                            "更新",
                                            "发现新的app版本，请及时更新",
                                            "立即更新",
                                            entity.getData().getUrl(),
                                            "jinzhoutong.apk",
                                            false
                                    ));
                                }
                            } else if (AppUtils.getSystemVersion() < 17) {
                                DialogUtils.showDialogForService(activity, "锦州通",
                                        "本系统运行最低要求：安卓6.0\n您的手机未达到该配置，建议更换手机再登录！", "确定",
                                        new DialogUtils.OnSureClickListener() {
                                            @Override
                                            public void onSure(Dialog dialog) {
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onDenied(Dialog dialog) {
                                            }

                                            @Override
                                            public void force(Dialog dialog) {
                                            }
                                        });
                            }
                        } else if ("1".equals(entity.getCode())) {
                            Toast.makeText(activity, entity.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                    }
                });
    }

    @JavascriptInterface
    public boolean isAppAlive(Object packageName) {
        // The given text is compared exactly with each running process name.
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).processName.equals(str(packageName))) {
                return true;
            }
        }
        return false;
    }

    /** Opens the app {pageName}, or offers its download {downLoadUrl} when it is not installed. */
    @JavascriptInterface
    public void openOtherApp(Object arg) {
        // arg is JSON text; pageName is used as a package name.
        final OpenOtherAppBean bean = new Gson().fromJson(str(arg), OpenOtherAppBean.class);
        ui(new Runnable() {
            @Override
            public void run() {
                if (AppUtils.isExist(activity, bean.getPageName())) {
                    // A package with no launcher screen gives null, and nothing opens.
                    Intent intent = activity.getPackageManager().getLaunchIntentForPackage(bean.getPageName());
                    if (intent != null) {
                        activity.startActivity(intent);
                    }
                } else {
                    new AlertDialog.Builder(activity)
                            .setTitle("未安装应用,是否安装？")
                            .setPositiveButton("安装", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getDownLoadUrl()));
                                    // Checked first, so that a download address no app can open
                                    // starts nothing instead of throwing.
                                    if (it.resolveActivity(activity.getPackageManager()) != null) {
                                        activity.startActivity(it);
                                    }
                                }
                            })
                            .setNegativeButton("不安装", null)
                            .show();
                }
            }
        });
    }

    /** Opens the app screen of that class name (request 888). */
    @JavascriptInterface
    public void startActivityForRoute(Object className) {
        Intent intent = null;
        try {
            // className must be a fully qualified class name. An unknown name is printed and
            // ignored. The result comes back to the host under request 888.
            intent = new Intent(activity, Class.forName(str(className)));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return;
        }
        activity.startActivityForResult(intent, 888);
    }

    /** The account cancellation screen. */
    @JavascriptInterface
    public void destroyAccount(Object arg) {
        activity.startActivity(new Intent(activity, DestroyActivity.class));
    }

    /** Shows the changed agreement {strParm: {data: {title, content}}, funcName}; funcName gets '1' (agreed) or '0'. */
    @JavascriptInterface
    public void showServiceDialog(Object arg) throws JSONException {
        final JSONObject json = (JSONObject) arg;
        // strParm is itself JSON text holding data. Bad JSON throws JSONException back to the
        // bridge before any dialog appears.
        final JSONObject xieyi = new JSONObject(str(json.opt("strParm"))).getJSONObject("data");
        final String funcName = json.optString("funcName");
        ui(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showDialogForService(true, activity, xieyi.optString("title"), xieyi.optString("content"), "", "",
                        new DialogUtils.OnSureClickListener() {
                            @Override
                            public void onSure(Dialog dialog) {
                                dialog.dismiss();
                                // The answer is sent as a call to the page function named by
                                // funcName, with '1' or '0' as its argument.
                                webView.loadUrl("javascript:" + funcName + "('1')");
                            }

                            @Override
                            public void onDenied(Dialog dialog) {
                                dialog.dismiss();
                                webView.loadUrl("javascript:" + funcName + "('0')");
                            }

                            @Override
                            public void force(Dialog dialog) {
                            }
                        });
            }
        });
    }

    @JavascriptInterface
    public String GetIMUserId(Object arg) {
        return "";
    }

    @JavascriptInterface
    public void logout(Object arg) {
    }

    @JavascriptInterface
    public void updateLocalSql(Object arg) {
    }

    @JavascriptInterface
    public void serviceChecked(Object checked) {
    }
}
