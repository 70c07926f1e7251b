package com.garvonor.user.fywl.bean;

import java.util.List;

/**
 * One page of favourite sellers: the status fields, the page count and the favourites. Each
 * favourite carries the whole seller record under "sellerId".
 */
public class MyCollectionBean extends CommonInfo {

    private int totalPage;
    private List<ListBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private SellerDetailBean.FySellerBean sellerId;

        public SellerDetailBean.FySellerBean getSellerId() {
            return sellerId;
        }
    }
}
