// Stand-in for the Ping An auth SDK's licence-server client. The vendor's licence server is not
// rebuilt: this one refuses every device, answering with a refusal (a non-zero code and no licence).
package com.pingan.ai.auth.net;

import android.util.Log;

public class PaAuth {
    private static final String TAG = "PaAuth";
    private static PaAuth instance;

    public static synchronized PaAuth getInstance() {
        if (instance == null) {
            instance = new PaAuth();
        }
        return instance;
    }

    public void netWorkAuth(String appId, String data, String deviceInfo, AuthCallBack callBack) {
        Log.w(TAG, "licence refused for app " + appId);
        callBack.success("{\"code\":\"1\",\"msg\":\"licence refused\"}");
    }
}
