/*
 * Holds one result record: a user's gold and silver amounts, account flags, and two nested user
 * records, one for the user itself and one for the recommending user. Values enter only through
 * the setters and come back unchanged through the getters. Nothing is computed, validated or
 * parsed, and no method needs another to have run first. Until a setter runs, each field keeps its
 * Java default: the amounts read 0.0, the flags false, scode 0, and every String or nested record
 * null. Both nested record types are public static, so callers can create them without an
 * enclosing MyInfoBean.
 */
package com.garvonor.user.fywl.bean;

public class MyInfoBean {

    /**
     * Stays null until setRecommendUser is called. Its type differs from that of user even though
     * both types declare the same fields, so one cannot be assigned to the other.
     */
    private RecommendUserBean recommendUser;
    /**
     * Stored as a binary double with no rounding, so floating point error is kept as given. For
     * example, a caller that stores 0.1 + 0.2 reads back 0.30000000000000004, not 0.3.
     */
    private double silverAmount;
    /**
     * Has the same double type and default as silverAmount, so an unset value and a real zero both
     * read as 0.0.
     */
    private double goldAmount;
    /**
     * Keeps the very reference passed to setUser, so later changes made through that reference
     * also show up through getUser.
     */
    private UserBean user;
    /**
     * Reads false both before any setter call and after setHasAccount(false); the two cases cannot
     * be told apart.
     */
    private boolean hasAccount;
    /**
     * msg, sdbnull, scode and success are the same four-field set declared in RechargeTestBean,
     * ScorePlatformInfoBean, SetUserIndentityBean, UpdateAccountBean, SilverBean and
     * SeachFansBean.
     */
    private String msg;
    private boolean sdbnull;
    private int scode;
    private boolean success;
    /**
     * Held as text rather than a number. A caller that needs arithmetic must parse it and handle
     * null or non-numeric content itself.
     */
    private String getMoneyScale;
    /**
     * Also kept as text, with the same parsing duty on the caller as getMoneyScale.
     */
    private String switchGoldFee;

    /**
     * The doubled "Get" comes from the getter pattern "get" plus the capitalized field name,
     * applied to a field whose name already starts with "get".
     */
    public String getGetMoneyScale() {
        return getMoneyScale;
    }

    public void setGetMoneyScale(String getMoneyScale) {
        this.getMoneyScale = getMoneyScale;
    }

    public String getSwitchGoldFee() {
        return switchGoldFee;
    }

