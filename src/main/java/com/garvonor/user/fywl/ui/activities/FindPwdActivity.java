/*
 * Handles the first step of password recovery. The user enters a phone number, types the image
 * code shown by VerficationCodeView and requests an SMS code; on Next, the phone number and SMS
 * code are passed to SettingPwdActivity with the "findpwd" tag. Three TextWatchers each keep one
 * non-empty flag, and Next is enabled only while all three fields hold text. codePhone remembers
 * the number the SMS went to, so editing the number afterwards makes Next refuse until a new code
 * is requested. MsgReceiverTiming drives the resend countdown through onTick and onFinish, and a
 * rejected SMS request reopens the button at once.
 */
package com.garvonor.user.fywl.ui.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.VerficationCodeBean;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.interf.TimingListener;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.MsgReceiverTiming;
import com.garvonor.user.fywl.utils.Validator;
import com.garvonor.user.fywl.widget.VerficationCodeView;

import java.util.HashMap;
import java.util.Map;

public class FindPwdActivity extends BaseActivity implements View.OnClickListener, TimingListener {

    private FrameLayout flName;
    private FrameLayout flPhoneNum;
    private Button bnNext;
    private VerficationCodeView checkCode;
    private EditText etPhoneNum;
    private EditText etVerficationCode;
    private EditText etPhoneCode;
    private TextView tvGetVCode;
    private MsgReceiverTiming msgReceiverTiming;
    /**
     * Empty until a code is requested, and reset to empty when the server rejects the request, so
     * isRegister then fails its last check.
     */
    private String codePhone = "";// 验证码发往的手机号
    /**
     * Request code passed to the presenter for the SMS-code request.
     */
    private int verficationCodeState = 0;// 验证码请求的标识

    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_find_pwd, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText(getString(R.string.find_pwd));
        presenter = new PresenterImpl(this);
        flName = (FrameLayout) findViewById(R.id.fl_username);
        flPhoneNum = (FrameLayout) findViewById(R.id.fl_phonenum);
        bnNext = (Button) findViewById(R.id.bn_next);
        checkCode = (VerficationCodeView) findViewById(R.id.check_code);
        etPhoneNum = (EditText) findViewById(R.id.et_phonenum);
        etVerficationCode = (EditText) findViewById(R.id.et_verfication_code);
        etPhoneCode = (EditText) findViewById(R.id.et_phone_code);
        tvGetVCode = (TextView) findViewById(R.id.tv_get_code);

        tvGetVCode.setOnClickListener(this);
        checkCode.setOnClickListener(this);
        bnNext.setOnClickListener(this);
        etPhoneNum.addTextChangedListener(new PhoneNumTextChange());
        etVerficationCode.addTextChangedListener(new VerficationCodeTextChange());
        etPhoneCode.addTextChangedListener(new PhoneCodeTextChange());

