/*
 * Runs the second registration step: it takes the phone, verification code, registration type and
 * optional recommend code passed in a bundle, collects an account and a password typed twice, and
 * sends a register request. Three text watchers share three flags and enable the submit button
 * only while the account and both password fields are non-empty. Responses from the presenter come
 * back into onReceiveDataFromNetSuccess and are told apart by request code: 0 for register, 1 for
 * the automatic login that follows a successful register, and 2 for the agreement text fetched at
 * start-up. A successful login stores session values globally and in preferences, then opens
 * MainActivity.
 */
package com.garvonor.user.fywl.ui.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.LoginBean;
import com.garvonor.user.fywl.bean.PageBean;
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
 * 第二次注册
 */

public class SecondRegisterActivity extends BaseActivity {


    private CheckBox cbAgreement;
    private TextView tvAgreement;
    /**
     * Request code for the register call. Responses are routed by this value, alongside 1 for
     * login and 2 for the agreement page.
     */
    private int register = 0;
    private Presenter presenter;
    private EditText etRecommendCode;
    private Button bnSuccess;
    private EditText etAccount;
    private EditText etPwd;
    private EditText etRePwd;
    /**
     * Agreement content from the static page response. It stays null until that response succeeds,
     * which is why the agreement click checks it first.
     */
    private String result;
    private FrameLayout flPwdEye;
    private FrameLayout flPwdClear;
    private ImageView ivPwdEye;
    private FrameLayout flRePwdEye;
    private ImageView ivRePwdEye;
    /**
     * These four come from the incoming bundle and stay null when it is missing. They are then
     * sent as nulls in the register map.
     */
    private String phone;
    private String vCode;
    private String type;
    private String recommendCode;
    /**
     * Shared by all three watchers. Each watcher sets its own flag and then re-checks all three,
     * so the button follows the latest state of every field.
     */
    private boolean accountState = false;
    private boolean pwdState = false;
    private boolean rePwdState = false;

    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_register_second, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText(getString(R.string.register));
        setTitleBackground(R.color.color_03a9f4);
        // The bundle travels under the extra key "dialog_type", and the registration type sits
        // inside it under the same key.
        Bundle b = getIntent().getBundleExtra("dialog_type");
        if (b != null) {
            phone = b.getString("login_account");
            vCode = b.getString("verfication_code");
            type = b.getString("dialog_type");
            recommendCode = b.getString("recommend_code");
        }
        presenter = new PresenterImpl(this);
        cbAgreement = (CheckBox) findViewById(R.id.check);
        tvAgreement = (TextView) findViewById(R.id.tv_agreement);
        //文字使用HTML
        String agremment = "已阅读并同意<font color='#03A9F4'><u>示例公司协议</u></font>";
        // Html.fromHtml renders the font colour and underline tags, so only the agreement name is
        // styled like a link.
        tvAgreement.setText(Html.fromHtml(agremment));
        etRecommendCode = (EditText) findViewById(R.id.et_recommend_code);

        // Prefills the recommend code when the previous step supplied one. The field stays
        // editable, and its current text is what gets sent.
        if (recommendCode != null) {
            etRecommendCode.setText(recommendCode);
        }

        bnSuccess = (Button) findViewById(R.id.bn_success);

        etAccount = (EditText) findViewById(R.id.et_account);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        etRePwd = (EditText) findViewById(R.id.et_re_pwd);
        flPwdEye = (FrameLayout) findViewById(R.id.fl_see);
        flPwdClear = (FrameLayout) findViewById(R.id.fl_clear_pwd);
        ivPwdEye = (ImageView) findViewById(R.id.iv_eye);
        flRePwdEye = (FrameLayout) findViewById(R.id.fl_re_see);
        ivRePwdEye = (ImageView) findViewById(R.id.iv_re_eye);

        etPwd.addTextChangedListener(new PwdTextWatcher());
        etRePwd.addTextChangedListener(new RePwdtTextWatcher());
        etAccount.addTextChangedListener(new AccoutWatcher());

