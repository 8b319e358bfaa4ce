/*
 * Obtains and validates a device license. Callers set the URL, app id and app key through the
 * chained setters, then call initAuthority. If no license is cached in the LICENSE preferences, it
 * encrypts the native machine code together with the app key and package name, sends that with a
 * device identifier to the server, and parses the JSON reply. A license of six pipe-separated
 * segments is split and each field decrypted, then checked for the server flag, package name,
 * expiry and hardware fingerprint before onInitSuccess reports the face library count. Results
 * arrive only through InitListener, and intermediate values are kept as fields on the singleton
 * between steps.
 */
package com.pingan.ai.auth.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.pingan.ai.auth.common.Constants;
import com.pingan.ai.auth.encrypt.PaBlendCryptManager;
import com.pingan.ai.auth.entity.PaAuthResponse;
import com.pingan.ai.auth.jni.NativeAiFaceAuthAPI;
import com.pingan.ai.auth.net.AuthCallBack;
import com.pingan.ai.auth.net.PaAuth;
import com.pingan.ai.auth.utils.PaAuthSharedPreferencesHelper;
import com.pingan.ai.auth.utils.PaAuthUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PaLicenseManager {
    private static final int AUTH_SUCCESS      = 0;
    private static final int AUTH_ENCRYPT_FAILED  = 1;
    private static final int AUTH_MACHINE_FAILED     = 2;
    private static final int AUTH_DATA_FAILED    = 3;
    private static final int AUTH_SERVER_FAILED   = 4;

    private PaAuthSharedPreferencesHelper sharedPreferencesHelper;
    private PaBlendCryptManager blendCryptManager;
    private NativeAiFaceAuthAPI mNativeAiFaceAuthAPI;
    private Context mContext;
    /**
     * Decrypted license fields filled by getDecryptContents; they keep the values of the last
     * license parsed and are read by Authority.
     */
    private String deadLine;
    private String AuthByServer;
    private String HardwareFinger;
    private String FaceLibCount;
    private String Key;
    private String PackageName;
    /**
     * Still-encrypted license segments set by getEncryptContents; segment 0 is the wrapped AES key
     * that unlocks the other five.
     */
    private String mEncryptKey;
    private String mEncryptHardwareFinger;
    private String mEncryptFaceLibCount;
    private String mEncryptAuthByServer;
    private String mEncryptDeadLine;
    private String mEncryptPackageName;
    /**
     * Pipe-separated license text, either read from preferences or taken from the server reply; it
     * is cleared in memory when the license has expired.
     */
    private String mEncryptedLicenseKey;
    /**
     * Instance copies of the configured settings; initAuthority checks these fields, not the
     * Constants copies.
     */
    private String APP_ID;
    private String APP_KEY;
    private String REQUEST_URL;

    /**
     * 单例
     */
    private static volatile PaLicenseManager paLicenseManager;

    private PaLicenseManager() {
    }

    /**
     * 获得实例
     * @return 单例实例
     */
    public static PaLicenseManager getInstance() {
        if (paLicenseManager == null) {
            synchronized (PaLicenseManager.class) {
                if (paLicenseManager == null) {
                    paLicenseManager = new PaLicenseManager();
                }
            }
        }
        return paLicenseManager;
    }

    /**
     * Each setter writes both this instance and Constants so other SDK classes can read the value,
     * and returns this so calls can be chained before initAuthority.
     */
    public PaLicenseManager setURL(String URL) {
        REQUEST_URL = URL;
        Constants.REQUEST_URL = URL;
        return this;
    }

    public PaLicenseManager setAppId(String Id) {
        APP_ID = Id;
        Constants.APP_ID = Id;
        return this;
    }

    public PaLicenseManager setAppKey(String Key) {
        APP_KEY = Key;
        Constants.APP_KEY = Key;
        return this;
    }

    /**
     * URL, app id and app key must be set first, otherwise IllegalArgumentException is thrown
     * before any listener call. Failure codes reported here: -1002 package info missing, -1008 no
     * device id, -1005 encryption failure, -1006 unusable reply, -1007 network failure; server
     * error codes are mapped further below.
     */
    public void initAuthority(final Context context, final InitListener initListener) throws
            IllegalArgumentException {
        String Version = "2.0.0";
        Log.e("PAFacePass", "license version:" + Version);
        if (TextUtils.isEmpty(REQUEST_URL)){
            throw new IllegalArgumentException("request url must not be empty");
        }
        if (TextUtils.isEmpty(APP_ID)) {
            throw new IllegalArgumentException("app_id  must not be empty");
        }
        if (TextUtils.isEmpty(APP_KEY)) {
            throw new IllegalArgumentException("app_key  must not be empty");
        }
        mContext = context;
        //初始化授权接口
        mNativeAiFaceAuthAPI = new NativeAiFaceAuthAPI();

        // 获取包名和APK路径
        String AppPackageName = mContext.getPackageName();
        PaBlendCryptManager.getInstance(context);
        try {
            // Strips the file name so the native layer gets the APK's install directory, e.g.
            // /data/app/com.x-1/base.apk becomes /data/app/com.x-1; if the path has no /base.apk,
            // the whole path is passed.
            String AppApkPath = mContext.getPackageManager().getApplicationInfo
                    (AppPackageName, 0).sourceDir.split("/base.apk")[0];
            mNativeAiFaceAuthAPI.setPackageInfo(AppPackageName, AppApkPath);
        } catch (PackageManager.NameNotFoundException e) {
            initListener.onInitFailed(-1002);
            return;
        }
        blendCryptManager = PaBlendCryptManager.getInstance(context);
        sharedPreferencesHelper = new PaAuthSharedPreferencesHelper(mContext, "LICENSE");
        // An empty value (the default) means no license has been stored yet and a server request
        // is needed; a non-empty value is validated offline instead.
        mEncryptedLicenseKey = readSharedPreference();
        if (mEncryptedLicenseKey.isEmpty()) {
            // The IMEI is preferred and the Android ID is the fallback; if both are empty,
            // initialization stops with -1008.
            String mEncodedDeviceInfo = PaAuthUtils.getIMEI(mContext);
            if(TextUtils.isEmpty(mEncodedDeviceInfo)){
                mEncodedDeviceInfo = PaAuthUtils.getAndroidId(mContext);
                if(TextUtils.isEmpty(mEncodedDeviceInfo)){
                    initListener.onInitFailed(-1008);
                    return;
                }
            }
            String sourceString = mNativeAiFaceAuthAPI.getMachineCode(mContext);
            String sourceDate;
            try {
                // Packs the machine code, app key and package name into the four-segment hybrid
                // format that the server request carries.
                sourceDate = blendCryptManager.bledEncrypt(sourceString, APP_KEY,
                        mContext.getPackageName());
            } catch (Exception e) {
                initListener.onInitFailed(-1005);
                return;

            }
            //向server发送请求
            //第一个参数是appid，第二个参数是加密后的machineCode、appKey和包名，第三个参数是设备标识（IMEI或AndroidId）
            PaAuth.getInstance().netWorkAuth(APP_ID,
                    sourceDate, mEncodedDeviceInfo,
                    new AuthCallBack() {
                        @Override
                        public void success(String obj) {
                            //当mEncodedDeviceInfo已成功获取且网络请求成功
                            PaAuthResponse response ;
                            try {
                                response = getPaAuthResponseFromJson(obj);
                            } catch (JSONException e) {
                                initListener.onInitFailed(-1006);
                                return;
                            }

                            // Code "0" means success. The returned license must then split into
                            // exactly six pipe-separated segments, e.g. "k|f|c|a|d|p", before
                            // Authority decrypts it; an empty or malformed result gives -1006.
                            if (response.getCode().equals("0")) {
                                mEncryptedLicenseKey = response.getData().getResult();
                                if (mEncryptedLicenseKey != null&&
                                        !mEncryptedLicenseKey.equals("")) {
                                    String licenseKey = mEncryptedLicenseKey;
                                    if (licenseKey.split("\\|").length == 6) {
                                        Authority(initListener, true);
                                    }else {
                                        initListener.onInitFailed(-1006);
                                    }
                                }else{
                                    initListener.onInitFailed(-1006);
                                }

                            } else {
                                // Non-zero server codes are translated to SDK codes: 9996→-1002,
                                // 9998→-1003, 9997→-1004, -1→-1000, 1002→-1001, and anything else
                                // →-999.
                                int code = Integer.valueOf(response.getCode());
                                switch (code) {
                                    case 9996:
                                        code = -1002;
                                        break;
                                    case 9998:
                                        code = -1003;
                                        break;
                                    case 9997:
                                        code = -1004;
                                        break;
                                    case -1:
                                        code = -1000;
                                        break;
                                    case 1002:
                                        code = -1001;
                                        break;
                                    default:
                                        code = -999;
                                        break;
                                }
                                initListener.onInitFailed(code);
                            }
                        }

                        @Override
                        public void failed() {
                            //当mEncodedDeviceInfo已成功获取且网络请求失败
                            initListener.onInitFailed(-1007);
                        }
                    });
        } else {
            /*
            验证加密部分
             */
            Authority(initListener, false);
        }

    }

    /**
     * Validates mEncryptedLicenseKey. isFromServer selects the decryption error code (-1009 for a
     * fresh license, -1012 for a cached one) and decides whether a license that passes is saved to
     * preferences.
     */
    private void Authority(InitListener initListener, boolean isFromServer) {
        String licenseKey = mEncryptedLicenseKey;
        //拆分license并解密各字段
        getEncryptContents(licenseKey);
        try {
            getDecryptContents();
        } catch (Exception e) {
            if (isFromServer) {
                initListener.onInitFailed(-1009);
            } else {
                initListener.onInitFailed(-1012);
            }
            return;
        }
        // The checks run in this order: server flag "1", matching package name, deadline later
        // than now, then the native fingerprint check; the first check that fails decides the
        // error code.
        if (AuthByServer.equals("1")) {
            //如果授权包名和应用包名想等
            if (PackageName.equals(mContext.getPackageName())) {
                //如果license的过期时间大于当前时间
                SimpleDateFormat mDateFormat = new SimpleDateFormat
                        ("yyyy-MM-dd  HH:mm:ss");
                Date now = new Date();
                String curDate = mDateFormat.format(now);
                if (deadLine.compareTo(curDate) > 0) {
                    //如果授权码和设备指纹id对应
                    int authResult = mNativeAiFaceAuthAPI.nativeKeyAuthority(mContext, HardwareFinger);
                    if (authResult == 1) {
                        //授权成功则将授权信息存到本地
                        if (isFromServer)
                            writeSharedPreference(Constants.AUTHORITY_FUNCTION_KEY, mEncryptedLicenseKey);
                        initListener.onInitSuccess(FaceLibCount);
                    } else {
                        initListener.onInitFailed(-1011);
                    }
                } else {
                    //如果license的过期时间小于当前时间
                    initListener.onInitFailed(-1013);
                    // Clears only the in-memory license after expiry; the stored preference is not
                    // touched here.
                    mEncryptedLicenseKey = "";
                }
            } else {
                //授权包名中不存在应用包名
                initListener.onInitFailed(-1010);
            }
        }
    }

    /**
     * Builds the response by hand. code and msg are required, and data, when present, is read as a
     * string and parsed again for appId and result; without data the response's data is left
     * unset.
     */
    private PaAuthResponse getPaAuthResponseFromJson(String json) throws
            JSONException{
        PaAuthResponse response = new PaAuthResponse();
        JSONObject object = new JSONObject(json);
        response.setCode(object.getString("code"));
        response.setMsg(object.getString("msg"));
        PaAuthResponse.DataBean mdata = new PaAuthResponse.DataBean();
        if (object.has("data")) {
            String sss = object.getString("data");

            JSONObject bbb = new JSONObject(sss);
            String appid = bbb.getString("appId");
            String result1 = bbb.getString("result");
            mdata.setAppId(appid);
            mdata.setResult(result1);
            response.setData(mdata);
        }

        return response;
    }

    /**
     * 取出authInfo
     */
    private String readSharedPreference() {
        // Returns "" when nothing is stored, which initAuthority treats as having no license.
        return (String) sharedPreferencesHelper.getSharedPreference(Constants.AUTHORITY_FUNCTION_KEY, "");
    }

    /**
     * 写入authInfo
     */
    private void writeSharedPreference(String authInfoKey, String authInfo) {
        sharedPreferencesHelper.put(authInfoKey, authInfo);
    }

    /**
     * Splits on a literal pipe, escaped because split takes a regex. Segment order: wrapped key,
     * fingerprint, face count, server flag, deadline, package name.
     */
    private void getEncryptContents(String licenseKey) {
        String[] sourceStrArray = licenseKey.split("\\|");
        mEncryptKey = sourceStrArray[0];
        mEncryptHardwareFinger = sourceStrArray[1];
        mEncryptFaceLibCount = sourceStrArray[2];
        mEncryptAuthByServer = sourceStrArray[3];
        mEncryptDeadLine = sourceStrArray[4];
        mEncryptPackageName = sourceStrArray[5];
    }

    /**
     * Every field is decrypted with the wrapped key from segment 0; any failure throws, and
     * Authority turns it into -1009 or -1012.
     */
    private void getDecryptContents() throws Exception {
        HardwareFinger = blendCryptManager.bledDecrypt(mEncryptKey, mEncryptHardwareFinger);
        FaceLibCount = blendCryptManager.bledDecrypt(mEncryptKey, mEncryptFaceLibCount);
        AuthByServer = blendCryptManager.bledDecrypt(mEncryptKey, mEncryptAuthByServer);
        PackageName = blendCryptManager.bledDecrypt(mEncryptKey, mEncryptPackageName);
        deadLine = blendCryptManager.bledDecrypt(mEncryptKey, mEncryptDeadLine);
    }

    /**
     * Callback for initAuthority results: onInitSuccess receives the decrypted face library count
     * as a string, and onInitFailed receives one of the negative codes above.
     */
    public interface InitListener {
        void onInitSuccess(String FaceCount);

        void onInitFailed(int errorCode);
    }

}
