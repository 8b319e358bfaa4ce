/*
 * Plain serializable holder for a user's id, real name, phone number and card number. The
 * constructor sets all four together, and the setters change them one at a time.
 */
package com.dorvitro.jzt.user;

import java.io.Serializable;

public class UserEntity implements Serializable {
    private String userId;//用户id
    private String realName;//真实姓名
    private String phone;//手机号
    private String cardId;//卡号
    public UserEntity(String userId, String realName, String phone, String cardId) {
        this.userId = userId;
        this.realName = realName;
        this.phone = phone;
        this.cardId = cardId;
    }
    public String getUserId() {
        return userId;
    }
    public String getRealName() {
        return realName;
    }
    public String getPhone() {
        return phone;
    }
    public String getCardId() {
        return cardId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public void setRealName(String realName) {
        this.realName = realName;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
    /**
     * Each field is wrapped in single quotes, and a null field prints as 'null' because string
     * concatenation converts it to that text.
     */
    @Override
    public String toString() {
        return "userEntiy{" +
                "userId=" + "'" + userId + "'" +
                ", realName=" + "'" + realName + "'" +
                ", phone=" + "'" + phone + "'" +
                ", cardId=" + "'" + cardId + "'" +
                "}";
    }
}
