/*
 * Models a page of the gold bill on top of CommonInfo's status fields, with a nested bill record
 * that screens pass on as a Parcelable. writeToParcel and the Parcel constructor move seven fields
 * in one fixed order: six strings, with the double amount in fifth place. The two must match
 * exactly, since a Parcel has no field names and a mismatch shifts every value after it.
 * GoldbBean.DataBean extends this record and adds a field the parcel does not carry.
 */
package com.garvonor.user.fywl.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of the gold bill: the status fields, the gold balance, the page count and the records.
 */
public class GoldBillBean extends CommonInfo {

    /**
     * The balance is a double, so it keeps fractional amounts as sent, with the usual binary
     * rounding.
     */
    private double goldAmount;
    private int totalPage;
    private List<ListBean> list;

    public double getGoldAmount() {
        return goldAmount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One bill record. itype "1" is spending, "2" recharge, "3" silver to gold, "4" refund.
     * Parcelable; the parcel layout is the fields in declaration order.
     */
    public static class ListBean implements Parcelable {

        private String istatus;
        private String createTime;
        private String itype;
        private String name;
        private double amount;
        private String payType;
        private String steamId;

        public String getIstatus() {
            return istatus;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getItype() {
            return itype;
        }

        public String getName() {
            return name;
        }

        public double getAmount() {
            return amount;
        }

        public String getPayType() {
            return payType;
        }

        public String getSteamId() {
            return steamId;
        }

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.istatus);
            dest.writeString(this.createTime);
            dest.writeString(this.itype);
            dest.writeString(this.name);
            // amount is the only numeric field. This writeDouble pairs with readDouble at the same
            // fifth position in the constructor.
            dest.writeDouble(this.amount);
            dest.writeString(this.payType);
            dest.writeString(this.steamId);
        }

        public ListBean() {
        }

        /**
         * It is protected, so code outside the package and its subclasses comes in through
         * CREATOR.
         */
        protected ListBean(Parcel in) {
            this.istatus = in.readString();
            this.createTime = in.readString();
            this.itype = in.readString();
            this.name = in.readString();
            this.amount = in.readDouble();
            this.payType = in.readString();
            this.steamId = in.readString();
        }

        /**
         * createFromParcel always yields GoldBillBean.ListBean, even for a subclass written out
         * through the inherited writeToParcel. newArray returns an array of nulls of the requested
         * size.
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
