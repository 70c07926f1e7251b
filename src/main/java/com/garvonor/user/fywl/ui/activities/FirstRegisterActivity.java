/*
 * Runs the first step of registration or password recovery: the user enters an account, requests a
 * verification code and submits it for checking before moving on. The "dialog_type" extra picks
 * the mode, which sets the title, the sysType sent with the code request and the screen opened
 * after a passed check. toGetVerficationCode stores the account and opens a confirm dialog; its
 * onClickTosure callback sends the code request and starts the countdown, whose onTick and
 * onFinish rewrite the code label. toNext checks the entered code and sends it with tag 1, and
 * onReceiveDataFromNetSuccess answers tag 0 replies with a toast and tag 1 replies by navigating.
 * Two text watchers share flags that enable the next button only when both fields hold text.
 */
package com.garvonor.user.fywl.ui.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.VerficationCodeBean;
import com.garvonor.user.fywl.dialog.VerficationDialog;
import com.garvonor.user.fywl.interf.CustomItemClickList;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.interf.TimingListener;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.MsgReceiverTiming;
import com.garvonor.user.fywl.utils.Validator;

import java.util.HashMap;
import java.util.Map;

public class FirstRegisterActivity extends BaseActivity implements CustomItemClickList.VerficationDialogListener, TimingListener {

    private EditText etPhone;
    private Button bnNext;
    private EditText etVcode;
    private TextView tvVerficationCode;
    private MsgReceiverTiming msgReceiverTiming;
    private Presenter presenter;
    /**
     * Either "register" or "forget"; read in initContentView and checked again when building the
     * code request and when routing the check reply.
     */
    private String pageType;
    /**
     * Holds the code copied from etVcode in toNext; the check request and the next screen both
     * read this copy, not the input box.
     */
    private String verficationCode = "";
    /**
     * Account captured when a code is requested; toCheckNext rejects the step if the phone field
     * no longer equals it, so the checked code belongs to this account. It is null until the first
     * request.
     */
    private String account;
    private boolean accountstatus = false;//账号输入框的状态,可否点击下个按钮
    private boolean vCodestatus = false;//验证码输入框的状态,可否点击下个按钮
    /**
     * Set to "1" for a mobile account and "2" for an email one in getVerficationCodeParams, and
     * passed on as the account type to SecondRegisterActivity.
     */
    private String registType = "1";
    /**
     * Sent as the request tag for the code request; it is never reassigned, so that reply arrives
     * in the type 0 branch.
     */
    private int verficationCodeState = 0;
    /**
     * Read only in register mode, and added to the next screen's bundle only when the extra was
     * present.
     */
    private String recommendCode;

    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_register_first, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText(getString(R.string.register));
        setTitleBackground(R.color.colorAccent);

        pageType = getIntent().getStringExtra("dialog_type");
        if (pageType.equals("register")) {
            setTitleCenterText(getString(R.string.register));
            recommendCode = getIntent().getStringExtra("recommend_code");
        } else if (pageType.equals("forget")) {
            setTitleCenterText("密码找回");
        }

        bnNext = (Button) findViewById(R.id.bn_next);
        etPhone = (EditText) findViewById(R.id.et_input_phone);
        etVcode = (EditText) findViewById(R.id.et_input_msg_code);
        tvVerficationCode = (TextView) findViewById(R.id.tv_verfication_code);
        // The countdown gets a 61000 total and a 1000 step; its onTick and onFinish callbacks
        // drive the tvVerficationCode text.
        msgReceiverTiming = new MsgReceiverTiming(this, 61000, 1000);
        presenter = new PresenterImpl(this);


