package com.cyrevo.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's web view with its JS bridge. A page calls native code through the one interface
 * object "_dsbridge": {@code _dsbridge.call("ns.method", JSON.stringify({data: arg, _dscbstub: cb}))}.
 * The call goes to the method of that name on the object added under the namespace with
 * {@link #addJavascriptObject}: {@code method(Object arg)} answers at once (the reply is
 * {@code {"code":0,"data":value}}), {@code method(Object arg, CompletionHandler handler)} answers
 * later by calling the page function named in _dscbstub. Only methods marked
 * {@link JavascriptInterface} can be called.
 */
public class DWebView extends WebView {

    private static final String TAG = "DWebView";

    private final Map<String, Object> javaScriptObjects = new HashMap<>();
    private LongClickCallBack mCallBack;

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DWebView(Context context) {
        super(context);
        init();
    }

    /** Told the address of an image that is long-pressed in the page. */
    public interface LongClickCallBack {
        void onLongClickCallBack(String imgUrl);
    }

    public void setmCallBack(LongClickCallBack callBack) {
        this.mCallBack = callBack;
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return DWebView.this.call(methodName, argStr);
            }
        }, "_dsbridge");
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                HitTestResult result = getHitTestResult();
                if (mCallBack != null && result != null && (result.getType() == HitTestResult.IMAGE_TYPE
                        || result.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                    mCallBack.onLongClickCallBack(result.getExtra());
                    return true;
                }
                return false;
            }
        });
    }

    /** Adds an object whose bridge methods the page can call as "namespace.method" (no namespace: "method"). */
    public void addJavascriptObject(Object object, String namespace) {
        javaScriptObjects.put(namespace == null ? "" : namespace, object);
    }

    /** Runs one page call; the reply is {"code":0,"data":…} or {"code":-1} when nothing answers it. */
    String call(String methodName, String argStr) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", -1);
            String namespace = "";
            int dot = methodName.lastIndexOf('.');
            if (dot >= 0) {
                namespace = methodName.substring(0, dot);
                methodName = methodName.substring(dot + 1);
            }
            Object target = javaScriptObjects.get(namespace);
            if (target == null) {
                Log.e(TAG, "no bridge object for namespace '" + namespace + "'");
                return ret.toString();
            }
            JSONObject args = new JSONObject(argStr == null || argStr.isEmpty() ? "{}" : argStr);
            Object arg = args.opt("data");
            if (arg == JSONObject.NULL) {
                arg = null;
            }
            String callback = args.optString("_dscbstub", null);
            Method method;
            boolean async = false;
            try {
                method = target.getClass().getMethod(methodName, Object.class, CompletionHandler.class);
                async = true;
            } catch (NoSuchMethodException e) {
                method = target.getClass().getMethod(methodName, Object.class);
            }
            if (method.getAnnotation(JavascriptInterface.class) == null) {
                Log.e(TAG, methodName + " is not a bridge method");
                return ret.toString();
            }
            if (async) {
                method.invoke(target, arg, new PageCallback(callback));
            } else {
                Object value = method.invoke(target, arg);
                ret.put("data", value == null ? JSONObject.NULL : value);
            }
            ret.put("code", 0);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "no bridge method " + methodName);
        } catch (Exception e) {
            Log.e(TAG, "bridge call " + methodName + " failed", e);
        }
        return ret.toString();
    }

    private void runScript(final String script) {
        post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, (ValueCallback<String>) null);
            }
        });
    }

    /** Answers an async page call by calling its callback function in the page. */
    private class PageCallback implements CompletionHandler<Object> {
        private final String callback;

        PageCallback(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete() {
            send(null, true);
        }

        @Override
        public void complete(Object retValue) {
            send(retValue, true);
        }

        @Override
        public void setProgressData(Object value) {
            send(value, false);
        }

        private void send(Object value, boolean last) {
            if (callback == null) {
                return;
            }
            String json;
            if (value == null || value instanceof JSONObject || value instanceof JSONArray
                    || value instanceof Number || value instanceof Boolean) {
                json = String.valueOf(value);
            } else {
                json = JSONObject.quote(String.valueOf(value));
            }
            runScript("try{window['" + callback + "'](" + json + ");" + (last ? "delete window['" + callback + "'];" : "") + "}catch(e){}");
        }
    }
}
