/*
 * Changes the bound phone number through a chain of presenter requests. Once Validator accepts the
 * typed number, the get-code button is enabled, and tapping it requests a code (request 0) and
 * starts a countdown that reports back through onTick and onFinish. The OK button is enabled only
 * when the number is valid and the code field is not empty. Tapping it checks the code with the
 * server (request 2), and success there triggers the phone-number change (request 1), which uses
 * the login password passed in from the previous screen. A final success finishes the activity and
 * removes the password-entry activity from ActivityManager.
 */
package com.garvonor.user.fywl.ui.activities;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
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
import com.garvonor.user.fywl.bean.VerficationCodeBean;
import com.garvonor.user.fywl.dialog.IntegralDialog;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.interf.TimingListener;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.ActivityManager;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.MsgReceiverTiming;
import com.garvonor.user.fywl.utils.ToastUtils;
import com.garvonor.user.fywl.utils.Validator;
import com.garvonor.user.fywl.utils.VariableValue;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改手机号码
 */
public class ChangePhoneNumberActivity extends BaseActivity implements TimingListener, TextWatcher, View.OnTouchListener {

    private TextView tv_get_auth_code;
    private EditText edt_phone;
    private EditText edt_auth_code;
    private MsgReceiverTiming msgReceiverTiming;
    /**
     * afterTextChanged recomputes this from the Editable that changed, so the value set by onTouch
     * is replaced on each edit.
     */
    private int editTextType;
    /**
     * This flag and isInputCode are updated only in afterTextChanged, and together they decide
     * whether btn_ok is enabled.
     */
    private boolean isInputPhone;
    private TextView tvUserName;
    private Presenter presenter;
    private ImageView iv_delete_phone;
    private Button btn_ok;
    private boolean isInputCode;
    /**
     * This is the login password that ChangePwInputPasswordActivity verified and passed under the
     * "payword" key; it is sent as "password" in the change request.
     */
    private String loginPassword;
    /**
     * Set to "1" or "2" by getVerficationCodeParams, depending on whether the input validates as a
     * mobile number or an email address.
     */
    private String registType = "1";
    /**
     * Holds the code returned by request 0 until OK is tapped, when the typed code replaces it; it
     * starts empty, so checkCode rejects it until something is typed.
     */
    private String verficationCode = "";

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_change_password, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("修改绑定手机号");
        loginPassword = getIntent().getBundleExtra("payword").getString("payword");
        presenter = new PresenterImpl(this);
        //倒计时
        msgReceiverTiming = new MsgReceiverTiming(this, 61000, 1000);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        // Shows the account name followed by a greeting in a darker color, using an HTML font tag.
        tvUserName.setText(Html.fromHtml(VariableValue.account + "<font color='#212121'> 您好!</font>"));
        tv_get_auth_code = (TextView) findViewById(R.id.tv_get_auth_code);
        // Stays disabled until afterTextChanged sees a number that Validator accepts.
        tv_get_auth_code.setEnabled(false);//默认不可点击
        tv_get_auth_code.setOnClickListener(this);
        edt_phone = (EditText) findViewById(R.id.edt_phone);
        edt_phone.setOnTouchListener(this);
        edt_phone.addTextChangedListener(this);
        edt_auth_code = (EditText) findViewById(R.id.edt_auth_code);
        edt_auth_code.setOnTouchListener(this);
        edt_auth_code.addTextChangedListener(this);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
        iv_delete_phone = (ImageView) findViewById(R.id.iv_delete_phone);
        iv_delete_phone.setOnClickListener(this);
    }

    @Override
    public void onFinish() {
        // When the countdown ends, the button becomes usable again and offers to resend the code.
        tv_get_auth_code.setEnabled(true);
        tv_get_auth_code.setText("重新发送验证码");
    }

    @Override
    public void onTick(long secondsLeft) {
        // The button is disabled again on every tick, so it cannot request another code while the
        // countdown runs.
        tv_get_auth_code.setEnabled(false);
        tv_get_auth_code.setText((secondsLeft) + "秒后重新发送");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields share this watcher, so the identity of the Editable tells which one changed;
        // anything other than the code field's Editable is treated as the phone field.
        editTextType = s == edt_auth_code.getText() ? 1 : 0;// 改动的输入框
        switch (editTextType) {
            case 0:
                //手机号
                if (Validator.isMobile(edt_phone.getText().toString())) {
                    isInputPhone = true;
                    tv_get_auth_code.setEnabled(true);
                    tv_get_auth_code.setTextColor(getResources().getColor(R.color.whiteffffff));
                    tv_get_auth_code.setBackgroundColor(getResources().getColor(R.color.blue03A9F4));
                } else {
                    tv_get_auth_code.setTextColor(getResources().getColor(R.color.gray616161));
                    tv_get_auth_code.setBackgroundColor(getResources().getColor(R.color.graye0e0e0));
                    tv_get_auth_code.setEnabled(false);
                    isInputPhone = false;
                }
                // Here s is the phone field's text, so the delete icon shows only while a number
                // is typed.
                if (s.length() > 0) {

                    iv_delete_phone.setVisibility(View.VISIBLE);
                } else {
                    iv_delete_phone.setVisibility(View.GONE);

                }
                break;
            //验证码
            case 1:
                // Any non-empty code counts at this stage; checkCode enforces the minimum length
                // when OK is tapped.
                if (s.length() > 0) {
                    isInputCode = true;
                } else {
                    isInputCode = false;
                }
                break;
            default:
                break;

        }
        // Re-evaluated after every edit in either field; for example, a valid number with an empty
        // code field leaves the button grey and disabled.
        if (isInputPhone && isInputCode) {
            btn_ok.setBackgroundColor(getResources().getColor(R.color.blue03A9F4));
            btn_ok.setTextColor(getResources().getColor(R.color.whiteffffff));
            btn_ok.setEnabled(true);
        } else {
            btn_ok.setBackgroundColor(getResources().getColor(R.color.graye0e0e0));
            btn_ok.setTextColor(getResources().getColor(R.color.gray9e9e9e));
            btn_ok.setEnabled(false);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.edt_phone:
                editTextType = 0;
                break;
            case R.id.edt_auth_code:
                editTextType = 1;
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete_phone:
                // Clearing the text fires afterTextChanged, which hides the delete icon and
                // disables both the get-code and OK buttons.
                edt_phone.setText("");
                break;
            case R.id.tv_get_auth_code:
                //获取验证码
                if (!Validator.isMobile(edt_phone.getText().toString())) {
                    Toast.makeText(mContext, "请输入正确的手机号!", Toast.LENGTH_SHORT).show();
                } else {
                    presenter.verficationCode(0, getVerficationCodeParams());
                    // The button is disabled right away, and the timer's ticks keep it disabled
                    // until onFinish.
                    tv_get_auth_code.setEnabled(false);
                    msgReceiverTiming.start();
                }
                break;
            case R.id.btn_ok:

                //1.检测验证码是否正确
                verficationCode = edt_auth_code.getText().toString();
                if (checkCode()) {
                    // The progress indicator stays up across requests 2 and 1, and is hidden in
                    // case 1 or when case 2 fails.
                    showProgress(true);
                    presenter.checkMsg(2, getCheckMsgOptions());
                }
                break;
            default:
                break;

        }
    }

    private Map<String, String> getCheckMsgOptions() {
        Map<String, String> maps = new HashMap<>();
        maps.put("code", verficationCode);
        maps.put("phone", edt_phone.getText().toString());
        return maps;
    }

    /**
     * 检测验证码是否正确
     */
    private boolean checkCode() {
        // An empty field is reported first; after that, a code shorter than 4 characters such as
        // "123" is rejected with msg_non_sure, while "1234" passes.
        if (edt_auth_code.getText().length() <= 0) {
            Toast.makeText(mContext, "请输入手机验证码!", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (verficationCode.length() < 4) {
            Toast.makeText(mContext, R.string.msg_non_sure, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取验证码参数
     */
    private Map<String, String> getVerficationCodeParams() {
        Map<String, String> maps = new HashMap<>();
        String phone = edt_phone.getText().toString();
        //判断是邮箱还是手机
        if (Validator.isMobile(phone)) {
            registType = "1";
            //根据登录的类型获取，现在只使用手机号
            maps.put("itype", "1");
        } else if (Validator.isEmail(phone)) {
            registType = "2";
            maps.put("itype", "2");
        }
        maps.put("phone", phone);
        maps.put("sysType", "1");
        maps.put("user_type", "1");
        return maps;
    }

    private Map<String, String> getChangePhoneNumParams() {
        Map<String, String> params = new HashMap<String, String>();
        // The change request combines the verified login password, the typed code, the new number
        // and the session id.
        params.put("password", loginPassword);
        params.put("phoneIdentifyingCode", edt_auth_code.getText().toString());
        params.put("phoneNum", edt_phone.getText().toString());
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        return params;
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        Log.d("result", "result type:" + type);
        // The cases match the request codes given to the presenter: 0 for requesting the code, 2
        // for checking it and 1 for changing the number.
        switch (type) {
            case 0:
                //获取验证码成功
                VerficationCodeBean verficationCodeBean = GsonUtils.getGsonBean(receiveContent, VerficationCodeBean.class);
                if (verficationCodeBean.getScode() == -3) {
                    IntegralDialog.getInstanceVerfication(verficationCodeBean.getMsg(), "3").show(getSupportFragmentManager(), "login");
                } else {
                    if (verficationCodeBean.isSuccess()) {
                        // The code from the server is kept only until OK is tapped, when the typed
                        // code replaces it.
                        verficationCode = verficationCodeBean.getCode();
                    } else {
                        Toast.makeText(mContext, verficationCodeBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 1:
                //后台验证码正确后调用修改绑定手机号接口，修改绑定的手机号成功后跳原面板页面
                showProgress(false);
                VerficationBean verficationBean = GsonUtils.getGsonBean(receiveContent, VerficationBean.class);
                if (verficationBean.getScode() == -3) {
                    IntegralDialog.getInstanceVerfication(verficationBean.getMsg(), "3").show(getSupportFragmentManager(), "login");
                } else {
                    if (verficationBean.isSuccess()) {
                        ToastUtils.showMessageShortTime("手机号修改成功");
                        finish();
                        // Besides finishing, this also removes the ChangePwInputPasswordActivity
                        // entry through ActivityManager.
                        ActivityManager.getInstance().removeActivity("com.garvonor.user.fywl.ui.activities.ChangePwInputPasswordActivity");
                    } else {
                        Toast.makeText(mContext, verficationBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 2:
                //后台返回验证码成功后跳调修改手机号的接口
                VerficationCodeBean vCodeBean = GsonUtils.getGsonBean(receiveContent, VerficationCodeBean.class);
                // Only isSuccess is checked for this response; on success, request 1 is sent while
                // the progress indicator stays visible.
                if (vCodeBean.isSuccess()) {
                    presenter.changePhoneNumber(1, getChangePhoneNumParams());
                } else {
                    showProgress(false);
                    Toast.makeText(mContext, vCodeBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
