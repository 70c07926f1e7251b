package com.garvonor.user.fywl.adapter;

import java.io.Serializable;

/**
 * Real-name data carried from the real-name screen to the pay-password screen. Serializable, as it
 * travels in a Bundle.
 */
public class AuthBean implements Serializable {
    private String userName;
    private String idCard;
    private String userId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
