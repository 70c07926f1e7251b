package com.garvonor.user.fywl.bean;

import java.util.List;

/**
 * Sellers shown on the map: the status fields plus the sellers, each with its category name as
 * flat text (className).
 */
public class MarchantBean extends CommonInfo {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends SellerDetailBean.FySellerBean {

        private String className;

        public String getClassName() {
            return className;
        }
    }
}
