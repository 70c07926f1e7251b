/*
 * Shows an account-setup form whose label and hints depend on the integer payType taken from the
 * launching intent's "withdraw" bundle. A save button is enabled only while both the account and
 * the name fields hold text. Both fields share this activity as their TextWatcher and touch
 * listener. afterTextChanged works out which field changed, updates one of two flags, and then
 * restyles the button from both.
 */
package com.garvonor.user.fywl.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;

public class SettingWithDrawAccountActiivty2 extends BaseActivity implements View.OnTouchListener, TextWatcher {
    private EditText edt_account;
    private TextView tv_account;
    private EditText edt_name;
    private Button btn_save;
    /**
     * 0 means the account field and 1 the name field; it is set by touches and recomputed on each
     * text change.
     */
    private int inputType;
    private boolean isAccount;
    private boolean isName;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_setting_withdraw_account2, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("银豆提现账户设置");

        tv_account = (TextView) findViewById(R.id.tv_account);
        edt_account = (EditText) findViewById(R.id.edt_account);
        edt_account.addTextChangedListener(this);
        edt_account.setOnTouchListener(this);
        edt_name = (EditText) findViewById(R.id.edt_name);
        edt_name.addTextChangedListener(this);
        edt_name.setOnTouchListener(this);

        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setEnabled(false);
        btn_save.setOnClickListener(this);

        Intent income = getIntent();
        Bundle b = income.getBundleExtra("withdraw");
        // The launching intent must carry a "withdraw" bundle; getInt yields 0 when the key is
        // missing, which selects the first label set.
        int payType = b.getInt("withdraw");

        initText(payType);
    }

    /**
     * Sets the account label and both hints for payType 0, 1 and 2; any other value leaves the
     * layout's own text.
     */
    private void initText(int payType) {
        switch (payType) {
            case 0:
                tv_account.setText("支付宝账号");
                edt_account.setHint("请输入您的支付宝账号");
                edt_name.setHint("请输入您的支付宝账户姓名");
                break;
            case 1:
                tv_account.setText("银行卡号");
                edt_account.setHint("请输入您的银行卡号");
                edt_name.setHint("请输入您的银行卡名称");
                break;
            case 2:
                tv_account.setText("微信账号");
                edt_account.setHint("请输入您的微信账号");
                edt_name.setHint("请输入您的微信账户姓名");
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.edt_account:
                inputType = 0;
                break;
            case R.id.edt_name:
                inputType = 1;
                break;
        }
        // Returning false leaves the touch unconsumed, so the field still handles it normally.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Compares identity with the account field's buffer. Any other Editable is treated as the
        // name field, since only these two fields are watched.
        inputType = s == edt_account.getText() ? 0 : 1;
        switch (inputType) {
            case 0:
                if (s.length() > 0) {
                    isAccount = true;
                } else {
                    isAccount = false;
                }
                break;
            case 1:
                if (s.length() > 0) {
                    isName = true;
                } else {
                    isName = false;
                }
                break;
        }
        // For example, account "123" with an empty name leaves isName false, so the button is
        // disabled and grey.
        if (isAccount && isName) {
            btn_save.setEnabled(true);
            btn_save.setTextColor(getResources().getColor(R.color.white));
            btn_save.setBackgroundColor(getResources().getColor(R.color.blue03A9F4));
        } else {
            btn_save.setEnabled(false);
            btn_save.setTextColor(getResources().getColor(R.color.gray616161));
            btn_save.setBackgroundColor(getResources().getColor(R.color.graye0e0e0));
        }

    }
}
