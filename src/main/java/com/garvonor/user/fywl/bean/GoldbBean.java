package com.garvonor.user.fywl.bean;

/**
 * One gold-bill record fetched by its message: the status fields plus the record.
 */
public class GoldbBean extends CommonInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * A GoldBillBean record plus account, the score given with a silver-to-gold conversion.
     * Never parceled: its parcel would carry only the parent's fields.
     */
    public static class DataBean extends GoldBillBean.ListBean {

        private double account;

        public double getAccount() {
            return account;
        }
    }
}
