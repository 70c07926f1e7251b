/*
 * Shows the user's real-name verification details by copying VariableValue.realName and
 * ConstantValue.idCard into two TextViews once, when the content view is set up.
 */
package com.garvonor.user.fywl.ui.activities;

import android.view.View;
import android.widget.TextView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.utils.ConstantValue;
import com.garvonor.user.fywl.utils.VariableValue;

public class HasAuthActivity extends BaseActivity {
    private TextView tv_show, tv_phone_show;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_hasauth, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("实名认证");
        tv_show = (TextView) findViewById(R.id.tv_show);
        tv_show.setText(VariableValue.realName);
        tv_phone_show = (TextView) findViewById(R.id.tv_phone_show);
        // Despite the view's phone-like id, it displays the ID card value.
        tv_phone_show.setText(ConstantValue.idCard);
    }
}
