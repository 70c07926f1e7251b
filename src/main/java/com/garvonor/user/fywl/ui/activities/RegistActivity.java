/*
 * Runs the first registration step: username, a phone number or email, an on-screen check code, a
 * code sent to the phone or email, and agreement consent. Tapping the send-code control validates
 * the account and check code, records the target in codePhone, requests a code as type 0, disables
 * the control, and starts a 61-second countdown. That countdown reports back through onTick and
 * onFinish. The agreement text is requested at start as type 1, and onReceiveDataFromNetSuccess
 * routes the two reply types apart. Next re-checks every field, including that the account still
 * matches codePhone, and then hands the values to ReSuccessActivity.
 */
package com.garvonor.user.fywl.ui.activities;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.PageBean;
import com.garvonor.user.fywl.bean.VerficationCodeBean;
import com.garvonor.user.fywl.interf.PresenterModel;
import com.garvonor.user.fywl.interf.TimingListener;
import com.garvonor.user.fywl.presenter.PresenterModelImpl;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.MsgReceiverTiming;
import com.garvonor.user.fywl.utils.Validator;
import com.garvonor.user.fywl.widget.VerficationCodeView;

import java.util.HashMap;
import java.util.Map;

public class RegistActivity extends BaseActivity implements View.OnClickListener, TimingListener {
    private FrameLayout flName;
    private FrameLayout flPhoneNum;
    private EditText etUsername, etPhoneNum, etVerficationCode, etPhoneCode;
    private TextView tvAgreement;
    private TextView tvGetVCode;
    private Button bnNext;
    private CheckBox check;
    private PresenterModel presenter;
    private VerficationCodeView checkCode;
    /**
     * Always 0 here; it is the request type the verification-code reply arrives with in
     * onReceiveDataFromNetSuccess.
     */
    private int verficationCodeState = 0;
    private MsgReceiverTiming msgReceiverTiming;
    /**
     * isRegister requires this to equal the current input, so editing the number after sending
     * forces a new send. A failed send resets it to "".
     */
    private String codePhone = "";// 验证码发往的手机号
    /**
     * registType is "1" for a mobile number and "2" for an email, set when a code is requested and
     * passed on to the next screen. result holds the agreement content and stays null until a
     * successful page reply.
     */
    private String registType = "1", result;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected View getContentView() {
        return View.inflate(getApplication(), R.layout.register_activity, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText(getString(R.string.register));
        presenter = new PresenterModelImpl(this);
        check = (CheckBox) findViewById(R.id.check);
        flName = (FrameLayout) findViewById(R.id.fl_username);
        flPhoneNum = (FrameLayout) findViewById(R.id.fl_phonenum);
        bnNext = (Button) findViewById(R.id.bn_next);
        checkCode = (VerficationCodeView) findViewById(R.id.check_code);
        etUsername = (EditText) findViewById(R.id.et_username);
        etPhoneNum = (EditText) findViewById(R.id.et_phonenum);
        etVerficationCode = (EditText) findViewById(R.id.et_verfication_code);
        etPhoneCode = (EditText) findViewById(R.id.et_phone_code);
        tvAgreement = (TextView) findViewById(R.id.tv_agreement);
        tvGetVCode = (TextView) findViewById(R.id.tv_get_code);
        /***
         * 设置下划线
         * **/
        tvAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        /***
         * 设置抗锯齿
         * **/
        tvAgreement.getPaint().setAntiAlias(true);
        tvGetVCode.setOnClickListener(this);
        checkCode.setOnClickListener(this);
        bnNext.setOnClickListener(this);
        flName.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        etUsername.addTextChangedListener(new UserNameTextChange());
        etPhoneNum.addTextChangedListener(new PhoneNumTextChange());
        // 61 seconds in total with one tick per second; this activity is passed in as the
        // TimingListener.
        msgReceiverTiming = new MsgReceiverTiming(this, 1000L * 61, 1000L);
        // Type 1 routes the reply to the agreement-page branch of onReceiveDataFromNetSuccess.
        presenter.getStaticPage(1, getPageOptions());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_code:
                checkCode.invaliChenkCode();
                break;
            case R.id.tv_get_code:
                //发送验证码
                if (isSendMsgCode()) {
                    // Recorded before the request so isRegister can match it; the type-0 reply
                    // clears it again if the send fails.
                    codePhone = etPhoneNum.getText().toString();
                    presenter.verficationCode(verficationCodeState, getVerficationCodeParams());
                    // The control stays disabled until the countdown calls onFinish.
                    tvGetVCode.setEnabled(false);
                    msgReceiverTiming.start();
                }
                break;
            case R.id.bn_next:
                // The keys below are what the next screen receives under the "register" bundle.
                if (isRegister()) {
                    Bundle b = new Bundle();
                    b.putString("register_phone", etPhoneNum.getText().toString());
                    b.putString("user_name", etUsername.getText().toString());
                    b.putString("verfication_code", etPhoneCode.getText().toString());
                    b.putString("register_type", registType);
                    goToOtherActivity(ReSuccessActivity.class, "register", b);
                }
                break;
            case R.id.tv_agreement:
                // With no agreement loaded yet, or with an unsuccessful page reply, only a toast
                // is shown and no screen opens.
                if (result==null){
                    Toast.makeText(mContext,"当前没有协议", Toast.LENGTH_SHORT).show();
                    break;
                }
                Bundle b = new Bundle();
                b.putString("result", result);
                goToOtherActivity(AgremmentActivity.class, "agremment", b);
                break;
            case R.id.fl_username:
                // Clearing the text also makes UserNameTextChange hide this clear button.
                etUsername.setText("");
                break;
        }
    }

