/*
 * Holds the app's global settings as mutable statics: server hosts and ports with the URLs built
 * from them, session and location state, folders under external storage, and map and image
 * settings. Its methods read this package's version data and turn task level, type and category
 * codes into display labels.
 */
package com.lantatia.video.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.lantatia.video.R;
import com.lantatia.video.model.UserInfo;

/**
 * 相关配置类
 */
public class AppConfig {
	/**
	 * The URL fields below are joined from this host and the ports during class initialization, so
	 * reassigning it later leaves BASE_URL, WEBSOCKET_URL and BASE_VIDEO_URL unchanged.
	 */
	public static String BASE_IP = "203.0.113.10";
	public static String BASE_HTTP_PORT = "8082";
	public static String BASE_CHAT_PORT = "8083";
	public static String CHAT_BASE_IP = "203.0.113.10";
	public static String VIDEO_PLAYER_HOST = "203.0.113.10";
	public static String VIDEO_PLAYER_POST = "8081";
	/** ************以下可根据需要修改************ */
	public static String BASE_URL = "http://" + BASE_IP + ":" + BASE_HTTP_PORT + "/";
	// 坐标查询行政区划的服务地址
	public static String GPS_QUERY_URL = "http://203.0.113.10:6099/jzGpsQuery/zbcx/query";
	public static String WEBSOCKET_URL = "ws://" + BASE_IP + ":" + BASE_CHAT_PORT + "/websocket/";
	public static String BASE_VIDEO_URL = "http://" + VIDEO_PLAYER_HOST + ":" + VIDEO_PLAYER_POST;
	public static String LOGIN_DIR_URL = "api.do?login";
	public static String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCW9R4BYVLWXzdGd38hYtXOmLCK4NR282zusqt4NS5YGGVZlIQZrmAykyQYS/BSlIwYpTrDv+ObLtgck2hjDRmSIsetLGRzqCOXTRcRG+d1SF1i3MlnaM2/ruN6JdufdCx22cNpxxuL4qBpHF8nu+KIaejcxbkhJW1gvOX9PGfTPQIDAQAB";
	public static String city = "";
	public static String adCode = "";
	public static String addr = "锦州市";
	public static String belongOrg = "2";
	public static double latitude = 41.679520;
	public static double longitude = 123.472820;
	/**
	 * These are text forms of longitude and latitude above, kept as separate fields, so updating
	 * one pair does not update the other.
	 */
	public static String lon = "123.47282";
	public static String lan = "41.67952";
	public static UserInfo userInfo = null;
	public static String sessionId = "";
	public static boolean isUsbDevice = false;
	/************************** 图片部分 *********************/
	public static String SAVE_ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + "/appfiles/";
	/**
	 * IMG_PATH_DIR and SAVE_AUDIO_DIR have no trailing slash, while the login, IP and config
	 * folders end with one, so file names must be joined accordingly.
	 */
	public static String IMG_PATH_DIR = SAVE_ROOT_DIR+"img";
	public static String SAVE_AUDIO_DIR = SAVE_ROOT_DIR + "recorder_audios";
	/**************************用户登录信息*************************/
	public static String LOGIN_PATH = SAVE_ROOT_DIR + "login/";
	public static String LOGIN_FILE_NAME = "login.txt";
	public static String AES_KEY = "YOUR_AES_KEY";
	
	/***************************IP信息****************************/
	public static String IP_SAVE_PATH = SAVE_ROOT_DIR + "ipsetting/";
	public static String JINGWU_FILE_NAME = "ipconfig.txt";
	public static String IP_KEY = "ipsetting_key";
	
	/***************************配置信息***************************/
	public static String CONFIG_SAVE_PATH = SAVE_ROOT_DIR + "config/";
	public static String CONFIG_FILE_NAME = "config.txt";
	public static String CONFIG_KEY = "configsetting";

	public static float MAP_ZOOM = 12f;
	public static float MAX_ZOOM = 18f;
	public static String videoType ="";
	public static String MAP_SAVE_PATH = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.lantatia.video/files/BaiduMapSDKNew/";
	/**
	 * Derived from MAP_SAVE_PATH at initialization, giving a path that ends in
	 * BaiduMapSDKNew/vmp/DVUserdat.cfg.
	 */
	public static String MAP_CONFIG_PATH =MAP_SAVE_PATH+ "vmp/DVUserdat.cfg";
	//默认为正常状态，不记录位置信息
	public static boolean isOffLine =false;
	public static String userType ="crowd";
	public final static String notificationId = "notificationId_123456";
	public final static String shareId = "TUISONG_123456";
	/**
	 * Evaluates to 41,943,040 bytes; the product fits in an int before it is widened to long.
	 */
	public static long STORAGE_SPACE = 40 * 1024 * 1024;// 40MB
	public static String FILE_NAME = "location.txt";
	/**
	 * Holds a color resource id, not a color value; it must be resolved through resources to get
	 * an actual color.
	 */
	public static int color_2 = R.color.white;
	public static String ROOM_CREATE_FAIL ="426";



	public static int getVersionCode(Context mContext) {
		return getPackageInfo(mContext).versionCode;
	}


	public static String getVersionName(Context mContext) {
		return getPackageInfo(mContext).versionName;
	}

	/**
	 * Asks PackageManager for this app's own package; if the lookup throws, the stack trace is
	 * printed and null is returned.
	 */
	private static PackageInfo getPackageInfo(Context context) {
		PackageInfo pi = null;

		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);

			return pi;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return pi;
	}
	/**
	 * Maps "1" to 普通任务 and "2" to 专项任务. Any other code, null included, yields an empty string,
	 * because the literal is the receiver of equals.
	 */
	public static String getTasklvlName(String lvlCode) {
		return "1".equals(lvlCode)?"普通任务": ("2".equals(lvlCode)?"专项任务":"");
	}

	public static String getTaskTypeName(String typeCode) {
		// Follows the same pattern with three codes: "3" gives 法律法规 and "4" gives an empty string.
		return "1".equals(typeCode)? "指令发布": ("2".equals(typeCode)?"巡逻规划":("3".equals(typeCode)?"法律法规":""));

	}

	/**
	 * The nested ternaries test codes 1 to 9 in order; "5" passes four checks and returns 协助人口管理,
	 * while unknown or null codes return an empty string.
	 */
	public static String getTaskCategoryName(String categoryCode) {
		return "1".equals(categoryCode)? "安全防范宣传":
				("2".equals(categoryCode)? "法制宣传教育":
				("3".equals(categoryCode)? "情报信息搜集":
				("4".equals(categoryCode)? "提供案件线索":
						("5".equals(categoryCode)? "协助人口管理":
						("6".equals(categoryCode)? "开展治安巡逻":
						("7".equals(categoryCode)? "排查化解纠纷":
						("8".equals(categoryCode)? "排查安全隐患":
						("9".equals(categoryCode)? "其他":""))))))));

	}


}