        // Runs for 61000 ms in total with 1000 ms ticks; the countdown text and the re-enabling
        // come back through onTick and onFinish.
        msgReceiverTiming = new MsgReceiverTiming(this, 61000, 1000);

    }

    /**
     * Each flag is true while its field is non-empty, and Next is enabled only when all three are
     * true.
     */
    private boolean phoneState = false;
    private boolean vCode = false;
    private boolean phoneCode = false;
    private Presenter presenter;
    private String registType = "1";// 默认手机号码注册

    /**
     * itype is "1" for a mobile number and "2" for an e-mail address; text that matches neither
     * sends no itype. Because isSendMsgCode lets only valid mobile numbers through, the click path
     * always sends "1".
     */
    private Map<String, String> getVerficationCodeParams() {
        Map<String, String> maps = new HashMap<>();
        String phone = etPhoneNum.getText().toString();
        if (Validator.isMobile(phone)) {
            registType = "1";
            maps.put("itype", "1");
        } else if (Validator.isEmail(phone)) {
            registType = "2";
            maps.put("itype", "2");
        }
        maps.put("phone", etPhoneNum.getText().toString());
        maps.put("sysType", "2");
        maps.put("user_type", "1");
        return maps;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_code:
                checkCode.invaliChenkCode();
                break;
            case R.id.tv_get_code:
                // The button is disabled and the countdown started before the request goes out, so
                // a second tap cannot send another code while one is pending.
                if (isSendMsgCode()) {
                    tvGetVCode.setEnabled(false);
                    msgReceiverTiming.start();
                    // Recorded at send time, so isRegister can catch a later edit of the number.
                    codePhone = etPhoneNum.getText().toString();
                    presenter.verficationCode(verficationCodeState, getVerficationCodeParams());
                }
                break;
            case R.id.bn_next:
                if (isRegister()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("register_phone", etPhoneNum.getText().toString());
                    bundle.putString("verfication_code", etPhoneCode.getText().toString());// 短信验证码，由服务器校验
                    goToOtherActivity(SettingPwdActivity.class, "findpwd", bundle);
                }
                break;
        }
    }


    /**
     * Checks run in order, and the first failure shows its toast: mobile format, image code (the
     * input is lowercased before it is compared with the view's code), SMS code present, then the
     * number matching codePhone. For example, a code sent to one number, after which the field is
     * edited to another valid number, reaches the last branch and is rejected with 验证码错误.
     */
    private boolean isRegister() {
        boolean result = false;
        if (!Validator.isMobile(etPhoneNum.getText().toString())) {
            Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (!etVerficationCode.getText().toString().toLowerCase().equals(checkCode.getCheckCode())) {
            Toast.makeText(mContext, "请检验你的验证码输入是否正确", Toast.LENGTH_SHORT).show();
        } else if (etPhoneCode.getText().length() <= 0) {
            Toast.makeText(mContext, "请输入手机验证码", Toast.LENGTH_SHORT).show();
        } else if (codePhone.equals(etPhoneNum.getText().toString())) {
            result = true;
        } else {
            Toast.makeText(mContext, "验证码错误", Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    /**
     * Runs the same first two checks as isRegister without requiring an SMS code, because this
     * check gates requesting one.
     */
    private boolean isSendMsgCode() {
        boolean result = false;
        if (!Validator.isMobile(etPhoneNum.getText().toString())) {
            Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (!etVerficationCode.getText().toString().toLowerCase().equals(checkCode.getCheckCode())) {
            Toast.makeText(mContext, "请检验你的验证码输入是否正确", Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Emptying the field fires PhoneNumTextChange, which hides flPhoneNum and disables Next.
     */
    public void toClearPhoneNum(View v) {
        etPhoneNum.setText("");
    }


    private class PhoneNumTextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // flPhoneNum is shown only while the number field has text.
            if (etPhoneNum.getText().length() <= 0) {
                flPhoneNum.setVisibility(View.GONE);
                phoneState = false;
            } else {
                flPhoneNum.setVisibility(View.VISIBLE);
                phoneState = true;
            }

            // All three watchers run this same test, so Next reflects the current state of every
            // field whichever one changed.
            if (phoneState && vCode && phoneCode) {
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
     * The countdown has ended, so the user may request another code.
     */
    @Override
    public void onFinish() {
        tvGetVCode.setText("重新获取验证码");
        tvGetVCode.setEnabled(true);
    }

    /**
     * secondsLeft comes from MsgReceiverTiming on each 1000 ms tick.
     */
    @Override
    public void onTick(long secondsLeft) {
        tvGetVCode.setText(secondsLeft + "秒后重新发送");
    }

    private class VerficationCodeTextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (etVerficationCode.getText().length() <= 0) {
                vCode = false;
            } else {
                vCode = true;
            }

            if (phoneState && vCode && phoneCode) {
                bnNext.setEnabled(true);
            } else {
                bnNext.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    private class PhoneCodeTextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (etPhoneCode.getText().length() <= 0) {
                phoneCode = false;
            } else {
                phoneCode = true;
            }

            if (phoneState && vCode && phoneCode) {
                bnNext.setEnabled(true);
            } else {
                bnNext.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
    }

    /**
     * Every success reply is parsed as VerficationCodeBean, since the SMS-code request is the only
     * one this screen sends.
     */
    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        super.onReceiveDataFromNetSuccess(type, receiveContent);
        showProgress(false);
        VerficationCodeBean verficationCodeBean = GsonUtils.getGsonBean(receiveContent, VerficationCodeBean.class);
        // On a rejected request, the button is reopened and codePhone cleared, so Next cannot go
        // ahead with a code that was never delivered.
        if (!verficationCodeBean.isSuccess()) {
            codePhone = "";
            tvGetVCode.setText("重新获取验证码");
            tvGetVCode.setEnabled(true);
            Toast.makeText(mContext, verficationCodeBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
