/*
 * Holds the shared msg, sdbnull, scode and success fields with direct accessors; nothing is
 * validated, and unset fields keep Java defaults.
 */
package com.garvonor.user.fywl.bean;

public class UpdateAccountBean {

    /**
     * Null until setMsg is called, so callers formatting it must handle null.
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
