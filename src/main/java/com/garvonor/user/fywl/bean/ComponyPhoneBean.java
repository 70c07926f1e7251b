/*
 * Mutable holder for a message, a phone string, the sdbnull and success flags, an int scode and
 * five scale values. Each getter and setter pair stores or returns its field unchanged.
 */
package com.garvonor.user.fywl.bean;

public class ComponyPhoneBean {


    private String msg;
    /**
     * getmoney_scale is kept as a String, like the other scale fields. Nothing here parses or
     * range-checks it, so converting it to a number and handling null or malformed text is left to
     * the reader.
     */
    private String getmoney_scale;
    private boolean sdbnull;
    private int scode;
    private String phone;
    private boolean success;

    /**
     * These four scale fields follow the same rule: they hold raw text and are null until set.
     */
    private String consume_scale;
    private String recommend_scale;
    private String recharge_scale;
    private String seller_money_scale;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Accessor names keep the field's underscore, so getmoney_scale becomes getGetmoney_scale.
     */
    public String getGetmoney_scale() {
        return getmoney_scale;
    }

    public void setGetmoney_scale(String getmoney_scale) {
        this.getmoney_scale = getmoney_scale;
    }

    public boolean isSdbnull() {
        return sdbnull;
    }

    public void setSdbnull(boolean sdbnull) {
        this.sdbnull = sdbnull;
    }

    public int getScode() {
        return scode;
    }

    public void setScode(int scode) {
        this.scode = scode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getConsume_scale() {
        return consume_scale;
    }

    public void setConsume_scale(String consume_scale) {
        this.consume_scale = consume_scale;
    }

    public String getRecommend_scale() {
        return recommend_scale;
    }

    public void setRecommend_scale(String recommend_scale) {
        this.recommend_scale = recommend_scale;
    }

    public String getRecharge_scale() {
        return recharge_scale;
    }

    public void setRecharge_scale(String recharge_scale) {
        this.recharge_scale = recharge_scale;
    }

    public String getSeller_money_scale() {
        return seller_money_scale;
    }

    public void setSeller_money_scale(String seller_money_scale) {
        this.seller_money_scale = seller_money_scale;
    }
}