    /***
     * 检测短验证码参数
     */
    private boolean isSendMsgCode() {
        boolean flag = false;
        // The account field accepts either a mobile number or an email.
        if (!Validator.isMobile(etPhoneNum.getText().toString()) && !Validator.isEmail(etPhoneNum.getText().toString())) {
            Toast.makeText(mContext, "请输入正确的手机号或验证码!", Toast.LENGTH_SHORT).show();
        } else if (!etVerficationCode.getText().toString().toLowerCase().equals(checkCode.getCheckCode())) {
            Toast.makeText(mContext, "请检验你的验证码输入是否正确", Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }

    /***
     * 注册输入校验
     */
    private boolean isRegister() {
        // The checks run in order and only the first failure's toast is shown. A 5-character
        // username, for example, stops at the length check even if every later field is wrong.
        boolean flag = false;
        if (etUsername.getText().length() <= 0) {
            Toast.makeText(mContext, "请输入用户名", Toast.LENGTH_SHORT).show();
        } else if (etUsername.getText().toString().length() < 6) {
            Toast.makeText(mContext, "用户名的长度不能低于6位", Toast.LENGTH_SHORT).show();
        } else if (!Validator.isMobile(etPhoneNum.getText().toString()) && !Validator.isEmail(etPhoneNum.getText().toString())) {
            Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (!etVerficationCode.getText().toString().toLowerCase().equals(checkCode.getCheckCode())) {
            Toast.makeText(mContext, "请检验您的验证码输入是否正确", Toast.LENGTH_SHORT).show();
        } else if (etPhoneCode.getText().toString().length() <= 0) {
            Toast.makeText(mContext, "请输入手机验证码", Toast.LENGTH_SHORT).show();
        } else if (!codePhone.equals(etPhoneNum.getText().toString())) {
            Toast.makeText(mContext, "请输入正确的手机验证码", Toast.LENGTH_SHORT).show();
        } else if (!check.isChecked()) {
            Toast.makeText(mContext, "请勾选协议", Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }

    /***
     * 验证码参数
     */
    private Map<String, String> getVerficationCodeParams() {
        Map<String, String> maps = new HashMap<>();
        String phone = etPhoneNum.getText().toString();
        // isSendMsgCode has already required one of these two forms; the branch taken also sets
        // registType for the next screen.
        if (Validator.isMobile(phone)) {
            registType = "1";
            maps.put("itype", "1");
        } else if (Validator.isEmail(phone)) {
            registType = "2";
            maps.put("itype", "2");
        }
        maps.put("phone", etPhoneNum.getText().toString());
        maps.put("sysType", "1");
        maps.put("user_type", "1");
        return maps;
    }

    public void toClearPhoneNum(View v) {
        // Emptying the field makes PhoneNumTextChange hide flPhoneNum.
        etPhoneNum.setText("");
    }

    @Override
    public void onFinish() {
        // The countdown has ended, so the control is enabled again for a fresh send.
        tvGetVCode.setText("重新获取验证码");
        tvGetVCode.setEnabled(true);
    }

    @Override
    public void onTick(long secondsLeft) {
        // The countdown value is shown as given, followed by the resend wording.
        tvGetVCode.setText(secondsLeft + "秒后重新发送");
    }

    /**
     * 静态页面（协议）接口参数
     */
    public Map<String, String> getPageOptions() {
        Map<String, String> maps = new HashMap<>();
        // Type "1" is the agreement page, per the javadoc above.
        maps.put("type", "1");
        return maps;
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();

    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        // A failed send clears codePhone so Next cannot pass until a code is sent again; the
        // countdown keeps running regardless.
        if (type == 0) {
            VerficationCodeBean verficationCodeBean = GsonUtils.getGsonBean(receiveContent, VerficationCodeBean.class);
            if (!verficationCodeBean.isSuccess()) {
                codePhone = "";
                Toast.makeText(mContext, verficationCodeBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
        if (type==1){
            PageBean page = GsonUtils.getGsonBean(receiveContent, PageBean.class);
            // Only a successful page reply sets result, so a failure leaves the "no agreement"
            // toast in place.
            if (page.isSuccess()){
                result=page.getStaticPage().getContent();
            }

        }
    }

    /**
     * Shows the username clear button only while the field holds text.
     */
    private class UserNameTextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() <= 0) {
                flName.setVisibility(View.GONE);
            } else {
                flName.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Shows the phone clear button only while the field holds text.
     */
    private class PhoneNumTextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() <= 0) {
                flPhoneNum.setVisibility(View.GONE);
            } else {
                flPhoneNum.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }
}
