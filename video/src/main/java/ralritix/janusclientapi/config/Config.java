/*
 * Static settings shared across the client: server address, capture and transcode options, media
 * storage folders and JSON key names.
 */
package ralritix.janusclientapi.config;

import android.os.Environment;

public class Config {


    public static String JANUS_IP = "203.0.113.10";
    public static String JANUS_PORT = "8188";
    /**
     * Built once from JANUS_IP and JANUS_PORT when the class loads; assigning either field later
     * leaves JANUS_URI unchanged unless it is reassigned as well.
     */
    public static String JANUS_URI = "ws://" + JANUS_IP + ":"+ JANUS_PORT;


    /**
     * JanusEngine's publisher listener sends its room join only while this string is non-empty.
     */
    public static String videoType = ""; //视频类型
    /** 图片存放的地方 */
    public static final String imgPath = Environment.getExternalStoragePublicDirectory("") + "/mediaclient/img/"; // 需要存放的位置
    /** 视频存放的地方 */
    public static final String videoPath = Environment.getExternalStoragePublicDirectory("") + "/mediaclient/video/"; // 需要存放的位置
    /** 水印图存放的位置 */
    public static final String watermarkPath = Environment.getExternalStoragePublicDirectory("") + "/mediaclient/";
    /** 是否保存至本地 */
    public static boolean isSaveLocal = false;
    public static boolean isDistinct = false;
    /** 是否打开音频 */
    public static boolean isAudio = true;
    /** 是否使用摇一摇 */
    public static boolean isShake = false;
    /** fps */
    public static int videoFps = 25; //默认25
    /** videoWidth */
    public static int videoWidth = 680;
    /** videoHeight */
    public static int videoHeight = 480;
    /** 转码输出视频分辨率参数 */
    public static String resolutionRatioType = "2";
    /** 码率大小 */
    public static String codeRateSize = "2";
    /** 抓拍类型 */
    public static String streamType = "1";


    public static final String MESSAGE = "message";
    public static final String REQUEST = "request";
    public static final String PUBLISHERS = "publishers";
}
