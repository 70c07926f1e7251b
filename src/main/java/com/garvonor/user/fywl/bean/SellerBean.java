package com.garvonor.user.fywl.bean;

/**
 * Payee read from a QR code: the seller's id and account. Built by hand, never parsed.
 */
public class SellerBean {
    private String sellerId;
    private String account;

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
