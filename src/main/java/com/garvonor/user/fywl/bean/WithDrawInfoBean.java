/*
 * Plain data holder for a withdrawal response: a message, an integer code, an sdbnull flag and a
 * success flag. Each has a matching getter and setter with no checks, so unset fields read as
 * null, 0 or false.
 */
package com.garvonor.user.fywl.bean;

public class WithDrawInfoBean {
    private String msg;
    private int scode;
    private boolean sdbnull;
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
