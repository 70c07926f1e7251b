/*
 * Mutable holder for a message, the sdbnull and success flags and an int scode. Every accessor
 * stores or returns its field exactly as given.
 */
package com.garvonor.user.fywl.bean;

public class CheckPasswordBean {

    /**
     * With nothing set, getMsg returns null, both boolean getters return false and getScode
     * returns 0.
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
