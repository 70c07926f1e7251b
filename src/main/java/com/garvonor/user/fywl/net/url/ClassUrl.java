/*
 * Holds one relative endpoint path as a compile-time constant.
 */
package com.garvonor.user.fywl.net.url;

public class ClassUrl {

    /**
     * 获取我的分类
     */
    public static final String GET_MY_CLASS = "phdata/getMyClass.action";

}
