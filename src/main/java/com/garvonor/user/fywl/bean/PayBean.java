package com.garvonor.user.fywl.bean;

/**
 * Withdrawal reply: the status fields plus the amount, the fee and the account paid to (the same
 * account record as AccountBean.ListBean).
 */
public class PayBean extends CommonInfo {

    private double money;
    private double fee;
    private AccountBean.ListBean account;

    public double getMoney() {
        return money;
    }

    public double getFee() {
        return fee;
    }

    public AccountBean.ListBean getAccount() {
        return account;
    }
}
