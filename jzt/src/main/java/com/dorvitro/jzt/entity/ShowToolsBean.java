/*
 * Holds five tool values as plain Strings, each read and written through its own getter and setter
 * pair. Nothing here checks or converts them.
 */
package com.dorvitro.jzt.entity;

public class ShowToolsBean {
    //收藏
    private String collection;
    //点赞
    private String like;
    //分享个人
    private String sharePeople;
    //分享亲友
    private String shareFriends;
    //评价
    private String evaluate;

    /**
     * Getters return the stored values as they are; null means the value was never set, because
     * there is no constructor.
     */
    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public String getSharePeople() {
        return sharePeople;
    }

    public void setSharePeople(String sharePeople) {
        this.sharePeople = sharePeople;
    }

    public String getShareFriends() {
        return shareFriends;
    }

    public void setShareFriends(String shareFriends) {
        this.shareFriends = shareFriends;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }
}
