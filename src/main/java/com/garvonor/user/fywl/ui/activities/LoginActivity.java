/*
 * Runs the login screen. The account field is prefilled from preferences, the login button is
 * enabled only while both account and password hold text, and an eye control switches the password
 * between masked and plain. Pressing login sends the account, password and device token through
 * the presenter. A successful reply is parsed into a LoginBean whose values are copied into
 * VariableValue, ConstantValue and preferences before moving to MainActivity. The register and
 * forgot-password links both open FirstRegisterActivity and differ only in the dialog_type extra.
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

import cn.jpush.android.api.JPushInterface;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.LoginBean;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.ui.fragments.LoginDialog;
import com.garvonor.user.fywl.utils.ConstantValue;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.PreferenceUtils;
import com.garvonor.user.fywl.utils.Validator;
import com.garvonor.user.fywl.utils.VariableValue;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout flClearPwd, flClearAccount;
    private TextView tvRegister, tvFindPwd;
    private Button bnLogin;
    private EditText etAccount, etPwd;
    /**
     * Non-empty flags for the two fields; both watchers read the pair to decide whether login is
     * enabled.
     */
    private Boolean isAccount = false, isPwd = false;
    private ImageView ivEye, ivLogo;
    private FrameLayout flEye;
    private Intent in;
    private Presenter presenter;
    private String dilogName = "loginDialog";
    /**
     * Request type passed to the presenter; the success handler below does not branch on it.
     */
    private int loginType = 0;

    @Override
    protected View getContentView() {
        return View.inflate(getApplication(), R.layout.login_activity, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("登录");
        // Takes the push registration id as the device token only when none is set yet, so an
        // existing token is kept.
        if(VariableValue.deviceToken == null || VariableValue.deviceToken.equals("")) {
            VariableValue.deviceToken = JPushInterface.getRegistrationID(mContext);
        }
        presenter = new PresenterImpl(this);
        ivLogo = (ImageView) findViewById(R.id.iv_logo);
        tvRegister = (TextView) findViewById(R.id.tv_register);
        tvFindPwd = (TextView) findViewById(R.id.tv_forget_pwd);
        flEye = (FrameLayout) findViewById(R.id.fl_see);
        flClearAccount = (FrameLayout) findViewById(R.id.fl_clear_account);
        flClearPwd = (FrameLayout) findViewById(R.id.fl_clear_pwd);
        bnLogin = (Button) findViewById(R.id.bn_login);
        etAccount = (EditText) findViewById(R.id.et_account);

        String account = PreferenceUtils.getPrefString(mContext, "login_account", "");
        // The watchers are attached only at the end of this method, so setText here does not fire
        // them and the flag and clear button must be set by hand.
        if (account != null && !account.equals("")) {
            etAccount.setText(account);
            isAccount = true;
            flClearAccount.setVisibility(View.VISIBLE);
        }
        etPwd = (EditText) findViewById(R.id.et_pwd);
        ivEye = (ImageView) findViewById(R.id.iv_eye);
        bnLogin.setTag(false);
        tvRegister.setOnClickListener(this);
        flEye.setOnClickListener(this);
        bnLogin.setOnClickListener(this);
        flClearAccount.setOnClickListener(this);
        flClearPwd.setOnClickListener(this);
        tvFindPwd.setOnClickListener(this);

        etAccount.addTextChangedListener(new AccountTextWatcher());
        etPwd.addTextChangedListener(new PwdTextWatcher());
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.fl_see:
                changePwdState(v);
                break;
            case R.id.fl_clear_account:
                // Clearing a field fires its watcher, which hides that clear button and disables
                // login.
                etAccount.setText("");
                break;
            case R.id.fl_clear_pwd:
                etPwd.setText("");
                break;
            case R.id.tv_register:
                in = new Intent(mContext, FirstRegisterActivity.class);
                in.putExtra("dialog_type", "register");
                startActivity(in);
                break;
            case R.id.tv_forget_pwd:
                in = new Intent(mContext, FirstRegisterActivity.class);
                in.putExtra("dialog_type", "forget");
                startActivity(in);
                break;
            case R.id.bn_login:
                // Fallback token when no push registration id is available
                if(VariableValue.deviceToken == null || VariableValue.deviceToken.equals("")) {
                    VariableValue.deviceToken = "DEVICE_TOKEN_PLACEHOLDER";
                }
                String userName = etAccount.getText().toString();
                showProgress(true, "正在验证......");
                presenter.loginUser(loginType, getLoginParams(userName));
                break;
        }

    }

    // 用户登录
    public Map<String, String> getLoginParams(String userName) {
        Map<String, String> maps = new HashMap<>();
        maps.put("deviceToken", VariableValue.deviceToken);
        maps.put("deviceType", "2");

        // Account names that Validator.isMobile accepts are sent with loginType 1 and anything
        // else with 2; the choice is also saved as login_type in preferences, while deviceType and
        // userType are fixed strings.
        if (Validator.isMobile(userName)) {
            maps.put("loginType", "1");
            PreferenceUtils.setPrefString(mContext, "login_type", "1");
        } else {
            maps.put("loginType", "2");
            PreferenceUtils.setPrefString(mContext, "login_type", "2");
        }
        maps.put("password", etPwd.getText().toString());
        maps.put("userName", userName);
        maps.put("userType", "1");
        return maps;
    }


    /* 添加监听事件 */
    private class AccountTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Recomputes the enable state from both flags on every change, so whichever field
            // changes, the button ends up matching both.
            if (s.length() <= 0) {
                isAccount = false;
                flClearAccount.setVisibility(View.GONE);
            } else {
                isAccount = true;
                flClearAccount.setVisibility(View.VISIBLE);
            }
            if (isAccount && isPwd) {
                bnLogin.setEnabled(true);
            } else {
                bnLogin.setEnabled(false);
            }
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
            // The eye and clear controls only show while there is a password to act on.
            if (s.length() <= 0) {
                isPwd = false;
                flClearPwd.setVisibility(View.GONE);
                flEye.setVisibility(View.GONE);
            } else {
                isPwd = true;
                flClearPwd.setVisibility(View.VISIBLE);
                flEye.setVisibility(View.VISIBLE);
            }
            if (isAccount && isPwd) {
                bnLogin.setEnabled(true);
            } else {
                bnLogin.setEnabled(false);
            }
        }

    }

    public void changePwdState(View v) {
        // The clicked view's tag holds the current state as text: true means the password is
        // visible, so the click masks it, and anything else reveals it. Either way the caret goes
        // back to the end of the text after the input type changes.
        if (Boolean.valueOf(v.getTag().toString())) {
            v.setTag(false);
            ivEye.setImageResource(R.mipmap.non_see);
            etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Editable etable = etPwd.getText();
            Selection.setSelection(etable, etable.length());
        } else {
            v.setTag(true);
            ivEye.setImageResource(R.mipmap.see);
            etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            Editable etable = etPwd.getText();
            Selection.setSelection(etable, etable.length());
        }
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
        goToOtherActivity(MainActivity.class);
    }

    public void clearPwdContent() {
        // Emptying the field fires PwdTextWatcher, which hides the eye and clear controls and
        // disables login.
        etPwd.setText("");
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        super.onReceiveDataFromNetSuccess(type, receiveContent);
        showProgress(false);
        LoginBean login = GsonUtils.getGsonBean(receiveContent, LoginBean.class);

        // A reply that does not parse to a LoginBean only shows a toast and leaves the user on
        // this screen.
        if (login == null) {
            Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if (login.isSuccess()) {
            VariableValue.isLogin = true;
            VariableValue.loginBean = login;
            ConstantValue.gold_amount = String.valueOf(login.getGoldAmount());
            // Phone and username replace the stored values only when the reply includes them, so
            // earlier values survive a null.
            if (login.getPhone() != null) {
                VariableValue.phone = login.getPhone();
            }
            if (login.getUsername() != null) {
                VariableValue.account = login.getUsername();
            }
            PreferenceUtils.setPrefString(mContext, "login_account", etAccount.getText().toString());
            PreferenceUtils.setPrefString(mContext, "login_pwd_key", etPwd.getText().toString());
            PreferenceUtils.setPrefBoolean(mContext, "is_login", true);
            PreferenceUtils.setPrefString(mContext, "is_open_gesture", login.getIs_lock());
            PreferenceUtils.setPrefString(mContext, "guster_code", login.getLock_Pwd());

            // The gesture lock state and code are kept both in preferences and in VariableValue,
            // along with the unread count and real-name flag.
            VariableValue.isOpenGesturePwd = login.getIs_lock();
            VariableValue.unReadMsg = login.getTotalUnRead();
            VariableValue.guestureCode = login.getLock_Pwd();
            VariableValue.isAuthentication = login.isHasRealnameInfo();
            goToOtherActivity(MainActivity.class);
            Toast.makeText(this, login.getMsg(), Toast.LENGTH_SHORT).show();

        } else {
            // A scode of -3 only shows a toast; any other failure opens LoginDialog with the
            // server message under the tag held in dilogName.
            if(login.getScode() == -3) {
                Toast.makeText(this, login.getMsg(), Toast.LENGTH_SHORT).show();
            }else {
                LoginDialog.getInstance(login.getMsg()).show(getSupportFragmentManager(), dilogName);
            }

        }
    }

}
