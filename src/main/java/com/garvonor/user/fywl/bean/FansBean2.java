/*
 * Holds a fan listing: a message, the sdbnull and success flags, an int scode, a fan count, a
 * total page count and a list of ListBean records, each a flat set of account fields. Every member
 * is a plain getter and setter pair with no validation, so the outer bean and each ListBean can be
 * filled field by field in any order.
 */
package com.garvonor.user.fywl.bean;

import java.util.List;

public class FansBean2 {

    private String msg;
    private boolean sdbnull;
    private int scode;
    /**
     * fansNum and totalPage are stored separately from list, so neither is derived from its size.
     * Both read 0 until set.
     */
    private int fansNum;
    private boolean success;
    private int totalPage;
    /**
     * list is null until setList is called. setList keeps the given reference, so later changes
     * made through that reference show up here, and getList hands out the same object.
     */
    private List<ListBean> list;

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

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested class for one entry in list. Because it is static, it holds no link to an
     * enclosing FansBean2 and can be created on its own.
     */
    public static class ListBean {

        private String account;
        private String phone;
        private String password;
        /**
         * itype, isLock, istatus and userIstatus are kept as text, while identityType is an int.
         * None of these values is checked here.
         */
        private String itype;
        private String nickName;
        private String isLock;
        /**
         * goldAmount and silverAmount are doubles that default to 0.0. They are stored without
         * rounding.
         */
        private double goldAmount;
        private double silverAmount;
        private String recommendId;
        private String deviceToken;
        private String istatus;
        /**
         * identityType is an int, so an unset value reads 0 and cannot be told apart from an
         * explicit 0.
         */
        private int identityType;
        private String userIstatus;
        private String id;
        /**
         * The field is named isNewRecord, so its accessors are isNewRecord and setNewRecord rather
         * than isIsNewRecord.
         */
        private boolean isNewRecord;
        /**
         * registTime, like loginTime below, is a long stored as given. Nothing here converts or
         * checks it.
         */
        private long registTime;
        private int passwordNum; //付款密码输入错误次数
        private String memberId;//用户id
        private String sound; // 声音
        private long loginTime;     //登录时间
        private String photo;   // 头像

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isNewRecord() {
            return isNewRecord;
        }

        /**
         * The parameter is named newRecord, so the assignment reaches the field without a this
         * qualifier.
         */
        public void setNewRecord(boolean newRecord) {
            isNewRecord = newRecord;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getItype() {
            return itype;
        }

        public void setItype(String itype) {
            this.itype = itype;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getIsLock() {
            return isLock;
        }

        public void setIsLock(String isLock) {
            this.isLock = isLock;
        }

        public double getGoldAmount() {
            return goldAmount;
        }

        public void setGoldAmount(double goldAmount) {
            this.goldAmount = goldAmount;
        }

        public double getSilverAmount() {
            return silverAmount;
        }

        public void setSilverAmount(double silverAmount) {
            this.silverAmount = silverAmount;
        }

        public String getRecommendId() {
            return recommendId;
        }

        public void setRecommendId(String recommendId) {
            this.recommendId = recommendId;
        }

        public String getDeviceToken() {
            return deviceToken;
        }

        public void setDeviceToken(String deviceToken) {
            this.deviceToken = deviceToken;
        }

        public String getIstatus() {
            return istatus;
        }

        public void setIstatus(String istatus) {
            this.istatus = istatus;
        }

        public int getIdentityType() {
            return identityType;
        }

        public void setIdentityType(int identityType) {
            this.identityType = identityType;
        }

        public String getUserIstatus() {
            return userIstatus;
        }

        public void setUserIstatus(String userIstatus) {
            this.userIstatus = userIstatus;
        }

        public long getRegistTime() {
            return registTime;
        }

        public void setRegistTime(long registTime) {
            this.registTime = registTime;
        }

        public int getPasswordNum() {
            return passwordNum;
        }

        /**
         * No bound is enforced, so a negative or any other value is stored as given.
         */
        public void setPasswordNum(int passwordNum) {
            this.passwordNum = passwordNum;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getSound() {
            return sound;
        }

        public void setSound(String sound) {
            this.sound = sound;
        }

        public long getLoginTime() {
            return loginTime;
        }

        public void setLoginTime(long loginTime) {
            this.loginTime = loginTime;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }
}
