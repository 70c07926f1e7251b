package com.garvonor.user.fywl.bean;

import java.util.List;

/**
 * One page of the sellers of a category: the status fields, the page count and the sellers under
 * the key "sellerlist".
 */
public class ClassDetailBean extends CommonInfo {

    private int totalPage;
    private List<SellerlistBean> sellerlist;

    public int getTotalPage() {
        return totalPage;
    }

    public List<SellerlistBean> getSellerlist() {
        return sellerlist;
    }

    public static class SellerlistBean extends SellerDetailBean.FySellerBean {
    }
}
