/*
 * Shows the details of one bill entry. If the "glob" bundle carries a parcelable entry, setData
 * fills the views from it directly. Otherwise the message detail is requested using the bundle's
 * account id and dialog type, and setData1 fills the views from the reply. In both cases the itype
 * code picks the type label and remark.
 */
package com.garvonor.user.fywl.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.GoldBillBean;
import com.garvonor.user.fywl.bean.GoldbBean;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.ConstantValue;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.VariableValue;

import java.util.HashMap;
import java.util.Map;

public class DetailAccountActivity extends BaseActivity {
    private TextView tvMemory, tvType, tvRemark, tvCreateTime, tvSequenceNum, tv_describtion;
    private GoldBillBean.ListBean gold;
    private String accountId, iType;
    private GoldbBean goldbBean;
    private Presenter presenter;

    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_account_detail, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("账单详情");
        tv_describtion = (TextView) findViewById(R.id.tv_describtion);
        tvMemory = (TextView) findViewById(R.id.tv_memory);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvRemark = (TextView) findViewById(R.id.tv_remark);
        tvCreateTime = (TextView) findViewById(R.id.tv_create_time);
        tvSequenceNum = (TextView) findViewById(R.id.tv_num);
        Bundle b = getIntent().getBundleExtra("glob");
        // When an entry is present, no network request is made at all.
        gold = b.getParcelable("glob");
        if (gold != null) {
            // 显示界面
            setData();

        } else {
            presenter = new PresenterImpl(this);
            iType = b.getString("dialog_type");
            accountId = b.getString("account_id");
            presenter.getMessageDetail(0, getDetailMsgOptions());

        }
    }

    /**
     * Uses the session id of the logged-in user; userType is always sent as "1".
     */
    public Map<String, String> getDetailMsgOptions() {
        Map<String, String> maps = new HashMap<>();
        maps.put("messageId", accountId);
        maps.put("sessionId", VariableValue.loginBean.getSessionId());
        maps.put("type", iType);
        maps.put("userType", "1");
        return maps;
    }

    private void setData() {
        // The amount is formatted with the shared ConstantValue.df.
        tvMemory.setText(ConstantValue.df.format(gold.getAmount()));
        // Codes "1" to "4" each set their own labels; any other code leaves the type, remark and
        // description with their layout text.
        if (gold.getItype().equals("1")) {
            tvType.setText("消费");
            tvRemark.setText(gold.getName());
            tv_describtion.setText("出账金额");

        } else if (gold.getItype().equals("2")) {
            // payType "1" or "2" picks one of the two recharge labels; any other value leaves
            // tvType unchanged.
            if (gold.getPayType().equals("1")) {
                tvType.setText("支付宝充值");
            } else if (gold.getPayType().equals("2")) {
                tvType.setText("微信充值");
            }
            // The remark repeats the same amount as bonus points, using the same format.
            tvRemark.setText("赠送" + ConstantValue.df.format(gold.getAmount()) + "积分");
            tv_describtion.setText("入账金额");

        } else if (gold.getItype().equals("3")) {
            tv_describtion.setText("入账金额");
            tvType.setText("风米转云米");
            tvRemark.setText("赠送" + ConstantValue.df.format(gold.getAmount()) + "积分");

        } else if (gold.getItype().equals("4")) {
            tv_describtion.setText("入账金额");
            tvType.setText("退款");
            tvRemark.setText(gold.getName());

        }
        tvCreateTime.setText(gold.getCreateTime());
        tvSequenceNum.setText(gold.getSteamId());

    }

    private void setData1() {
        tvMemory.setText(ConstantValue.df.format(goldbBean.getData().getAmount()));
        // Only codes 1, 3 and 4 are handled here, and tv_describtion keeps its layout text; for
        // code 3 the remark uses getAccount().
        if (goldbBean.getData().getItype().equals("1")) {
            tvType.setText("消费");
            tvRemark.setText(goldbBean.getData().getName());
        } else if (goldbBean.getData().getItype().equals("3")) {
            tvType.setText("风米转云米");
            tvRemark.setText("赠送" + ConstantValue.df.format(goldbBean.getData().getAccount()) + "积分");

        } else if (goldbBean.getData().getItype().equals("4")) {
            tvType.setText("退款");
            tvRemark.setText(goldbBean.getData().getName());

        }
        tvCreateTime.setText(goldbBean.getData().getCreateTime());
        tvSequenceNum.setText(goldbBean.getData().getSteamId());

    }

    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        super.onReceiveDataFromNetSuccess(type, receiveContent);
        // Type 0 is the only request this screen sends.
        if (type == 0) {
            goldbBean = GsonUtils.getGsonBean(receiveContent, GoldbBean.class);
            // An unreadable or unsuccessful reply has no record to show.
            if (goldbBean != null && goldbBean.getData() != null) {
                // Only reached when both the bean and its data are present, since setData1 reads
                // getData() on every line.
                setData1();
            }
        }
    }
}
