/*
 * Collects a withdrawal account number and real name, plus a bank choice when payType is 1, and
 * submits them through the presenter. The bank is picked in BankTypeActivity and read back in
 * onResume from the static ConstantValue.bankName, while ConstantValue.bankId goes into the
 * request. Text changes in the watched fields set flags that enable and restyle the pay button,
 * and clicking it validates the account before sending. On a successful reply the activity sets
 * three static flags, removes an activity from ActivityManager and finishes. Both back routes open
 * a SettingWithDrawDialog instead of leaving directly.
 */
package com.garvonor.user.fywl.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.WithDrawInfoBean;
import com.garvonor.user.fywl.dialog.IntegralDialog;
import com.garvonor.user.fywl.dialog.SettingWithDrawDialog;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.ActivityManager;
import com.garvonor.user.fywl.utils.ConstantValue;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.ToastUtils;
import com.garvonor.user.fywl.utils.Validator;
import com.garvonor.user.fywl.utils.VariableValue;

import java.util.HashMap;
import java.util.Map;

public class SettingWithDrawAccountActivity extends BaseActivity implements TextWatcher, View.OnTouchListener{
    private ImageView iv_pay_logo;
    private TextView tv_user_name;
    private TextView tv_platform_name;
    private EditText edt_account;
    private EditText edt_name_input;
    private TextView edt_bank;
    private RelativeLayout rl_bank;
    private Button btn_pay;

    /**
     * 1 means bank card, 2 selects the second type with its own logo and hint, and 0 keeps the
     * layout defaults. It also picks withdrawType in getWithDrawParams.
     */
    private int payType;
    private View v_line;
    private View rl_click;
    private SettingWithDrawDialog settingWithDrawDialog;
    private ImageView iv_delete_account;
    private boolean isInputAccount;
    private boolean isInputName;
    /**
     * 0 is the account field, 1 the name field, and 2 any other watched text (the bank field); it
     * is recomputed in afterTextChanged.
     */
    private int edtTextType;
    private boolean isInputBank;
    private Presenter presenter;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_setting_withdraw_account, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("风米提现账户设置");
        settingWithDrawDialog = new SettingWithDrawDialog();
        presenter = new PresenterImpl(this);
        Intent income = getIntent();
        Bundle b = income.getBundleExtra("withdraw");
        // The intent must carry a "withdraw" bundle; getInt yields 0 when that key is absent.
        payType = b.getInt("withdraw");
        v_line = findViewById(R.id.v_line);
        rl_click = findViewById(R.id.rl_click);
        rl_bank = (RelativeLayout) findViewById(R.id.rl_bank);
        iv_pay_logo = (ImageView) findViewById(R.id.iv_pay_logo);
        iv_delete_account = (ImageView) findViewById(R.id.iv_delete_account);
        iv_delete_account.setOnClickListener(this);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        // Shows the account name followed by a greeting coloured #212121 through an HTML font tag.
        tv_user_name.setText(Html.fromHtml(VariableValue.account + "<font color='#212121'> 您好!</font>"));
        tv_platform_name = (TextView) findViewById(R.id.tv_platform_name);

        edt_account = (EditText) findViewById(R.id.edt_account);
        edt_account.setOnTouchListener(this);
        edt_account.addTextChangedListener(this);
        edt_name_input = (EditText) findViewById(R.id.edt_name_input);
        edt_name_input.setOnTouchListener(this);
        edt_name_input.addTextChangedListener(this);
        edt_bank = (TextView) findViewById(R.id.edt_bank);
        edt_bank.setOnClickListener(this);

        btn_pay = (Button) findViewById(R.id.btn_pay);
        btn_pay.setEnabled(false);
        btn_pay.setOnClickListener(this);

        // Only the bank type shows the bank row and registers the bank field as watched text, so
        // only then do bank-name changes recompute the button.
        if (payType == 1) {
            v_line.setVisibility(View.VISIBLE);
            rl_bank.setVisibility(View.VISIBLE);
            edt_bank.addTextChangedListener(this);
            edt_bank.setOnTouchListener(this);
            iv_pay_logo.setBackground(getResources().getDrawable(R.mipmap.pay));
            rl_click.setOnClickListener(this);
            tv_platform_name.setText("银行卡");
            edt_account.setHint("请输入银行卡账号");
        } else if (payType == 2) {
            tv_platform_name.setText("微信");
            iv_pay_logo.setBackground(getResources().getDrawable(R.mipmap.wx));
            edt_account.setHint("请输入微信账号");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, for example after returning from BankTypeActivity, and copies a
        // non-empty bankName into the bank field. For the bank type this triggers
        // afterTextChanged.
        if (ConstantValue.bankName!=null  &&  !ConstantValue.bankName.equals("")) {
            edt_bank.setText(ConstantValue.bankName);
        }
        // Hides the delete icon when the account is empty, since afterTextChanged toggles it only
        // on edits.
        if (edt_account.getText().length() <= 0) {
            iv_delete_account.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                // The bank type must pass Validator.isBankAccount. Other types are rejected only
                // when Validator.isChinese returns true for the text.
                if (payType == 1) {
                    if (!Validator.isBankAccount(edt_account.getText().toString())) {
                        ToastUtils.showMessageShortTime("账号不正确");
                        return;
                    }
                } else {
                    final String temp = edt_account.getText().toString();
                    if (Validator.isChinese(temp)) {
                        ToastUtils.showMessageShortTime("账号不正确");
                        return;
                    }
                }

                // Sends request type 0; the reply arrives in onReceiveDataFromNetSuccess.
                presenter.setWithDrawAccount(0,getWithDrawParams());
                break;
            case R.id.iv_delete_account:
                edt_account.setText("");
                break;
            case R.id.edt_bank:
                goToOtherActivity(BankTypeActivity.class);
                break;
        }
    }

