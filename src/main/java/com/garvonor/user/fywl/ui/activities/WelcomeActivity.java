/*
 * Splash screen that decides, after a short delay, where the app goes next. When it starts it
 * hides the title bar, stores the current year and month in VariableValue, fills in the push
 * registration ID if none is set, creates the presenter and city helper, and then starts run() on
 * a new thread. run() waits three seconds. If a saved login exists, it reloads the credentials and
 * gesture settings and asks the presenter to log in. Otherwise it opens MainActivity. The network
 * callbacks then open MainActivity, GestureVerifyActivity or LoginActivity, and every path
 * finishes this screen.
 */
package com.garvonor.user.fywl.ui.activities;

import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.LoginBean;
import com.garvonor.user.fywl.bean.TemCityBean;
import com.garvonor.user.fywl.imp.CityImp;
import com.garvonor.user.fywl.interf.CityView;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.ConstantValue;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.PreferenceUtils;
import com.garvonor.user.fywl.utils.VariableValue;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 欢迎页
 */
public class WelcomeActivity extends BaseActivity implements Runnable {

    private CityView cityView;

    /**
     * Stays "2" unless a saved login is found, and only the value "1" sends a successful login to
     * gesture verification.
     */
    private String isOpenGuestreCode ="2";
    private boolean isLogin;
    private String account, pwd;
    /**
     * Request type for the login call, matched against the type passed back to
     * onReceiveDataFromNetSuccess.
     */
    private int loginType = 0; // 登陆
    /**
     * Response type that onReceiveDataFromNetSuccess treats as a city query result.
     */
    private int citySelecter = 1; // 城市查询

    private Presenter presenter;

    private int WRITE_COARSE_LOCATION_REQUEST_CODE = 101;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_welcome, null);
    }

    @Override
    protected void initContentView() {

        hideTitieBar();

        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // 获取当前年份
        // Calendar.MONTH counts from 0, so 1 is added: month index 2 (March) becomes 3 and is
        // stored as year-03, while 10 (November) becomes year-11.
        int mMonth = c.get(Calendar.MONTH) + 1;// 获取当前月份
        if (mMonth < 10) { // 月份补零
            VariableValue.setmYearMonth(mYear + "-0" + mMonth);
        } else {
            VariableValue.setmYearMonth(mYear + "-" + mMonth);
        }

        // Only fetched when missing, so a token already placed in VariableValue is kept and later
        // sent as deviceToken in the login parameters.
        if (VariableValue.deviceToken == null)
            VariableValue.deviceToken = JPushInterface.getRegistrationID(mContext);

        presenter = new PresenterImpl(this);

        cityView = new CityImp();

        // The activity is its own Runnable, so the three-second wait in run() happens off the
        // thread that created the screen.
        Thread thread = new Thread(this);
        thread.start();

    }

    @Override
    public void run() {

        SystemClock.sleep(3000);

        if (PreferenceUtils.getPrefBoolean(mContext, "is_login", false)) { // 有登录过

            isLogin = PreferenceUtils.getPrefBoolean(mContext, "is_login", false);// 是否登陆
            account = PreferenceUtils.getPrefString(mContext, "login_account", ""); // 获取登陆账号
            pwd = PreferenceUtils.getPrefString(mContext, "login_pwd_key", "");// 获取登陆密码

            // The stored gesture flag is copied to both the field and VariableValue. The field is
            // what decides the route after a successful login.
            isOpenGuestreCode = PreferenceUtils.getPrefString(mContext, "is_open_gesture", "2");
            VariableValue.isOpenGesturePwd = isOpenGuestreCode;
            VariableValue.guestureCode = PreferenceUtils.getPrefString(mContext, "guster_code", "");

            Log.d("code", "guestureCode loaded");

            if (isLogin) { //  用户名和密码

                // The saved account and password are re-sent as an automatic login. The reply
                // arrives through onReceiveDataFromNetSuccess or onReceiveDataFromNetFailure.
                presenter.loginUser(loginType, getLoginParams());

            } else {
                goToOtherActivity(MainActivity.class);
                finish();
            }

        } else { // 没登录过

            goToOtherActivity(MainActivity.class);
            finish();

        }

    }

    /**
     * Builds the auto-login request from the saved account and password, the push token, and the
     * stored login_type (default "1").
     */
    private Map<String, String> getLoginParams() {
        Map<String, String> maps = new HashMap<>();
        maps.put("deviceToken", VariableValue.deviceToken);
        maps.put("deviceType", "2"); // 设备类型
        maps.put("loginType", PreferenceUtils.getPrefString(mContext, "login_type", "1")); // 登陆方式
        maps.put("password", pwd);
        maps.put("userName", account);
        maps.put("userType", "1"); // 用户类型
        return maps;
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        goToOtherActivity(MainActivity.class);
        finish();
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        super.onReceiveDataFromNetSuccess(type, receiveContent);

        // An empty reply cannot be parsed as a login, so the user goes straight to the main screen
        // without a session.
        if (receiveContent.equals("")) {
            goToOtherActivity(MainActivity.class);
            finish();
            return;
        }


        if (loginType == type) { // 登录

            // Both the logged-in flag and the session bean are published globally, and the
            // withdrawal screens read the session ID and account from there.
            LoginBean login = GsonUtils.getGsonBean(receiveContent, LoginBean.class);

            if (login.isSuccess()) {

                VariableValue.isLogin = true;
                VariableValue.loginBean = login;

                if (login.getPhone() != null) {
                    VariableValue.phone = login.getPhone();
                }

                if (login.getUsername() != null) {
                    VariableValue.account = login.getUsername();
                }

                ConstantValue.gold_amount = String.valueOf(login.getGoldAmount());// 钱包余额

                VariableValue.unReadMsg = login.getTotalUnRead();

                // The server's lock setting and gesture code overwrite the stored ones for the
                // next launch. This launch still routes on the value read in run().
                PreferenceUtils.setPrefString(mContext, "is_open_gesture", login.getIs_lock());
                PreferenceUtils.setPrefString(mContext, "guster_code", login.getLock_Pwd());

                PreferenceUtils.setPrefBoolean(mContext, "is_login", true);

                VariableValue.isAuthentication = login.isHasRealnameInfo();

                if(!isOpenGuestreCode.equals("1")) {
                    goToOtherActivity(MainActivity.class);
                    finish();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("dialog_type", "toMain");
                    goToOtherActivity(GestureVerifyActivity.class, "dialog_type", bundle);
                    finish();
                }

            } else {
                // A rejected saved login sends the user to the login screen instead of the main
                // screen.
                goToOtherActivity(LoginActivity.class);
                finish();
            }

        } else if (citySelecter == type) { // 城市选择器

            // City data is passed to the city helper together with the global city list, but only
            // when the reply reports success.
            TemCityBean temCityBean = GsonUtils.getGsonBean(receiveContent, TemCityBean.class);
            if (temCityBean.isSuccess()) {
                cityView.transData(VariableValue.allCity_lists, temCityBean);
            }

        }

    }

}
