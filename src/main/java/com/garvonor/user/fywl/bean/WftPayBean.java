/*
 * Plain data holder for a payment response: a message, a services string, an integer code, a
 * token_id, an sdbnull flag and a success flag. Each field has one getter and one setter named
 * after it, token_id keeping its underscore. The booleans use the is prefix. No checks or defaults
 * are added beyond Java's own: null strings, 0 and false.
 */
package com.garvonor.user.fywl.bean;

public class WftPayBean {
    private String msg;
    private String services;
    private int scode;
    private String token_id;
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

    public String getToken_id() {
        return token_id;
    }

    public void setToken_id(String token_id) {
        this.token_id = token_id;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getServices() {
        return services;
    }

    public void setServices(String services) {
        this.services = services;
    }
}
