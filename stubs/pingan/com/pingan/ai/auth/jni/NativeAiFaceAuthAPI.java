// Stand-in for the Ping An auth SDK's native licence checks (its own native library is not served).
// The machine code is a SHA-256 of the device's fingerprint, id and the app's package; the key check
// never passes, as no licence for this stand-in exists.
package com.pingan.ai.auth.jni;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class NativeAiFaceAuthAPI {
    private String packageName;

    public void setPackageInfo(String packageName, String apkPath) {
        this.packageName = packageName;
    }

    public String getMachineCode(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String source = Build.FINGERPRINT + "|" + androidId + "|" + packageName;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** @return 1 when the licence's hardware finger fits this device; never, here */
    public int nativeKeyAuthority(Context context, String hardwareFinger) {
        return 0;
    }
}
