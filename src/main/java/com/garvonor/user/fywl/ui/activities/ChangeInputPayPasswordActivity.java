/*
 * First step of changing the pay password: it verifies the current one. PasswordEditText calls
 * onInputFinish with the entered password, which is sent with the session id through the presenter
 * while a progress dialog is shown. A reply with scode -3 opens an IntegralDialog. A successful
 * reply forwards the verified password to ChangePayPasswordActivity under "payword" and closes
 * this screen. Any other reply shows a PayStateDialog saying the original password was wrong.
 */
package com.garvonor.user.fywl.ui.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.CommonInfo;
import com.garvonor.user.fywl.dialog.IntegralDialog;
import com.garvonor.user.fywl.dialog.PayStateDialog;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.ToastUtils;
import com.garvonor.user.fywl.utils.VariableValue;
import com.garvonor.user.fywl.widget.PasswordEditText;

import java.util.HashMap;
import java.util.Map;

public class ChangeInputPayPasswordActivity extends BaseActivity implements PasswordEditText.InputCallBack {

    private PasswordEditText edt_pay_pass_word;
    private Presenter presenter;
    private ProgressDialog progressDialog;
    /**
     * Set while building the request, so it holds the last password sent and is what gets
     * forwarded on success.
     */
    private String payWord;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_change_input_paypassword, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("修改支付密码");
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("正在加载...");
        presenter = new PresenterImpl(this);
        edt_pay_pass_word = (PasswordEditText) findViewById(R.id.edt_pay_pass_word);
        edt_pay_pass_word.setInputCallBack(this);
    }

    @Override
    public void onInputFinish(String result) {
        // The dialog is dismissed in both the success and the failure callbacks, so it never
        // outlives the request.
        presenter.checkPhoneNumber(0, getCheckPayPasswordParams(result));
        progressDialog.show();
    }

    private Map<String, String> getCheckPayPasswordParams(String result) {
        payWord=result;
        Map<String, String> params = new HashMap<>();
        params.put("payPassword", result);
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        return params;
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        progressDialog.dismiss();
        CommonInfo commonInfo = GsonUtils.getGsonBean(receiveContent, CommonInfo.class);
        // The -3 code is checked before isSuccess, so it wins whatever the success flag says. The
        // dialog text is the server message.
        if (commonInfo.getScode() == -3) {
            IntegralDialog
                    .getInstanceVerfication(commonInfo.getMsg(), "3")
                    .show(getSupportFragmentManager(), "login");
        } else if (commonInfo.isSuccess()) {
            // The verified old password travels in the bundle under the same "payword" key used as
            // the extra name.
            Bundle bundle = new Bundle();
            bundle.putString("payword",payWord);
            ToastUtils.showMessageShortTime(commonInfo.getMsg());
            goToOtherActivity(ChangePayPasswordActivity.class,"payword",bundle);
            finish();
        } else {
            // Type 1 with a fixed hint is shown for every non-success reply except -3.
            PayStateDialog payStateDialog = new PayStateDialog();
            payStateDialog.setType(1);
            payStateDialog.setHintContent("原密码输入错误");
            payStateDialog.show(getSupportFragmentManager(), "1");
        }
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        progressDialog.dismiss();
    }

    @Override
    public void toBack(View v) {
        //关闭键盘
        edt_pay_pass_word.hideSortInput();
        finish();
    }
}
