/*
 * Holds one page of silver-to-gold conversion history in the shape the reply carries. Each record
 * can be flattened into an Android Parcel and rebuilt from it. The write order in writeToParcel
 * and the read order in the Parcel constructor must stay identical, field for field.
 */
package com.garvonor.user.fywl.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of silver-to-gold conversions: the status fields, the page count and the records.
 */
public class SwitchGoldBean extends CommonInfo {

    /**
     * Page count exactly as the reply gives it; nothing here derives it from the size of list.
     */
    private int totalPage;
    /**
     * Nothing in this class fills it except the parsed reply, so it stays null when the reply has
     * no list.
     */
    private List<ListBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One conversion. istatus "1" succeeded, "2" failed. Parcelable; the parcel layout is the
     * fields in declaration order.
     */
    public static class ListBean implements Parcelable {

        private String createTime;
        private String istatus;
        private double silverAmount;
        private double goldAmount;
        private double fee;
        private String steamId;
        private String remark;

        public String getCreateTime() {
            return createTime;
        }

        public String getIstatus() {
            return istatus;
        }

        public double getSilverAmount() {
            return silverAmount;
        }

        public double getGoldAmount() {
            return goldAmount;
        }

        public double getFee() {
            return fee;
        }

        public String getSteamId() {
            return steamId;
        }

        public String getRemark() {
            return remark;
        }

        /**
         * Returns 0 because the parcel holds only strings and doubles, with no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in ListBean(Parcel). The three amounts are
            // all doubles, so swapping two of those writes raises no error; it would only trade
            // values, for example silver for gold.
            dest.writeString(this.createTime);
            dest.writeString(this.istatus);
            dest.writeDouble(this.silverAmount);
            dest.writeDouble(this.goldAmount);
            dest.writeDouble(this.fee);
            dest.writeString(this.steamId);
            dest.writeString(this.remark);
        }

        /**
         * A no-argument constructor, kept beside the Parcel one so a record can still be created
         * without a parcel.
         */
        public ListBean() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel wrote them: two strings, three
         * doubles, then two strings.
         */
        protected ListBean(Parcel in) {
            this.createTime = in.readString();
            this.istatus = in.readString();
            this.silverAmount = in.readDouble();
            this.goldAmount = in.readDouble();
            this.fee = in.readDouble();
            this.steamId = in.readString();
            this.remark = in.readString();
        }

        /**
         * Android rebuilds a Parcelable through a public static final field with exactly this
         * name, so it must not be renamed.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                // Returns an array of nulls of the requested length; the entries are filled later.
                return new ListBean[size];
            }
        };
    }
}
