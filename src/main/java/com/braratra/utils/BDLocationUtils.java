/*
 * Obtains a device location from the Baidu location SDK and passes it to a callback supplied by
 * the caller. The constructor stores the callback, configures a LocationClient and starts it at
 * once. The inner listener forwards each received BDLocation to the callback and then stops the
 * client, so the first result ends locating for that instance. The static toJson helper is
 * unrelated to location and serialises any object with Gson.
 */
package com.braratra.utils;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 百度定位工具类
 **/

public class BDLocationUtils {
    /**
     * 百度定位回调
     */
    public interface LocationCallBack {
        public void locationBack(BDLocation bdLocation);
    }

    private Context context;
    private LocationClient locationClient;
    private LocationCallBack locationCallBack;

    public BDLocationUtils(Context context, LocationCallBack locationCallBack) {
        this.context = context;
        // Must be set before initLocationOption, because that call starts locating and the
        // listener invokes this callback.
        this.locationCallBack = locationCallBack;

        initLocationOption();
    }

    /**
     * 初始化定位参数
     */
    private void initLocationOption() {
        // Each BDLocationUtils builds its own client, so separate instances locate independently.
        locationClient = new LocationClient(context);
        //声明LocationClient类实例并配置定位参数
        LocationClientOption option = new LocationClientOption();
        MyLocationListener myLocationListener = new MyLocationListener();
        //注册监听函数
        locationClient.registerLocationListener(myLocationListener);
        //设置定位模式，必须设置的有效参数
        //可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置获取的坐标系类型
        option.setCoorType("bd09ll");
        //设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效
        option.setScanSpan(1000);
        //可选，是否需要地址信息，默认为不需要，即参数为false
        //如果开发者需要获得当前点的地址信息，此处必须为true
        option.setIsNeedAddress(true);
        //可选，设置是否需要地址描述
        option.setIsNeedLocationDescribe(true);
        //可选，设置是否需要设备方向结果
        option.setNeedDeviceDirect(false);
        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setLocationNotify(true);
        //可选，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.setIgnoreKillProcess(true);
        //可选，设置是否需要地址描述
        option.setIsNeedLocationDescribe(true);
        //可选，设置是否需要POI结果
        option.setIsNeedLocationPoiList(true);
        //可选，设置是否收集Crash信息，默认收集，即参数为false
        option.SetIgnoreCacheException(false);
        //可选，默认false，设置是否使用gps
        option.setOpenGps(true);
        //可选，设置是否需要高度信息
        option.setIsNeedAltitude(false);
        //开启位置变化时的自动回调，最短间隔3000ms
        option.setOpenAutoNotifyMode();
        option.setOpenAutoNotifyMode(3000, 1, 1);
        // The options take effect only once they are set on the client here, before startLocation
        // below.
        locationClient.setLocOption(option);
        startLocation();
    }

    /**
     * 定位的回调
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            location.getLatitude();
            location.getLongitude();
            location.getRadius();
            location.getCoorType();
            location.getLocType();
            // The callback gets the location first, and stopping afterwards means no further
            // results reach it from this client.
            locationCallBack.locationBack(location);
            stopLocation();
        }
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        locationClient.start();
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        locationClient.stop();
    }

    /**
     * 将java的值对象bean转化为json,作为网络请求的参数
     */
    public static String toJson(Object jsonObject,int type) {
        // Type 1 keeps Java field names. Type 2 capitalises their first letter, so a field
        // userName is written as "UserName". Any other type returns an empty string.
        if (type==1){
            Gson gson = new Gson();
            String gsonString = gson.toJson(jsonObject);
            return gsonString;
        }else  if (type==2){
            FieldNamingPolicy fieldNamingPolicy = FieldNamingPolicy.UPPER_CAMEL_CASE;
            Gson gson2 = new GsonBuilder().setFieldNamingPolicy(fieldNamingPolicy).create();
            String gson2String = gson2.toJson(jsonObject);
            return gson2String;
        }
        return "";
    }

}
