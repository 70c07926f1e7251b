package com.garvonor.user.fywl.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of recharges: the status fields, the page count and the recharge records.
 */
public class RechargeRecordeBean extends CommonInfo {

    private int totalPage;
    private List<ListBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One recharge. itype "2" is a payment, "3" a silver transfer; payType "1" Alipay, "2" WeChat;
     * istatus "1" failed, "2" succeeded. Serializable, as the screens hand it on.
     */
    public static class ListBean implements Serializable {

        private String createTime;
        private String itype;
        private double amount;
        private String payType;
        private String istatus;
        private double score;
        private String steamId;

        public String getCreateTime() {
            return createTime;
        }

        public String getItype() {
            return itype;
        }

        public double getAmount() {
            return amount;
        }

        public String getPayType() {
            return payType;
        }

        public String getIstatus() {
            return istatus;
        }

        public double getScore() {
            return score;
        }

        public String getSteamId() {
            return steamId;
        }
    }
}
