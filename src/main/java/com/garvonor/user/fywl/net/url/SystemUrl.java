/*
 * Holds five relative paths as compile-time constants; its GET_SELLER_LIST string differs from
 * UserUrl.GET_SELLER_LIST.
 */
package com.garvonor.user.fywl.net.url;

public class SystemUrl {

    public static final String GET_SYSTEM_MESSAGE = "phsys/getSystemInfo";
    public static final String GET_SELLER_LIST = "phuser/getSellerByClass.action";
    public static final String UPDATE_PHOTO = "phdata/updatePhoto.action";
    public static final String GET_COMPONY_PHONE = "phuser/getScale";
    public static final String GUESS_YOU_LIKE = "phuser/guessYouLike";
}
