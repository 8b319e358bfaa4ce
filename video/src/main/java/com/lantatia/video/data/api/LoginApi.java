/*
 * Wraps the login, logout, password, user-lookup and coordinate-to-address endpoints as static
 * methods returning rx Observables. Each takes a builder from CommApi, adds named parameters,
 * attaches a reply processor and converts the data text to the target type. All but the location
 * lookup use BASE_URL with CommInterceptorRep.
 */
package com.lantatia.video.data.api;

import com.lantatia.video.config.AppConfig;
import com.lantatia.video.model.LocationInfo;
import com.lantatia.video.model.UserInfo;

import java.util.List;

import rx.Observable;

/**
 * 登录
 */
public class LoginApi extends CommApi {
    //请求登录
    public static Observable<UserInfo> requestLogin(String userName, String pwd) {
        // The login path comes from AppConfig.LOGIN_DIR_URL rather than a literal action, and
        // AppConfig.belongOrg is added beside the credentials.
        return post()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, AppConfig.LOGIN_DIR_URL))
                .addParam("userName", userName)
                .addParam("pwd", pwd)
                .addParam("belongOrg", AppConfig.belongOrg)
                .setProcessor(new CommInterceptorRep())
                .build()
                .toObservable(UserInfo.class);
    }
    //退出登录
    public static Observable<String> requestLogout(String sessionId) {
        return post()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?logout"))
                .addParam("sessionId", sessionId)
                .setProcessor(new CommInterceptorRep())
                .build()
                .toObservable(String.class);
    }
    //修改密码
    public static Observable<String> requestUpdateLogin(String userId,String pwd,String newPwd) {
        // Both the current and the new password are sent; the result is the data text, which is
        // empty when data is missing or null.
        return post()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?uppwd"))
                .addParam("userId", userId)
                .addParam("pwd", pwd)
                .addParam("newPwd", newPwd)
                .setProcessor(new CommInterceptorRep())
                .build()
                .toObservable(String.class);
    }

    //根据用户名搜索
    public static Observable<UserInfo> requestGetUserByUserId(String userId,String userName,String realname,String idCard,String phone) {
        // Sent through the GET builder. realname and phone go out as "realName" and "mobilePhone",
        // and the reply converts to a single UserInfo.
        return get()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?getUserByUserId"))
                .addParam("userId", userId)
                .addParam("userName", userName)
                .addParam("realName", realname)
                .addParam("idCard", idCard)
                .addParam("mobilePhone", phone)
                .setProcessor(new CommInterceptorRep())
                .build()
                .toObservable(UserInfo.class);
    }

    //根据GPS坐标查地址
    public static Observable<List<LocationInfo>> requestQueryLocation(String ZB) {
        // Uses the full AppConfig.GPS_QUERY_URL and CommInterceptorRep3, so success means code
        // "00". The data list converts to LocationInfo entries.
        return get()
                .setUrl(AppConfig.GPS_QUERY_URL)
                .addParam("zb", ZB)
                .setProcessor(new CommInterceptorRep3())
                .build()
                .toObservableList(LocationInfo.class);
    }

}
