/*
 * Recharge screen: a grid shows nine preset amounts, and the last cell opens RechargeInputDialog
 * for a custom amount. Tapping a preset sends a check request of type 1 with the session id and
 * amount, and a successful reply opens PayTypeDialog for the chosen item. After payment, the
 * dialogs' doSbConsumer callback fetches the user info as type 0 at once; when the static
 * isShowDialog flag is set, onResume fetches it after a 3 second delay. A successful info reply
 * updates the gold amount on loginBean, redraws the balance, opens RechargeSuccessActivity and
 * finishes; an scode of -3 shows IntegralDialog instead.
 */
package com.garvonor.user.fywl.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.adapter.RechargeAdapter;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.MyInfoBean;
import com.garvonor.user.fywl.bean.RechargeBean;
import com.garvonor.user.fywl.bean.RechargeTestBean;
import com.garvonor.user.fywl.dialog.IntegralDialog;
import com.garvonor.user.fywl.dialog.PayTypeDialog;
import com.garvonor.user.fywl.dialog.RechargeInputDialog;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.ConstantValue;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.ToastUtils;
import com.garvonor.user.fywl.utils.VariableValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充值界面
 */

public class RechargeActivity extends BaseActivity implements AdapterView.OnItemClickListener, Handler.Callback, PayTypeDialog.SBConsumer {

