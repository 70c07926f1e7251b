package com.garvonor.user.fywl.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of the user's withdrawal accounts: the status fields, the page count and the accounts.
 */
public class AccountBean extends CommonInfo {

    private int totalPage;
    private List<ListBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One withdrawal account. itype "1" is Alipay, "2" a bank card, "3" WeChat. Parcelable, as the
     * screens hand it on; the parcel layout is the four fields in declaration order.
     */
    public static class ListBean implements Parcelable {

        private String id;
        private String itype;
        private String accountNum;
        private String owner;

        public String getId() {
            return id;
        }

        public String getItype() {
            return itype;
        }

        public String getAccountNum() {
            return accountNum;
        }

        public String getOwner() {
            return owner;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.itype);
            dest.writeString(this.accountNum);
            dest.writeString(this.owner);
        }

        public ListBean() {
        }

        protected ListBean(Parcel in) {
            this.id = in.readString();
            this.itype = in.readString();
            this.accountNum = in.readString();
            this.owner = in.readString();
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
