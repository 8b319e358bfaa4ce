/*
 * Base OkGo callback that turns the HTTP response into a String and leaves the start, cache,
 * finish and progress hooks empty, so subclasses only supply onSuccess and onError.
 */
package com.dorvitro.jzt.webview.request;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

import okhttp3.Response;

public abstract class OnCallBackListener implements Callback<String> {


    private StringConvert convert = new StringConvert();

    @Override
    public String convertResponse(Response response) throws Throwable {
        // Reads the body into a String, then closes the okhttp response so its connection is
        // released.
        String s = convert.convertResponse(response);
        response.close();
        return s;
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
}
