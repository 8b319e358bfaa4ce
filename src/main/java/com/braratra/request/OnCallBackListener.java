/*
 * Base OkGo callback for string responses that ignores start, cache, finish and progress events
 * and leaves onSuccess and onError to subclasses, such as the ones in HttpApi.
 */
package com.braratra.request;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

import okhttp3.Response;

/**
 * 回调
 */


public abstract class OnCallBackListener implements Callback<String> {

    private StringConvert convert;  //返回值需要解析用它

    public OnCallBackListener() {
        convert = new StringConvert();
    }


    @Override
    public void onStart(Request<String, ? extends Request> request) {
    }

    @Override
    public void onCacheSuccess(com.lzy.okgo.model.Response<String> response) {
    }


    @Override
    public void onFinish() {
    }

    @Override
    public void uploadProgress(Progress progress) {
    }

    @Override
    public void downloadProgress(Progress progress) {
    }

    /**
     * Reads the whole body as a string with this listener's own StringConvert, then closes the
     * OkHttp response so its connection is released.
     */
    @Override
    public String convertResponse(Response response) throws Throwable {
        String s = convert.convertResponse(response);//这里是将获取的json字符串转换成了String
        response.close();
        return s;
    }
}
