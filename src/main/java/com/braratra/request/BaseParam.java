/*
 * Holds shared request settings as public static fields: the base host, relative endpoint paths
 * appended to it, local asset page URLs, and runtime values such as the ad interval and blacklist.
 * None of them are final, so any code can reassign them.
 */
package com.braratra.request;

import com.selnoro.Config;

import java.util.List;

/**
 * 参数配置
 */
public class BaseParam {

    /**
     * Read once when the class initialises. HttpApi instead calls Config.GetBaseUrl on every
     * request, so the two can differ if the base changes later.
     */
    public static String HOST_URL = Config.GetBaseUrl();//主地址
    public static String picFileName = "pic_file";//上传图片文件的key
    public static String apprise = "interact/servicescore/add";//评价提交
    public static String collection = "interact/appcollect/add";//收藏
    public static String I_like = "interact/applikes/add";//点赞
    public static String uploadJpg = "upload/uploadfilebase64/authentication/cs/jpeg";//图片上传
    public static String face_auth = "app/user/auth";//人脸验证
    public static String face_detail = "app/user/detail";//人脸验证
    public static String get_url_score = "interact/servicescore/geturlscore";//获取对应url评分
    public static String wechat_login = "appauth/oauth/token";//微信授权

    public static String checkVersion = "appdata/version/check_app_version2106";//版本检测
    public static String agreement = "appdata/agreement/";//{appcode}
    public static String loadPic = "appdata/systemad/sys_ad_version";//启动页
    public static String getADInit = "appdata/adEjectConfig/getByAppType?appType=android";//弹出广告页初始化

    public static String login = "file:///android_asset/apps/H5345E3C4/www/view/my/login/login-all.html";//登录的url
    public static String register = "file:///android_asset/apps/H5345E3C4/www/view/my/regist/regist-all.html";//注册的url
    public static String share_url = "";//分享时的url出口

    public static String jsStr = "";
    public static int taskId = 1;
    public static boolean openAd = false;
    public static int interval = 60;//广告间隔
    /**
     * Has no initial value, so it stays null until something assigns it.
     */
    public static List<String> blackADList;//黑名单页面列表

    /**
     * Whole seconds since the epoch, truncated: 1234567 ms becomes 1234.
     */
    public static Long getTime() {
        return System.currentTimeMillis() / 1000;
    }


}
