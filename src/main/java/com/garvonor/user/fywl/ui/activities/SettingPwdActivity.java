/*
 * Lets the user set a new login password after phone verification. The form has two password
 * fields, each with a clear button and a show/hide toggle, and a submit button that is enabled
 * only while both fields hold text. The phone number and verification code arrive in the launching
 * intent's "findpwd" bundle and are sent with the new password through the presenter. The two
 * TextWatchers share the pwdState and rePwdState flags, so a change in either field re-evaluates
 * the button from both. The reply arrives in onReceiveDataFromNetSuccess; on success it opens
 * LoginActivity and closes this screen.
 */
package com.garvonor.user.fywl.ui.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.VerficationBean;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @description: 修改登录密码
 */

public class SettingPwdActivity extends BaseActivity implements View.OnClickListener {

    private Button bnUpdate;//修改密码
    private ImageView ivPwdEye, ivRePwdEye;
    private EditText etPwd, etRePwd;
    private FrameLayout flPwdImg, flRePwdImg, flPwdEye, flRePwdEye;
    private Presenter presenter;
    /**
     * Filled from the "findpwd" bundle. If that bundle is absent they stay null, and the request
     * map then carries null for them.
     */
    private String phone, code;
    /**
     * Each is true while its field is non-empty; the submit button is enabled only when both are
     * true.
     */
    private boolean pwdState = false, rePwdState = false;
    /**
     * Always passed to changeLoginPwd as 0, since nothing in this class assigns it.
     */
    private int changePwd = 0;

    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_set_pwd, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("修改密码");
        setTitleBackground(R.color.colorAccent);
        // A missing key in the bundle defaults to an empty string, while a missing bundle leaves
        // both values null.
        Bundle b = getIntent().getBundleExtra("findpwd");
        if (b != null) {
            phone = b.getString("register_phone", "");
            code = b.getString("verfication_code", "");
        }
        presenter = new PresenterImpl(this);
        bnUpdate = (Button) findViewById(R.id.bn_update);
        ivPwdEye = (ImageView) findViewById(R.id.iv_eye);
        ivRePwdEye = (ImageView) findViewById(R.id.iv_re_eye);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        etRePwd = (EditText) findViewById(R.id.et_repwd);
        flPwdImg = (FrameLayout) findViewById(R.id.fl_clear_pwd);
        flRePwdImg = (FrameLayout) findViewById(R.id.fl_clear_re_pwd);
        flPwdEye = (FrameLayout) findViewById(R.id.fl_see);
        flRePwdEye = (FrameLayout) findViewById(R.id.fl_re_see);

        // Each watcher shows or hides its own field's clear and eye buttons and then recomputes
        // the submit button's enabled state.
        etPwd.addTextChangedListener(new PwdTextWatcher());
        etRePwd.addTextChangedListener(new RePwdTextWatcher());
        //注册点击事件
        bnUpdate.setOnClickListener(this);
        flPwdImg.setOnClickListener(this);
        flRePwdImg.setOnClickListener(this);
        flPwdEye.setOnClickListener(this);
        flRePwdEye.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_see:
                changePwdState(v, ivPwdEye, etPwd);
                break;
            case R.id.fl_clear_pwd:
                etPwd.setText("");
                break;
            case R.id.fl_re_see:
                changePwdState(v, ivRePwdEye, etRePwd);
                break;
            case R.id.fl_clear_re_pwd:
                etRePwd.setText("");
                break;
            case R.id.bn_update:
                // The checks run in order, length first and then match. For example, "12345" (5
                // characters) is rejected before any comparison, while "123456" against "123457"
                // passes the length check and fails the match.
                if (etPwd.getText().length() < 6) {
                    Toast.makeText(mContext, "密码长度不能低于6位", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!etPwd.getText().toString().equals(etRePwd.getText().toString())) {
                    Toast.makeText(mContext, "两次密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                //修改密码
                showProgress(true);
                // The progress indicator shown just before this call is hidden again in
                // onReceiveDataFromNetSuccess.
                presenter.changeLoginPwd(changePwd, getForgetPwdParams());
                break;
        }
    }

    /**
     * Toggles a field between masked and visible text, keeping the current state in the clicked
     * container's tag. The tag must be non-null before the first click. Its string form is parsed
     * with Boolean.valueOf, so anything other than "true" (case-insensitive) counts as masked.
     * After the first click the tag holds a Boolean.
     */
    public void changePwdState(View v, ImageView eye, EditText etText) {
        if (Boolean.valueOf(v.getTag().toString())) {
            v.setTag(false);
            eye.setImageResource(R.mipmap.non_see);
            etText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // Moves the cursor to the end of the text after the input type change, so typing
            // continues after the existing characters.
            Editable etable = etText.getText();
            Selection.setSelection(etable, etable.length());
        } else {
            v.setTag(true);
            eye.setImageResource(R.mipmap.see);
            etText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            Editable etable = etText.getText();
            Selection.setSelection(etable, etable.length());
        }
    }

    /**
     * 修改密码的参数
     */
    public Map<String, String> getForgetPwdParams() {
        // Uses the keys password, phoneNum and code; phone and code are the values read from the
        // launching intent.
        Map<String, String> maps = new HashMap<>();
        maps.put("password", etPwd.getText().toString());
        maps.put("phoneNum", phone);
        maps.put("code", code);
        return maps;
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        super.onReceiveDataFromNetSuccess(type, receiveContent);
        showProgress(false);
        // Parses the reply and always shows its message. Only when isSuccess is true does it go to
        // the login screen and finish this activity.
        VerficationBean v = GsonUtils.getGsonBean(receiveContent, VerficationBean.class);
        Toast.makeText(mContext, v.getMsg(), Toast.LENGTH_SHORT).show();
        if (v.isSuccess()) {
            //返回登录界面
            goToOtherActivity(LoginActivity.class);
            finish();
        }
    }

    private class RePwdTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty re-entry hides its clear and eye buttons. For example, password "abc" with
            // an empty re-entry leaves pwdState true and rePwdState false, so the button stays
            // disabled.
            if (etRePwd.length() <= 0) {
                flRePwdImg.setVisibility(View.GONE);
                flRePwdEye.setVisibility(View.GONE);
                rePwdState = false;
            } else {
                flRePwdImg.setVisibility(View.VISIBLE);
                flRePwdEye.setVisibility(View.VISIBLE);
                rePwdState = true;
            }
            if (pwdState && rePwdState) {
                bnUpdate.setEnabled(true);
            } else {
                bnUpdate.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private class PwdTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Mirrors the re-entry watcher for the first field. Both watchers test both flags, so
            // the button updates whichever field changed.
            if (etPwd.getText().length() <= 0) {
                flPwdImg.setVisibility(View.GONE);
                flPwdEye.setVisibility(View.GONE);
                pwdState = false;
            } else {
                flPwdImg.setVisibility(View.VISIBLE);
                flPwdEye.setVisibility(View.VISIBLE);
                pwdState = true;
            }
            if (pwdState && rePwdState) {
                bnUpdate.setEnabled(true);
            } else {
                bnUpdate.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

}
