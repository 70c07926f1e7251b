/*
 * Shows the result of a withdrawal. Intent extras supply the channel (dialog_type "1", "2" or
 * "3"), the account number, and two amounts ("memory" and "fee"). The account number is masked
 * before display. The finish button, the back key and the title-bar back action all call
 * destoryActivity. It removes four withdrawal-flow screens from ActivityManager by class name and
 * then finishes this one.
 */
package com.garvonor.user.fywl.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.utils.ActivityManager;

/**
 * 提现成功显示确认页
 */
public class WithDrawSuccessActivity extends BaseActivity {

    private Button btn_pay_success;
    private TextView tv_payee; // 收款账号
    /**
     * Shows the "memory" extra, and tv_serial_number shows the "fee" extra.
     */
    private TextView tv_pay_time; // 付款金额
    private TextView tv_serial_number;
    private String type; // 提现方式

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_wd_success, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("付款详情");
        btn_pay_success = (Button) findViewById(R.id.btn_pay_success);
        btn_pay_success.setOnClickListener(this);
        tv_payee = (TextView) findViewById(R.id.tv_payee);
        tv_pay_time = (TextView) findViewById(R.id.tv_pay_time);
        tv_serial_number = (TextView) findViewById(R.id.tv_serial_number);

        type = getIntent().getStringExtra("dialog_type");

        // Any dialog_type other than "1", "2" or "3" leaves the payee text empty.
        if (type.equals("1")) {
            tv_payee.setText("支付宝 " + encryptAccount(type, getIntent().getStringExtra("accountNum")));
        } else if (type.equals("2")) {
            tv_payee.setText("银行卡 " + encryptAccount(type, getIntent().getStringExtra("accountNum")));
        } else if (type.equals("3")) {
            tv_payee.setText("微信 " + encryptAccount(type, getIntent().getStringExtra("accountNum")));
        }

        // getDoubleExtra falls back to 0, so a missing amount shows as ¥0.0.
        tv_pay_time.setText("¥" + getIntent().getDoubleExtra("memory", 0));

        tv_serial_number.setText("¥" + getIntent().getDoubleExtra("fee", 0));
    }

    /**
     * 脱敏显示账号
     */
    private String encryptAccount(String type, String accountNum) {
        // Stays empty for an unknown type, which leaves only the channel label.
        String enctptAccount = "";
        if (type.equals("1")) { // 支付宝
            if (accountNum.length() > 7) {
                // Accounts longer than 7 characters keep the first 3 and last 4, so "abcdefghijk"
                // becomes "abc **** hijk". Accounts of 7 characters or fewer are shown whole.
                enctptAccount = accountNum.substring(0, 3) + " **** " + accountNum.substring(accountNum.length() - 4, accountNum.length());
            } else {
                enctptAccount = accountNum;
            }
        } else if (type.equals("2")) { // 银行
            if (accountNum.length() > 7) {
                // Bank cards keep 4 leading and 4 trailing characters: "1234567890123456" becomes
                // "1234 **** **** 3456".
                enctptAccount = accountNum.substring(0, 4) + " **** **** " + accountNum.substring(accountNum.length() - 4, accountNum.length());
            } else {
                enctptAccount = accountNum;
            }
        } else if (type.equals("3")) { // 微信
            if (accountNum.length() > 7) {
                enctptAccount = accountNum.substring(0, 3) + " **** " + accountNum.substring(accountNum.length() - 4, accountNum.length());
            } else {
                enctptAccount = accountNum;
            }
        }
        return enctptAccount;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_pay_success: // 完成
                destoryActivity();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        destoryActivity();
    }

    @Override
    public void toBack(View v) {
        super.toBack(v); // 返回
        destoryActivity();
    }

    /**
     * 移除提现相关界面
     */
    private void destoryActivity() {
        // Screens are matched by fully qualified class name strings, so renaming or moving these
        // classes requires changing the strings too.
        ActivityManager.getInstance().removeActivity("com.garvonor.user.fywl.ui.activities.WdMemoryActivity");
        ActivityManager.getInstance().removeActivity("com.garvonor.user.fywl.ui.activities.WithDrawActivity");
        ActivityManager.getInstance().removeActivity("com.garvonor.user.fywl.ui.activities.MySilverBeanActivity");
        ActivityManager.getInstance().removeActivity("com.garvonor.user.fywl.ui.activities.ChangeWithDrawAccountActivity");

        finish();
    }

}
