/*
 * Shows the user's 风米 balance with today's and total income, and routes to exchange, withdraw and
 * history screens. Each time the screen resumes it sends two requests through the presenter: type
 * 0 for the balance and type 1 for the withdraw account check. The reply handler stores these in
 * silverBean and verficationBean. The withdraw and exchange buttons read those fields, so what a
 * tap does depends on which replies have arrived.
 */
package com.garvonor.user.fywl.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.SilverBean;
import com.garvonor.user.fywl.bean.VerficationBean;
import com.garvonor.user.fywl.dialog.IntegralDialog;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.ConstantValue;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.ToastUtils;
import com.garvonor.user.fywl.utils.VariableValue;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的风米
 *
 */
public class MySilverBeanActivity extends BaseActivity{
    private TextView tv_sliver_bean_value, tv_income_value, tv_income_total;
    private Presenter presenter;
    private SilverBean silverBean;
    private Button btn_withdraw, btn_change;
    private VerficationBean verficationBean;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_sliver_bean, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("我的风米");
        setRightText("记录");
        tv_sliver_bean_value = (TextView) findViewById(R.id.tv_sliver_bean_value);
        tv_income_value = (TextView) findViewById(R.id.tv_income_value);
        tv_income_total = (TextView) findViewById(R.id.tv_income_total);

        presenter = new PresenterImpl(this);
        btn_withdraw = (Button) findViewById(R.id.btn_withdraw);
        btn_withdraw.setOnClickListener(this);

        btn_change = (Button) findViewById(R.id.btn_change);
        btn_change.setOnClickListener(this);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests are sent again on every resume, so the figures are fetched anew when the
        // user comes back, for example from an exchange. The type numbers passed here are the ones
        // onReceiveDataFromNetSuccess branches on.
        presenter.getMySilveryBean(0, getMySilveryBean());
        presenter.getMyAccount(1, getAccountParams());
    }

    /**
     * Builds the balance request, which carries only the session id of the logged-in user held in
     * VariableValue.
     */
    private Map<String, String> getMySilveryBean() {
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        return params;
    }

    private Map<String, String> getAccountParams() {
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        // Asks for the first page, page 0, with 10 entries.
        params.put("pageNo", String.valueOf(0));
        params.put("pageSize", String.valueOf(10));
        return params;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_withdraw:
                // verficationBean comes from request type 1. A successful check leads to
                // withdrawing, and VariableValue.isHasAccount then picks between the withdraw
                // screen and binding a new account. Until that reply has come, the tap does nothing.
                if (verficationBean == null) {
                    return;
                }
                if (verficationBean.isSuccess()) {
                    if (VariableValue.isHasAccount) {
                        //提现
                        goToOtherActivity(ChangeWithDrawAccountActivity.class);
                    } else {
                        //绑定
                        Intent in = new Intent(mContext, SelectWithDrawAcounntActivity.class);
                        // Opens the account selection screen with dialog type "2".
                        in.putExtra("dialog_type", "2");
                        startActivity(in);
                    }
                } else {
                    // When the check fails, a verification dialog of type "2" explains that no
                    // withdraw account is set, and no screen opens.
                    IntegralDialog.getInstanceVerfication("您还没有设置提现账户信息,不能提现", "2").show(getSupportFragmentManager(), "silver");
                }
                break;
            case R.id.btn_change:
                // Exchange needs at least 100; below that only a toast is shown and no screen
                // opens. Until the balance reply has come, the tap does nothing.
                if (silverBean == null) {
                    return;
                }
                // The threshold is inclusive: a balance of 99 shows the toast, while a balance of
                // 100 opens the exchange screen.
                if (silverBean.getSilverBean() < 100) {
                    ToastUtils.showMessageShortTime("风米不足100，暂不能转云米");
                    return;
                }
                Bundle bundle = new Bundle();
                // The current balance goes to the exchange screen as a string under the key
                // "silverbean", both as the bundle key and as the name passed to
                // goToOtherActivity.
                bundle.putString("silverbean", String.valueOf(silverBean.getSilverBean()));
                goToOtherActivity(ChangeGoldActivity.class, "silverbean", bundle);
                break;
            // tv_right is the right-hand title view, which opens the 风米 history list.
            case R.id.tv_right:
                goToOtherActivity(SliverBeanHistoryActivity.class);
                break;
        }
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        if (type == 0) {
            silverBean = GsonUtils.getGsonBean(receiveContent, SilverBean.class);
            // Code -3 shows a login dialog of type "3" and leaves the three labels as they were.
            // silverBean is still set on this path, so the exchange check reads this reply's
            // balance.
            if (silverBean.getScode() == -3) {//登陆报错
                IntegralDialog.getInstanceVerfication(silverBean.getMsg(), "3").show(getSupportFragmentManager(), "login");
            } else {
                tv_sliver_bean_value.setText(ConstantValue.df.format(silverBean.getSilverBean()));
                // The formatted balance text is copied into shared VariableValue state, where code
                // outside this screen can read it.
                VariableValue.silverTotal = tv_sliver_bean_value.getText().toString();
                tv_income_value.setText(ConstantValue.df.format(silverBean.getTotayIncome()));
                tv_income_total.setText(ConstantValue.df.format(silverBean.getTotalIncome()));
            }
        } else if (type == 1) {
            // The raw account-check reply is logged under the tag "result" before it is parsed.
            Log.d("result", "result:" + receiveContent);
            verficationBean = GsonUtils.getGsonBean(receiveContent, VerficationBean.class);
        }
    }


}
