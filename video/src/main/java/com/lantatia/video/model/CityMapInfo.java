package com.lantatia.video.model;

/**
 * Fixed map-city settings with no setters. Only ln and li are public; the rest are private with no
 * accessors. Centre lx 13741315, ly 5103986 lies inside the bounds: bl 13628928 to br 13784064,
 * and bb 5014016 to bt 5290496.
 */
public class CityMapInfo {

    public CityMapInfo(){

    }

    /**
     * lp, sp and lgdir all end in the city id 58 held in li and si. The s-prefixed name, file,
     * centre and scale values repeat the l-prefixed ones, so change them together.
     */
    private int fm = 4000;
    private int sfm = 0;
    //城市名
    public String ln = "沈阳市";
    //城市数据文件名
    private String lp = "shenyang_58";
    //城市缩写
    private String lh = "sy";
    //离线地图数据目录
    private String lgdir = "/storage/emulated/0/Android/data/com.lantatia.video/files/BaiduMapSDKNew/offline/58/";
    //城市id
    public int li = 58;
    //预留字段
    private int lcontrol = 0;
    //预留字段
    private int lforce = 0;
    //注记文件版本号
    private int lnote = 0;
    //瓦片文件版本号
    private int lpatchs = 0;
    //全局位图数据版本号
    private int lspatchs = 0;
    //矢量数据等级数
    private int ll = 12;
    //添加中心点的X坐标（城市中心点经纬度转墨卡托投影坐标（X值））
    private double lx = 13741315;
    //添加中心点的Y坐标（城市中心点经纬度转墨卡托投影坐标（Y值））
    private double ly = 5103986;
    //最低显示版本
    private int lv = 732;
    //当前场景使用版本
    private int lcurv = 0;
    //初始比例尺(墨卡托比例尺+当前场景最低版本+当前场景使用数据版本)
    private double ls = 57161700;
    //数据类型标示
    private int ldt = 0;
    //网格轴版本号
    private int lgv = 0;
    //网格文件规格（网格大小）
    private int lgs = 0;
    //影像/符号比例
    private int lr = 100;
    //当前场景使用数据版本
    private int lu = 0;
    //矢量数据可见级别
    private int ld = 4;
    //当前比例尺
    private int lcurs = 0;
    //分层情况使用最高可用版本
    private double lsv = 20180228;
    //当前分层比例尺
    private double lss = 4798309;
    //当前分层使用数据版本
    private int lscurs = 0;
    //当前分层使用数据单位
    private int lsu = 0;
    //分层城市的城市名
    private String sn = "沈阳市";
    //分层城市数据文件名
    private String sp = "shenyang_58";
    //分层城市命名简写
    private String sh = "sy";
    //分层城市城市id
    private int si = 58;
    //预留字段
    private int scontrol = 0;
    //预留字段
    private int sforce = 0;
    //注记文件版本号
    private int snote = 0;
    //瓦片文件版本号
    private double spatchs = 57161700;
    //全局位图数据版本号
    private double sspatchs = 4798309;
    //添加中心级别
    private int sl = 12;
    //添加中心点的X坐标
    private double sx = 13741315;
    //添加中心点的Y坐标
    private double sy = 5103986;
    //最低显示版本
    private int sv = 732;
    //初始比例尺(墨卡托比例尺+当前场景最低版本+当前场景使用数据版本)
    private double ss = 57161700;
    //数据类型标示
    private int sdt = 0;
    //网格轴版本号
    private int sgv = 0;
    //网格文件规格（网格大小）
    private int sgs = 0;
    //影像/符号比例
    private int sr = 100;
    //当前场景使用数据版本
    private int su = 0;
    //矢量数据等级数
    private int sd = 2;
    //当前比例尺
    private int scurs = 0;
    //分层情况使用最高可用版本
    private double ssv = 20180228;
    //当前分层比例尺
    private double sss = 4798309;
    //当前分层使用数据版本
    private int sscurs = 0;
    //当前分层使用数据单位
    private int ssu = 0;
    //调整后左上角经度
    private double bl = 13628928;
    //调整后左上角纬度
    private double bt = 5290496;
    //调整后右下角经度
    private double br = 13784064;
    //调整后右下角纬度
    private double bb = 5014016;
}
