package com.garvonor.user.fywl.utils;

import com.garvonor.user.fywl.bean.SellerBean;

import java.util.HashMap;
import java.util.Map;

public class TwoBarCodeUtils {
    /**
     *　解析二维码
     * @param content
     */
    public static Map<String, String> analyzeData(String content) {
        Map<String, String> maps = new HashMap<>();
        String[] msgs = content.split("\\?");

        String[] elements = msgs.length > 1 ? msgs[1].split("&") : new String[0];
        for (int i = 0; i < elements.length; i++) {
            String[] s = elements[i].split("=");
            maps.put(s[0], s.length > 1 ? s[1] : "");
        }
        return maps;
    }

    /**
     * 用来获取商家ID和商家电话用来获取商家数据，点击搜索
     * @param content
     * @return
     */
    public static SellerBean getShopBean(String content){
        // The pieces are taken whole, not split at "=". For example, "x?12&138" gives sellerId
        // "12" and account "138". A missing second piece gives account "", and content with no
        // piece after a "?" gives sellerId "" too.
        String[] msgs = content.split("\\?");
        String[] elements = msgs.length > 1 ? msgs[1].split("&") : new String[]{""};
        SellerBean sellerBean=new SellerBean();
        sellerBean.setSellerId(elements[0]);
        if (elements.length>1&&elements[1]!=null){
            sellerBean.setAccount(elements[1]);
        }else{
            sellerBean.setAccount("");
        }
        return sellerBean;
    }
}
