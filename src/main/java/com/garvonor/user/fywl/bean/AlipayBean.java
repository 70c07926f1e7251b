package com.garvonor.user.fywl.bean;

/**
 * Order reply for an Alipay payment: the status fields plus the signed order string handed to the
 * Alipay SDK.
 */
public class AlipayBean extends CommonInfo {

    private String orderString;

    public String getOrderString() {
        return orderString;
    }
}
