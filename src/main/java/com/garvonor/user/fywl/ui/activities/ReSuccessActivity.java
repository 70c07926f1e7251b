/*
 * Final registration step: it collects a password, its confirmation and an optional recommend
 * code, and sends them with the user name, phone number, verification code and register type taken
 * from the "register" bundle. If registration succeeds, it logs in straight away with the phone
 * number and the same password. It then stores the login state in VariableValue and preferences
 * and opens GestureEditActivity. The int passed to each presenter call (0 for register, 1 for
 * login) is the type that onReceiveDataFromNetSuccess checks to tell the two replies apart. Text
 * watchers share the pwdState and rePwdState flags so that the submit button is enabled only while
 * both password fields are non-empty.
 */
package com.garvonor.user.fywl.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.garvonor.user.fywl.bean.LoginBean;
import com.garvonor.user.fywl.bean.VerficationBean;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.PreferenceUtils;
import com.garvonor.user.fywl.utils.Validator;
import com.garvonor.user.fywl.utils.VariableValue;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册成功
 */

public class ReSuccessActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_re_success, null);
    }

    private Button bnSuccess;
    private EditText etPwd, etRePwd, etRecommedCode;
    private FrameLayout flPwdImg, flPwdEye;
    private FrameLayout flRePwdImg, flRePwdEye;
    private FrameLayout flReCommendImg;
    private ImageView ivPwdEye, ivRePwdEye;
    /**
     * True while etPwd holds at least one character; set only by PwdTextWatcher and combined with
     * rePwdState to enable bnSuccess.
     */
    private boolean pwdState = false;
    private boolean rePwdState = false;
    /**
     * Type passed to presenter.register, so the registration reply arrives with type 0.
     */
    private int register = 0;
    private Presenter presenter;

    private String phoneNum;
    private String userName;
    private String vericationCode;
    private String registerType;

    @Override
    protected void initContentView() {
        setTitleCenterText(getString(R.string.register));
        presenter = new PresenterImpl(this);
        // If the bundle is missing, the four strings below stay null and go into the register
        // request as null values, which HashMap accepts.
        Bundle b = getIntent().getBundleExtra("register");
        if (b != null) {
            userName = b.getString("user_name");
            phoneNum = b.getString("register_phone");
            vericationCode = b.getString("verfication_code");
            registerType = b.getString("register_type");
        }
        bnSuccess = (Button) findViewById(R.id.bn_success);
        ivPwdEye = (ImageView) findViewById(R.id.iv_eye);
        ivRePwdEye = (ImageView) findViewById(R.id.iv_re_eye);

        etPwd = (EditText) findViewById(R.id.et_pwd);
        etRePwd = (EditText) findViewById(R.id.et_repwd);
        etRecommedCode = (EditText) findViewById(R.id.et_recommend);
        flPwdImg = (FrameLayout) findViewById(R.id.fl_clear_pwd);
        flRePwdImg = (FrameLayout) findViewById(R.id.fl_clear_re_pwd);
        flPwdEye = (FrameLayout) findViewById(R.id.fl_see);
        flRePwdEye = (FrameLayout) findViewById(R.id.fl_re_see);
        flReCommendImg = (FrameLayout) findViewById(R.id.fl_clear_code);
        // Each watcher toggles its own clear and eye buttons; the two password watchers also
        // re-check both flags on every keystroke.
        etPwd.addTextChangedListener(new PwdTextWatcher());
        etRePwd.addTextChangedListener(new RePwdTextWatcher());
        etRecommedCode.addTextChangedListener(new RecommendTextWatcher());
        flPwdImg.setOnClickListener(this);
        flRePwdImg.setOnClickListener(this);
        flPwdEye.setOnClickListener(this);
        flRePwdEye.setOnClickListener(this);
        flReCommendImg.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each clear button empties its EditText, which fires that field's watcher, so the buttons
        // hide themselves and the submit button is disabled again.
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
            case R.id.fl_clear_code:
                etRecommedCode.setText("");
                break;
        }
    }

    /**
     * 密码框状态修改
     */
    public void changePwdState(View v, ImageView eye, EditText etText) {
        // The view's tag must be non-null; its string counts as true only when it equals "true"
        // ignoring case, so any other tag starts in the hidden state and the first tap shows the
        // password.
        if (Boolean.valueOf(v.getTag().toString())) {
            v.setTag(false);
            eye.setImageResource(R.mipmap.non_see);
            etText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Editable etable = etText.getText();
            // Changing the input type can move the cursor, so it is put back at the end of the
            // text to keep typing where it was.
            Selection.setSelection(etable, etable.length());

        } else {
            v.setTag(true);
            eye.setImageResource(R.mipmap.see);
            etText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            Editable etable = etText.getText();
            Selection.setSelection(etable, etable.length());
        }
    }


    private class PwdTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads etPwd directly rather than s; both give the same length because this watcher
            // is attached only to etPwd.
            if (etPwd.length() <= 0) {
                flPwdImg.setVisibility(View.GONE);
                flPwdEye.setVisibility(View.GONE);
                pwdState = false;
            } else {
                flPwdImg.setVisibility(View.VISIBLE);
                flPwdEye.setVisibility(View.VISIBLE);
                pwdState = true;
            }
            // Both flags must be true; for example, clearing the confirmation field sets
            // rePwdState false and disables the button even if the password is still filled.
            if (pwdState && rePwdState) {
                bnSuccess.setEnabled(true);
            } else {
                bnSuccess.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private class RePwdTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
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
                bnSuccess.setEnabled(true);
            } else {
                bnSuccess.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private class RecommendTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The recommend code is optional, so this watcher only toggles its clear button and
            // never affects bnSuccess.
            if (s.length() <= 0) {
                flReCommendImg.setVisibility(View.GONE);
            } else {
                flReCommendImg.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Checks in order: a password shorter than 6 characters is rejected first, then a mismatch
     * with the confirmation. Only when both pass is the progress shown and registration sent as
     * type 0.
     */
    public void toScueess(View v) {
        if (etPwd.getText().length() < 6) {
            Toast.makeText(mContext, "密码长度不能低于6位", Toast.LENGTH_SHORT).show();
        } else if (!etPwd.getText().toString().equals(etRePwd.getText().toString())) {
            Toast.makeText(mContext, "两次密码不一致", Toast.LENGTH_SHORT).show();
        } else {
            showProgress(true);
            presenter.register(register, getRegisterParams());
        }
    }

    public Map<String, String> getRegisterParams() {
        Map<String, String> maps = new HashMap<>();
        maps.put("password", etPwd.getText().toString());
        maps.put("phoneIdentifyingCode", vericationCode);
        maps.put("phoneNum", phoneNum);
        // Sent as an empty string when the user leaves the field blank.
        maps.put("recommendCode", etRecommedCode.getText().toString());
        maps.put("userName", userName);
        maps.put("registType",registerType);
        return maps;
    }


    /**
     * Builds the automatic login request. loginType and the saved "login_type" preference are "1"
     * when userName passes Validator.isMobile, otherwise "2" when it passes Validator.isUsername.
     * If neither matches, the key is left out and the preference keeps its old value.
     */
    public Map<String, String> getLoginParams(String userName) {
        Map<String, String> maps = new HashMap<>();
        maps.put("deviceToken", VariableValue.deviceToken);
        maps.put("deviceType", "2");
        if (Validator.isMobile(userName)) {
            maps.put("loginType", "1");
            PreferenceUtils.setPrefString(mContext, "login_type", "1");
        } else if (Validator.isUsername(userName)) {
            maps.put("loginType", "2");
            PreferenceUtils.setPrefString(mContext, "login_type", "2");
        }
        // Uses the password just registered, so the login must happen while etPwd still holds it.
        maps.put("password", etPwd.getText().toString());
        maps.put("userName", userName);
        maps.put("userType", "1");
        return maps;
    }


    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        super.onReceiveDataFromNetSuccess(type, receiveContent);
        if (type == 0) {

            // Reply to the register call; its message is shown whether it succeeded or not.
            VerficationBean v = GsonUtils.getGsonBean(receiveContent, VerficationBean.class);
            Toast.makeText(mContext, v.getMsg(), Toast.LENGTH_SHORT).show();
            if (v.isSuccess()) {
                // The progress indicator stays up across the chained login and is hidden only when
                // the type 1 reply arrives.
                presenter.loginUser(1, getLoginParams(phoneNum));
            } else {
                showProgress(false);
            }

        } else if (type == 1) {
            // Hidden before parsing, so a failed login leaves no progress showing but shows
            // nothing else either.
            showProgress(false);
            LoginBean login = GsonUtils.getGsonBean(receiveContent, LoginBean.class);
            if (login.isSuccess()) {
                // Global login state is set before the preferences are written; the account saved
                // is phoneNum, matching the name used in getLoginParams.
                VariableValue.isLogin = true;
                VariableValue.loginBean = login;
                PreferenceUtils.setPrefString(mContext, "login_account", phoneNum);
                PreferenceUtils.setPrefString(mContext, "login_pwd_key", etPwd.getText().toString());
                PreferenceUtils.setPrefBoolean(mContext, "is_login", true);
                PreferenceUtils.setPrefString(mContext, "is_open_gesture", login.getIs_lock());
                PreferenceUtils.setPrefString(mContext, "guster_code", login.getLock_Pwd());
                VariableValue.isOpenGesturePwd = login.getIs_lock();
                VariableValue.unReadMsg=login.getTotalUnRead();
                VariableValue.isAuthentication=login.isHasRealnameInfo();
                Intent in = new Intent(mContext, GestureEditActivity.class);
                // dialog_type 1 is read by GestureEditActivity; this activity does not finish
                // itself here.
                in.putExtra("dialog_type", 1);
                startActivity(in);
            }
        }
    }
}
