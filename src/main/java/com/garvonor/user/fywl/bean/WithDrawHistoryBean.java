/*
 * Holds one page of withdrawal history as the reply carries it. Each record can be written to an
 * Android Parcel together with the account it paid to. The record's writeToParcel and its Parcel
 * constructor must walk the fields in the same order, including the nested account.
 */
package com.garvonor.user.fywl.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of withdrawals: the status fields, the page count and the withdrawal records.
 */
public class WithDrawHistoryBean extends CommonInfo {

    /**
     * Page count as the reply states it; it is separate from the number of entries in list.
     */
    private int totalPage;
    /**
     * Filled only from the parsed reply, so it is null when the reply has no list.
     */
    private List<ListBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One withdrawal. accountId is the account paid to (an AccountBean.ListBean object, not an id
     * string); istatus "1" is processing, "2" succeeded, anything else failed. Parcelable with
     * the account inside; the parcel layout is the fields in declaration order.
     */
    public static class ListBean implements Parcelable {

        private String createTime;
        private AccountBean.ListBean accountId;
        private String istatus;
        private double amount;
        private String steamId;
        private double fee;
        private String remark;

        public String getCreateTime() {
            return createTime;
        }

        public AccountBean.ListBean getAccountId() {
            return accountId;
        }

        public String getIstatus() {
            return istatus;
        }

        public double getAmount() {
            return amount;
        }

        public String getSteamId() {
            return steamId;
        }

        public double getFee() {
            return fee;
        }

        public String getRemark() {
            return remark;
        }

        /**
         * Returns 0 because nothing here holds a file descriptor, and neither does the nested
         * account as far as this class writes it.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.createTime);
            // writeParcelable writes the account's class name followed by its own fields, or a
            // null marker when there is no account. The read below resolves that name.
            dest.writeParcelable(this.accountId, flags);
            dest.writeString(this.istatus);
            dest.writeDouble(this.amount);
            dest.writeString(this.steamId);
            // Here fee comes after steamId, unlike SwitchGoldBean. Each class only has to match
            // its own reader.
            dest.writeDouble(this.fee);
            dest.writeString(this.remark);
        }

        public ListBean() {
        }

        protected ListBean(Parcel in) {
            this.createTime = in.readString();
            // The class loader of AccountBean.ListBean is passed so the class name written by
            // writeParcelable can be resolved back into that type.
            this.accountId = in.readParcelable(AccountBean.ListBean.class.getClassLoader());
            this.istatus = in.readString();
            this.amount = in.readDouble();
            this.steamId = in.readString();
            this.fee = in.readDouble();
            this.remark = in.readString();
        }

        /**
         * The Parcel framework looks up this exact public static field name when rebuilding a
         * record.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
