/*
 * Shows the success screen after real-name verification or after setting a payment password. It
 * sets the title and wires its single button. The activity itself is the click listener, and that
 * button only closes the screen.
 */
package com.garvonor.user.fywl.ui.activities;

import android.view.View;
import android.widget.Button;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;

/**
 * 实名认证、支付密码设置成功
 *
 */
public class SettingPayPasswordSuccessActivity extends BaseActivity {
    private Button btn_pay_success;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_setting_paypassword_success, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("设置成功");
        btn_pay_success = (Button) findViewById(R.id.btn_pay_success);
        // Passing this routes the button's clicks to the onClick method below.
        btn_pay_success.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The confirm button only closes this screen.
            case R.id.btn_pay_success:
                finish();
                break;
        }
    }
}
