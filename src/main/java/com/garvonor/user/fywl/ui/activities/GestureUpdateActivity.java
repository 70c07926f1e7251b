/*
 * Lets the user set a new gesture password, first checking the current one when the shared login
 * bean says a lock already exists. Each drawn pattern arrives as a code string in
 * onGestureCodeInput, which works in one of three modes. It checks the pattern against the stored
 * lock password, or takes a first entry, or compares a confirmation with mFirstPassword. A
 * confirmed code is written to VariableValue, the login bean and preferences, then sent through
 * the presenter using the map from getGesutreOptions. An intent extra "dialog_type" of 1 hides the
 * top bar and title back button and routes every exit to MainActivity.
 */
package com.garvonor.user.fywl.ui.activities;

import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.PreferenceUtils;
import com.garvonor.user.fywl.utils.VariableValue;
import com.garvonor.user.fywl.widget.gesture.widget.GestureContentView;
import com.garvonor.user.fywl.widget.gesture.widget.GestureDrawline;
import com.garvonor.user.fywl.widget.gesture.widget.LockIndicator;

import java.util.HashMap;
import java.util.Map;

public class GestureUpdateActivity extends BaseActivity implements View.OnClickListener {

    public static final String PARAM_IS_FIRST_ADVICE = "PARAM_IS_FIRST_ADVICE";
    public static final String PARAM_INTENT_CODE = "PARAM_INTENT_CODE";
    public static final String PARAM_PHONE_NUMBER = "PARAM_PHONE_NUMBER";

    private String mParamSetUpcode = null;

    private boolean mIsFirstInput = true;

    private String mFirstPassword = null;

    private String mConfirmPassword = null;

    private LockIndicator mLockIndicator;

    private TextView mTextTip;

    private FrameLayout mGestureContainer;

    private GestureContentView mGestureContentView;

    private TextView mTextReset;

    private String mParamPhoneNumber;

    private int mParamIntentCode;


    private int type;
    private TextView mTextTitle;
    private Presenter presenter;
    private int gesutreType = 0;
    private boolean isCheckGesutre = false;
    private RelativeLayout rlButton;
    private LinearLayout llGusture;
    private TextView tvForgetPwd;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_gesture_edit, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("设置手势密码");
        setUpViews();
        setUpListeners();

