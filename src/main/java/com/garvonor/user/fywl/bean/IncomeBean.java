package com.garvonor.user.fywl.bean;

import java.util.List;

/**
 * One page of silver income: the status fields, the page count and the income records.
 */
public class IncomeBean extends CommonInfo {

    private int totalPage;
    private List<ListBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One income record. itype "1" is a member's recharge, "2" a merchant's credit.
     */
    public static class ListBean {

        private String createTime;
        private String nickName;
        private String itype;
        private double amount;

        public String getCreateTime() {
            return createTime;
        }

        public String getNickName() {
            return nickName;
        }

        public String getItype() {
            return itype;
        }

        public double getAmount() {
            return amount;
        }
    }
}
