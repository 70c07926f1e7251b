package com.garvonor.user.fywl.bean;

/**
 * One withdrawal fetched by its message: the status fields plus the record, the same record as a
 * WithDrawHistoryBean list entry.
 */
public class WithdBean extends CommonInfo {

    private WithDrawHistoryBean.ListBean data;

    public WithDrawHistoryBean.ListBean getData() {
        return data;
    }
}
