/*
 * Sets the payment password as part of identity verification. It shows the user's details with the
 * middle third of the user ID masked, then takes the password twice through two PasswordEditText
 * fields. onTouch decides which entry the next finished input counts as, and onInputFinish stores
 * the first entry and compares the second. A match sends the ID number, name and password with the
 * session id. The response either shows a dialog for score -3, or shows the message and, on
 * success, opens the success screen and closes this one. Both the back key and the title back icon
 * show an exit dialog instead of closing.
 */
package com.garvonor.user.fywl.ui.activities;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.adapter.AuthBean;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.CertificationBean;
import com.garvonor.user.fywl.dialog.AuthDialog;
import com.garvonor.user.fywl.dialog.IntegralDialog;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.ToastUtils;
import com.garvonor.user.fywl.utils.VariableValue;
import com.garvonor.user.fywl.widget.PasswordEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置支付密码界面
 */

public class SettingPayWordActivity extends BaseActivity implements PasswordEditText.InputCallBack,View.OnTouchListener {
    private ImageView iv_back;
    private PasswordEditText edt_pay_pass_word;
    private PasswordEditText edt_pay_pass_word_again;
    /**
     * Read once from the intent and used both for display and for the request parameters.
     */
    private AuthBean authBean;
    private TextView tv_id_card;
    private TextView tv_user_id;
    private TextView tv_user_name;
    /**
     * 输入的密码
     */
    private String firstInputPayPassword;
    /**
     * 输入类型
     * 0 第一次密码
     * 1 第二次密码
     */
    private int editTextType;
    private Presenter presenter;
    private AuthDialog authDialog;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_setting_password, null);
    }

    @Override
    protected void initContentView() {
        presenter = new PresenterImpl(this);
        // Requires a bundle extra "authbean" holding a serialized AuthBean; without it this line
        // fails.
        authBean = (AuthBean) getIntent().getBundleExtra("authbean").getSerializable("authbean");
        tv_user_id = (TextView) findViewById(R.id.tv_user_id);
        char[] chars = authBean.getUserId().toCharArray();
        // Masks the middle third of the ID. For "123456789", size is 3 and indices 3–5 become "*",
        // giving "123***789". IDs shorter than 3 characters stay unmasked.
        int size = chars.length/3;
        for (int i = size,max = size*2;i < max; i++){
            chars[i] = '*';
        }
        tv_user_id.setText(new String(chars));
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_user_name.setText(authBean.getUserName());
        tv_id_card = (TextView) findViewById(R.id.tv_id_card);
        tv_id_card.setText(authBean.getIdCard());
        edt_pay_pass_word = (PasswordEditText) findViewById(R.id.edt_pay_pass_word);
        edt_pay_pass_word.setInputCallBack(this);
        edt_pay_pass_word.setOnTouchListener(this);
        edt_pay_pass_word_again = (PasswordEditText) findViewById(R.id.edt_pay_pass_word_again);
        edt_pay_pass_word_again.setInputCallBack(this);
        edt_pay_pass_word_again.setOnTouchListener(this);
        // A single dialog instance is shared by the back icon and the back key.
        authDialog = new AuthDialog();
    }

    @Override
    public void onInputFinish(String result) {
        switch (editTextType){
            case 0:
                //第一次输入密码
                firstInputPayPassword = result;
                // Moves focus to the second field and switches to the compare step, so the next
                // finished input is checked against this one.
                edt_pay_pass_word_again.requestFocus();
                editTextType = 1;
                break;
            case 1:
                //第二次输入密码
                if(firstInputPayPassword != null && firstInputPayPassword.equals(result)){//两次输入的密码一致
                    //发送请求
                    showProgress(true);
                    // Sent with request code 0. The response handler does not check the code,
                    // since this is the only request here.
                    presenter.authIdentity(0,getAuthParams(result));
                }else {
                    ToastUtils.showMessageLongTime("两次输入的密码不一致");
                }
                break;
            default:
                break;
        }

    }
    /**
     * The session id comes from the global login bean, so the user must already be logged in.
     */
    private Map<String,String> getAuthParams(String finalPassword){
        Map<String,String> params = new HashMap<>();
        params.put("identityNum",authBean.getIdCard());
        params.put("payPwd",finalPassword);
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        params.put("trueName",authBean.getUserName() );
        return params;
    }
    @Override
    protected View getTitleBarView() {
        return View.inflate(this, R.layout.setting_payword_title, null);
    }

    @Override
    protected void initActionBarView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()){
            case R.id.edt_pay_pass_word:
                //第一次打开键盘
                editTextType = 0;
                break;
            case R.id.edt_pay_pass_word_again:
                editTextType = 1;
                break;
        }
        return false;
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        // Progress is hidden first, whatever the result code.
        showProgress(false);
        CertificationBean certificationBean = GsonUtils.getGsonBean(receiveContent, CertificationBean.class);
        // Score -3 gets a dialog with the server message instead of a toast.
        if (certificationBean.getScode() == -3) {
            IntegralDialog.getInstanceVerfication(certificationBean.getMsg(), "3").show(getSupportFragmentManager(), "login");
        } else {
            ToastUtils.showMessageShortTime(certificationBean.getMsg());
            if (certificationBean.isSuccess()) {
                goToOtherActivity(SettingPayPasswordSuccessActivity.class);
                // The flag is set when the success screen is requested, and then this screen
                // finishes so it is not returned to.
                VariableValue.isAuthentication = true;
                finish();
            }
        }
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        showProgress(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                //弹出退出来对话框
                authDialog.show(getSupportFragmentManager(), "1");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        authDialog.show(getSupportFragmentManager(), "1");
    }

}