        // A lock flag of "1" means a pattern already exists, so the first valid draw must match it
        // before a new one is taken; any other value goes straight to setting.
        if (VariableValue.loginBean.getIs_lock().equals("1")) {
            isCheckGesutre = true;
        } else {
            isCheckGesutre = false;
        }

    }

    @Override
    public void toBack(View v) {
        // In mode 1 the title back button does nothing, so this screen can only be left by
        // finishing the setup or through onBackPressed.
        if (type != 1) {
            super.toBack(v);
        }
    }

    @Override
    public void onBackPressed() {
        // In mode 1 the back key opens MainActivity instead of returning to whatever screen is
        // underneath.
        if (type == 1)
            goToOtherActivity(MainActivity.class);
        else
            super.onBackPressed();
    }

    private void setUpViews() {

        // Missing extra gives 0, the normal mode where the top bar and back button stay visible.
        type = getIntent().getIntExtra("dialog_type", 0);
        presenter = new PresenterImpl(this);
        rlButton = (RelativeLayout) findViewById(R.id.top_layout);
        llGusture = (LinearLayout) findViewById(R.id.gesture_tip_layout);
        mTextTitle = (TextView) findViewById(R.id.text_title);
        mTextReset = (TextView) findViewById(R.id.text_reset);
        tvForgetPwd = (TextView) findViewById(R.id.tv_forget_pwd);
        tvForgetPwd.setOnClickListener(this);
        // Reset stays inert until a pattern has been accepted; the verify and first-entry branches
        // below turn it on.
        mTextReset.setClickable(false);
        mLockIndicator = (LockIndicator) findViewById(R.id.lock_indicator);
        mTextTip = (TextView) findViewById(R.id.text_tip);
        mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
        if (type == 1) {
            rlButton.setVisibility(View.GONE);
            llGusture.setVisibility(View.VISIBLE);
            mGestureContainer.setVisibility(View.VISIBLE);
            mTextReset.setVisibility(View.VISIBLE);
            tvForgetPwd.setVisibility(View.GONE);
            hideImgBack();
        }
        // 初始化一个显示各个点的viewGroup
        mGestureContentView = new GestureContentView(this, false, "", new GestureDrawline.GestureCallBack() {

            @Override
            public void checkedSuccess() {
            }

            @Override
            public void checkedFail() {
            }

            // Every code passes the length check first, then goes to verification while
            // isCheckGesutre is true, otherwise to first entry or confirmation depending on
            // mIsFirstInput.
            @Override
            public void onGestureCodeInput(String inputCode) {
                if (!isInputPassValidate(inputCode)) {
                    mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>" + "最少链接4个点, 请重新输入" + "</font>"));
                    // Clearing at once, with no delay, lets the user start a new draw right away.
                    mGestureContentView.clearDrawlineState(0L);
                    return;
                }
                if (isCheckGesutre) {
                    if (!inputCode.equals(VariableValue.loginBean.getLock_Pwd())) {
                        mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>" + "手势密码不正确, 请重新输入" + "</font>"));
                        mGestureContentView.clearDrawlineState(0L);
                        return;
                    } else {
                        // The old pattern matched, so the indicator shows it and the mode switches
                        // to setting; mIsFirstInput is still true, so the next valid draw becomes
                        // the first entry.
                        updateCodeList(inputCode);
                        mGestureContentView.clearDrawlineState(0L);
                        mTextReset.setClickable(true);
                        mTextTip.setText(Html.fromHtml("<font color='#03A9F4'>" + "请设置新的手势密码" + "</font>"));
                        mTextReset.setText(getString(R.string.reset_gesture_code));
                        isCheckGesutre = false;
                    }
                } else {
                    if (mIsFirstInput) {
                        mFirstPassword = inputCode;
                        updateCodeList(inputCode);
                        mGestureContentView.clearDrawlineState(0L);
                        mTextReset.setClickable(true);
                        mTextTip.setText(Html.fromHtml("<font color='#03A9F4'>" + "请在次绘制解锁图案" + "</font>"));
                        mTextReset.setText(getString(R.string.reset_gesture_code));
                    } else {
                        // Only an exact string match with the first entry counts, so the same
                        // points drawn in another order are rejected.
                        if (inputCode.equals(mFirstPassword)) {
                            // The new code is stored in memory, in the login bean and in
                            // preferences ("is_open_gesture" = "1", "guster_code") before the
                            // request, so local state changes even if the request fails.
                            VariableValue.guestureCode = mFirstPassword;
                            VariableValue.isOpenGesturePwd = "1";
                            VariableValue.loginBean.setLock_Pwd(mFirstPassword);
                            PreferenceUtils.setPrefString(mContext, "is_open_gesture", "1");
                            PreferenceUtils.setPrefString(mContext, "guster_code", mFirstPassword);
                            // The request body comes from getGesutreOptions, which reads
                            // mFirstPassword, so this must follow the assignment in the
                            // first-entry branch.
                            presenter.changePasswordUser(gesutreType, getGesutreOptions());
                            Toast.makeText(GestureUpdateActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                            mGestureContentView.clearDrawlineState(0L);
                            if (type == 1) {
                                goToOtherActivity(MainActivity.class);
                            } else {
                                finish();
                            }
                        } else {
                            // 显示红色警告信息
                            mTextTip.setText(Html
                                    .fromHtml("<font color='#c70c1e'>" + "与上一次绘制不一致，请重新绘制" + "</font>"));
                            // 左右移动动画
                            Animation shakeAnimation = AnimationUtils.loadAnimation(GestureUpdateActivity.this,
                                    R.anim.shake);
                            // After a mismatch mFirstPassword is kept and the drawn line stays for
                            // 1300 ms before clearing, so the user only has to redraw the
                            // confirmation.
                            mTextTip.startAnimation(shakeAnimation);
                            // 保持绘制的线，1.3秒后清除
                            mGestureContentView.clearDrawlineState(1300L);
                        }
                    }
                    // Set after every valid draw in setting mode; only the reset button puts it
                    // back to true, which restarts from a first entry.
                    mIsFirstInput = false;
                }
            }
        });
        // 设置手势解锁显示到哪个布局里面
        mGestureContentView.setParentView(mGestureContainer);
        // Starts the indicator with no points lit.
        updateCodeList("");
    }

    private void setUpListeners() {
        // Only reset is registered here; the forgot-password view gets its listener in setUpViews.
        mTextReset.setOnClickListener(this);
    }

    /**
     * 更新指示器
     */
    private void updateCodeList(String inputCode) {
        // 更新指示器
        mLockIndicator.setPath(inputCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forget_pwd:
                // Forgot-password opens CheckLoginActivity and closes this screen, so returning
                // does not land back here.
                goToOtherActivity(CheckLoginActivity.class);
                finish();
                break;
            case R.id.text_reset:
                // 重绘
                mIsFirstInput = true;
                // Reset clears the indicator and sets first-entry mode; mFirstPassword is not
                // cleared but gets overwritten by the next valid draw.
                updateCodeList("");
                mTextTip.setText(getString(R.string.set_gesture_pattern));
                break;
            case R.id.text_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 输入的密码是否符合要求
     */
    private boolean isInputPassValidate(String inputPassword) {
        // Null, empty or shorter than four characters fails, e.g. a three-character code is
        // rejected and the red hint is shown.
        if (TextUtils.isEmpty(inputPassword) || inputPassword.length() < 4) {
            return false;
        }
        return true;
    }

    private void isShowGuesture(boolean isShow) {
        if (isShow) {

            llGusture.setVisibility(View.VISIBLE);
            mGestureContainer.setVisibility(View.VISIBLE);
            mTextReset.setVisibility(View.VISIBLE);
        } else {
            mFirstPassword = "";
            PreferenceUtils.setPrefString(mContext, "is_open_gesture", "2");
            PreferenceUtils.setPrefString(mContext, "guster_code", "");
            VariableValue.guestureCode = "";
            VariableValue.isOpenGesturePwd = "2";
            presenter.changePasswordUser(gesutreType, getGesutreOptions());

            llGusture.setVisibility(View.GONE);
            mGestureContainer.setVisibility(View.GONE);
            mTextReset.setVisibility(View.GONE);
        }
    }

    private Map<String, String> getGesutreOptions() {
        // Builds the request with password from mFirstPassword, is_lock fixed at "1", passwordType
        // "3" and the session id of the current login bean.
        Map<String, String> map = new HashMap<>();
        map.put("password", mFirstPassword);
        map.put("is_lock", "1");
        map.put("passwordType", "3");
        map.put("sessionId", VariableValue.loginBean.getSessionId());
        return map;
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        super.onReceiveDataFromNetSuccess(type, receiveContent);
        // The response is only logged; this screen has already updated local state and moved on
        // before it arrives.
        Log.d("result", "result:" + receiveContent);


    }

    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
    }
}
