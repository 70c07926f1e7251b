/*
 * Unlocks the app with a gesture pattern. GestureContentView is given the stored code
 * VariableValue.guestureCode and reports the result through checkedSuccess or checkedFail, while
 * its raw input callback is left empty. On success the optional "dialog_type" bundle decides
 * whether MainActivity is opened or this screen just finishes. The screen also handles a login
 * response: it copies a successful LoginBean into shared state and preferences and opens
 * MainActivity, and otherwise goes to LoginActivity. The back key is swallowed, so the user leaves
 * only by unlocking, cancelling or switching account.
 */
package com.garvonor.user.fywl.ui.activities;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.LoginBean;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.ActivityManager;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.PreferenceUtils;
import com.garvonor.user.fywl.utils.VariableValue;
import com.garvonor.user.fywl.widget.gesture.widget.GestureContentView;
import com.garvonor.user.fywl.widget.gesture.widget.GestureDrawline;

import java.util.HashMap;
import java.util.Map;

public class GestureVerifyActivity extends BaseActivity implements View.OnClickListener {

    public static final String PARAM_PHONE_NUMBER = "PARAM_PHONE_NUMBER";

    public static final String PARAM_INTENT_CODE = "PARAM_INTENT_CODE";


    private int mParamIntentCode;

    private String mParamPhoneNumber;

    private ImageView mImgUserLogo;

    private TextView mTextPhoneNumber;

    private TextView mTextTip;

    private FrameLayout mGestureContainer;

    private GestureContentView mGestureContentView;

    private TextView mTextCancel;

    private TextView mTextOther;
    private TextView mTextTitle;
    private String account, pwd;
    private Presenter presenter;
    private String type;
    private RelativeLayout mTopLayout;
    private long mExitTime = 0L;
    private int loginType = 0;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_gesture_verify, null);
    }

    @Override
    protected void initContentView() {
        hideImgBack();
        setTitleCenterText("手势密码登录");

        // The extra is a Bundle stored under "dialog_type" that holds a string under the same key;
        // without it type stays null and the default success path is used.
        Bundle bundle = getIntent().getBundleExtra("dialog_type");
        if (bundle != null) {
            type = bundle.getString("dialog_type");
        }
        // The presenter is created before the views so that any network callback has it ready.
        presenter = new PresenterImpl(this);
        obtainExtraData();
        setUpViews();
        setUpListeners();
    }

    private void obtainExtraData() {
        mParamPhoneNumber = getIntent().getStringExtra(PARAM_PHONE_NUMBER);
        mParamIntentCode = getIntent().getIntExtra(PARAM_INTENT_CODE, 0);
    }

    private void setUpViews() {

        mTopLayout = (RelativeLayout) findViewById(R.id.top_layout);
        mTextTitle = (TextView) findViewById(R.id.text_title);
        mTextCancel = (TextView) findViewById(R.id.text_cancel);
        mImgUserLogo = (ImageView) findViewById(R.id.user_logo);
        mTextPhoneNumber = (TextView) findViewById(R.id.text_phone_number);
        mTextTip = (TextView) findViewById(R.id.text_tip);

        mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);

        mTextOther = (TextView) findViewById(R.id.text_other_account);

        // Account and password come from preferences with "" as default, so a first run shows an
        // empty account line.
        account = PreferenceUtils.getPrefString(mContext, "login_account", "");
        pwd = PreferenceUtils.getPrefString(mContext, "login_pwd_key", "");
        mTextPhoneNumber.setText(account);
        // 解锁界面
        mGestureContentView = new GestureContentView(this, true, VariableValue.guestureCode, new GestureDrawline.GestureCallBack() {

            @Override
            public void onGestureCodeInput(String inputCode) {

            }

            @Override
            public void checkedSuccess() {
                // On a match the line is cleared at once, unlike the 1300 ms delay kept on
                // failure.
                mGestureContentView.clearDrawlineState(0L);
                Toast.makeText(GestureVerifyActivity.this, "验证成功!", Toast.LENGTH_LONG).show();

                // 验证成功后跳转
                if (type != null && type.equals("toMain")) {
                    goToOtherActivity(MainActivity.class);
                    finish();
                } else {
                    // If ActivityManager reports tracked activities, finishing is enough to reveal
                    // them; with none, MainActivity is started first so the app still has a screen
                    // to show.
                    if (ActivityManager.getInstance().size() > 0) {
                        finish();
                    } else {
                        goToOtherActivity(MainActivity.class);
                        finish();
                    }
                }
            }

            @Override
            public void checkedFail() {
                // The wrong pattern stays visible for 1300 ms while the red tip is shown and
                // shaken.
                mGestureContentView.clearDrawlineState(1300L);
                // The tip is made visible here because only a failure writes text to it.
                mTextTip.setVisibility(View.VISIBLE);
                mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>" + "密码错误" + "</font>"));
                // 左右移动动画
                Animation shakeAnimation = AnimationUtils.loadAnimation(GestureVerifyActivity.this, R.anim.shake);
                mTextTip.startAnimation(shakeAnimation);
            }
        });
        mGestureContentView.setParentView(mGestureContainer);

    }

    private void setUpListeners() {
        mTextCancel.setOnClickListener(this);
        mTextOther.setOnClickListener(this);
    }

    private String getProtectedMobile(String mobile) {
        if (TextUtils.isEmpty(mobile) || mobile.length() < 11) {
            return "";
        }
        StringBuilder buf = new StringBuilder();
        CharSequence sub1 = mobile.subSequence(0, 3); // 前3位
        buf.append(sub1);
        buf.append("****");
        CharSequence sub2 = mobile.subSequence(7, 11); // 后4位
        buf.append(sub2);
        return buf.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_cancel:
                finish();
                break;
            case R.id.text_other_account: // 登录其他账户
                // This screen is not finished, so it stays underneath CheckLoginActivity.
                goToOtherActivity(CheckLoginActivity.class);
                break;
            default:
                break;
        }
    }

    private Map<String, String> getLoginParams() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceToken", JPushInterface.getRegistrationID(mContext));
        params.put("deviceType", "2");
        params.put("password", pwd);
        params.put("loginType", PreferenceUtils.getPrefString(mContext, "login_type", "1"));
        params.put("userName", account);
        params.put("userType", "1");
        return params;
    }

    /**
     * The empty body consumes the back key so the lock screen cannot be dismissed that way.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        super.onReceiveDataFromNetSuccess(type, receiveContent);
        // The response is parsed into a LoginBean, whose success flag picks between the main
        // screen and the login screen.
        LoginBean loginBean = GsonUtils.getGsonBean(receiveContent, LoginBean.class);
        if (loginBean.isSuccess()) {
            VariableValue.isLogin = true;
            VariableValue.loginBean = loginBean;
            // The lock flag and pattern from the server overwrite the saved ones, so the next lock
            // check uses the server's values.
            PreferenceUtils.setPrefString(mContext, "is_open_gesture", loginBean.getIs_lock());
            PreferenceUtils.setPrefString(mContext, "guster_code", loginBean.getLock_Pwd());
            PreferenceUtils.setPrefBoolean(mContext, "is_login", true);
            VariableValue.isOpenGesturePwd = loginBean.getIs_lock();
            VariableValue.unReadMsg = loginBean.getTotalUnRead();
            // The real-name flag cached here is the same shared state that the real-name screen's
            // data sits next to.
            VariableValue.isAuthentication = loginBean.isHasRealnameInfo();
            goToOtherActivity(MainActivity.class);
            finish();
        } else {
            // A failed login drops back to the full login screen and closes this one.
            goToOtherActivity(LoginActivity.class);
            finish();
        }

    }
}
