/*
 * Holds a message string, an int scode and two boolean flags, sdbnull and success, behind plain
 * getters and setters with no logic; unset fields stay null, 0 and false.
 */
package com.garvonor.user.fywl.adapter;

public class ChangeUserInfoBean {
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