    public void setSwitchGoldFee(String switchGoldFee) {
        this.switchGoldFee = switchGoldFee;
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

    /**
     * Returns the stored reference, not a copy, so edits made through the result change this
     * bean's nested record directly.
     */
    public RecommendUserBean getRecommendUser() {
        return recommendUser;
    }

    public void setRecommendUser(RecommendUserBean recommendUser) {
        this.recommendUser = recommendUser;
    }

    public double getSilverAmount() {
        return silverAmount;
    }

    public void setSilverAmount(double silverAmount) {
        this.silverAmount = silverAmount;
    }

    public double getGoldAmount() {
        return goldAmount;
    }

    public void setGoldAmount(double goldAmount) {
        this.goldAmount = goldAmount;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * The boolean accessor takes the "is" prefix on top of the field name, which produces
     * isHasAccount.
     */
    public boolean isHasAccount() {
        return hasAccount;
    }

    public void setHasAccount(boolean hasAccount) {
        this.hasAccount = hasAccount;
    }

    /**
     * Declares the same 26 fields, with the same names, types and order, as UserBean, but as a
     * separate type. Moving data between the two means copying field by field.
     */
    public static class RecommendUserBean {

        /**
         * An int with default 0, so an unset referrer id and an id of 0 read the same.
         */
        private int RefererMemberId;
        private boolean Disabled;
        /**
         * This and the other time and date fields are unparsed Strings, kept in whatever format
         * the setter received.
         */
        private String LastvisitTime;
        /**
         * A single String, not a collection; any splitting into individual members is left to the
         * caller.
         */
        private String RefererMemberList;
        private String RefererMemberUsername;
        private String Email;
        private String LastLoginDate;
        private String CellPhone;
        private String CreateDate;
        private String LastvisitIp;
        /**
         * This and the other boolean flags read false until set.
         */
        private boolean HasRealnameInfo;
        private String ShareCode;
        private boolean HasPayPassword;
        private String RegisterIp;
        private String IdCard;
        private String UserName;
        private String UserSources;
        private String Nick;
        private String Avatar;
        /**
         * Avatar, Avatar50 and Avatar100 are three independent Strings; setting one does not fill
         * in the others.
         */
        private String Avatar50;
        private String CashbackplatformToken;
        /**
         * Follows the same int default rule as RefererMemberId, so getId returns 0 until setId
         * runs.
         */
        private int Id;
        private String RealName;
        private String Avatar100;
        private String CashbackPlatformName;
        private String CashbackPlatformUsername;

        public int getRefererMemberId() {
            return RefererMemberId;
        }

        /**
         * The parameter has exactly the field's name, so the this. prefix is required. Without it
         * the assignment would write the parameter to itself and leave the field unchanged.
         */
        public void setRefererMemberId(int RefererMemberId) {
            this.RefererMemberId = RefererMemberId;
        }

        /**
         * The capitalized field still gets a lowercase-initial "is" getter, so the accessor names
         * do not mirror the field's capitalization.
         */
        public boolean isDisabled() {
            return Disabled;
        }

        public void setDisabled(boolean Disabled) {
            this.Disabled = Disabled;
        }

        public String getLastvisitTime() {
            return LastvisitTime;
        }

        public void setLastvisitTime(String LastvisitTime) {
            this.LastvisitTime = LastvisitTime;
        }

        public String getRefererMemberList() {
            return RefererMemberList;
        }

        public void setRefererMemberList(String RefererMemberList) {
            this.RefererMemberList = RefererMemberList;
        }

        public String getRefererMemberUsername() {
            return RefererMemberUsername;
        }

        public void setRefererMemberUsername(String RefererMemberUsername) {
            this.RefererMemberUsername = RefererMemberUsername;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public String getLastLoginDate() {
            return LastLoginDate;
        }

        public void setLastLoginDate(String LastLoginDate) {
            this.LastLoginDate = LastLoginDate;
        }

        public String getCellPhone() {
            return CellPhone;
        }

        public void setCellPhone(String CellPhone) {
            this.CellPhone = CellPhone;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public String getLastvisitIp() {
            return LastvisitIp;
        }

        public void setLastvisitIp(String LastvisitIp) {
            this.LastvisitIp = LastvisitIp;
        }

        public boolean isHasRealnameInfo() {
            return HasRealnameInfo;
        }

        public void setHasRealnameInfo(boolean HasRealnameInfo) {
            this.HasRealnameInfo = HasRealnameInfo;
        }

        public String getShareCode() {
            return ShareCode;
        }

        public void setShareCode(String ShareCode) {
            this.ShareCode = ShareCode;
        }

        public boolean isHasPayPassword() {
            return HasPayPassword;
        }

        public void setHasPayPassword(boolean HasPayPassword) {
            this.HasPayPassword = HasPayPassword;
        }

        public String getRegisterIp() {
            return RegisterIp;
        }

        public void setRegisterIp(String RegisterIp) {
            this.RegisterIp = RegisterIp;
        }

        public String getIdCard() {
            return IdCard;
        }

        public void setIdCard(String IdCard) {
            this.IdCard = IdCard;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getUserSources() {
            return UserSources;
        }

        public void setUserSources(String UserSources) {
            this.UserSources = UserSources;
        }

        public String getNick() {
            return Nick;
        }

        public void setNick(String Nick) {
            this.Nick = Nick;
        }

        public String getAvatar() {
            return Avatar;
        }

        public void setAvatar(String Avatar) {
            this.Avatar = Avatar;
        }

        public String getAvatar50() {
            return Avatar50;
        }

        public void setAvatar50(String Avatar50) {
            this.Avatar50 = Avatar50;
        }

        public String getCashbackplatformToken() {
            return CashbackplatformToken;
        }

        public void setCashbackplatformToken(String CashbackplatformToken) {
            this.CashbackplatformToken = CashbackplatformToken;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getAvatar100() {
            return Avatar100;
        }

        public void setAvatar100(String Avatar100) {
            this.Avatar100 = Avatar100;
        }

        public String getCashbackPlatformName() {
            return CashbackPlatformName;
        }

        public void setCashbackPlatformName(String CashbackPlatformName) {
            this.CashbackPlatformName = CashbackPlatformName;
        }

        public String getCashbackPlatformUsername() {
            return CashbackPlatformUsername;
        }

        public void setCashbackPlatformUsername(String CashbackPlatformUsername) {
            this.CashbackPlatformUsername = CashbackPlatformUsername;
        }
    }

    /**
     * Its field list matches RecommendUserBean exactly. A field added to one of the two is missing
     * from the other until it is declared there as well.
     */
    public static class UserBean {

        /**
         * Same int default of 0 as in RecommendUserBean, with no separate marker for "unset".
         */
        private int RefererMemberId;
        private boolean Disabled;
        private String LastvisitTime;
        private String RefererMemberList;
        private String RefererMemberUsername;
        private String Email;
        private String LastLoginDate;
        private String CellPhone;
        private String CreateDate;
        private String LastvisitIp;
        private boolean HasRealnameInfo;
        private String ShareCode;
        private boolean HasPayPassword;
        private String RegisterIp;
        private String IdCard;
        private String UserName;
        private String UserSources;
        private String Nick;
        private String Avatar;
        private String Avatar50;
        private String CashbackplatformToken;
        private int Id;
        private String RealName;
        private String Avatar100;
        private String CashbackPlatformName;
        private String CashbackPlatformUsername;

        public int getRefererMemberId() {
            return RefererMemberId;
        }

        /**
         * As in RecommendUserBean, this. separates the field from the parameter of the same name.
         */
        public void setRefererMemberId(int RefererMemberId) {
            this.RefererMemberId = RefererMemberId;
        }

        public boolean isDisabled() {
            return Disabled;
        }

        public void setDisabled(boolean Disabled) {
            this.Disabled = Disabled;
        }

        public String getLastvisitTime() {
            return LastvisitTime;
        }

        public void setLastvisitTime(String LastvisitTime) {
            this.LastvisitTime = LastvisitTime;
        }

        public String getRefererMemberList() {
            return RefererMemberList;
        }

        public void setRefererMemberList(String RefererMemberList) {
            this.RefererMemberList = RefererMemberList;
        }

        public String getRefererMemberUsername() {
            return RefererMemberUsername;
        }

        public void setRefererMemberUsername(String RefererMemberUsername) {
            this.RefererMemberUsername = RefererMemberUsername;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public String getLastLoginDate() {
            return LastLoginDate;
        }

        public void setLastLoginDate(String LastLoginDate) {
            this.LastLoginDate = LastLoginDate;
        }

        public String getCellPhone() {
            return CellPhone;
        }

        public void setCellPhone(String CellPhone) {
            this.CellPhone = CellPhone;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public String getLastvisitIp() {
            return LastvisitIp;
        }

        public void setLastvisitIp(String LastvisitIp) {
            this.LastvisitIp = LastvisitIp;
        }

        public boolean isHasRealnameInfo() {
            return HasRealnameInfo;
        }

        public void setHasRealnameInfo(boolean HasRealnameInfo) {
            this.HasRealnameInfo = HasRealnameInfo;
        }

        public String getShareCode() {
            return ShareCode;
        }

        public void setShareCode(String ShareCode) {
            this.ShareCode = ShareCode;
        }

        public boolean isHasPayPassword() {
            return HasPayPassword;
        }

        public void setHasPayPassword(boolean HasPayPassword) {
            this.HasPayPassword = HasPayPassword;
        }

        public String getRegisterIp() {
            return RegisterIp;
        }

        public void setRegisterIp(String RegisterIp) {
            this.RegisterIp = RegisterIp;
        }

        public String getIdCard() {
            return IdCard;
        }

        public void setIdCard(String IdCard) {
            this.IdCard = IdCard;
        }

        /**
         * Returns null until setUserName runs; no fallback to Nick or RealName is applied.
         */
        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getUserSources() {
            return UserSources;
        }

        public void setUserSources(String UserSources) {
            this.UserSources = UserSources;
        }

        public String getNick() {
            return Nick;
        }

        public void setNick(String Nick) {
            this.Nick = Nick;
        }

        public String getAvatar() {
            return Avatar;
        }

        public void setAvatar(String Avatar) {
            this.Avatar = Avatar;
        }

        public String getAvatar50() {
            return Avatar50;
        }

        public void setAvatar50(String Avatar50) {
            this.Avatar50 = Avatar50;
        }

        public String getCashbackplatformToken() {
            return CashbackplatformToken;
        }

        public void setCashbackplatformToken(String CashbackplatformToken) {
            this.CashbackplatformToken = CashbackplatformToken;
        }

        /**
         * Returns 0 until setId is called.
         */
        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getAvatar100() {
            return Avatar100;
        }

        public void setAvatar100(String Avatar100) {
            this.Avatar100 = Avatar100;
        }

        public String getCashbackPlatformName() {
            return CashbackPlatformName;
        }

        public void setCashbackPlatformName(String CashbackPlatformName) {
            this.CashbackPlatformName = CashbackPlatformName;
        }

        public String getCashbackPlatformUsername() {
            return CashbackPlatformUsername;
        }

        /**
         * Stores the argument as given, null included, with no trimming or checks.
         */
        public void setCashbackPlatformUsername(String CashbackPlatformUsername) {
            this.CashbackPlatformUsername = CashbackPlatformUsername;
        }
    }
}
