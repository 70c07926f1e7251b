/*
 * Shows the details of one points record that the caller passes as a Parcelable inside the
 * "integral" bundle extra; there is no network call. initContentView binds the views, then reads
 * "dialog_type" from the same bundle to pick the record class. "1" reads an AllScoreBean.ListBean
 * and "2" reads a PendingScoreBean.ListBean. Both branches fill the same source, amount, status,
 * time, number and remark views. Any other type, or a missing bundle, leaves every view as the
 * layout defines it.
 */
package com.garvonor.user.fywl.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.AllScoreBean;
import com.garvonor.user.fywl.bean.PendingScoreBean;
import com.garvonor.user.fywl.utils.ConstantValue;

public class DetailIntgralActivity extends BaseActivity {
    private FrameLayout flRemark;
    private TextView tvIntegral;
    private TextView tvIstatus;
    private TextView tvFrom;
    private TextView tvRemark;
    private TextView tvCreateTime;
    private TextView tvNum;

    private FrameLayout flFrom;

    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_integral_detail, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("积分详情");
        flRemark = (FrameLayout) findViewById(R.id.fl_remark);
        flFrom = (FrameLayout) findViewById(R.id.fl_from);
        tvIntegral = (TextView) findViewById(R.id.tv_integral);
        tvIstatus = (TextView) findViewById(R.id.tv_istatus);
        tvFrom = (TextView) findViewById(R.id.tv_from);
        tvRemark = (TextView) findViewById(R.id.tv_remark);
        tvCreateTime = (TextView) findViewById(R.id.tv_create_time);
        tvNum = (TextView) findViewById(R.id.tv_num);
        // The outer extra and the inner Parcelable share the key "integral", so the Bundle is
        // looked up first and the record is read from inside it.
        Bundle b = getIntent().getBundleExtra("integral");
        if (b != null) {
            String type = b.getString("dialog_type");
            // The type is compared as a string, so the caller must store "1" or "2" as text; an
            // integer value would match neither branch.
            if (type.equals("1")) {
                AllScoreBean.ListBean integral = b.getParcelable("integral");
                // Only itype "1" gets the recharge-bonus label. Every other value, including
                // null-free unknown codes, falls to the second label.
                if (integral.getItype().equals("1")) {
                    tvFrom.setText("充值赠送");
                } else {
                    tvFrom.setText("风米转云米赠送");
                }
                // The score is formatted through the shared ConstantValue.df formatter, so its
                // decimal display follows that single app-wide pattern.
                tvIntegral.setText(ConstantValue.df.format(integral.getScore()));
                // Status codes "1" to "7" each map to a fixed label. An unmatched code leaves
                // tv_istatus with its layout text.
                if (integral.getIstatus().equals("1")) {
                    tvIstatus.setText("待处理");
                } else if (integral.getIstatus().equals("2")) {
                    tvIstatus.setText("处理失败");
                } else if (integral.getIstatus().equals("3")) {
                    tvIstatus.setText("处理成功");
                } else if (integral.getIstatus().equals("4")) {
                    tvIstatus.setText("拒绝");
                } else if (integral.getIstatus().equals("5")) {
                    tvIstatus.setText("信息错误");
                } else if (integral.getIstatus().equals("6")) {
                    tvIstatus.setText("异常");
                } else if (integral.getIstatus().equals("7")) {
                    tvIstatus.setText("冻结积分大于提现积分");
                }

                if (integral.getCreateTime() != null) {
                    // This cuts at the last colon to drop the seconds, e.g. "10:15:30" becomes
                    // "10:15". createTime must therefore contain a colon, because lastIndexOf
                    // returning -1 would make substring throw.
                    tvCreateTime.setText(integral.getCreateTime().substring(0, integral.getCreateTime().lastIndexOf(":")));
                }
                tvNum.setText(integral.getSteamId());
                // The remark row is hidden only for null. An empty explainEx still shows the row
                // with blank text.
                if(integral.getExplainEx() != null){
                    flRemark.setVisibility(View.VISIBLE);
                    tvRemark.setText(integral.getExplainEx());
                }else{
                    flRemark.setVisibility(View.GONE);
                }
            } else if (type.equals("2")) {
                PendingScoreBean.ListBean integral = b.getParcelable("integral");
                if (integral.getItype().equals("1")) {
                    tvFrom.setText("充值赠送");
                } else {
                    tvFrom.setText("风米转云米赠送");
                }
                tvIntegral.setText(ConstantValue.df.format(integral.getScore()));
                // Pending records recognise only statuses "1" to "3". Codes 4 to 7 leave the text
                // unchanged in this branch.
                if (integral.getIstatus().equals("1")) {
                    tvIstatus.setText("待处理");
                } else if (integral.getIstatus().equals("2")) {
                    tvIstatus.setText("处理失败");
                } else if (integral.getIstatus().equals("3")) {
                    tvIstatus.setText("处理成功");
                }
                if (integral.getCreateTime() != null) {
                    tvCreateTime.setText(integral.getCreateTime().substring(0, integral.getCreateTime().lastIndexOf(":")));
                }
                tvNum.setText(integral.getSteamId());
                if(integral.getExplainEx() != null){
                    flRemark.setVisibility(View.VISIBLE);
                    tvRemark.setText(integral.getExplainEx());
                }else{
                    flRemark.setVisibility(View.GONE);
                }
            }

        }
    }

}
