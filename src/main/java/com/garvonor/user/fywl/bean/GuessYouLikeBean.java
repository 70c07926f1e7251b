package com.garvonor.user.fywl.bean;

import java.util.List;

/**
 * One page of sellers (home "guess you like" and search results): the status fields, the page
 * count and the sellers.
 */
public class GuessYouLikeBean extends CommonInfo {

    private int totalPage;
    private List<ListBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends SellerDetailBean.FySellerBean {
    }
}
