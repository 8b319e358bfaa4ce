/*
 * Acts as one shared entry point that holds the app id, app key and chosen base URL, and passes
 * them to one worker object per request kind. Each worker is created on its first use and reused
 * after that, so its fields are shared by every call of that kind. setConfig should run first,
 * because the workers get its values on every call; the compare workers report a parameter error
 * to the listener when the id or key is empty.
 */
package com.selnoro.pafacedetector.biap;

import com.selnoro.pafacedetector.biap.common.ApiConstants;
import com.selnoro.pafacedetector.biap.data.Bio;
import com.selnoro.pafacedetector.biap.data.Compare;
import com.selnoro.pafacedetector.biap.data.IdCompare;
import com.selnoro.pafacedetector.biap.data.impl.OnFaceBioListener;
import com.selnoro.pafacedetector.biap.data.impl.OnFaceCompareListener;
import com.selnoro.pafacedetector.biap.data.impl.OnIdCompareListener;

public class Biap {

    private static Biap instance = null;

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static Biap getInstance() {
        if (instance == null) {
            synchronized (Biap.class) {
                if (instance == null) {
                    instance = new Biap();
                }
            }
        }
        return instance;
    }

    private String mAppId;
    private String mAppKey;
    private String mUrl;

    private Bio mBio;
    private Compare mCompare;
    private IdCompare idCompare;


    /**
     * Values are read on each request, so calling this again affects later requests without
     * rebuilding the workers.
     */
    public void setConfig(String appId,String appkey,boolean isTest){
        this.mAppId = appId;
        this.mAppKey = appkey;

        // isTest chooses the test base address; otherwise the production one is used.
        if(isTest)
            mUrl = ApiConstants.URL_TEST;
        else
            mUrl = ApiConstants.URL_PRODUCT;
    }

    public void faceCompare(byte[] img1, byte[] img2, String sign, OnFaceCompareListener listener){
        //初始化 组装数据 封装请求,回调结果
        if(mCompare == null){
            mCompare = new Compare();
        }
        mCompare.faceCompare(img1,img2,mAppId,mAppKey,mUrl,sign,listener);
    }

    public void bio(byte[] img,String sign, OnFaceBioListener listener){
        if(mBio == null){
            mBio = new Bio();
        }
        mBio.bio(img,mAppId,mAppKey,mUrl,sign,listener);
    }

    public void idCompare(byte[] idImg, String name, String id, String sign, OnIdCompareListener listener){
        if(idCompare == null){
            idCompare = new IdCompare();
        }
        idCompare.idCompare(idImg,name,id,mAppId,mAppKey,mUrl,sign,listener);
    }
}
