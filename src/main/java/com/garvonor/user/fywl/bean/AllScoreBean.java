/*
 * Models a page of score records on top of CommonInfo's status fields, with a nested record that
 * screens pass on as a Parcelable. writeToParcel and the Parcel constructor must stay in lockstep,
 * each moving six fields in the same order and types: five strings and one double. A Parcel
 * carries no field names, so a new field must be added at the same place in both.
 */
package com.garvonor.user.fywl.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of score records: the status fields, the total score, the page count and the records.
 */
public class AllScoreBean extends CommonInfo {

    private double totalScore;
    private int totalPage;
    private List<ListBean> list;

    public double getTotalScore() {
        return totalScore;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One score record; explainEx is an optional note. Parcelable; the parcel layout is the
     * fields in declaration order. PendingScoreBean.ListBean extends it.
     */
    public static class ListBean implements Parcelable {

        private String createTime;
        private String itype;
        private double score;
        private String istatus;
        private String steamId;
        private String explainEx;

        public String getCreateTime() {
            return createTime;
        }

        public String getItype() {
            return itype;
        }

        public double getScore() {
            return score;
        }

        public String getIstatus() {
            return istatus;
        }

        public String getSteamId() {
            return steamId;
        }

        public String getExplainEx() {
            return explainEx;
        }

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.createTime);
            dest.writeString(this.itype);
            // The score sits third as a double. readDouble must stay at that same third slot, or
            // every later field reads shifted bytes.
            dest.writeDouble(this.score);
            dest.writeString(this.istatus);
            dest.writeString(this.steamId);
            dest.writeString(this.explainEx);
        }

        public ListBean() {
        }

        /**
         * It is protected so that a subclass can call it through super(in) and reuse the same read
         * order.
         */
        protected ListBean(Parcel in) {
            this.createTime = in.readString();
            this.itype = in.readString();
            this.score = in.readDouble();
            this.istatus = in.readString();
            this.steamId = in.readString();
            this.explainEx = in.readString();
        }

        /**
         * createFromParcel always builds this exact class, so a subclass unparcelled through this
         * creator comes back as the parent type. newArray returns an array of nulls of the
         * requested size.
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
