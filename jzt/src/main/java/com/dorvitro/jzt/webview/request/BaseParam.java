/*
 * Holds shared, mutable static settings for requests: relative endpoint paths, two local asset
 * page URLs, sharing fields, ad options and a clock helper. Most paths are relative and need a
 * base URL in front. A few end in '?' or '=' so that a query value can be appended directly. The
 * login and register entries are complete file URLs into the app's assets and take no base URL.
 * Every field is public and non-final, so any code may change it at runtime.
 */
package com.dorvitro.jzt.webview.request;

import com.dorvitro.jzt.Config;

import java.util.List;

public class BaseParam {


    /**
     * Read once from Config when the class loads; it does not follow later changes to Config's
     * base URL unless it is reassigned.
     */
    public static String HOST_URL = Config.GetBaseUrl();

    public static String picFileName = "pic_file";

    //评价
    public static String apprise = "interact/servicescore/add";

    //收藏
    public static String collection = "interact/appcollect/add";

    //点赞
    public static String I_like = "interact/applikes/add";

    //base64图片上传
    public static String uploadJpg = "upload/uploadfilebase64/authentication/cs/jpeg";

    //上传认证
    public static String face_auth = "app/user/auth";

    //推送消息接受
    public static String mapping = "message/push/mapping";

    //查询认证结果详情
    public static String face_detail = "app/user/detail";

    //查询评分、点赞、是否收藏
    public static String get_url_score = "interact/servicescore/geturlscore";

    //微信登录
    public static String wechat_login = "appauth/oauth/token";

    //一键登录
    public static String ipone_login = "appauth/mobile/token?";

    //微信登录
    public static String wx_login = "appauth/oauth/token?";

    //检查版本
    public static String checkVersion = "appdata/version/check_app_version2106";

    //协议
    public static String agreement = "appdata/agreement/";

    //阿里刷脸认证-预认证
    public static String preCertify = "usual/alipayface/preCertify";

    //阿里刷脸认证
    public static String certifyId = "usual/alipayface/query?certifyId=";

    //可以访问启动页广告
    public static String loadPic = "appdata/systemad/sys_ad_version";

    //启动页广告获取初始接口
    public static String getADInit = "appdata/adEjectConfig/getByAppType?appType=android";

    //登录
    public static String login = "file:///android_asset/apps/H5345E3C4/www/view/my/login/login-all.html";

    //注册
    public static String register = "file:///android_asset/apps/H5345E3C4/www/view/my/regist/regist-all.html";

    //获取分类一、二、三级列表
    public static String getTreeList = "search/category/getTreeList";

    //子分类列表
    public static String childList = "search/category/childList?pid=0";

    //搜索
    public static String search = "search/org/search";

    //黑名单限制
    public static String blacklist = "data/blacklist.json";

    //分享文章
    public static String share_url = "";

    //分享文章
    public static String jsStr = "";

    //分享文章
    public static int taskId = 1;


    //获取天气预报接口
    public static String weather = "usual/weather/day7?city_code=101070701";

    //热门搜索关键词
    public static String searchs = "search/org_hotKeywords/search";

    //网证认证-刷脸认证对比
    public static String jzt_id_compare = "usual/face/jzt_id_compare";

    //检查版本接口
    public static String check_app_version = "app/user/check_app_version";

    /**
     * Whole seconds since the epoch, truncated: 1700000000999 ms gives 1700000000.
     */
    public static Long getTime() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Null until some code assigns a list.
     */
    public static List<String> blackADList;//广告黑名单

    //广告显示和webview条件判断,不通过不调广告接口
    public static boolean openAd = false;

    //广告缓存刷新时间
    public static int interval = 60;



}
