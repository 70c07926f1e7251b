/*
 * Mutable holder for login data: identity and contact fields, a message with the sdbnull and
 * success flags and scode, gold and silver balances, lock settings, a session id, an unread count
 * and two yes/no setup flags. Each value has a getter and setter that store or return it
 * unchanged.
 */
package com.garvonor.user.fywl.bean;

public class LoginBean {
    private String username;
    private String phone;
    private String msg;
    private boolean sdbnull;
    private int scode;
    private boolean success;

    private double silverAmount;
    private String is_lock; // 屏幕是否被锁
    private String lock_Pwd; // 屏幕锁定的密码
    private String id;      // 用户id

    /**
     * sessionId is plain text and null until set. Nothing here links it to id.
     */
    private String sessionId;
    //此账号的未读消息数量
    private int totalUnRead;

    //金币
    public double goldAmount;

    //是否填写实名信息
    private boolean HasRealnameInfo;

    //是否设置支付密码
    private boolean HasPayPassword;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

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

    public double getSilverAmount() {
        return silverAmount;
    }

    public void setSilverAmount(double silverAmount) {
        this.silverAmount = silverAmount;
    }

    public String getIs_lock() {
        return is_lock;
    }

    public void setIs_lock(String is_lock) {
        this.is_lock = is_lock;
    }

    public String getLock_Pwd() {
        return lock_Pwd;
    }

    public void setLock_Pwd(String lock_Pwd) {
        this.lock_Pwd = lock_Pwd;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getTotalUnRead() {
        return totalUnRead;
    }

    /**
     * No bound is kept, so a negative count is stored as given, and an unset count reads 0.
     */
    public void setTotalUnRead(int totalUnRead) {
        this.totalUnRead = totalUnRead;
    }

    /**
     * goldAmount is public, so it can also be read or written directly, bypassing this getter and
     * setter. Both paths see the same field.
     */
    public double getGoldAmount() {
        return goldAmount;
    }

    public void setGoldAmount(double goldAmount) {
        this.goldAmount = goldAmount;
    }


    /**
     * The field names start with a capital letter, so the accessors become isHasRealnameInfo and
     * setHasRealnameInfo.
     */
    public boolean isHasRealnameInfo() {
        return HasRealnameInfo;
    }

    /**
     * The parameter differs from the field only in case, so the plain assignment reaches the field
     * without this.
     */
    public void setHasRealnameInfo(boolean hasRealnameInfo) {
        HasRealnameInfo = hasRealnameInfo;
    }

    public boolean isHasPayPassword() {
        return HasPayPassword;
    }

    public void setHasPayPassword(boolean hasPayPassword) {
        HasPayPassword = hasPayPassword;
    }


}
