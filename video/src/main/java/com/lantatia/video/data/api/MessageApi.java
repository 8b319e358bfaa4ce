/*
 * Sends a meeting-creation GET request to the configured base server address and returns the reply
 * as an RxJava Observable of String.
 */
package com.lantatia.video.data.api;

import static com.lantatia.video.data.ParameterStr.USERID;

import com.lantatia.video.config.AppConfig;

import rx.Observable;

/**
 * The user id goes under the USERID constant from ParameterStr, not a literal key, so changing
 * that constant changes this request too.
 */
public class MessageApi extends CommApi {

    //创建会议
    public static Observable<String> requestCreateMeeting(String userId,String meetType,String groupId,String meetMold) {
        // The result is the raw data string.
        return get()
                .setUrl(String.format("%s%s", AppConfig.BASE_URL, "api.do?createmeet"))
                .addParam(USERID, userId)
                .addParam("meetType", meetType)
                .addParam("groupId", groupId)
                .addParam("meetMold", meetMold)
                .setProcessor(new CommInterceptorRep())
                .build()
                .toObservable(String.class);
    }
}
