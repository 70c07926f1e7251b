/*
 * Verifies the user's login password with the server as the first step of changing the bound phone
 * number. OK is enabled whenever the field has text, and passwords shorter than 6 characters are
 * rejected before any request is made. The check sends the password with passwordType "1" and the
 * session id. On success the password is passed to ChangePhoneNumberActivity in a bundle under
 * "payword"; on failure a ChangePasswordDialog reports the wrong password.
 */
package com.garvonor.user.fywl.ui.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.ChangePhoneInfoBean;
import com.garvonor.user.fywl.dialog.ChangePasswordDialog;
import com.garvonor.user.fywl.dialog.IntegralDialog;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.VariableValue;

import java.util.HashMap;
import java.util.Map;

/**
 * 输入登录密码页面
 */
public class ChangePwInputPasswordActivity extends BaseActivity implements TextWatcher {

    private TextView tvUserName;
    private EditText etLoginPwd;
    private ImageView iv_delete_password;
    private Button bnOk;
    /**
     * A single dialog instance is created once and reused; its type and hint are set before each
     * show.
     */
    private ChangePasswordDialog changePasswordDialog;
    private Presenter presenter;
    private String payWord;
    /**
     * Captured when OK is tapped, and that same value is forwarded to the next screen even if the
     * field changes afterwards.
     */
    private String loginPwd;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_changepw_input, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("修改绑定手机号");
        changePasswordDialog = new ChangePasswordDialog();
        presenter = new PresenterImpl(this);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        // The login password field uses the id edt_phone in this layout.
        etLoginPwd = (EditText) findViewById(R.id.edt_phone);
        iv_delete_password = (ImageView) findViewById(R.id.iv_delete_password);
        iv_delete_password.setOnClickListener(this);
        bnOk = (Button) findViewById(R.id.btn_ok);
        tvUserName.setText(Html.fromHtml(VariableValue.account + "<font color='#212121'> 您好!</font>"));
        bnOk.setOnClickListener(this);
        etLoginPwd.addTextChangedListener(this);
    }


    @Override
    public void onClick(View v) {
        // BaseActivity's onClick runs first for every click before the cases below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_ok:
                loginPwd = etLoginPwd.getText().toString();
                // For example, "12345" is rejected with a toast, while "123456" shows progress and
                // sends the check.
                if (loginPwd.length() < 6) {
                    Toast.makeText(mContext, "密码的长度不能低于6位", Toast.LENGTH_SHORT).show();
                } else {
                    showProgress(true);
                    presenter.checkPassword(0, getCheckPasswordParams());
                }
                break;
            case R.id.iv_delete_password:
                etLoginPwd.setText("");
                break;
            default:
                break;
        }
    }

    private Map<String, String> getCheckPasswordParams() {
        Map<String, String> params = new HashMap<String, String>();
        //验证密码参数
        params.put("password", loginPwd);
        //密码类型，1,登录密码
        params.put("passwordType", "1");
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        return params;

    }


    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        Log.d("result", "result:" + receiveContent);
        // The progress indicator is hidden for every response before it is parsed.
        showProgress(false);
        ChangePhoneInfoBean changePhoneInfoBean = GsonUtils.getGsonBean(receiveContent, ChangePhoneInfoBean.class);
        // When scode is -3, a verification dialog from IntegralDialog is shown and neither success
        // nor failure handling runs.
        if (changePhoneInfoBean.getScode() == -3) {
            IntegralDialog.getInstanceVerfication(changePhoneInfoBean.getMsg(), "3").show(getSupportFragmentManager(), "login");
        } else {
            //login pwd success
            if (changePhoneInfoBean.isSuccess()) {
                Bundle bundle = new Bundle();
                bundle.putString("payword", loginPwd);
                // ChangePhoneNumberActivity reads this with
                // getBundleExtra("payword").getString("payword"), so both keys must stay
                // "payword"; this screen stays open until that activity removes it on success.
                goToOtherActivity(ChangePhoneNumberActivity.class, "payword", bundle);
            } else {
                //登录密码错误
                changePasswordDialog.setType(1);
                changePasswordDialog.setHintContent("登录密码错误");
                changePasswordDialog.show(getSupportFragmentManager(), "1");
            }
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only emptiness is checked here; the 6-character minimum is applied when OK is tapped.
        if (s.length() <= 0) {
            iv_delete_password.setVisibility(View.GONE);
            bnOk.setEnabled(false);
        } else {
            iv_delete_password.setVisibility(View.VISIBLE);
            bnOk.setEnabled(true);
        }
    }
}
