/*
 * Holds a list of fan records plus the shared msg, sdbnull, scode and success fields, and can pass
 * through an Android Parcel. writeToParcel writes the top-level fields and then the list, whose
 * ListBean elements write their own fields. The protected Parcel constructors read everything back
 * in the same order, and each CREATOR calls those constructors when Android unparcels. Any change
 * to a field list must keep writes and reads in identical order and type, or every later value is
 * read from the wrong bytes.
 */
package com.garvonor.user.fywl.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SeachFansBean implements Parcelable {

    private String msg;
    private boolean sdbnull;
    private int scode;
    private boolean success;
    /**
     * May be null on an instance built with the no-arg constructor. After unparceling it is always
     * a fresh ArrayList.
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

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference, so later additions to that list are seen through getList.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }


    /**
     * One fan record. Its Parcel layout is 19 values, written and read in matching order: strings,
     * one byte-encoded boolean, doubles, ints and one long.
     */
    public static class ListBean implements Parcelable {

        private String id;
        /**
         * Boolean field named with an "is" prefix, so its getter becomes isIsNewRecord.
         */
        private boolean isNewRecord;
        private String account;
        private String phone;
        private String password;
        private String itype;
        private String photo;
        private String nickName;
        private String isLock;
        private double goldAmount;
        private double silverAmount;
        private String deviceToken;
        private String istatus;
        private int identityType;
        private String userIstatus;
        /**
         * Held as a long, so writeToParcel and the Parcel constructor must use writeLong and
         * readLong; an int read here would shift every later field.
         */
        private long registTime;
        private int passwordNum;
        private double fansAmount;
        private String memberId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isIsNewRecord() {
            return isNewRecord;
        }

        public void setIsNewRecord(boolean isNewRecord) {
            this.isNewRecord = isNewRecord;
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

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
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

        public void setPasswordNum(int passwordNum) {
            this.passwordNum = passwordNum;
        }

        public double getFansAmount() {
            return fansAmount;
        }

        public void setFansAmount(double fansAmount) {
            this.fansAmount = fansAmount;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        /**
         * Returns 0 because no file descriptors are written into the Parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            // A Parcel has no direct boolean write here, so the flag is written as byte 1 or 0.
            // The reader treats any nonzero byte as true.
            dest.writeByte(this.isNewRecord ? (byte) 1 : (byte) 0);
            dest.writeString(this.account);
            dest.writeString(this.phone);
            dest.writeString(this.password);
            dest.writeString(this.itype);
            dest.writeString(this.photo);
            dest.writeString(this.nickName);
            dest.writeString(this.isLock);
            // goldAmount, silverAmount and later fansAmount are written as full doubles, so values
            // come back bit-for-bit, for example 12.5 stays 12.5.
            dest.writeDouble(this.goldAmount);
            dest.writeDouble(this.silverAmount);
            dest.writeString(this.deviceToken);
            dest.writeString(this.istatus);
            dest.writeInt(this.identityType);
            dest.writeString(this.userIstatus);
            dest.writeLong(this.registTime);
            dest.writeInt(this.passwordNum);
            dest.writeDouble(this.fansAmount);
            dest.writeString(this.memberId);
        }

        /**
         * Needed because declaring the Parcel constructor removes Java's implicit no-arg
         * constructor; without it, new ListBean() would not compile.
         */
        public ListBean() {
        }

        /**
         * Reads exactly what writeToParcel wrote, in the same order. For example, swapping the
         * reads of phone and account would silently exchange the two values.
         */
        protected ListBean(Parcel in) {
            this.id = in.readString();
            this.isNewRecord = in.readByte() != 0;
            this.account = in.readString();
            this.phone = in.readString();
            this.password = in.readString();
            this.itype = in.readString();
            this.photo = in.readString();
            this.nickName = in.readString();
            this.isLock = in.readString();
            this.goldAmount = in.readDouble();
            this.silverAmount = in.readDouble();
            this.deviceToken = in.readString();
            this.istatus = in.readString();
            this.identityType = in.readInt();
            this.userIstatus = in.readString();
            this.registTime = in.readLong();
            this.passwordNum = in.readInt();
            this.fansAmount = in.readDouble();
            this.memberId = in.readString();
        }

        /**
         * Android looks up this static field by the name CREATOR to rebuild ListBean instances,
         * including the elements of SeachFansBean's list.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                // Returns an array whose slots are all null; Android fills them in afterwards.
                return new ListBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.msg);
        dest.writeByte(this.sdbnull ? (byte) 1 : (byte) 0);
        dest.writeInt(this.scode);
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        // Writes the list length and then each element with its class, so the reader can find
        // ListBean through the class loader given to readList.
        dest.writeList(this.list);
    }

    /**
     * Explicit no-arg constructor, kept because the Parcel constructor removes the implicit one.
     */
    public SeachFansBean() {
    }

    protected SeachFansBean(Parcel in) {
        this.msg = in.readString();
        this.sdbnull = in.readByte() != 0;
        this.scode = in.readInt();
        this.success = in.readByte() != 0;
        // readList adds into an existing list rather than creating one, so the list is allocated
        // first. Since the reference is assigned here, the result is never null, even if the
        // sender's list was.
        this.list = new ArrayList<ListBean>();
        // Passing ListBean's class loader lets the Parcel resolve the element class by name when
        // rebuilding each ListBean.
        in.readList(this.list, ListBean.class.getClassLoader());
    }

    /**
     * Android requires this static CREATOR field to rebuild SeachFansBean; it calls the Parcel
     * constructor for each instance.
     */
    public static final Creator<SeachFansBean> CREATOR = new Creator<SeachFansBean>() {
        @Override
        public SeachFansBean createFromParcel(Parcel source) {
            return new SeachFansBean(source);
        }

        @Override
        public SeachFansBean[] newArray(int size) {
            return new SeachFansBean[size];
        }
    };
}
