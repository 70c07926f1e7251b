/*
 * Holds app-wide mutable state in static fields: login data, the located city with its id and
 * coordinates, gesture-password settings and profile values. MyLocation fills city, cityId, lat,
 * lon and their location copies. clearVariable resets login and gesture state both in memory and
 * in preferences, and getmYearMonth builds a year-month string once and caches it.
 */
package com.garvonor.user.fywl.utils;

import android.content.Context;

import com.garvonor.user.fywl.bean.CityBean;
import com.garvonor.user.fywl.bean.LoginBean;

import java.util.ArrayList;
import java.util.Calendar;

/**
 *应用模块的变量值
 */

public class VariableValue {
    public static LoginBean loginBean;
    public static Boolean isLogin = false;//判断是否登录
    public static ArrayList<CityBean> allCity_lists = new ArrayList<CityBean>();//所有城市数据集合
    public static double lat = 0.000000;//定位纬度
    public static double lon = 0.000000;//定位经度
    /**
     * "2" stands for the gesture password being off, the same value clearVariable writes back.
     */
    public static String isOpenGesturePwd = "2";//初始化设置未设置手势密码
    public static String guestureCode = "";//初始化手势密码为空
    public static String deviceToken = "";//上传id
    public static String city;//定位的城市
    public static String cityId;//定位的城市ID
    public static String locationCity;//定位的城市
    public static String locationCityId;//定位的城市ID
    public static int unReadMsg=0;
    public static String headUrl;
    public static String account;
    public static boolean isAuthentication=false;
    public static String silverTotal;//总银票
    public static String integralPlatform;//平台累计赠送积分
    public static String integralPlatfromName;//平台累计赠送的总积分的名字
    public static String integralPlatfromPhone;//平台累计赠送的总积分的电话
    public static String moneyScale;//金额比例
    public static String costRatio;//积分比例
    public static String nickName="";
    public static String realName;
    public static String phone;
    public static boolean isHasAccount;
    public static String shapeCode="";//形象码

    private static String mYearMonth = "";//年-月

    //清除登录登录账户几手势密码信息
    public static void clearVariable(Context mContext){
        // Leaves the account, profile, city and coordinate fields untouched.
        isLogin = false;
        loginBean=null;
        isOpenGesturePwd="2";
        guestureCode="";
        unReadMsg=0;
        PreferenceUtils.setPrefBoolean(mContext, ConstantValue.IS_LOGIN_KEY,false);
        PreferenceUtils.setPrefString(mContext, ConstantValue.LOGIN_PWD_KEY, "");
        PreferenceUtils.setPrefString(mContext, ConstantValue.IS_OPEN_GESTURE_KEY,"2");//默认关闭手势密码
        PreferenceUtils.setPrefString(mContext, ConstantValue.GUESTURE_CODE_KEY,"");
    }

    //得到当前年月
    public static String getmYearMonth() {

        // Computed only while the cache is null or empty; later calls return the stored value even
        // after the month changes, unless setmYearMonth replaces it.
        if (mYearMonth == null || mYearMonth.equals("")) {
            Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);//得到年
            int mMonth = c.get(Calendar.MONTH) + 1;//得到月份，由于月份是从0开始，所以要加一

            // Months below 10 get a leading zero: index 2 becomes month 3 and the suffix "-03",
            // while index 10 gives "-11" with no padding.
            if (mMonth < 10) {

                setmYearMonth(mYear + "-" + "0" + mMonth);

            } else {

                setmYearMonth(mYear+"-"+mMonth);
            }

        }

        return mYearMonth;
    }

    //保存年月
    public static void setmYearMonth(String mYearMonth) {
        VariableValue.mYearMonth = mYearMonth;
    }
    public static int toolbarHeight = 0;//标题栏高度
}
