package com.garvonor.user.fywl.bean;

import android.os.Parcel;

import java.util.List;

/**
 * One page of pending score records: the status fields, the page count and the records.
 */
public class PendingScoreBean extends CommonInfo {

    private int totalPage;
    private List<ListBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A pending score record: the same fields as AllScoreBean.ListBean, as a type of its own. It
     * needs its own CREATOR, or unparcelling would build the parent class.
     */
    public static class ListBean extends AllScoreBean.ListBean {

        public ListBean() {
        }

        protected ListBean(Parcel in) {
            super(in);
        }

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
