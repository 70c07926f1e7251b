package com.garvonor.user.fywl.bean;

import java.util.List;

/**
 * Bank list reply: the status fields plus the banks a card can belong to.
 */
public class BankTypeBean extends CommonInfo {

    private List<BankListBean> bankList;

    public List<BankListBean> getBankList() {
        return bankList;
    }

    /**
     * One bank: its id and its name.
     */
    public static class BankListBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
