package com.garvonor.user.fywl.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of fans: the status fields, the page count and the fans.
 */
public class MyFansBean extends CommonInfo {

    private int totalPage;
    private List<ListBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One fan. toId is the fan's user record, the same record as SeachFansBean.ListBean, and is
     * parceled with it.
     */
    public static class ListBean implements Parcelable {

        private SeachFansBean.ListBean toId;

        public SeachFansBean.ListBean getToId() {
            return toId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.toId, flags);
        }

        public ListBean() {
        }

        protected ListBean(Parcel in) {
            this.toId = in.readParcelable(SeachFansBean.ListBean.class.getClassLoader());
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
