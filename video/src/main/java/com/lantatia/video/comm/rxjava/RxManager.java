/*
 * Tracks RxJava subscriptions in one CompositeSubscription, optionally keyed by name so that a new
 * subscription under an existing name replaces the old one; clear unsubscribes everything and
 * drops both holders.
 */
package com.lantatia.video.comm.rxjava;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * RxJava相关管理类
 *
 */
public class RxManager {

    private CompositeSubscription mSubscriptions = null;
    private Map<String,Subscription> mMap = null;
    public void add(String name,Subscription s){
        if (mMap == null){
            mMap = new HashMap<>();
        }
        // Map.put returns the previous subscription for this name, and that subscription is taken
        // out of the composite (which unsubscribes it) before the new one is added.
        Subscription oldSubscribe = mMap.put(name,s);
        remove(oldSubscribe);
        add(s);
    }
    public void add(Subscription s){
        if(mSubscriptions==null){
            mSubscriptions = new CompositeSubscription();
        }
        mSubscriptions.add(s);
    }
    public void clear(){
        if(mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            // Nulling the unsubscribed composite lets the next add build a fresh one, because an
            // unsubscribed composite would immediately unsubscribe anything added later.
            mSubscriptions = null;
        }
        if (mMap != null){
            mMap.clear();
            mMap = null;
        }
    }
    /**
     * 取消请求
     *
     * @param subscription
     */
    public void remove(Subscription subscription) {
        if(mSubscriptions == null) {
            return ;
        }
        mSubscriptions.remove(subscription);
    }
}
