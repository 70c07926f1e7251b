package com.garvonor.user.fywl.bean;

import java.util.List;

/**
 * One page of the income that came from one fan: the status fields, the page count and the
 * records.
 */
public class MyFansDetailBean extends CommonInfo {

    private int totalPage;
    private List<ListBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String createTime;
        private double amount;

        public String getCreateTime() {
            return createTime;
        }

        public double getAmount() {
            return amount;
        }
    }
}
