/*
 * Gathers the string keys used for preferences and intent extras, the code strings for login,
 * password, device and contact types, and a few mutable statics that screens share at runtime.
 */
package com.garvonor.user.fywl.utils;

import java.text.DecimalFormat;

/**
 *项目模块的常量值
 */

public class ConstantValue {
    /**
     * This key, LOGIN_PWD_KEY, IS_OPEN_GESTURE_KEY and GUESTURE_CODE_KEY are written back to their
     * defaults by VariableValue.clearVariable.
     */
    public static final String IS_LOGIN_KEY = "is_login";//是否登录标记
    public static final String LOGIN_PWD_KEY = "login_pwd_key";//登陆密码
    public static final String LOGIN_ACCOUNT_KEY = "login_account";
    public static final String VERFICATION_CODE_KEY = "verfication_code";
    public static final String IS_OPEN_GESTURE_KEY = "is_open_gesture";//判断是否开启手势密码
    public static final String GUESTURE_CODE_KEY = "guster_code";//手势密码
    /**
     * Code strings overlap. "2" is USERNAME_LOGIN, PAY_PWD, FIND_PWD and DEVICE_TYPE, and "3" is
     * VERFICATION_LOGIN, GESTURE_PWD, GESTURE and USER_VERSION, so a code has meaning only
     * together with the place it is used.
     */
    public static final String PHONE_LOGIN = "1";
    public static final String USERNAME_LOGIN = "2";
    public static final String VERFICATION_LOGIN = "3";
    public static final String PAY_PWD = "2";
    public static final String GESTURE_PWD = "3";
    public static final String FIND_PWD = "2";
    public static final String GESTURE = "3";
    public static final String LOGIN_PWD = "1";
    public static final String LOGIN_TYPE_KEY = "login_type";
    public static final String DEVICE_TYPE = "2";
    public static final String USER_CLIENT = "1";
    public static final String USER_VERSION = "3";
    public static final String RECOMMEND_CODE_KEY = "recommend_code";
    public static final String REQUEST_MSG_KEY = "request_msg";
    public static final String BUSNIESS_TIME_KEY = "buniess_time_key";
    public static final String MARCHANT_CLASSITY_KEY = "marchant_classity_key";

    public static final String CITY_KEY = "city_key";
    public static final String ACCOUNT_ID_KEY = "account_id";
    public static final String UPDATE_TYPE_KEY = "update_type";
    public static final String VERSION_CONTENT_KEY = "version_content";
    public static final String VERSION_CODE_KEY = "version_code";
    public static final String TYPE = "dialog_type";//区别验证码是登陆 注册 忘记密码所用，字符串
    public static final String REGISTER_TYPE = "1";//区别是注册
    public static final String REGISTER_TYPE_KEY = "register_type";//注册或者忘记密码输入手机号跳转验证码
    public static final String REGISTER_PHONE_KEY = "register_phone";//注册或者忘记密码输入手机号跳转验证码
    public static final String USER_NAME_KEY = "user_name";
    public static final String TITLE_KEY = "title";

    public static final String CALL_PHONE ="000-00000000";
    public static final String MERCHANT_PHONE = "merchant_phone";

    public static final String LONGITUDE_KEY = "longitude_key";//经度
    public static final String LATITUDE_KEY = "latidue_key";//维度

    public static final String CITY_ID_KEY = "city_id_key";
    public static final String SELLER_ID_KEY = "seller_id";
    public static final String MARCHANT_NAME_KEY = "marchant_name_key";

    public static final String SHAPE_CODE_KEY = "shape_code";

    public static final String ITYPE_PHONE = "1";//iType类型：1为phone,2为email
    public static final String ITYPE_EMIAL = "2";

    /**
     * These statics start as false or null and are shared by every screen; nothing in this class
     * sets or resets them.
     */
    public static boolean isAddWithdrawAccount;//是否已经添加提现账号
    public static boolean isAuth;//是否已经认证
    public static boolean isUploadPhoto;//是否已经上传照片
    public static String bankName;//提现账户选择银行名称
    public static String bankId;//提现账户选择银行id
    public static String idCard=null;//身份证号
    public static String wechatPrice;//微信价格
    /**
     * Kept as text, starting at "0.0".
     */
    public static String gold_amount="0.0";
    public static boolean isConfirmDialogShow=false;
    /**
     * The pattern always prints two decimals and at least one integer digit: 3.456 becomes "3.46",
     * 0.5 becomes "0.50" and 12 becomes "12.00".
     */
    public static  DecimalFormat df = new DecimalFormat("######0.00");

    public static final int MIN_IMG_NUM = 1;//拍照和上传的图片最少数量

}
