/*
 * Asks the user to re-enter their login password before resetting the gesture password. The
 * account field is prefilled from VariableValue. A PwdTextWatcher shows the clear and eye buttons
 * and enables the login button only while the password is non-empty. A login click rejects
 * passwords shorter than 6 characters; otherwise it sends the password, passwordType "1" and
 * sessionId through presenter.checkPassword. On success the screen opens GestureEditActivity with
 * dialog_type 1, and on failure it shows the server message.
 */
package com.garvonor.user.fywl.ui.activities;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.VerficationBean;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.VariableValue;

import java.util.HashMap;
import java.util.Map;

/**
 * 类的描述, 验证登录密码后找回手势密码
 */

public class CheckLoginActivity extends BaseActivity {


    private FrameLayout flEye, flClearPwd;
    private EditText etPwd, etAccount;
    private Button bnLogin;
    private TextView tvFindPwd, tvRight;

    /**
     * True while the password field holds text, and mirrored into the enabled state of bnLogin.
     */
    private Boolean isPwd = false;
    private String dilogName = "loginDialog";
    private int loginType = 0;
    private ImageView ivEye;
    private Presenter presenter;

    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_check_login, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("找回手势密码");
        presenter = new PresenterImpl(this);
        tvFindPwd = ((TextView) findViewById(R.id.tv_forget_pwd));
        flEye = ((FrameLayout) findViewById(R.id.fl_see));
        flClearPwd = ((FrameLayout) findViewById(R.id.fl_clear_pwd));
        bnLogin = ((Button) findViewById(R.id.bn_login));
        etAccount = ((EditText) findViewById(R.id.et_account));
        etAccount.setText(VariableValue.account);
        etPwd = ((EditText) findViewById(R.id.et_pwd));
        ivEye = ((ImageView) findViewById(R.id.iv_eye));

        bnLogin.setTag(false);
        flEye.setOnClickListener(this);
        bnLogin.setOnClickListener(this);
        flClearPwd.setOnClickListener(this);
        tvFindPwd.setOnClickListener(this);
        // Only the password field is watched; the account field's text does not affect any button.
        etPwd.addTextChangedListener(new PwdTextWatcher());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_see:
                changePwdState(v);
                break;
            case R.id.fl_clear_pwd:
                etPwd.setText("");
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(mContext, FindPwdActivity.class));
                break;
            case R.id.bn_login:
                // The button is already enabled after one character, so the 6-character minimum is
                // checked here. For example, a 5-character password shows a toast and sends no
                // request.
                if (etPwd.getText().toString().length() < 6) {
                    Toast.makeText(this, "密码长度不能低于6位", Toast.LENGTH_SHORT).show();
                    return;
                }
                showProgress(true);
                presenter.checkPassword(0, getCheckPwdOptions());
                break;
        }

    }

    private class PwdTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty field hides the clear and eye buttons and disables login, so clearing the
            // field with fl_clear_pwd also disables it.
            if (s.length() <= 0) {
                isPwd = false;
                flClearPwd.setVisibility(View.GONE);
                flEye.setVisibility(View.GONE);
            } else {
                isPwd = true;
                flClearPwd.setVisibility(View.VISIBLE);
                flEye.setVisibility(View.VISIBLE);
            }
            if (isPwd) {
                bnLogin.setEnabled(true);
            } else {
                bnLogin.setEnabled(false);
            }
        }
    }

    /**
     * 是否显示密码
     */
    public void changePwdState(View v) {
        // The view's tag records whether the password is currently visible, parsed from its string
        // form. A tag of "true" means visible, so this click hides it and stores false.
        if (Boolean.valueOf(v.getTag().toString())) {
            v.setTag(false);
            ivEye.setImageResource(R.mipmap.non_see);
            etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Editable etable = etPwd.getText();
            // Places the cursor at the end again after the input type changes.
            Selection.setSelection(etable, etable.length());
        } else {
            v.setTag(true);
            ivEye.setImageResource(R.mipmap.see);
            // The text class combined with the visible-password variation shows the characters.
            etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            Editable etable = etPwd.getText();
            // Same cursor reset as in the hide branch, so both directions leave the cursor after
            // the last character.
            Selection.setSelection(etable, etable.length());

        }

    }

    /**
     * 检测密码是否正确的请求参数
     */
    public Map<String, String> getCheckPwdOptions() {
        Map<String, String> maps = new HashMap<>();
        maps.put("password", etPwd.getText().toString());
        maps.put("passwordType", "1");
        // Every request includes the session id of the current login, so VariableValue.loginBean
        // must be non-null here.
        maps.put("sessionId", VariableValue.loginBean.getSessionId());
        return maps;
    }


    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        // The base handler runs first, then this method stops the progress indicator that the
        // login click started.
        super.onReceiveDataFromNetSuccess(type, receiveContent);
        showProgress(false);
        VerficationBean v = GsonUtils.getGsonBean(receiveContent, VerficationBean.class);
        if (v.isSuccess()) {
            Toast.makeText(this, "验证成功!", Toast.LENGTH_SHORT).show();
            Intent in = new Intent(mContext, GestureEditActivity.class);
            // GestureEditActivity receives dialog_type 1. This screen stays open behind it because
            // finish() is not called.
            in.putExtra("dialog_type", 1);
            startActivity(in);

        } else {
            // A failed check leaves the typed password in place, so the user can edit it and
            // submit again.
            Toast.makeText(this, v.getMsg(), Toast.LENGTH_SHORT).show();
        }

    }
}
