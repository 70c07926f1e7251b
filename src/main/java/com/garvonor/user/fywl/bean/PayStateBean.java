package com.garvonor.user.fywl.bean;

import java.io.Serializable;

/**
 * Payment reply: the status fields plus the payee, the time, the serial number and the amount.
 * Serializable, as the success screen receives it; the inherited status fields do not travel
 * (CommonInfo is not Serializable) and come back at their defaults.
 */
public class PayStateBean extends CommonInfo implements Serializable {

    private SellerInfoBean seller;
    private String createTime;
    private String steamId;
    private double money;

    public SellerInfoBean getSeller() {
        return seller;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSteamId() {
        return steamId;
    }

    public double getMoney() {
        return money;
    }

    public static class SellerInfoBean implements Serializable {

        private String name;

        public String getName() {
            return name;
        }
    }
}
