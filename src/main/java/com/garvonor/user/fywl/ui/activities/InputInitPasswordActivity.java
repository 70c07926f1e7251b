/*
 * Drives the change-login-password screen. The user enters the current password, a new password
 * and the new password again, and each field has an eye icon that switches it between masked and
 * plain text. The next button stays disabled until all three fields hold text. On click the
 * entries are checked locally, then the current password is sent for verification as request type
 * 0. Only when the server accepts it is a second request, type 1, sent with the new password kept
 * in newPassword, and both replies come back through onReceiveDataFromNetSuccess, routed by that
 * type number.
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
import com.garvonor.user.fywl.bean.CheckPasswordBean;
import com.garvonor.user.fywl.bean.VerficationBean;
import com.garvonor.user.fywl.dialog.ChangePasswordDialog;
import com.garvonor.user.fywl.dialog.IntegralDialog;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.VariableValue;

import java.util.HashMap;
import java.util.Map;

public class InputInitPasswordActivity extends BaseActivity implements TextWatcher,View.OnTouchListener{
    private Presenter presenter;
    private TextView tv_user_name;
    private EditText edt_init_password, edt_password, edt_password_again;
    private Button btn_next;

    private ChangePasswordDialog changePasswordDialog;

    /**
     * Non-empty flags for the current, new and repeated password fields; afterTextChanged keeps
     * them in step and the next button is enabled only when all three are true.
     */
    private boolean isInitPassword = false, isInputPassword = false, isInputPasswordAgain = false;

    private ImageView iv_show_init_password, iv_show_password, iv_show_password_again;
    /**
     * Whether each field is currently shown as plain text; its eye icon flips it on every click,
     * starting from masked.
     */
    private boolean isShowInitPassword = false, isShowPassword = false, isShowPasswordAgain = false;
    /**
     * Icons for the two eye states, loaded once in getContentView before any click can use them.
     */
    private Drawable notShowPassword, showPassword;
    /**
     * Set by each eye click and cleared by the very next afterTextChanged call, which then returns
     * without touching the flags or the button.
     */
    private boolean isShow = false;
    /**
     * Which field changed: 0 current, 1 new, 2 repeated. onTouch writes it too, but
     * afterTextChanged recomputes it from the Editable before reading it.
     */
    private int editTextType;

    /**
     * Kept once the local checks pass, because it is only sent after the asynchronous check of the
     * current password succeeds.
     */
    private String newPassword;

    @Override
    protected View getContentView() {
        View view = View.inflate(this, R.layout.activity_input_init_password,null);
        showPassword = getResources().getDrawable(R.mipmap.see);
        notShowPassword = getResources().getDrawable(R.mipmap.non_see);
        return view;
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("修改登录密码");
        changePasswordDialog = new ChangePasswordDialog();
        presenter = new PresenterImpl(this);
        iv_show_init_password = (ImageView) findViewById(R.id.iv_show_init_password);
        iv_show_password = (ImageView) findViewById(R.id.iv_show_password);
        iv_show_password_again = (ImageView) findViewById(R.id.iv_show_password_again);
        iv_show_init_password.setOnClickListener(this);
        iv_show_password.setOnClickListener(this);
        iv_show_password_again.setOnClickListener(this);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        edt_password = (EditText) findViewById(R.id.edt_password);
        edt_init_password = (EditText) findViewById(R.id.edt_init_password);
        edt_password_again = (EditText) findViewById(R.id.edt_password_again);

        // This activity is the one watcher and touch listener for all three fields, so the
        // callbacks have to work out which field fired.
        edt_password.addTextChangedListener(this);
        edt_password.setOnTouchListener(this);
        edt_init_password.addTextChangedListener(this);
        edt_init_password.setOnTouchListener(this);
        edt_password_again.addTextChangedListener(this);
        edt_password_again.setOnTouchListener(this);


        tv_user_name.setText(Html.fromHtml(VariableValue.account + "<font color='#212121'>"+" 您好!"+"</font>"));

        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setEnabled(false);
        btn_next.setOnClickListener(this);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        if (isShow){
            isShow = false;
        }else {
            // Identifies the field by comparing the Editable with each field's own text object by
            // reference; anything that is neither the current nor the new field counts as the
            // repeated one. For example, typing one character into the new password field gives 1
            // and sets isInputPassword.
            editTextType = s == edt_init_password.getText() ? 0 : s == edt_password.getText() ? 1 : 2;// 改动的输入框
            switch (editTextType){
                case 0:
                    if (s.length()>0){
                        isInitPassword = true;
                    }else {
                        isInitPassword = false;
                    }
                    break;
                case 1:
                    if (s.length()>0){
                        isInputPassword = true;
                    }else {
                        isInputPassword = false;
                    }
                    break;
                case 2:
                    if (s.length()>0){
                        isInputPasswordAgain = true;
                    }else {
                        isInputPasswordAgain = false;
                    }
                    break;
            }
            // The button is recoloured as well as enabled, so with any field empty it is both grey
            // and unclickable; clearing a field back to zero length disables it again.
            if (isInitPassword&&isInputPassword&&isInputPasswordAgain){
                btn_next.setBackgroundColor(getResources().getColor(R.color.blue03A9F4));
                btn_next.setTextColor(getResources().getColor(R.color.whiteffffff));
                btn_next.setEnabled(true);
            }else {
                btn_next.setBackgroundColor(getResources().getColor(R.color.graye0e0e0));
                btn_next.setTextColor(getResources().getColor(R.color.gray9e9e9e));
                btn_next.setEnabled(false);
            }


        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_show_init_password:
                // Marks the upcoming text callback as one to skip; the other two eye cases do the
                // same.
                isShow = true;
                if (!isShowInitPassword){
                    isShowInitPassword = true;
                    iv_show_init_password.setBackground(showPassword);
                    // Switches to the visible password variation, then moves the caret to the end
                    // of the existing text; the else branch does the same with the masked
                    // variation.
                    edt_init_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    String contentPassword = edt_init_password.getText().toString();
                    edt_init_password.setSelection(contentPassword.length());
                }else {
                    isShowInitPassword = false;
                    iv_show_init_password.setBackground(notShowPassword);
                    edt_init_password.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    String content = edt_init_password.getText().toString();
                    edt_init_password.setSelection(content.length());
                }
                break;
            case R.id.iv_show_password:
                isShow = true;
                if (!isShowPassword){
                    isShowPassword = true;
                    iv_show_password.setBackground(showPassword);
                    edt_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    String contentPassword = edt_password.getText().toString();
                    edt_password.setSelection(contentPassword.length());
                }else {
                    isShowPassword = false;
                    iv_show_password.setBackground(notShowPassword);
                    edt_password.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    String contentPassword = edt_password.getText().toString();
                    edt_password.setSelection(contentPassword.length());
                }
                break;
            case R.id.iv_show_password_again:
                isShow = true;
                if (!isShowPasswordAgain){
                    isShowPasswordAgain = true;
                    iv_show_password_again.setBackground(showPassword);
                    edt_password_again.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    String passwordAgain = edt_password_again.getText().toString();
                    edt_password_again.setSelection(passwordAgain.length());
                }else {
                    isShowPasswordAgain = false;
                    iv_show_password_again.setBackground(notShowPassword);
                    edt_password_again.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    String passwordAgain = edt_password_again.getText().toString();
                    edt_password_again.setSelection(passwordAgain.length());
                }
                break;
            case R.id.btn_next:
                handlerInputText();
                break;
            default:
                break;
        }
    }

    private void handlerInputText() {
        String inputPassword = edt_password.getText().toString();
        String inputPasswordAgain = edt_password_again.getText().toString();
        String password = edt_init_password.getText().toString();
        // Checks run in order and stop at the first failure with a toast: current password shorter
        // than 6, then either new entry shorter than 6, then the two new entries differing. For
        // example, current 123456 with new abcdef and abcdeg passes the first two checks and fails
        // on the mismatch.
        if(password.length() < 6) {
            Toast.makeText(mContext, "原密码长度小于6", Toast.LENGTH_SHORT).show();
            return;
        }
        if (inputPassword.length() < 6 || inputPasswordAgain.length() < 6) {
            Toast.makeText(mContext, "密码长度小于6", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!inputPassword.equals(inputPasswordAgain)) {
            Toast.makeText(mContext, "两次密码不一致!", Toast.LENGTH_SHORT).show();
            return;
        }
        newPassword = inputPassword;
        showProgress(true);
        // Type 0 makes the reply reach checkPassword; the progress indicator stays up until that
        // handler runs.
        presenter.checkPassword(0, getCheckPasswordParams());

    }

    //修改用户登录密码
    private Map<String, String> getChangeLoginPassword(String password) {
        // Request body for the change step: the new password plus passwordType 1 and the session
        // id from the login result, so a logged-in session must exist.
        Map<String, String> params = new HashMap<>();
        params.put("password", password);
        params.put("passwordType", "1");
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        return params;
    }

    // 校验登陆密码
    private Map<String, String> getCheckPasswordParams() {
        Map<String, String> params = new HashMap<>();
        // Same keys as the change request, but the password is read live from the current-password
        // field.
        params.put("password", edt_init_password.getText().toString());
        params.put("passwordType", "1");
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        return params;
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        switch (type) {
            // 校验登陆密码
            case 0:
                checkPassword(receiveContent);
                break;
            //修改登陆密码
            case 1:
                changePassword(receiveContent);
                break;
        }
    }

    private void checkPassword(String receiveContent) {
        showProgress(false);
        CheckPasswordBean checkPasswordBean = GsonUtils.getGsonBean(receiveContent, CheckPasswordBean.class);
        // A scode of -3 shows the verification dialog and returns before the success flag is read,
        // so no change request is sent.
        if (checkPasswordBean.getScode() == -3) {
            IntegralDialog.getInstanceVerfication(checkPasswordBean.getMsg(), "3")
                    .show(getSupportFragmentManager(), "login");
            return;
        }
        if (checkPasswordBean.isSuccess()) {
            // Chains the second request with type 1 so its reply is handled by changePassword.
            presenter.changePasswordUser(1, getChangeLoginPassword(newPassword));
        } else {
            showProgress(false);
            // A rejected current password leaves the screen open with all fields intact and shows
            // the dialog.
            changePasswordDialog.setType(1);
            changePasswordDialog.setHintContent("原登录密码不正确");
            changePasswordDialog.show(getSupportFragmentManager(), "1");
        }
    }

    private void changePassword(String receiveContent) {
        showProgress(false);
        VerficationBean verficationBean = GsonUtils.getGsonBean(receiveContent, VerficationBean.class);
        if (verficationBean.getScode() == -3) {
            IntegralDialog.getInstanceVerfication(verficationBean.getMsg(), "3")
                    .show(getSupportFragmentManager(), "login");
            return;
        }
        // The server message is shown whether or not the change succeeded; only success closes the
        // screen.
        Toast.makeText(mContext, verficationBean.getMsg(), Toast.LENGTH_SHORT).show();
        if (verficationBean.isSuccess()) {
            finish();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()){
            case R.id.edt_password:
                editTextType = 1;
                break;
            case R.id.edt_password_again:
                editTextType = 2;
                break;
            case R.id.edt_init_password:
                editTextType = 0;
                break;
            default:
                break;
        }
        // Returning false lets the touch go on to the field's normal handling, so focus and caret
        // placement still work.
        return false;
    }

}
