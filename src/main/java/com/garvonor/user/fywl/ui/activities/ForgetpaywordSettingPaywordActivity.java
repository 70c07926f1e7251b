/*
 * Collects a new six-digit pay password twice during the forgotten-pay-password flow and submits
 * it with the code and ID number passed in the "payword" bundle. Both PasswordEditText fields
 * report to the same callbacks, so onTouch records in editTextType which field was last touched,
 * and onInputFinish and onInputCharSize route their values by it. The confirm button stays
 * disabled until both fields have reported six characters. onClick then compares the two entries
 * and calls presenter.forgetPayPassword. The reply arrives in onReceiveDataFromNetSuccess, which
 * closes the progress dialog and, on success, removes the flow's activities.
 */
package com.garvonor.user.fywl.ui.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.VerficationBean;
import com.garvonor.user.fywl.dialog.IntegralDialog;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.ActivityManager;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.ToastUtils;
import com.garvonor.user.fywl.utils.VariableValue;
import com.garvonor.user.fywl.widget.PasswordEditText;

import java.util.HashMap;
import java.util.Map;

public class ForgetpaywordSettingPaywordActivity extends BaseActivity implements PasswordEditText.InputCallBack, View.OnTouchListener, PasswordEditText.InputCharSize {

    private String idcard;
    private String code;
    private ProgressDialog progressDialog;
    private PasswordEditText edt_pay_pass_word;
    private PasswordEditText edt_pay_pass_word_again;
    private Button btn_confirm;
    private Presenter presenter;
    private String firstInputPayPassword = "";//第一次输入的支付密码
    private String inputPayPasswordAgain = "";//第二次输入的支付密码
    private boolean firstEnough = false;//第一次输入够6位
    private boolean secondEnough = false;//第二次输入够6位
    /**
     * Starts at 0, so input that arrives before any touch is credited to the first field.
     */
    private int editTextType = 0;//0：标识第一次输入的，1：标识第二次输入的

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_forget_payword_set_payword, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("忘记支付密码");
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("正在加载...");
        // getBundleExtra returns null when no "payword" bundle was attached, and the next line
        // would then throw; the code and idcard read here are sent unchanged in every submit
        // request.
        Bundle bundle = getIntent().getBundleExtra("payword");
        code = bundle.getString("code");
        idcard = bundle.getString("idcard");
        presenter = new PresenterImpl(this);
        edt_pay_pass_word = (PasswordEditText) findViewById(R.id.edt_pay_pass_word);
        edt_pay_pass_word.setInputCallBack(this);
        edt_pay_pass_word.setInputCharSize(this);
        edt_pay_pass_word.setOnTouchListener(this);
        edt_pay_pass_word_again = (PasswordEditText) findViewById(R.id.edt_pay_pass_word_again);
        edt_pay_pass_word_again.setInputCallBack(this);
        edt_pay_pass_word_again.setInputCharSize(this);
        edt_pay_pass_word_again.setOnTouchListener(this);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setEnabled(false);
        // The activity itself is the click listener; onClick acts only on btn_confirm.
        btn_confirm.setOnClickListener(this);
    }

    @Override
    public void onInputFinish(String result) {
        // Stores the finished entry for whichever field was last touched; any value other than 0
        // or 1 is ignored.
        switch (editTextType) {
            case 0:
                firstInputPayPassword = result;
                break;
            case 1:
                inputPayPasswordAgain = result;
                break;
        }
    }

    @Override
    public void onInputCharSize(int size) {
        switch (editTextType) {
            case 0:
                if (size == 6) {
                    firstEnough = true;
                } else {
                    firstEnough = false;
                }
                break;
            case 1:
                if (size == 6) {
                    secondEnough = true;
                } else {
                    secondEnough = false;
                }
                break;
        }
        // Example: with the first field at 6 and the second at 5, secondEnough is false, so the
        // button is greyed and disabled; typing the sixth digit in the second field enables it and
        // turns it blue.
        if (firstEnough && secondEnough) {
            btn_confirm.setBackgroundColor(getResources().getColor(R.color.blue03A9F4));
            btn_confirm.setTextColor(getResources().getColor(R.color.whiteffffff));
            btn_confirm.setEnabled(true);
        } else {
            btn_confirm.setBackgroundColor(getResources().getColor(R.color.graye0e0e0));
            btn_confirm.setTextColor(getResources().getColor(R.color.gray9e9e9e));
            btn_confirm.setEnabled(false);
        }
    }

    /**
     * phoneNum and sessionId come from the global VariableValue, so loginBean must already be set
     * or getSessionId throws.
     */
    private Map<String, String> getForgetPayPasswordParams(String payPassword) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", code);
        params.put("identityNum", idcard);
        params.put("payPwd", payPassword);
        params.put("phoneNum", VariableValue.phone);
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        return params;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // The button guard ensures both fields reached six characters, but their contents
                // may still differ; on a match the first entry is sent and the progress dialog
                // stays up until a network callback dismisses it.
                if (firstInputPayPassword.equals(inputPayPasswordAgain)) {
                    presenter.forgetPayPassword(0, getForgetPayPasswordParams(firstInputPayPassword));
                    progressDialog.show();
                } else {
                    ToastUtils.showMessageLongTime("两次支付密码输入的不同");
                }
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.edt_pay_pass_word:
                editTextType = 0;
                break;
            case R.id.edt_pay_pass_word_again:
                editTextType = 1;
                break;
        }
        // Returning false leaves the event unconsumed, so the field's own touch handling still
        // runs.
        return false;
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        progressDialog.dismiss();
        VerficationBean verficationBean = GsonUtils.getGsonBean(receiveContent, VerficationBean.class);
        // A scode of -3 shows an IntegralDialog with the server message instead of the toast;
        // every other reply shows the message as a toast.
        if (verficationBean.getScode() == -3) {
            IntegralDialog.getInstanceVerfication(verficationBean.getMsg(), "3").show(getSupportFragmentManager(), "login");
        } else {
            if (verficationBean.isSuccess()) {
                // On success the code screen, the ID screen and this screen are removed through
                // ActivityManager by fully qualified class name, closing the whole flow.
                ActivityManager.getInstance().removeActivity("com.garvonor.user.fywl.ui.activities.ForgetPaywordCodeActivity");
                ActivityManager.getInstance().removeActivity("com.garvonor.user.fywl.ui.activities.ForgetPaywordIdActivity");
                ActivityManager.getInstance().removeActivity("com.garvonor.user.fywl.ui.activities.ForgetpaywordSettingPaywordActivity");
            }
            Toast.makeText(mContext, verficationBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        // Only the dialog is closed; both fields and the button state stay as they were, so the
        // user can tap confirm again.
        progressDialog.dismiss();
    }

}
