/*
 * Collects a new payment password twice through two PasswordEditText widgets and submits it
 * together with the old password passed in through the intent. onTouch records which field was
 * touched last, and onInputFinish uses that to either store the first entry or compare the second
 * entry against it. A match sends the change request through the presenter and shows a progress
 * dialog, which both network callbacks dismiss. On success the activity finishes and also removes
 * the ChangeInputPayPasswordActivity entry from ActivityManager.
 */
package com.garvonor.user.fywl.ui.activities;

import android.app.ProgressDialog;
import android.view.MotionEvent;
import android.view.View;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.CommonInfo;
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

/**
 * 修改支付密码
 */
public class ChangePayPasswordActivity extends BaseActivity implements PasswordEditText.InputCallBack, View.OnTouchListener {
    private PasswordEditText edt_pay_pass_word;
    private PasswordEditText edt_pay_pass_word_again;
    /**
     * 0 means the first field was touched last and 1 means the confirmation field was; onTouch
     * sets it and onInputFinish reads it. It starts at 0, so input finished before any touch
     * counts as the first entry.
     */
    private int editTextType;
    /**
     * Stays null until the first field finishes input, so a confirmation entered before it never
     * matches, because equals(null) returns false.
     */
    private String firstInputPayPassword;
    private Presenter presenter;
    private ProgressDialog progressDialog;
    private String oldPayPassword;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_pay_password, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("修改支付密码");
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("正在加载...");
        presenter = new PresenterImpl(this);
        // The old password arrives as a bundle extra keyed "payword", and the string inside that
        // bundle uses the same key; it is sent later as oldPassword.
        oldPayPassword = getIntent().getBundleExtra("payword").getString("payword");
        edt_pay_pass_word = (PasswordEditText) findViewById(R.id.edt_pay_pass_word);
        edt_pay_pass_word.setInputCallBack(this);
        edt_pay_pass_word.setOnTouchListener(this);
        edt_pay_pass_word_again = (PasswordEditText) findViewById(R.id.edt_pay_pass_word_again);
        edt_pay_pass_word_again.setInputCallBack(this);
        edt_pay_pass_word_again.setOnTouchListener(this);
    }

    @Override
    public void onInputFinish(String result) {
        switch (editTextType) {
            case 0:
                //输入的第一次密码
                firstInputPayPassword = result;
                break;
            case 1:
                //再次输入密码
                if (result.equals(firstInputPayPassword)) {
                    // The progress dialog is shown after the request is issued; either network
                    // callback dismisses it.
                    presenter.changePayPassword(0, getChangePayPasswordParams(result));
                    progressDialog.show();
                } else {
                    // A mismatch only shows a toast and sends no request.
                    ToastUtils.showMessageShortTime("两次密码不一致");
                }
                break;
            default:
                break;
        }
    }

    private Map<String, String> getChangePayPasswordParams(String result) {
        Map<String, String> params = new HashMap<>();
        params.put("oldPassword", oldPayPassword);
        params.put("password", result);
        // The session id comes from the shared login state in VariableValue, so a user must
        // already be logged in.
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        return params;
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
            default:
                break;

        }
        // Returning false leaves the touch unconsumed, so the field still handles it normally
        // after the type is recorded.
        return false;
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        progressDialog.dismiss();
        CommonInfo commonInfo = GsonUtils.getGsonBean(receiveContent, CommonInfo.class);
        // When scode is -3, a verification dialog from IntegralDialog is shown and the server
        // message is not toasted.
        if (commonInfo.getScode() == -3) {
            IntegralDialog.getInstanceVerfication(commonInfo.getMsg(), "3").show(getSupportFragmentManager(), "login");
        } else {
            ToastUtils.showMessageShortTime(commonInfo.getMsg());
            // The server message is toasted whether or not the request succeeded; only a success
            // closes this screen and the earlier one.
            if (commonInfo.isSuccess()) {
                finish();
                ActivityManager.getInstance().removeActivity("com.garvonor.user.fywl.ui.activities.ChangeInputPayPasswordActivity");
            }
        }
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        // A failure only hides the progress dialog and shows no message, so the user can enter the
        // passwords again.
        progressDialog.dismiss();
    }
}
