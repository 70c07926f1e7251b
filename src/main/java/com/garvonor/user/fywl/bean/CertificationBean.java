/*
 * Mutable holder for a message, the sdbnull and success flags and an int scode. Each getter and
 * setter stores or returns its field unchanged, with no checks or conversion.
 */
package com.garvonor.user.fywl.bean;

public class CertificationBean {

    /**
     * Until set, msg is null, both flags are false and scode reads 0.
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
