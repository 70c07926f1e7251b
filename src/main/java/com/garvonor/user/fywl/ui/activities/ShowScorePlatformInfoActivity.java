/*
 * Shows the saved score-platform account name and phone from VariableValue, with a button that
 * leads to the screen for editing them. The name and phone are refreshed in onResume, so edits
 * show up when the user returns. The greeting is built only once, when the screen is created.
 */
package com.garvonor.user.fywl.ui.activities;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.utils.VariableValue;

public class ShowScorePlatformInfoActivity extends BaseActivity {

    private TextView tv_account;
    private TextView tv_phone_show;
    private Button btn_save;
    private TextView tv_user_name;

    @Override
    protected View getContentView() {
        View view=View.inflate(this, R.layout.activity_show_scoreplatform_info,null);
        return view;
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("积分平台信息");
        tv_account = (TextView) findViewById(R.id.tv_show);
        tv_phone_show = (TextView) findViewById(R.id.tv_phone_show);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        // The account name is inserted into the HTML unescaped, and the greeting that follows it
        // is rendered in dark gray through a font tag.
        tv_user_name.setText(Html.fromHtml(VariableValue.account + "<font color='#212121'> 您好!</font>"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loaded here rather than in initContentView, so values saved on the edit screen appear
        // when this screen is shown again.
        tv_account.setText(VariableValue.integralPlatfromName);
        tv_phone_show.setText(VariableValue.integralPlatfromPhone);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                goToOtherActivity(ScorePlatformInfoActivity.class);
                break;
        }
    }
}
