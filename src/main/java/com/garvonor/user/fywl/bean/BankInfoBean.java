package com.garvonor.user.fywl.bean;

/**
 * Bank lookup by card number: the status fields plus the bank, the same record as
 * BankTypeBean.BankListBean.
 */
public class BankInfoBean extends CommonInfo {

    private BankTypeBean.BankListBean bank;

    public BankTypeBean.BankListBean getBank() {
        return bank;
    }
}
