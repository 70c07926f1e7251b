/*
 * Shows the details of one recharge record, filled from either of two sources. When the launching
 * bundle carries a record under "integral", setData renders it at once. Otherwise the activity
 * reads dialog_type and account_id, asks the presenter for the message detail, and renders the
 * parsed reply through setData1. setData1 applies the same display rules to
 * RechargerBean.getData(), so a change to one fill method should be mirrored in the other. Both
 * fill methods write to the text views, so initView has to run first.
 */
package com.garvonor.user.fywl.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.RechargeRecordeBean;
import com.garvonor.user.fywl.bean.RechargerBean;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.ConstantValue;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.VariableValue;

import java.util.HashMap;
import java.util.Map;

public class RechargeDetailActivity extends BaseActivity {

    /**
     * Bound in initView; tv_remark and tv_remark1 are hidden for successful records and for itype
     * "3" records.
     */
    private TextView tv_recharge_number,tv_recharge_state,tv_recharge_type,tv_pay_type,tv_reward,tv_create_time,tv_serial_number,tv_remark,tv_reward1,tv_remark1;
    /**
     * Non-null only when the bundle carries a record; when it is null the detail is fetched over
     * the network instead.
     */
    private RechargeRecordeBean.ListBean detailBean;
    /**
     * Parsed network reply; only its getData() is read, by setData1.
     */
    private RechargerBean rechargerBean;
    private Presenter presenter;
    /**
     * Both come from the bundle and are sent as messageId and type in getDetailMsgOptions.
     */
    private String accountId,iType;
    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_recharge_detail, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("充值详情");
        // Views are bound before the data step because setData may run straight away and writes to
        // every text view.
        initView();
        initViewData();
    }

    private void initView() {
        tv_recharge_number = (TextView) findViewById(R.id.tv_recharge_number);
        tv_recharge_state= (TextView) findViewById(R.id.tv_recharge_state);
        tv_recharge_type= (TextView) findViewById(R.id.tv_recharge_type);
        tv_pay_type= (TextView) findViewById(R.id.tv_pay_type);
        tv_reward= (TextView) findViewById(R.id.tv_reward);
        tv_reward1= (TextView) findViewById(R.id.tv_reward1);
        tv_create_time= (TextView) findViewById(R.id.tv_create_time);
        tv_serial_number= (TextView) findViewById(R.id.tv_serial_number);
        tv_remark= (TextView) findViewById(R.id.tv_remark);
        tv_remark1= (TextView) findViewById(R.id.tv_remark1);
    }

    private void initViewData() {
        // The bundle and the serializable record inside it share the key "integral".
        Bundle bundle = getIntent().getBundleExtra("integral");
        detailBean= (RechargeRecordeBean.ListBean) bundle.getSerializable("integral");
        if (detailBean!=null){
            setData();
        }else {
            presenter = new PresenterImpl(this);
            iType=bundle.getString("dialog_type");
            accountId=bundle.getString("account_id");
            // The 0 passed here is the type onReceiveDataFromNetSuccess checks before parsing a
            // RechargerBean.
            presenter.getMessageDetail(0,getDetailMsgOptions());
        }
    }

    private void setData() {
        // The amount, and later the score, are formatted through ConstantValue.df.
        tv_recharge_number.setText(ConstantValue.df.format(detailBean.getAmount()));
        // istatus "1" marks a failed recharge with zero points; "2" marks success, hides the
        // remark rows and shows the score. Any other or null istatus leaves the state and reward
        // texts as the layout set them.
        if (detailBean.getIstatus()!=null&&detailBean.getIstatus().equals("1")){
            tv_recharge_state.setText("充值失败");
            tv_reward.setText("0.00积分");
        }else if (detailBean.getIstatus()!=null&&detailBean.getIstatus().equals("2")){
            tv_recharge_state.setText("充值成功");
            tv_remark.setVisibility(View.GONE);
            tv_remark1.setVisibility(View.GONE);
            tv_reward.setText(ConstantValue.df.format(detailBean.getScore())+"积分");
        }
        // createTime must have a date, a space, then a colon-separated time. A value shaped like
        // "D h:m:s" shows as "D h:m", so the seconds are dropped.
        String[] dates = detailBean.getCreateTime().split(" ");
        String[] time = dates[1].split(":");
        tv_create_time.setText(dates[0]+" "+ time[0] +":"+ time[1]);
        tv_serial_number.setText(detailBean.getSteamId());
        // This runs after the status branch, so itype "3" always shows the score and hides the
        // remarks, even for a record with istatus "1". For itype "2", payType "1" and "2" pick one
        // of two payment labels; any other payType leaves tv_pay_type untouched.
        if (detailBean.getItype().equals("3")){
            tv_pay_type.setText("风米转入");
            tv_remark.setVisibility(View.GONE);
            tv_remark1.setVisibility(View.GONE);
            tv_reward.setText(ConstantValue.df.format(detailBean.getScore())+"积分");
        }else if (detailBean.getItype().equals("2")){
            if (detailBean.getPayType().equals("1")){
                tv_pay_type.setText("支付宝");
            }else if (detailBean.getPayType().equals("2")){
                tv_pay_type.setText("微信");
            }
        }

    }

    /**
     * Same rules and the same createTime format as setData, but reads every value from
     * rechargerBean.getData().
     */
    private void setData1() {
        tv_recharge_number.setText(ConstantValue.df.format(rechargerBean.getData().getAmount()));
        if (rechargerBean.getData().getIstatus()!=null&&rechargerBean.getData().getIstatus().equals("1")){
            tv_recharge_state.setText("充值失败");
            tv_reward.setText("0.00积分");
        }else if (rechargerBean.getData().getIstatus()!=null&&rechargerBean.getData().getIstatus().equals("2")){
            tv_recharge_state.setText("充值成功");
            tv_remark.setVisibility(View.GONE);
            tv_remark1.setVisibility(View.GONE);
            tv_reward.setText(ConstantValue.df.format(rechargerBean.getData().getScore())+"积分");
        }
        String[] dates = rechargerBean.getData().getCreateTime().split(" ");
        String[] time = dates[1].split(":");
        tv_create_time.setText(dates[0]+" "+ time[0] +":"+ time[1]);
        tv_serial_number.setText(rechargerBean.getData().getSteamId());
        if (rechargerBean.getData().getItype().equals("3")){
            tv_pay_type.setText("风米转入");
            tv_remark.setVisibility(View.GONE);
            tv_remark1.setVisibility(View.GONE);
            tv_reward.setText(ConstantValue.df.format(rechargerBean.getData().getScore())+"积分");
        }else if (rechargerBean.getData().getItype().equals("2")){
            if (rechargerBean.getData().getPayType().equals("1")){
                tv_pay_type.setText("支付宝");
            }else if (rechargerBean.getData().getPayType().equals("2")){
                tv_pay_type.setText("微信");
            }
        }

    }
    /**
     * 接口参数
     * */
    public Map<String,String> getDetailMsgOptions() {
        Map<String, String> maps = new HashMap<>();
        maps.put("messageId", accountId);
        maps.put("sessionId", VariableValue.loginBean.getSessionId());
        maps.put("type",iType);
        maps.put("userType","1");
        return maps;
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type,String receiveContent) {
        super.onReceiveDataFromNetSuccess(type,receiveContent);
        // Only type-0 replies, the detail request from initViewData, are parsed here.
        if (type==0){
            rechargerBean = GsonUtils.getGsonBean(receiveContent, RechargerBean.class);
            // An unreadable or unsuccessful reply has no record to show.
            if (rechargerBean != null && rechargerBean.getData() != null) {
                setData1();
            }
        }
    }
}
