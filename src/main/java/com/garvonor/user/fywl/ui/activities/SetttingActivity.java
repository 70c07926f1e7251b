/*
 * Builds the settings screen, a list of rows whose clicks pass through one onClick switch to
 * screens for account, verification, score platform, withdrawal account and passwords. Several of
 * those routes depend on shared static state in VariableValue: the login bean, the authentication
 * flag, the score-platform name and phone, and whether a withdrawal account exists. Logging out
 * sends the session id through the presenter. The reply in onReceiveDataFromNetSuccess either
 * shows a dialog for code -3, or on success clears the shared state and returns to the login
 * screen.
 */
package com.garvonor.user.fywl.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.VerficationBean;
import com.garvonor.user.fywl.dialog.IntegralDialog;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.ActivityManager;
import com.garvonor.user.fywl.utils.ConstantValue;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.VariableValue;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置界面
 */
public class SetttingActivity extends BaseActivity implements View.OnClickListener{


    private View ll_gesture_password;
    private View ll_user_info_setting, ll_user_confirm;
    private View ll_score_info_setting;
    private Presenter presenter;
    /**
     * Request type passed to presenter.loginout; nothing in this class changes it from 0.
     */
    private int exitType=0;
    private View ll_tixian,ll_change_phone_number, ll_change_pay_password, ll_change_login_password;
    private TextView tv_auth, tv_auth_info;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_setting,null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("设置");
        tv_auth = (TextView) findViewById(R.id.tv_auth);
        tv_auth_info = (TextView) findViewById(R.id.tv_auth_info);

        ll_gesture_password = findViewById(R.id.ll_gesture_password);
        ll_gesture_password.setOnClickListener(this);
        ll_user_info_setting = findViewById(R.id.ll_user_info_setting);
        ll_user_info_setting.setOnClickListener(this);
        ll_user_confirm = findViewById(R.id.ll_user_confirm);
        ll_user_confirm.setOnClickListener(this);
        ll_score_info_setting = findViewById(R.id.ll_score_info_setting);
        ll_score_info_setting.setOnClickListener(this);
        ll_tixian = findViewById(R.id.ll_tixian);
        ll_tixian.setOnClickListener(this);
        ll_change_phone_number = findViewById(R.id.ll_change_phone_number);
        ll_change_phone_number.setOnClickListener(this);
        ll_change_pay_password = findViewById(R.id.ll_change_pay_password);
        ll_change_pay_password.setOnClickListener(this);
        ll_change_login_password = findViewById(R.id.ll_change_login_password);
        ll_change_login_password.setOnClickListener(this);
        // Must be created here before any logout, since toExitLogin calls it without a null check.
        presenter=new PresenterImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume so the label updates after the user comes back from verifying.
        // Either the login bean or the session flag counts as verified, and this code only ever
        // sets the label to verified, never back.
        if (VariableValue.loginBean.isHasRealnameInfo() || VariableValue.isAuthentication) {
            tv_auth_info.setText("已认证");
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.ll_user_info_setting:
                goToOtherActivity(ChangeUserInfoActivity.class);
                break;
            case R.id.ll_user_confirm:
                // Uses the same test as onResume: verified users get the read-only verification
                // details, everyone else gets the verification form.
                if (VariableValue.loginBean.isHasRealnameInfo() || VariableValue.isAuthentication) {
                    goToOtherActivity(HasAuthActivity.class);
                }else {
                    goToOtherActivity(AuthActivity.class);
                }
                break;
            case R.id.ll_score_info_setting:
                // The read-only platform screen opens only when both name and phone are known; if
                // either is null the editing screen opens instead.
                if (VariableValue.integralPlatfromName!=null && VariableValue.integralPlatfromPhone!=null){
                    goToOtherActivity(ShowScorePlatformInfoActivity.class);
                }else {
                    goToOtherActivity(ScorePlatformInfoActivity.class);
                }
                break;
            case R.id.ll_tixian:
                // With an account on file, the change-account screen opens with type 1 in a
                // bundle. Otherwise account selection opens with dialog_type passed as the string
                // "2", not an int.
                if (VariableValue.isHasAccount){
                    Bundle bundle=new Bundle();
                    bundle.putInt("type",1);
                    goToOtherActivity(ChangeWithDrawAccountActivity.class,"type",bundle);
                }else {
                    Intent in = new Intent(mContext, SelectWithDrawAcounntActivity.class);
                    in.putExtra("dialog_type", "2");
                    startActivity(in);
                }
                break;
            case R.id.ll_change_phone_number:
                goToOtherActivity(ChangePwInputPasswordActivity.class);
                break;
            case R.id.ll_change_pay_password:
                goToOtherActivity(ChangeInputPayPasswordActivity.class);
                break;
            case R.id.ll_change_login_password:
                goToOtherActivity(InputInitPasswordActivity.class);
                break;
            case R.id.ll_gesture_password:
                goToOtherActivity(GestureUpdateActivity.class);
                break;
        }
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        super.onReceiveDataFromNetSuccess(type, receiveContent);
        // Hides the progress indicator that toExitLogin turned on.
        showProgress(false);
        VerficationBean verficationBean = GsonUtils.getGsonBean(receiveContent, VerficationBean.class);
        // Code -3 is checked before the success flag. Its message is shown in a verification
        // dialog tagged "login", and the user stays logged in.
        if (verficationBean.getScode()==-3) {
            IntegralDialog.getInstanceVerfication(verficationBean.getMsg(),"3").show(getSupportFragmentManager(),"login");
        }else {
            if (verficationBean.isSuccess()) {
                // Shared state is cleared before this screen finishes and the login screen opens,
                // so the next screen starts without the old session values. A reply without
                // success and without code -3 changes nothing.
                VariableValue.clearVariable(mContext);
                finish();
                goToOtherActivity(LoginActivity.class);
            }
        }
    }

    public void toExitLogin(View v) {
        // The progress indicator stays up until onReceiveDataFromNetSuccess turns it off.
        showProgress(true);
        presenter.loginout(exitType,getExitOptions());
    }

    public void toExitApp(View v) {
        // Closes every activity that ActivityManager tracks, not just this one.
        ActivityManager.getInstance().closeAllActivity();
    }

    public Map<String, String> getExitOptions() {
        Map<String, String> maps = new HashMap<>();
        // The logout request carries only the session id from the shared login bean.
        maps.put("sessionId", VariableValue.loginBean.getSessionId());
        return maps;
    }
}
