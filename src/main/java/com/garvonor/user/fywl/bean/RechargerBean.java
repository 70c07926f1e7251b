package com.garvonor.user.fywl.bean;

/**
 * One recharge fetched by its message: the status fields plus the record, the same record as a
 * RechargeRecordeBean list entry.
 */
public class RechargerBean extends CommonInfo {

    private RechargeRecordeBean.ListBean data;

    public RechargeRecordeBean.ListBean getData() {
        return data;
    }
}
