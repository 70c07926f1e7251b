/*
 * Change-login-password screen with a password field and a confirmation field. afterTextChanged
 * enables the button only while both are non-empty, and keeps each field's delete icon and the
 * show-password icon in step. On submit the two entries must be equal; the value is then sent with
 * passwordType "1" and the session id through the presenter. A reply with scode -3 opens an
 * IntegralDialog. Other replies toast the server message, and on success the screen closes and
 * InputInitPasswordActivity is removed from ActivityManager.
 */
package com.garvonor.user.fywl.ui.activities;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.VerficationBean;
import com.garvonor.user.fywl.dialog.IntegralDialog;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.ActivityManager;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.VariableValue;

import java.util.HashMap;
import java.util.Map;

public class ChangeLoginPasswordActivity extends BaseActivity implements TextWatcher, View.OnTouchListener {

    private TextView tv_user_name;
    private EditText edt_password, edt_password_again;
    private ImageView iv_delect_password, iv_delect_password_again, iv_show_password;
    private Button btn_revise;
    /**
     * Loaded once in initContentView and swapped as the eye icon's background each time it is
     * tapped.
     */
    private Drawable showPassword, notShowPassword;
    private Presenter presenter;
    /**
     * Starts false, meaning the confirmation field is masked, which matches the first tap
     * revealing it.
     */
    private boolean isShowPassword;
    /**
     * isInputPassword tracks whether the first password field is non-empty, and
     * isInputPasswordAgain whether the second is. Both are updated only in afterTextChanged.
     */
    private boolean isInputPassword, isInputPasswordAgain;
    /**
     * 0 : 编辑密码 ; 1 : 编辑确认密码
     */
    private int editTextType;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_change_login_password, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("修改登录密码");
        showPassword = getResources().getDrawable(R.mipmap.see);
        notShowPassword = getResources().getDrawable(R.mipmap.non_see);
        presenter = new PresenterImpl(this);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_user_name.setText(Html.fromHtml(VariableValue.account + "<font color='#212121'> 您好!</font>"));
        btn_revise = (Button) findViewById(R.id.btn_revise);
        // Stays disabled until both isInputPassword and isInputPasswordAgain are true.
        btn_revise.setEnabled(false);
        btn_revise.setOnClickListener(this);
        edt_password = (EditText) findViewById(R.id.edt_password);
        edt_password.setOnTouchListener(this);
        edt_password.addTextChangedListener(this);
        edt_password_again = (EditText) findViewById(R.id.edt_password_again);
        edt_password_again.setOnTouchListener(this);
        edt_password_again.addTextChangedListener(this);
        iv_delect_password = (ImageView) findViewById(R.id.iv_delect_password);
        iv_delect_password.setOnClickListener(this);
        iv_delect_password_again = (ImageView) findViewById(R.id.iv_delect_password_again);
        iv_delect_password_again.setOnClickListener(this);
        iv_show_password = (ImageView) findViewById(R.id.iv_show_password);
        iv_show_password.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The change is attributed to the field that owns the Editable, touched or not.
        editTextType = s == edt_password_again.getText() ? 1 : 0;
        switch (editTextType) {
            case 0:
                if (s.length() > 0) {
                    isInputPassword = true;
                    iv_delect_password.setVisibility(View.VISIBLE);
                } else {
                    isInputPassword = false;
                    iv_delect_password.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (s.length() > 0) {
                    isInputPasswordAgain = true;
                    iv_delect_password_again.setVisibility(View.VISIBLE);
                    // The show-password icon follows the confirmation field only. It appears once
                    // that field has text and hides when it is emptied.
                    iv_show_password.setVisibility(View.VISIBLE);
                } else {
                    isInputPasswordAgain = false;
                    iv_delect_password_again.setVisibility(View.GONE);
                    iv_show_password.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

        //判断按钮是否可用
        if (isInputPassword && isInputPasswordAgain) {
            btn_revise.setBackgroundColor(getResources().getColor(R.color.blue03A9F4));
            btn_revise.setTextColor(getResources().getColor(R.color.whiteffffff));
            btn_revise.setEnabled(true);
        } else {
            btn_revise.setBackgroundColor(getResources().getColor(R.color.graye0e0e0));
            btn_revise.setTextColor(getResources().getColor(R.color.gray9e9e9e));
            btn_revise.setEnabled(false);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.edt_password:
                editTextType = 0;
                break;
            case R.id.edt_password_again:
                editTextType = 1;
                break;
            default:
                break;
        }
        // Returning false leaves the touch unconsumed, so the EditText still takes focus and
        // places the cursor.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delect_password:
                // Clearing fires afterTextChanged, which hides the matching icon and disables the
                // button.
                edt_password.setText("");
                break;
            case R.id.iv_delect_password_again:
                edt_password_again.setText("");
                break;
            case R.id.iv_show_password:
                // The first tap sets the visible-password input type and shows the non_see
                // drawable. The next tap restores the masked type and the see drawable. Only
                // edt_password_again changes; the first field keeps its own input type.
                if (!isShowPassword) {
                    iv_show_password.setBackground(notShowPassword);
                    edt_password_again.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    isShowPassword = true;
                } else {
                    iv_show_password.setBackground(showPassword);
                    edt_password_again.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    isShowPassword = false;
                }
                break;
            case R.id.btn_revise:
                handlerInputText();
                break;
        }
    }

    /**
     * Request body: the new password, passwordType fixed to "1", and the session id from
     * VariableValue.loginBean, which must be non-null.
     */
    private Map<String, String> getChangeLoginPassword(String password) {
        Map<String, String> params = new HashMap<>();
        params.put("password", password);
        params.put("passwordType", "1");
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        return params;
    }

    private void handlerInputText() {
        //修改登录密码
        String password = edt_password.getText().toString();
        String passwordAgain = edt_password_again.getText().toString();
        // A mismatch only shows a toast and sends nothing. On a match passwordAgain is sent, which
        // is equal to password.
        if (password.equals(passwordAgain)) {
            showProgress(true);
            presenter.changePasswordUser(0, getChangeLoginPassword(passwordAgain));
        } else {
            Toast.makeText(mContext, "两次密码不一致!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        // Hidden before parsing, so the indicator is cleared whatever the reply says.
        showProgress(false);
        VerficationBean verficationBean = GsonUtils.getGsonBean(receiveContent, VerficationBean.class);
        // The -3 code is handled before the success flag and skips the toast, showing the server
        // message in an IntegralDialog instead.
        if (verficationBean.getScode() == -3) {
            IntegralDialog
                    .getInstanceVerfication(verficationBean.getMsg(), "3")
                    .show(getSupportFragmentManager(), "login");
        } else {
            Toast.makeText(mContext, verficationBean.getMsg(), Toast.LENGTH_SHORT).show();
            if (verficationBean.isSuccess()) {
                finish();
                // The activity is named by its fully qualified class name as a string, so renaming
                // or moving InputInitPasswordActivity needs this literal updated too.
                ActivityManager.getInstance().removeActivity("com.garvonor.user.fywl.ui.activities.InputInitPasswordActivity");
            }
        }
    }
}
