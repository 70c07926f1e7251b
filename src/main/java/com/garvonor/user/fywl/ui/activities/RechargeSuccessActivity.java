/*
 * Confirms a finished recharge. It shows the amount from ConstantValue.wechatPrice, adds it to the
 * logged-in user's goldAmount, and closes when the button is tapped. The "amountAdded" intent
 * extra ensures the amount is added once per intent, even when the screen is rebuilt from that
 * same intent.
 */
package com.garvonor.user.fywl.ui.activities;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.utils.ConstantValue;
import com.garvonor.user.fywl.utils.VariableValue;

public class RechargeSuccessActivity extends BaseActivity{

    private TextView tv_recharge_value,tv_recharge_score;
    private Button btn_pay_success;
    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_recharge_success, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("充值成功");
        getIntent();
        String rechargeValue= ConstantValue.wechatPrice;
        // wechatPrice must be a numeric string, since Double.valueOf throws NumberFormatException
        // otherwise; "50" adds 50.0.
        double doublevalue = Double.valueOf(rechargeValue);
        // Added on the first show only: a screen recreated with the same intent finds it marked.
        if (!getIntent().getBooleanExtra("amountAdded", false)) {
            VariableValue.loginBean.goldAmount+=doublevalue;
            getIntent().putExtra("amountAdded", true);
        }

        tv_recharge_value= (TextView) findViewById(R.id.tv_recharge_value);
        tv_recharge_value.setText(rechargeValue);
        tv_recharge_score= (TextView) findViewById(R.id.tv_recharge_score);
        // Html.fromHtml renders the amount in the given font colour inside the points sentence.
        String temp="恭喜您即将获得<font color=\"#fb8c00\">"+rechargeValue+"</font>积分";
        tv_recharge_score.setText(Html.fromHtml(temp));
        btn_pay_success= (Button) findViewById(R.id.btn_pay_success);
        btn_pay_success.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // The confirm button is the only view routed here; it just closes the screen.
        switch (v.getId()) {
            case R.id.btn_pay_success:
                finish();
                break;
        }
    }
}
