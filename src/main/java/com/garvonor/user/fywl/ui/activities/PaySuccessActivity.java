/*
 * Shows the receipt of a finished payment from the PayStateBean passed as the serializable
 * "paystate" extra. It fills in the payee name, the creation time, the steamId as the serial
 * number and the amount formatted with ConstantValue.df. The button closes the screen.
 */
package com.garvonor.user.fywl.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.PayStateBean;
import com.garvonor.user.fywl.utils.ConstantValue;

/**
 * 付款详情
 *
 */
public class PaySuccessActivity extends BaseActivity {
    private Button btn_pay_success;
    private TextView tv_amount;
    private TextView tv_pay_time;
    private TextView tv_payee;
    private TextView tv_serial_number;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_pay_success, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("付款详情");
        // The extra must be present: getSerializableExtra returns null when it is missing, and the
        // getter calls below would then throw a NullPointerException.
        PayStateBean payStateBean = (PayStateBean) getIntent().getSerializableExtra("paystate");
        btn_pay_success = (Button) findViewById(R.id.btn_pay_success);
        btn_pay_success.setOnClickListener(this);
        tv_payee = (TextView) findViewById(R.id.tv_payee);
        tv_payee.setText(payStateBean.getSeller().getName());
        tv_pay_time = (TextView) findViewById(R.id.tv_pay_time);
        tv_pay_time.setText(payStateBean.getCreateTime());
        tv_serial_number = (TextView) findViewById(R.id.tv_serial_number);
        tv_serial_number.setText(payStateBean.getSteamId());
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_amount.setText(ConstantValue.df.format(payStateBean.getMoney()));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_pay_success:
                // finish() closes this receipt and returns to the previous activity on the back
                // stack.
                finish();
                break;
        }
    }

}