        // Both eye frames and the agreement text are handled in onClick. The clear frame is not
        // registered here.
        flPwdEye.setOnClickListener(this);
        flRePwdEye.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);

        // Uses request code 2, so the reply lands in the type == 2 branch and fills result.
        presenter.getStaticPage(2, getPageOptions());
    }

    /**
     * Toggles a password field between hidden and visible. The clicked view's tag holds the
     * current state, and the eye icon changes to match.
     */
    public void changePwdState(View v, ImageView ivEye, EditText pwd) {
        // The tag must be set, or toString() fails. Boolean.valueOf treats only "true" (any case)
        // as true, so any other tag value takes the branch that makes the password visible.
        if (Boolean.valueOf(v.getTag().toString())) {
            v.setTag(false);
            ivEye.setImageResource(R.mipmap.non_see);
            pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Editable etable = pwd.getText();
            // Changing the input type can move the cursor, so the selection is put back after the
            // last character in both branches.
            Selection.setSelection(etable, etable.length());
        } else {
            v.setTag(true);
            ivEye.setImageResource(R.mipmap.see);
            pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            Editable etable = pwd.getText();
            Selection.setSelection(etable, etable.length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_see:
                changePwdState(v, ivPwdEye, etPwd);
                break;
            case R.id.fl_re_see:
                changePwdState(v, ivRePwdEye, etRePwd);
                break;
            case R.id.tv_agreement://协议
                // Until the page response has arrived, a toast is shown instead of opening an
                // empty agreement screen.
                if (result == null) {
                    Toast.makeText(mContext, "当前没有协议内容", Toast.LENGTH_SHORT).show();
                    break;
                }
                Bundle b = new Bundle();
                b.putString("result", result);
                goToOtherActivity(AgremmentActivity.class, "agremment", b);
                break;
        }
    }

    /**
     * Clears only the first password field. Its watcher then sees length 0, hides the clear frame,
     * and disables the submit button.
     */
    public void toClearPwd(View v) {
        etPwd.setText("");
    }


    /**
     * The single option type=1 selects which static page the server returns. It is separate from
     * request code 2.
     */
    public Map<String, String> getPageOptions() {
        Map<String, String> maps = new HashMap<>();
        maps.put("type", "1");
        return maps;
    }

    /**
     * Password, account and recommend code are read at call time, while phone, code and
     * registration type come from the bundle.
     */
    public Map<String, String> getRegisterParams() {
        Map<String, String> maps = new HashMap<>();
        maps.put("password", etPwd.getText().toString());
        maps.put("phoneIdentifyingCode", vCode);
        maps.put("phoneNum", phone);
        maps.put("recommendCode", etRecommendCode.getText().toString());
        maps.put("userName", etAccount.getText().toString());
        maps.put("registType", type);
        return maps;
    }

    /**
     * Builds the login request for the given name. The loginType value is also saved to
     * preferences.
     */
    public Map<String, String> getLoginParams(String userName) {
        Map<String, String> maps = new HashMap<>();
        maps.put("deviceToken", VariableValue.deviceToken);
        maps.put("deviceType", "2");
        // A mobile number gives type 1 and a valid user name gives type 2. If neither check
        // passes, no loginType key is added and the preference is left unchanged.
        if (Validator.isMobile(userName)) {
            maps.put("loginType", "1");
            PreferenceUtils.setPrefString(mContext, "login_type", "1");
        } else if (Validator.isUsername(userName)) {
            maps.put("loginType", "2");
            PreferenceUtils.setPrefString(mContext, "login_type", "2");
        }
        maps.put("password", etPwd.getText().toString());
        maps.put("userName", userName);
        maps.put("userType", "1");
        return maps;
    }

    public void toSuccess(View v) {
        String user = etAccount.getText().toString();
        String pwd = etPwd.getText().toString();
        String rePwd = etRePwd.getText().toString();
        // The password match is checked before the agreement box, so a mismatch is reported even
        // when the box is unchecked.
        if (pwd.equals(rePwd)) {
            if (cbAgreement.isChecked()) {
                // The progress indicator stays up through the automatic login. It is hidden only
                // when registration fails or when the login response arrives.
                showProgress(true);
                presenter.register(register, getRegisterParams());
            } else {
                Toast.makeText(mContext, "注册需勾选阅读并同意示例公司协议", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        // The first branch compares against the register field (0), and the others use literal
        // codes 1 and 2.
        if (type == register) {//注册
            VerficationBean v = GsonUtils.getGsonBean(receiveContent, VerficationBean.class);
            Toast.makeText(mContext, v.getMsg(), Toast.LENGTH_SHORT).show();
            if (v.isSuccess()) {
                // Logs in with the phone from the bundle, not the typed account, and uses request
                // code 1.
                presenter.loginUser(1, getLoginParams(phone));//登录
            } else {
                showProgress(false);
            }
        } else if (type == 1) {
            // Progress is hidden whether or not the login succeeded. On failure the user stays on
            // this screen with no message.
            showProgress(false);
            //自动登录
            LoginBean login = GsonUtils.getGsonBean(receiveContent, LoginBean.class);
            if (login.isSuccess()) {
                // Session globals and preferences are filled before MainActivity opens, so the
                // next screen can read them. The saved password is the current text of the first
                // field.
                VariableValue.isLogin = true;
                VariableValue.loginBean = login;
                PreferenceUtils.setPrefString(mContext, "login_account", phone);
                PreferenceUtils.setPrefString(mContext, "login_pwd_key", etPwd.getText().toString());
                PreferenceUtils.setPrefBoolean(mContext, "is_login", true);
                PreferenceUtils.setPrefString(mContext, "is_open_gesture", login.getIs_lock());
                PreferenceUtils.setPrefString(mContext, "guster_code", login.getLock_Pwd());
                VariableValue.isOpenGesturePwd = login.getIs_lock();
                VariableValue.unReadMsg = login.getTotalUnRead();
                VariableValue.isAuthentication = login.isHasRealnameInfo();
                goToOtherActivity(MainActivity.class);
            }
        } else if (type == 2) {
            PageBean page = GsonUtils.getGsonBean(receiveContent, PageBean.class);
            // On failure, result stays null and the agreement click keeps showing the no-content
            // toast.
            if (page.isSuccess()) {
                result = page.getStaticPage().getContent();
            }
        }
    }

    private class PwdTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Besides the flag, this watcher shows or hides the clear-password frame.
            if (s.length() <= 0) {
                pwdState = false;
                flPwdClear.setVisibility(View.GONE);
            } else {
                pwdState = true;
                flPwdClear.setVisibility(View.VISIBLE);
            }
            // The same three-flag check appears in all three watchers. Example: account "a",
            // password "1" and an empty repeat give true, true, false, so the button stays
            // disabled.
            if (accountState && pwdState && rePwdState) {
                bnSuccess.setEnabled(true);
            } else {
                bnSuccess.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private class RePwdtTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() <= 0) {
                rePwdState = false;
            } else {
                rePwdState = true;
            }
            if (accountState && pwdState && rePwdState) {
                bnSuccess.setEnabled(true);
            } else {
                bnSuccess.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private class AccoutWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                accountState = true;
            } else {
                accountState = false;
            }
            if (accountState && pwdState && rePwdState) {
                bnSuccess.setEnabled(true);
            } else {
                bnSuccess.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