        etPhone.addTextChangedListener(new AccountTextWatcher());
        etVcode.addTextChangedListener(new vCodeTextWatcher());
    }

    @Override
    public void onFinish() {
        tvVerficationCode.setText("重新获取验证码");
    }

    @Override
    public void onTick(long secondsLeft) {
        tvVerficationCode.setText(secondsLeft + "s");
    }

    @Override
    public void onClickTosure() {
        presenter.verficationCode(verficationCodeState, getVerficationCodeParams());
        msgReceiverTiming.start();
    }

    /**
     * 获取短信验证码接口参数
     *
     * @return
     */
    private Map<String, String> getVerficationCodeParams() {
        // itype and registType follow the account format. An account that is neither a mobile
        // number nor an email gets no itype key and leaves registType at its previous value.
        Map<String, String> maps = new HashMap<>();
        if (Validator.isMobile(account)) {
            registType = "1";
            maps.put("itype", "1");
        } else if (Validator.isEmail(account)) {
            registType = "2";
            maps.put("itype", "2");
        }
        maps.put("phone", account);

        // "register" sends sysType 1 and "forget" sends 2; any other mode sends no sysType.
        if (pageType.equals("register")) {
            maps.put("sysType", "1");
        } else if (pageType.equals("forget")) {
            maps.put("sysType", "2");
        }
        maps.put("user_type", "1");
        return maps;
    }

    /**
     * 校验下一步前的数据
     */
    private boolean toCheckNext() {
        // Checks run in order and only the first failure is toasted. If no code was requested yet,
        // account is null and equals returns false, so the first message shows. Example: the code
        // "123" passes the first two checks but fails the length check.
        boolean b = false;
        if (!etPhone.getText().toString().equals(account)) {
            Toast.makeText(mContext, "亲,请获取验证码后不要修改手机号", Toast.LENGTH_SHORT).show();
        } else if (etVcode.getText().toString().length() <= 0) {
            Toast.makeText(mContext, "请输入短信验证码", Toast.LENGTH_SHORT).show();
        } else if (verficationCode.length() < 4) {
            Toast.makeText(mContext, R.string.msg_non_sure, Toast.LENGTH_SHORT).show();
        } else {
            b = true;
        }
        return b;
    }

    /**
     * 跳转下一步
     *
     * @param v
     */
    public void toNext(View v) {
        // Copied first because toCheckNext and getCheckMsgOptions both read the field rather than
        // the input box.
        verficationCode = etVcode.getText().toString();
        if (toCheckNext()) {
            showProgress(true);
            // Tag 1 routes the reply to the check branch of onReceiveDataFromNetSuccess, which
            // also hides the progress shown here.
            presenter.checkMsg(1, getCheckMsgOptions());
        }
    }

    /**
     * 校验验证码接口
     *
     * @return
     */
    private Map<String, String> getCheckMsgOptions() {
        Map<String, String> maps = new HashMap<>();
        maps.put("code", verficationCode);
        maps.put("phone", account);
        return maps;
    }

    /**
     * 获取验证码
     *
     * @param v
     */
    public void toGetVerficationCode(View v) {
        // Stored even when the dialog does not open, so the next code request uses the current
        // input.
        account = etPhone.getText().toString();
        // A running countdown shows a label such as "45s", three characters, so the dialog is
        // skipped until onFinish sets the longer text.
        if (tvVerficationCode.getText().toString().length() > 3) {
            VerficationDialog.getInstanceVerfication().show(getSupportFragmentManager(), "verficationCode");
        }
    }

    /**
     * 当联网失败时处理的方法
     */
    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
    }

    /**
     * 当联网成功时处理的方法
     *
     * @param type           不同请求时的反馈标记
     * @param receiveContent 请求成功返回的网络数据
     */
    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        super.onReceiveDataFromNetSuccess(type, receiveContent);
        // Tag 0 is the code-send reply; only its message is shown.
        if (type == 0) {
            VerficationCodeBean verficationCodeBean = GsonUtils.getGsonBean(receiveContent, VerficationCodeBean.class);
            Toast.makeText(mContext, verficationCodeBean.getMsg(), Toast.LENGTH_SHORT).show();
        } else if (type == 1) {
            showProgress(false);
            VerficationCodeBean verficationCodeBean = GsonUtils.getGsonBean(receiveContent, VerficationCodeBean.class);
            if (verficationCodeBean.isSuccess()) {
                // On a passed check, register mode hands account, code and account type to
                // SecondRegisterActivity, while forget mode hands the phone field and code to
                // SettingPwdActivity.
                if (pageType.equals("register")) {
                    Bundle b = new Bundle();
                    b.putString("login_account", account);//登录账号
                    b.putString("verfication_code", verficationCode);//短信验证码
                    b.putString("dialog_type", registType);//账号类型
                    if (recommendCode != null) {
                        b.putString("recommend_code", recommendCode);
                    }
                    goToOtherActivity(SecondRegisterActivity.class, "dialog_type", b);
                } else if (pageType.equals("forget")) {
                    //跳转到设置密码页面,需要注册手机号码
                    Bundle b = new Bundle();
                    // toCheckNext compared this field with account before the check was sent.
                    b.putString("register_phone", etPhone.getText().toString());
                    b.putString("verfication_code", verficationCode);//短信验证码
                    goToOtherActivity(SettingPwdActivity.class, "findpwd", b);
                }
            } else {
                Toast.makeText(mContext, verficationCodeBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 账号的输入框监听
     */
    private class AccountTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The flag marks any text, but the code label is enabled only for input that
            // Validator.isMobile accepts.
            if (s.length() > 0) {
                accountstatus = true;
            } else {
                accountstatus = false;
            }
            if (Validator.isMobile(etPhone.getText().toString())) {
                tvVerficationCode.setEnabled(true);
            } else {
                tvVerficationCode.setEnabled(false);
            }

            /**
             * 判断是否可以点击下一步按钮
             */
            if (accountstatus && vCodestatus) {
                bnNext.setEnabled(true);
            } else {
                bnNext.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * 短信验证码的输入框监听
     */
    private class vCodeTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any non-empty code sets the flag; the length rule is enforced later in toCheckNext.
            if (s.length() > 0) {
                vCodestatus = true;
            } else {
                vCodestatus = false;
            }
            /**
             * 判断是否可以点击下一步按钮
             */
            if (accountstatus && vCodestatus) {
                bnNext.setEnabled(true);
            } else {
                bnNext.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
