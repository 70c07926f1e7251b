/*
 * Lets the user pick which kind of withdrawal account to add (0, 1 or 2 in payType) and opens the
 * matching add-account screen, passing on the AccountBean it received. Row clicks and radio button
 * changes both set payType and keep only one radio checked. The confirm button gets its listener
 * and active colours only in onCheckedChanged, so it does nothing until a radio button changes.
 */
package com.garvonor.user.fywl.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.AccountBean;

public class SelectWithDrawAcounntActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{
    private RelativeLayout rl_alipay;
    private RelativeLayout rl_bank;
    private RelativeLayout rl_wechat;
    private RadioButton radbtn_alipay;
    private RadioButton radbtn_pay;
    private RadioButton radbtn_wechatpay;
    private Button btn_pay;
    private TextView tv_user_name;
    private AccountBean.ListBean bean;
    /**
     * Defaults to 0, but this value is only acted on once the confirm button has been wired by a
     * checked change.
     */
    private int payType;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_select_withdraw_account, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("风米提现账户设置");
        rl_alipay = (RelativeLayout) findViewById(R.id.rl_alipay);
        // Rows, and later the confirm button, are handled in onClick. The radio buttons go to
        // onCheckedChanged.
        rl_alipay.setOnClickListener( this);
        rl_bank = (RelativeLayout) findViewById(R.id.rl_bank);
        rl_bank.setOnClickListener(this);
        rl_wechat = (RelativeLayout) findViewById(R.id.rl_wechat);
        rl_wechat.setOnClickListener(this);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_user_name.setText("选择添加账户类型");
        btn_pay = (Button) findViewById(R.id.btn_pay);
        radbtn_alipay = (RadioButton) findViewById(R.id.radbtn_alipay1);
        radbtn_alipay.setOnCheckedChangeListener(this);
        radbtn_pay = (RadioButton) findViewById(R.id.radbtn_pay1);
        radbtn_pay.setOnCheckedChangeListener(this);
        radbtn_wechatpay = (RadioButton) findViewById(R.id.radbtn_wechatpay1);
        radbtn_wechatpay.setOnCheckedChangeListener(this);
        //接收传值过来的数据
        bean = getIntent().getParcelableExtra("accountBean");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Reached only after onCheckedChanged has set this listener.
            case R.id.btn_pay:
                doSomething(payType);
                break;
            case R.id.rl_alipay:
                // setChecked(true) also fires onCheckedChanged, which sets the same payType again
                // and styles and wires the confirm button.
                payType = 0;
                radbtn_alipay.setChecked(true);
                radbtn_pay.setChecked(false);
                radbtn_wechatpay.setChecked(false);
                break;
            case R.id.rl_bank:
                payType = 1;
                radbtn_alipay.setChecked(false);
                radbtn_pay.setChecked(true);
                radbtn_wechatpay.setChecked(false);
                break;
            case R.id.rl_wechat:
                payType = 2;
                radbtn_alipay.setChecked(false);
                radbtn_pay.setChecked(false);
                radbtn_wechatpay.setChecked(true);
                break;
        }
    }

    /**
     * Maps payType to a screen: 0 opens the Alipay screen, 1 the bank card screen and 2 the WeChat
     * screen. Any other value leaves clazz null and nothing happens.
     */
    private void doSomething(int payType){
        Class<?> clazz = null;
        switch (payType){
            case 0:// 支付宝
                clazz = AddAliPayAccountActivity.class;
                break;
            case 1:// 银行卡
                clazz = AddBankPayAccountActivity.class;
                break;
            case 2:// 微信
                clazz = AddWechatPayAccountActivity.class;
                break;
            default:
                break;
        }
        if(null != clazz){
            Bundle bundle = new Bundle();
            // Forwards whatever AccountBean came in, under the same "accountBean" key, so the next
            // screen reads it the same way.
            bundle.putParcelable("accountBean", bean);
            goToOtherActivity(clazz, "accountBean", bundle);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Runs on every change, including the unchecking of other buttons, so the button is
        // restyled and re-wired repeatedly with the same values.
        btn_pay.setTextColor(getResources().getColor(R.color.white));
        btn_pay.setBackgroundColor(getResources().getColor(R.color.blue03A9F4));
        btn_pay.setOnClickListener(this);
        switch (buttonView.getId()){
            case R.id.radbtn_alipay1:
                if(isChecked){
                    payType = 0;
                    // In this branch isChecked is true, so both setChecked calls pass false. Each
                    // unchecking fires a nested callback with isChecked false, which only restyles
                    // the button.
                    radbtn_pay.setChecked(!isChecked);
                    radbtn_wechatpay.setChecked(isChecked ? false:true);
                }
                break;
            case R.id.radbtn_pay1:
                if(isChecked){
                    payType = 1;
                    radbtn_alipay.setChecked(!isChecked);
                    radbtn_wechatpay.setChecked(isChecked ? false:true);
                }
                break;
            case R.id.radbtn_wechatpay1:
                if(isChecked){
                    payType = 2;
                    radbtn_pay.setChecked(!isChecked);
                    radbtn_alipay.setChecked(isChecked ? false:true);
                }
                break;
        }
    }


}
