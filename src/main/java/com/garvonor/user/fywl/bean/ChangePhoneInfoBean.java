/*
 * Mutable holder for a message, the sdbnull and success flags and an int scode. Each value is
 * reached only through a plain getter and setter pair that does no checking.
 */
package com.garvonor.user.fywl.bean;

public class ChangePhoneInfoBean {


    /**
     * Unset fields keep their Java defaults: msg is null, sdbnull and success are false, and scode
     * is 0.
     */
    private String msg;
    private boolean sdbnull;
    private int scode;
    private boolean success;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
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

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
