/*
 * Shows the result of a conversion. The amount, fee and score arrive as double extras named
 * integral, fee and score and are formatted with the shared ConstantValue.df pattern. The score is
 * highlighted in orange through an HTML font tag, and the confirm button just closes the screen.
 */
package com.garvonor.user.fywl.ui.activities;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.utils.ConstantValue;

public class JinDouSuccessActivity extends BaseActivity {
    private TextView tvMemory, tvCostRatio, tvIntegral;
    private Button bnSure;
    private Double fee,interal,score;

    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.activity_success_jindou, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("转云米成功");
        // Each extra defaults to 0.0 when missing, so an absent value is displayed as zero
        // formatted by df.
        interal = getIntent().getDoubleExtra("integral",0.0);
        fee = getIntent().getDoubleExtra("fee",0.0);
        score = getIntent().getDoubleExtra("score",0.0);

        tvCostRatio = (TextView) findViewById(R.id.tv_cost_ratio);
        tvMemory = (TextView) findViewById(R.id.tv_memory);
        tvIntegral = (TextView) findViewById(R.id.tv_integral);
        tvMemory.setText("¥" + ConstantValue.df.format(interal));
        tvCostRatio.setText("手续费: " + ConstantValue.df.format(fee));
        String hello = "恭喜您即将获得<font color=\"#fb8c00\">" + ConstantValue.df.format(score) + "</font> 积分!";
        tvIntegral.setText(Html.fromHtml(hello));
        bnSure = (Button) findViewById(R.id.btn_pay_success);
        bnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
