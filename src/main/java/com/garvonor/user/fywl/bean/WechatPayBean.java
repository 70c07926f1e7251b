package com.garvonor.user.fywl.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Order reply for a WeChat payment: the status fields plus the PayReq parameters.
 */
public class WechatPayBean extends CommonInfo {

    private String appid;
    private String partnerId;
    private String prepayId;
    /**
     * The JSON key is "package", a Java keyword.
     */
    @SerializedName("package")
    private String packageX;
    private String nonceStr;
    private String timeStamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
