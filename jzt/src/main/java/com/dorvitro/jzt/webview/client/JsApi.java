package com.dorvitro.jzt.webview.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.cyrevo.dsbridge.CompletionHandler;
import com.cyrevo.dsbridge.DWebView;
import com.dorvitro.jzt.Config;
import com.dorvitro.jzt.entity.RefreshTokenEntity;
import com.dorvitro.jzt.entity.WebBackEntity;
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
import org.json.JSONObject;

/**
 * The bridge object of the app's pages (registered on each DWebView with no namespace). A page
 * calls {@code dsBridge.call("name", arg)}: arg is a string, number, boolean or an object, as
 * each method below reads it. Page calls come on the bridge thread; what touches the screen runs
 * on the UI thread. The host is a PageWebViewActivity or the main tabs' AWebViewActivity.
 */
public class JsApi {

    public static final String RESOURCE_BASE = "file:///android_res/";
    public static final String ASSET_BASE = "file:///android_asset/apps/H5345E3C4/www/";
    public static final String FILE_BASE = "file://";
    public static final String FILE_BASE_SIMPLE = FILE_BASE + Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    public static final String FILE_BASE_SIMPLE2 = "file:///storage/emulated/0/";
    public static final String HTTP_BASE = "";

    /** The app client's credentials for the token endpoints (HTTP Basic "app:app"). */
    private static final String CLIENT_AUTH = "Basic YXBwOmFwcA==";

    private static final int LOGIN_PASSWORD = 1;
    private static final int LOGIN_PHONE_CODE = 2;

    private final Activity activity;
    private final DWebView webView;
    private int loginStyle = LOGIN_PASSWORD;

    public JsApi(Activity activity, DWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    private PageWebViewActivity page() {
        return activity instanceof PageWebViewActivity ? (PageWebViewActivity) activity : null;
    }

    private void ui(Runnable runnable) {
        activity.runOnUiThread(runnable);
    }

    private static String str(Object arg) {
        return arg == null ? "" : String.valueOf(arg);
    }

    /** Opens a page: {url, type, newWebView, showHeader, title, param}. */
    @JavascriptInterface
    public void createNewView(Object arg) {
        final CreateNewView view = new Gson().fromJson(str(arg), CreateNewView.class);
        String url = view.getUrl();
        // office documents are opened through the online viewer
        if (!url.startsWith("https://view.officeapps.live.com/op/view.aspx?src=") && (url.endsWith(".doc") || url.endsWith(".docx")
                || url.endsWith(".xls") || url.endsWith(".xlsx") || url.endsWith(".ppt") || url.endsWith(".pptx"))) {
            url = "https://view.officeapps.live.com/op/view.aspx?src=" + url;
        }
        switch (String.valueOf(view.getType())) {
            case "1":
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
                if (view.isNewWebView() || page() == null) {
                    PageWebViewActivity.start(activity, view.getUrl(), view.getShowHeader() == null ? "0" : view.getShowHeader(),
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
                AWebViewActivity.changePage(Integer.parseInt(str(index)));
            }
        });
    }

    /** The parameter this page was opened with. */
    @JavascriptInterface
    public String getParam(Object arg) {
        return page() == null ? "" : page().getParam();
    }

    /** Closes this page and hands param back to the page that opened it. */
    @JavascriptInterface
    public void setReturnParam(Object param) {
        final Intent intent = new Intent();
        intent.putExtra("param", str(param));
        ui(new Runnable() {
            @Override
            public void run() {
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
        Cache cache = new Gson().fromJson(str(arg), Cache.class);
        SharePreferenceUtils.putString(activity, cache.getKey(), cache.getContent());
    }

    /** The content stored under {key}, or the given content when none is. */
    @JavascriptInterface
    public String getCache(Object arg) {
        Cache cache = new Gson().fromJson(str(arg), Cache.class);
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
        String url = Config.GetBaseUrl() + BaseParam.wx_login
                + "code=" + json.optString("code") + "&"
                + "grant_type=password&"
                + "scope=server&"
                + "randomStr=" + json.optString("randomStr") + "&"
                + "password=" + json.optString("password") + "&"
                + "deviceID=" + DeviceInfoUtil.getDeviceId(activity) + "&"
                + "username=" + json.optString("username");
        loginStyle = LOGIN_PASSWORD;
        requestToken(url, handler);
    }

    /** Sign-in with {phone, code}; the handler gets the server's reply. */
    @JavascriptInterface
    public void loginForPhoneAndCode(Object arg, final CompletionHandler<String> handler) {
        JSONObject json = (JSONObject) arg;
        String url = Config.GetBaseUrl() + BaseParam.ipone_login
                + "code=" + json.optString("code") + "&"
                + "scope=server&"
                + "deviceId=" + DeviceInfoUtil.getDeviceId(activity) + "&"
                + "mobile=" + json.optString("phone");
        loginStyle = LOGIN_PHONE_CODE;
        requestToken(url, handler);
    }

    private void requestToken(String url, final CompletionHandler<String> handler) {
        OkGo.<String>post(url)
                .headers("Authorization", CLIENT_AUTH)
                .tag("login")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        handler.complete(response.body());
                        try {
                            RefreshTokenEntity entity = new Gson().fromJson(response.body(), RefreshTokenEntity.class);
                            if (TextUtils.isEmpty(entity.getAccess_token())) {
                                Toast.makeText(activity, TextUtils.isEmpty(entity.getMsg()) ? "登录失败" : entity.getMsg(), Toast.LENGTH_SHORT).show();
                            } else {
                                SharePreferenceUtils.putString(activity.getApplicationContext(), "token", entity.getAccess_token());
                                SharePreferenceUtils.putString(activity.getApplicationContext(), "freToken", entity.getRefresh_token());
                                SharePreferenceUtils.putString(activity.getApplicationContext(), "effectiveTime", entity.getExpires_in());
                                SharePreferenceUtils.putString(activity.getApplicationContext(), "loginTime", "" + System.currentTimeMillis());
                                GetUserInfo(null);
                            }
                        } catch (Exception ex) {
                            Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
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
        final String token = SharePreferenceUtils.getString(activity.getApplicationContext(), "token", "");
        OkGo.<String>get(Config.GetBaseUrl() + BaseParam.face_detail)
                .headers("Authorization", "Bearer " + token)
                .headers("Content-type", "application/json")
                .tag("userInfo")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            Gson gson = new Gson();
                            WebBackEntity entity = gson.fromJson(response.body(), WebBackEntity.class);
                            SharePreferenceUtils.putString(activity.getApplicationContext(), "user", gson.toJson(entity.getData().getTblUser()));
                            SharePreferenceUtils.putString(activity.getApplicationContext(), "userOther", gson.toJson(entity.getData().getTblUserProfile()));
                            DDTools.bindGetui(entity.getData().getTblUser().getUserId(), activity);
                            if (loginStyle == LOGIN_PASSWORD) {
                                String updateUrl = Config.GetBaseUrl() + "app/user/updatedeviceid?"
                                        + "username=" + entity.getData().getTblUser().getUsername() + "&"
                                        + "deviceid=" + DeviceInfoUtil.getDeviceId(activity);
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
                                            }
                                        });
                            } else {
                                loginFinish(null);
                                Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ex) {
                            Toast.makeText(activity, "获取用户信息失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                    }
                });
    }

    /** The sign-in is done: the login screen fetches the user and opens the main tabs. */
    @JavascriptInterface
    public void loginFinish(Object arg) {
        EventBus.getDefault().post(new EventBean("finishAndLogin"));
    }
}
