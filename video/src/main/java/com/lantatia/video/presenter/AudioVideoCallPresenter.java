/*
 * Backs the audio/video call fragment. Each request method subscribes to a HomeApi or
 * AddressListApi call, parses the JSON string reply where needed, and passes the outcome to the
 * view after checking it for null. Beside the network calls it holds checks for the camera and for
 * free internal storage, and a media-scanner refresh. Three long fields keep earlier TrafficStats
 * totals so the speed methods can turn running byte counters into deltas. getTtotalgprs must run
 * before getRtotalGprsStatus, since the status reads the sample it moves aside.
 */
package com.lantatia.video.presenter;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.lantatia.video.log.LogUtil;
import com.lantatia.video.comm.mvp.BasePresenter;
import com.lantatia.video.config.AppConfig;
import com.lantatia.video.data.api.AddressListApi;
import com.lantatia.video.data.api.HomeApi;
import com.lantatia.video.framework.zhixin.utils.ToastUtil;
import com.lantatia.video.model.EventInfo;
import com.lantatia.video.model.TaskInfo;
import com.lantatia.video.ui.iview.IAudioVideoCallFragment;
import com.lantatia.video.utils.CommonUtils;

import ralritix.janusclientapi.config.Config;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioVideoCallPresenter extends BasePresenter<IAudioVideoCallFragment> {

    private static final String TAG = "AudioVideoCallPresenter";
    /**
     * Last total received byte count seen by getRtotalGprs; zero means no sample yet, so the first
     * call reports 0 B/s.
     */
    private long lastRtotalGprs = 0;
    /**
     * Last total transmitted byte count seen by getTtotalgprs; zero likewise means no earlier
     * sample.
     */
    private long lastTtotalGprs = 0;
    /**
     * Transmitted total from the sample before the latest one; getTtotalgprs shifts lastTtotalGprs
     * here, and getRtotalGprsStatus measures against it.
     */
    private long lastTtotalGprs1 = 0;

    /**
     * Picks the largest binary unit the count reaches: GB from 1073741824 bytes, MB from 1048576,
     * KB above 1024, otherwise whole bytes. For MB and KB a value above 100 drops the decimal, so
     * 157286400 bytes prints 150 MB while 1572864 prints 1.5 MB. Exactly 1024 prints 1024 B.
     */
    private String byteToMB(long byteSize) {
        if (byteSize >= (long) 1024 * 1024 * 1024) {
            float b = (float) byteSize / ((long) 1024 * 1024 * 1024);
            String unit = "GB";
            if (b > 100) {
                return String.format("%.1f " + unit, b);
            } else {
                return String.format("%.1f " + unit, b);
            }
        } else if (byteSize >= 1048576) {
            float b = (float) byteSize / 1048576;
            String unit = "MB";
            if (b > 100) {
                return String.format("%.0f " + unit, b);
            } else {
                return String.format("%.1f " + unit, b);
            }
        } else if (byteSize > 1024) {
            float b = (float) byteSize / 1024;
            String unit = "KB";
            if (b > 100) {
                return String.format("%.0f " + unit, b);
            } else {
                return String.format("%.1f " + unit, b);
            }
        } else {
            return String.format("%d B", byteSize);
        }
    }

    /**
     * 检测摄像头是否存在
     */
    public static boolean checkCameraEnable() {
        // Reports usable only when a camera opens, its parameters are read and startPreview does
        // not throw. Any exception, including the null dereference when no camera opened at all,
        // is caught and leaves the result false.
        Camera mCamera = null;
        boolean canUse = false;
        try {
            LogUtil.debug(TAG, "开始");
            // Camera.open() without an index opens the first back-facing camera and returns null
            // when there is none, which starts the indexed search below.
            mCamera = Camera.open();
            LogUtil.debug(TAG, "Camera.open()");
            if (mCamera == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                // The new open() only exists in Gingerbread and up
                boolean opened = false;
                // Tries each camera index in turn and stops at the first that opens, so a device
                // with only a front camera can still pass; a camera held elsewhere throws
                // RuntimeException and the loop moves on.
                for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                    LogUtil.debug(TAG, "Trying to open camera with new open(" + i + ")");
                    try {
                        mCamera = Camera.open(i);
                        opened = true;
                    } catch (RuntimeException e) {
                        LogUtil.debug(TAG, "Camera #" + i + "failed to open: " + e.getLocalizedMessage());
                    }
                    if (opened == true)
                        break;
                }
            }
            Camera.Parameters mParameters;
            mParameters = mCamera.getParameters();
            List<Camera.Size> mSupportedPreviewSizes = null;
            mSupportedPreviewSizes = mParameters.getSupportedPreviewSizes();
            boolean hasPreviewSizes = mSupportedPreviewSizes != null;
            LogUtil.info(TAG, "startPreview");
            mCamera.startPreview();
            // 预览启动成功后才算可用
            canUse = hasPreviewSizes;
        } catch (Exception e) {
            LogUtil.debug(TAG, "Camera is not available (in use or does not exist): " + e.getLocalizedMessage());
        } finally {
            if (mCamera != null)
                mCamera.release();
        }
        return canUse;
    }

    /**
     * Subtracts the previous sample from the received bytes since boot and divides by 3, which is
     * bytes per second when calls are three seconds apart. Totals of 3000000 then 6145728 give
     * 3145728 / 3 = 1048576, shown as 1.0 MB/s.
     */
    public String getRtotalGprs() {
        long rtotalGprs = TrafficStats.getTotalRxBytes();
        long temp = 0;
        if (lastRtotalGprs != 0) {
            temp = rtotalGprs - lastRtotalGprs;
        }
        lastRtotalGprs = rtotalGprs;
        return byteToMB(temp / 3) + "/s，";
    }

    /**
     * Rates upload as "1" good, "2" fair or "3" poor by dividing the transmit rate by 64000, or by
     * 128000 when Config.isDistinct is set. It stores no sample of its own. With 64000, a rate of
     * 60000 gives a ratio of 0.94 and "1", 40000 gives 0.63 and "2", and 30000 gives 0.47 and "3".
     */
    public String getRtotalGprsStatus() {
        long ttotalgprs = TrafficStats.getTotalTxBytes();
        long temp = 0;
        if (lastTtotalGprs1 != 0)
            temp = (ttotalgprs - lastTtotalGprs1) / 3;
        long maxUpSpeed = Config.isDistinct ? 128000 : 64000;//最大上传速率，默认按64000，isDistinct时按128000
        if (temp != 0) {
            double ratio = temp / (float) maxUpSpeed;
            if (ratio > 0.8) { // 好:> 0.8
                return "1";
            } else if (ratio > 0.6) { // 一般: 0.6-0.8
                return "2";
            } else { // 卡:<= 0.6
                return "3";
            }
        } else {
            // A zero delta counts as good rather than poor; this includes the case where no
            // earlier sample exists.
            return "1";//good
        }
    }

    /**
     * Builds the upload speed text the way getRtotalGprs does for downloads, from transmitted
     * bytes and without the trailing separator.
     */
    public String getTtotalgprs() {
        long rtotalGprs = TrafficStats.getTotalTxBytes();
        long temp = 0;
        if (lastTtotalGprs != 0) {
            temp = rtotalGprs - lastTtotalGprs;
        }
        // The old sample must move into lastTtotalGprs1 before being overwritten; in the other
        // order both fields would hold the same value.
        lastTtotalGprs1 = lastTtotalGprs;
        lastTtotalGprs = rtotalGprs;
        return byteToMB(temp / 3) + "/s";
    }

    /**
     * 判断内部存储空间是否可用
     */
    public boolean isResidueAvailableSize() {
        // Multiplies block size by the blocks available to apps on the data partition to get free
        // bytes. It answers true only when that exceeds AppConfig.STORAGE_SPACE, so an equal
        // amount counts as unavailable.
        boolean isAvail_b = false;
        File path = Environment.getDataDirectory();
        String str = path.getAbsolutePath();
        StatFs stat = new StatFs(str);
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();


        if (blockSize * availableBlocks > AppConfig.STORAGE_SPACE) {
            isAvail_b = true;
        }
        return isAvail_b;
    }

    public void requesAKeyHelper(String departId, String userId, EventInfo eventInfo, TaskInfo taskInfo,
                                 String type) {
        // An event wins over a task when both are given; with neither, the id and the rule type go
        // out as empty strings.
        String eventID = "";
        // 中请标签规则（1为事件，2为任务）
        String typeZqRule = "";
        if (eventInfo != null) {
            eventID = eventInfo.getId();
            typeZqRule = "1";
        } else if (taskInfo != null) {
            eventID = taskInfo.getTaskId();
            typeZqRule = "2";
        }
        // The reply's roomId, or an empty string when it is absent, goes to onStartCapture. A
        // reply that is not JSON is only printed, so the view hears neither success nor failure.
        HomeApi.requesAKeyHelper(departId, userId, eventID, typeZqRule, type)
                .subscribe(resultInfo -> {
                    if (getMvpView() != null && !TextUtils.isEmpty(resultInfo)) {
                        try {
                            JSONObject jsonObject = new JSONObject(resultInfo);
                            String roomId = jsonObject.optString("roomId", "");
                            getMvpView().onStartCapture(roomId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, throwable -> {
                    if (getMvpView() != null)
                        getMvpView().onRequesFailure(throwable.getMessage() + "");
                });
    }


    /**
     * Uses the same query as requesqueryRoomInfo, but calls onRoomCheckExists only when the reply
     * is empty. A non-empty reply or an error gives no callback.
     */
    public void requesCheckRoomExists(String roomId) {
        HomeApi.requesqueryRoomInfo(roomId)
                .subscribe(resultInfo -> {
                    if (getMvpView() != null && TextUtils.isEmpty(resultInfo)) {
                        getMvpView().onRoomCheckExists();
                    }
                }, throwable -> {
                });
    }

    /**
     * Null or empty region, user and department ids are sent as empty strings. The view hears of
     * success only when the reply carries a non-empty id; otherwise the call ends silently, while
     * request errors go to onRequesFailure.
     */
    public void requesCreateTempEvent(String title, String xzqhid, String userId, String deptId) {
        HomeApi.requesCreateTempEvent(title, TextUtils.isEmpty(xzqhid) ? "" : xzqhid, TextUtils.isEmpty(userId) ? "" : userId, TextUtils.isEmpty(deptId) ? "" : deptId)
                .subscribe(resultInfo -> {
                    try {
                        JSONObject jsonObject = new JSONObject(resultInfo);
                        String eventId = jsonObject.optString("id", "");
                        if (!TextUtils.isEmpty(eventId) && getMvpView() != null)
                            getMvpView().onCreateTempEventSucceed(eventId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, throwable -> {
                    if (getMvpView() != null)
                        getMvpView().onRequesFailure(throwable.getMessage() + "");
                });
    }

    /**
     * Notifies only when the hasConfigIPC value is "1". The substring test skips parsing for
     * replies that cannot contain the key, a missing key reads as "0", and errors are dropped.
     */
    public void requesHasConfigIPC(String chatIndex) {
        HomeApi.requesHasConfigIPC(chatIndex)
                .subscribe(s -> {
                    if (!TextUtils.isEmpty(s) && s.contains("hasConfigIPC")) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String hasConfigIPC = jsonObject.optString("hasConfigIPC", "0");
                            if ("1".equals(hasConfigIPC) && getMvpView() != null)
                                getMvpView().hasConfigIPC(chatIndex, hasConfigIPC);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, throwable -> {
                });
    }

    /**
     * Both fields default to empty strings. An empty reply is ignored, and unlike the other
     * parsers here a JSON error is reported through onRequesFailure.
     */
    public void requesMeetingMasterByRoomId(String roomId) {
        HomeApi.requesMeetingMasterByRoomId(roomId)
                .subscribe(s -> {
                    if (TextUtils.isEmpty(s)) return;
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String masterId = jsonObject.optString("masterId", "");
                        String chatIndex = jsonObject.optString("chatIndex", "");
                        if (getMvpView() != null)
                            getMvpView().onMeetingMasterIdSucceed(masterId, chatIndex);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (getMvpView() != null)
                            getMvpView().onRequesFailure(e.getMessage() + "");
                    }
                }, throwable -> {
                    if (getMvpView() != null)
                        getMvpView().onRequesFailure(throwable.getMessage() + "");
                });
    }

    /**
     * Same flow as requesCreateTempEvent, including the argument normalisation and the id check,
     * against the requesNewCreateTempEvent endpoint.
     */
    public void requesNewCreateTempEvent(String title, String xzqhid, String userId, String deptId) {
        HomeApi.requesNewCreateTempEvent(title, TextUtils.isEmpty(xzqhid) ? "" : xzqhid, TextUtils.isEmpty(userId) ? "" : userId, TextUtils.isEmpty(deptId) ? "" : deptId)
                .subscribe(resultInfo -> {
                    try {
                        JSONObject jsonObject = new JSONObject(resultInfo);
                        String eventId = jsonObject.optString("id", "");
                        if (!TextUtils.isEmpty(eventId) && getMvpView() != null)
                            getMvpView().onCreateTempEventSucceed(eventId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, throwable -> {
                    if (getMvpView() != null)
                        getMvpView().onRequesFailure(throwable.getMessage() + "");
                });
    }

    /**
     * A missing event id is sent as an empty string; the roomId from the reply, or an empty
     * string, goes to onCaptureRoomId.
     */
    public void requesStartOrEndGather(String departId, String userId, String typeKey, String buttonKey, String eventId) {
        HomeApi.requesStartOrEndGather(departId, userId, typeKey, buttonKey, TextUtils.isEmpty(eventId) ? "" : eventId)
                .subscribe(resultInfo -> {
                    if (getMvpView() != null && !TextUtils.isEmpty(resultInfo)) {
                        try {
                            JSONObject jsonObject = new JSONObject(resultInfo);
                            String roomId = jsonObject.optString("roomId", "");
                            getMvpView().onCaptureRoomId(roomId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, throwable -> {
                    if (getMvpView() != null)
                        getMvpView().onRequesFailure(throwable.getMessage() + "");
                });
    }

    /**
     * The reply and any error are only logged, as in requesUptaskStatus, so callers get no
     * confirmation.
     */
    public void requesUpEventStatus(String sjid, String xzqhid, String zt) {
        HomeApi.requesUpEventStatus(sjid, xzqhid, zt)
                .subscribe(resultInfo -> {
                    LogUtil.info("UpEventStatus", resultInfo + "");
                }, throwable -> {
                    LogUtil.info("UpEventStatus", throwable.getMessage() + "");
                });
    }

    /**
     * 上传文件
     *
     * @param url  上传地址
     * @param path 上传的文件路径
     */
    public void requesUploadFile(Context context, String userId, String url, String bh, String path, String attType, String relType, String type) {
        // Both guards show a toast and return before any request is made. The file goes out in a
        // map keyed by its name. A failure calls UploadFileFailure only while CommonUtils reports
        // a network, so an upload lost with connectivity stays silent toward the view.
        File file = new File(path);
        if (!file.exists()) {
            ToastUtil.showShort(context, "文件不存在");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showShort(context, "获取上传地址失败");
            return;
        }
        Map<String, File> files = new HashMap<>();
        files.put(file.getName(), file);
        LogUtil.info("uploadFile", "上传地址：path=" + path + "url=" + url);
        HomeApi.requesUploadFile(userId, attType, relType, bh, url, type, files)
                .subscribe(s -> {
                    LogUtil.info("uploadFile", s + "");
                    if (getMvpView() != null)
                        getMvpView().UploadFileSucceed();
                }, throwable -> {
                    LogUtil.info("uploadFile", throwable.getMessage() + "");
                    if (CommonUtils.isNetworkAvailable(context))
                        if (getMvpView() != null)
                            getMvpView().UploadFileFailure();
                });
    }

    /**
     * Asks for an upload address and passes the reply's url to requesUploadFile, whose
     * empty-address guard catches a missing url. The request is signed over the user id joined to
     * its reverse, so user "ab" signs "abba". A JSON error always reports UploadFileFailure, while
     * request errors report it only when a network is available.
     */
    public void requesUploadUrl(Context context, String userId, String bh, String path, String attType, String relType, String type) {
        HomeApi.requesUploadUrl(userId, CommonUtils.sign(userId + reverse1(userId)))
                .subscribe(resultInfo -> {
                    try {
                        LogUtil.info("uploadFile", "请求上传地址，返回值：" + resultInfo);
                        JSONObject jsonObject = new JSONObject(resultInfo);
                        String url = jsonObject.optString("url", "");
                        requesUploadFile(context, userId, url, bh, path, attType, relType, type);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (getMvpView() != null)
                            getMvpView().UploadFileFailure();
                    }
                }, throwable -> {
                    LogUtil.info("uploadFile", throwable.getMessage() + "");
                    if (CommonUtils.isNetworkAvailable(context))
                        if (getMvpView() != null)
                            getMvpView().UploadFileFailure();
                });
    }

    public String reverse1(String s) {
        return new StringBuilder(s).reverse().toString();
    }

    public void requesUptaskStatus(String rwId, String XZQDM, String rwzt) {
        HomeApi.requesUptaskStatus(rwId, XZQDM, rwzt)
                .subscribe(resultInfo -> {
                    LogUtil.info("UptaskStatus", resultInfo + "");
                }, throwable -> {
                    LogUtil.info("UptaskStatus", throwable.getMessage() + "");
                });
    }

    /**
     * A non-empty reply calls onRoomExist. An empty reply calls onRoomInexistence with true and a
     * failed request calls it with false, so the flag separates a confirmed absence from an
     * unanswered query; both pass the same message.
     */
    public void requesqueryRoomInfo(String roomid) {
        HomeApi.requesqueryRoomInfo(roomid)
                .subscribe(resultInfo -> {
                    if (getMvpView() != null) {
                        if (!TextUtils.isEmpty(resultInfo)) {
                            getMvpView().onRoomExist();
                        } else {// 不存在
                            getMvpView().onRoomInexistence(true, "会话已结束");
                        }
                    }
                }, throwable -> {
                    if (getMvpView() != null)
                        getMvpView().onRoomInexistence(false, "会话已结束");
                });
    }

    /**
     * Runs one search and forwards only the list selected by isGroup. An empty list gives no
     * callback at all, while request errors go to onSearchFailure.
     */
    public void requestUserOrGroup(String userId, String xzqhId, String searchKeyWord, boolean isGroup) {
        AddressListApi.requestUserOrGroup(userId, xzqhId, searchKeyWord)
                .subscribe(userGroupInfo -> {
                    if (getMvpView() != null) {
                        if (isGroup) {
                            if (!CommonUtils.isEmpty(userGroupInfo.getGroupList()))
                                getMvpView().onSearchGroupSuccess(userGroupInfo.getGroupList());
                        } else {
                            if (!CommonUtils.isEmpty(userGroupInfo.getUserList()))
                                getMvpView().onSearchSuccess(userGroupInfo.getUserList());
                        }
                    }
                }, throwable -> {
                    if (getMvpView() != null)
                        getMvpView().onSearchFailure(throwable.getMessage());
                });
    }

    /**
     * 更新事件标题
     */
    public void updateEventTitle(String sjid, String title) {
        // Any reply counts as success; its body is not inspected.
        HomeApi.updateEventTitle(sjid, title)
                .subscribe(s -> {
                    if (getMvpView() != null)
                        getMvpView().onUpdateEventTitleSuccess();
                }, throwable -> {
                    if (getMvpView() != null)
                        getMvpView().onRequesFailure(throwable.getMessage() + "");
                });
    }


    /**
     * 更新媒体库
     *
     * @param context  上下文
     * @param filePath 文件路径
     */
    public void updateFileFromDatabase(final Context context, String filePath) {
        // From KitKat on, the file is scanned directly and the resulting uri is then broadcast
        // with ACTION_MEDIA_SCANNER_SCAN_FILE. Earlier releases broadcast ACTION_MEDIA_MOUNTED for
        // the file's parent directory instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(context, new String[]{filePath}, null, new
                    MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            mediaScanIntent.setData(uri);
                            context.sendBroadcast(mediaScanIntent);
                        }
                    });
        } else {
            File jsonFile = new File(filePath);
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile
                    (jsonFile.getParentFile()));
            context.sendBroadcast(mediaScanIntent);
        }
    }
}