    /**
     * Builds the request from both fields and the session id. payType 1 maps to withdrawType "2"
     * with ConstantValue.bankId. payType 0 maps to "1" and payType 2 to "3", both with an empty
     * bankId. Any other payType leaves out withdrawType and bankId.
     */
    private Map<String, String> getWithDrawParams() {
        Map<String,String> params = new HashMap<>();
        params.put("accountNum",edt_account.getText().toString());
        params.put("realName",edt_name_input.getText().toString());
        params.put("sessionId",VariableValue.loginBean.getSessionId());

        if (payType==1) {
            params.put("withdrawType","2");
            params.put("bankId",ConstantValue.bankId);
        } else if (payType==0) {
            params.put("withdrawType", "1");
            params.put("bankId", "");
        } else if (payType == 2) {
            params.put("withdrawType", "3");
            params.put("bankId", "");
        }
        return params;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Works out which field changed by comparing the Editable's identity with each field's
        // text; anything that is neither the account nor the name counts as the bank.
        edtTextType = s == edt_account.getText() ? 0 : s == edt_name_input.getText() ? 1 : 2;
        switch (edtTextType) {
            case 0:
                if (s.length() > 0) {
                    isInputAccount = true;
                    iv_delete_account.setVisibility(View.VISIBLE);
                }else{
                    isInputAccount = false;
                    iv_delete_account.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (s.length() > 0) {
                    isInputName = true;
                }else{
                    isInputName = false;
                }
                break;
            case 2:
                if (s.length() > 0) {
                    isInputBank = true;
                }else{
                    isInputBank = false;
                }
                break;
        }
        // The bank type also needs more than two characters in the bank field. For example, a
        // two-character bank name keeps the button disabled, while three characters enable it.
        if (payType==1) {
            changeButtonStyle(isInputAccount && isInputName && (edt_bank.getText().length() > 2));
        } else {
            changeButtonStyle(isInputAccount && isInputName);
        }

    }

    /**
     * Sets blue and white colours together with the enabled state when true, and grey colours when
     * false, so the button's look and clickability stay in step.
     */
    private void changeButtonStyle(boolean flag) {
        if (flag) {
            btn_pay.setBackgroundColor(getResources().getColor(R.color.blue03A9F4));
            btn_pay.setTextColor(getResources().getColor(R.color.whiteffffff));
            btn_pay.setEnabled(true);
        }else{
            btn_pay.setBackgroundColor(getResources().getColor(R.color.graye0e0e0));
            btn_pay.setTextColor(getResources().getColor(R.color.gray9e9e9e));
            btn_pay.setEnabled(false);
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.edt_account:
                edtTextType = 0;
                break;
            case R.id.edt_name_input:
                edtTextType = 1;
                break;
        }
        // Returning false lets the field keep handling the touch. Bank-field touches match no case
        // and leave edtTextType unchanged.
        return false;
    }


    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {

        WithDrawInfoBean withDrawInfoBean = GsonUtils.getGsonBean(receiveContent,WithDrawInfoBean.class);
        // scode -3 shows an IntegralDialog with the message and no toast. Otherwise the message is
        // toasted, and on success three static flags are set. The select-account screen is then
        // removed by a fully qualified class-name string, which must match that class exactly.
        if (withDrawInfoBean.getScode()==-3) {
            IntegralDialog.getInstanceVerfication(withDrawInfoBean.getMsg(),"3").show(getSupportFragmentManager(),"login");
        }else{
            ToastUtils.showMessageShortTime(withDrawInfoBean.getMsg());
            if (withDrawInfoBean.isSuccess()) {
                ChangeWithDrawAccountActivity.isAddAccount = true;
                VariableValue.isHasAccount = true;
                ConstantValue.isAddWithdrawAccount = true;
                ActivityManager.getInstance().removeActivity("com.garvonor.user.fywl.ui.activities.SelectWithDrawAcounntActivity");
                finish();
            }
        }
    }

    /**
     * Does not call super, so the back key only shows the dialog tagged "1".
     */
    @Override
    public void onBackPressed() {
        settingWithDrawDialog.show(getSupportFragmentManager(),"1");
    }

    /**
     * The title-bar back action shows the same dialog under tag "2".
     */
    @Override
    public void toBack(View v) {
        settingWithDrawDialog.show(getSupportFragmentManager(),"2");
    }
}