    private GridView gd_recharge_number;
    /**
     * Parallel to rechargeScore: index i of both arrays forms one RechargeBean, so both must keep
     * the same length and order.
     */
    private String[] rechargeValues = {"50元", "100元", "200元", "300元", "400元", "600元", "800元", "1000元", "更多金额"};//显示的充值金额
    /**
     * Index 8 holds "无"; it is never sent as an amount because onItemClick opens the input dialog
     * for position 8 instead.
     */
    private String[] rechargeScore = {"50", "100", "200", "300", "400", "600", "800", "1000", "无"};//显示的充值积分
    private List<RechargeBean> rechargeList;
    private RechargeAdapter rechargeAdapter;
    private RechargeInputDialog rechargeInputDialog;
    private MyInfoBean myInfoBean;
    private TextView tv_gold_bean;
    private String gold;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_recharge, null);
    }

    private Presenter presenter;

    @Override
    protected void initContentView() {
        tv_gold_bean = (TextView) findViewById(R.id.tv_gold_bean);
        gd_recharge_number = (GridView) findViewById(R.id.gd_recharge_number);
        rechargeList = new ArrayList<>();
        initRechargeList();
        rechargeAdapter = new RechargeAdapter(rechargeList, this);
        gd_recharge_number.setAdapter(rechargeAdapter);
        gd_recharge_number.setOnItemClickListener(this);
        rechargeInputDialog = new RechargeInputDialog();
        tv_gold_bean.setText(convertSpan());
        value = getIntent().getStringExtra("value");
        presenter = new PresenterImpl(this);
        setTitleCenterText("充值");
        setRightText("充值记录");
        Bundle bundle = getIntent().getBundleExtra("gold");
        if (bundle != null) {
            gold = bundle.getString("gold");

        }
    }

    private Spannable convertSpan() {
        // The integer part, up to the first ".", is drawn twice as large; for a formatted amount
        // of "123.45", end is 3 and "123" is enlarged.
        String amount = ConstantValue.df.format(Double.valueOf(ConstantValue.gold_amount));
        int end = amount.indexOf(".");
        Spannable span = new SpannableString(amount);
        span.setSpan(new RelativeSizeSpan(2.0f), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;

    }

    /**
     * Static so that code outside this instance can ask for a delayed balance refresh the next
     * time the screen resumes.
     */
    public static boolean isShowDialog= false;
    /**
     * Last tapped grid position, kept so the type 1 reply can open PayTypeDialog for that same
     * item.
     */
    private int pos;
    /**
     * Built as a field during construction, so its messages are handled by handleMessage on the
     * thread that created the activity.
     */
    private Handler handler = new Handler(this);
    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("onResume执行了");
        if (isShowDialog) {
            showProgress(true);
            Message msg=Message.obtain();
            // Gives the payment a 3 second delay before the balance is requested; the progress
            // indicator stays up until the type 0 reply arrives.
            handler.sendMessageDelayed(msg, 3000);
        }
    }


    /**
     * 返回参数：里面只有一个参数sessionID
     */
    private Map<String, String> getSessionParams() {
        Map<String, String> params = new HashMap<>();
        // Needs VariableValue.loginBean to be set. A fresh mutable map is returned each time so
        // callers such as onItemClick can add their own keys.
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        return params;
    }

    //初始化list的数据
    private void initRechargeList() {
        for (int i = 0; i < rechargeValues.length; i++) {
            RechargeBean rechargeBean = new RechargeBean();
            rechargeBean.setRechargeValue(rechargeValues[i]);
            rechargeBean.setRechargeScore(rechargeScore[i]);
            rechargeList.add(rechargeBean);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                goToOtherActivity(RechargeRecordActivity.class);
                break;
        }
    }

    String value;

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        if (type == 0) {
            //我的数据返回结果做处理
            handlerUserInfoData(receiveContent);
        }else if (type==1){
            RechargeTestBean rechargeTestBean= GsonUtils.getGsonBean(receiveContent,RechargeTestBean.class);
            if (rechargeTestBean == null) {
                return;
            }
            if (rechargeTestBean.isSuccess()){
                // Uses the bean at pos, so this depends on pos not changing between the check
                // request and its reply.
                PayTypeDialog payTypeDialog = new PayTypeDialog(this,rechargeList.get(pos));
                payTypeDialog.setSbConsumerTemp(this);
                payTypeDialog.setCancelable(true);
                payTypeDialog.setCanceledOnTouchOutside(true);
                payTypeDialog.show();
            }else {
                ToastUtils.showMessageShortTime(rechargeTestBean.getMsg());
            }
        }
    }

    /**
     * 专门处理getmyinfo返回数据
     */
    private void handlerUserInfoData(String receiveContent) {
        // Hidden before parsing so the progress indicator clears even when the reply cannot be
        // parsed.
        showProgress(false);
        myInfoBean = GsonUtils.getGsonBean(receiveContent, MyInfoBean.class);
        if (myInfoBean != null) {
            if (myInfoBean.getScode() == -3) {
                IntegralDialog.getInstanceVerfication(myInfoBean.getMsg(), "3").show(getSupportFragmentManager(), "login");
            } else if (myInfoBean.isSuccess()) {
                // Updates the shared login bean before leaving, so other screens see the new
                // balance.
                VariableValue.loginBean.goldAmount = myInfoBean.getGoldAmount();
                tv_gold_bean.setText(convertSpan());
                Intent intent = new Intent(this, RechargeSuccessActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        pos=position;
        rechargeAdapter.setPosition(position);
        rechargeAdapter.notifyDataSetChanged();
        // Position 8 is the "更多金额" cell; this activity becomes the dialog's consumer so that its
        // confirmation refreshes the balance.
        if (position == 8) {
            rechargeInputDialog.show(getSupportFragmentManager(), "12");
            rechargeInputDialog.setSbConsumer(this);
        } else {
            Map<String, String> params = getSessionParams();
            // Sends the score string of the tapped item, for example "200" for position 2.
            params.put("transfer_amount",rechargeList.get(position).getRechargeScore());
            presenter.checkRecharge(1,params);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Cleared first so a later onResume does not schedule another refresh.
        isShowDialog=false;
        presenter.getMyMessage(0, getSessionParams());
        // Returning false lets the Handler pass the message on to its own handleMessage after this
        // callback.
        return false;
    }

    @Override
    public void doSbConsumer() {
        // Unlike the onResume path, this refresh is sent immediately with no delay.
        showProgress(true);
        presenter.getMyMessage(0, getSessionParams());
    }
}
