/*
 * Runs an Alipay payment and hands the parsed result back on the calling thread. pay starts a new
 * thread that calls PayTask.payV2, which blocks until the payment ends, then posts the result map
 * to a Handler created on the caller's thread. That Handler wraps the map in a PayResult and
 * invokes the AlipayCallBack. The single shared instance comes from a lazily loaded holder class.
 */
package com.braratra.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付工具类
 **/

public class AlipayUtil {
    private static final int SDK_PAY_FLAG = 1;

    /**
     * The holder class is loaded, and INSTANCE built, only on the first getInstance call, and JVM
     * class initialisation makes this thread-safe.
     */
    private static class SingletonHolder {
        /**
         * 静态内部类单例模式
         */
        private static final AlipayUtil INSTANCE = new AlipayUtil();
    }

    /**
     * 单例模式返回实例
     */
    public static AlipayUtil getInstance() {
        return AlipayUtil.SingletonHolder.INSTANCE;
    }

    private AlipayUtil() {
    }

    /**
     * 生成支付订单
     *
     * @param activity           支付的Activity
     * @param payInfo            支付订单信息
     * @param isShowPayLoading   是否显示等待对话框
     * @param mAlipayCallBack    支付回调
     */
    public void pay(final Activity activity, final String payInfo, final boolean isShowPayLoading, AlipayCallBack mAlipayCallBack) {
        // The no-argument Handler binds to the current thread's Looper, so pay must be called on a
        // thread that has one, such as the main thread, or this constructor throws.
        Handler mHandler = new Handler() {
            @SuppressWarnings("unused")
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        // The unchecked cast relies on payV2 returning a Map<String, String>,
                        // which the runnable stores unchanged in msg.obj.
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        mAlipayCallBack.callBack(payResult);
                        break;
                    }
                    default:
                        break;
                }
            }
        };
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(payInfo, isShowPayLoading);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 接口回调
     */
    public interface AlipayCallBack {
        public void callBack(PayResult payResult);
    }

    /**
     * 支付结果实体
     */
    public class PayResult {
        /**
         * 同步返回需要验证的信息
         */
        private String resultStatus;


        private String result;
        private String memo;

        /**
         * Copies only the resultStatus, result and memo entries and ignores other keys. A null map
         * leaves all three null.
         */
        public PayResult(Map<String, String> rawResult) {
            if (rawResult == null) {
                return;
            }

            for (String key : rawResult.keySet()) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = rawResult.get(key);
                } else if (TextUtils.equals(key, "result")) {
                    result = rawResult.get(key);
                } else if (TextUtils.equals(key, "memo")) {
                    memo = rawResult.get(key);
                }
            }
        }

        @Override
        public String toString() {
            // For example, status "x", memo "m" and result "r" give
            // resultStatus={x};memo={m};result={r}.
            return "resultStatus={" + resultStatus + "};memo={" + memo
                    + "};result={" + result + "}";
        }

        /**
         * @return the resultStatus
         */
        public String getResultStatus() {
            return resultStatus;
        }

        /**
         * @return the memo
         */
        public String getMemo() {
            return memo;
        }

        /**
         * @return the result
         */
        public String getResult() {
            return result;
        }
    }
}
