/*
 * Runs the withdrawal screen: the user enters a 风米 amount to withdraw to an account passed in the
 * intent, and a SwitchGoldBeanDialog takes over once the amount passes the checks. At creation the
 * presenter requests the current balance. The reply updates the label and
 * VariableValue.silverTotal, and onClick reads that shared value for the fill-in shortcut and the
 * limit check. Accepted amounts are nonzero multiples of 100 no larger than the whole-number part
 * of the balance. The text watcher switches the pay button between gray and blue as the input
 * empties or fills.
 */
package com.garvonor.user.fywl.ui.activities;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.AccountBean;
import com.garvonor.user.fywl.bean.SilverBean;
import com.garvonor.user.fywl.dialog.SwitchGoldBeanDialog;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.ConstantValue;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.VariableValue;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现界面
 */
public class WdMemoryActivity extends BaseActivity implements TextWatcher {

    private TextView tvPoundage,tvAccount;
    private ImageView iv_back;
    private AccountBean.ListBean account;
    private Button btn_pay;
    private EditText edt_input;
    private Presenter presenter;
    private TextView tv_sliver_value, tv_change;
    private String strAccount;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_wd_memory, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("提现");
        tvPoundage = (TextView) findViewById(R.id.tv_poundage);
        if (VariableValue.costRatio != null) {
            // The rate shows as a whole percent, with the fraction cut off: a moneyScale of "0.05"
            // gives 5%, while "0.005" gives 0.5, which shows as 0%.
            tvPoundage.setText("手续费 提现费率" + (int) (Double.valueOf(VariableValue.moneyScale) * 100) + "%");
        }
        iv_back = (ImageView) findViewById(R.id.iv_back1);
        iv_back.setOnClickListener(this);
        tvAccount = (TextView) findViewById(R.id.tv_account);


        btn_pay = (Button) findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(this);

        edt_input = (EditText) findViewById(R.id.edt_input);
        edt_input.addTextChangedListener(this);

        tv_sliver_value= (TextView) findViewById(R.id.tv_sliver_value);
        tv_change= (TextView) findViewById(R.id.tv_change);
        tv_change.setOnClickListener(this);

        presenter = new PresenterImpl(this);
        // Asks for the current balance; the reply arrives in onReceiveDataFromNetSuccess.
        presenter.getMySilveryBean(0, getMySilveryBean());
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // Read on every resume. The bundle "wd" holds the parcelable account under the same key
        // "wd", and the text to display comes separately as the string extra "wd1".
        account = intent.getBundleExtra("wd").getParcelable("wd");
        strAccount = intent.getStringExtra("wd1");
        // Shows the cached balance first, until the network reply replaces it.
        tv_sliver_value.setText("我的风米 " + VariableValue.silverTotal);
        // Types "1", "2" and "3" all show the same string; any other type leaves the account label
        // as it is.
        if (account.getItype().equals("1")) {
            tvAccount.setText(strAccount);
        } else if (account.getItype().equals("2")) {
            tvAccount.setText(strAccount);
        }else if (account.getItype().equals("3")) {
            tvAccount.setText(strAccount);
        }
    }
    private Map<String, String> getMySilveryBean() {
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        return params;
    }

    public void toChangeBandCard(View v) {


        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change:
                // "0.0" is compared as text, which matches what onReceiveDataFromNetSuccess stores
                // for a zero balance through String.valueOf on a double.
                if (VariableValue.silverTotal == null || VariableValue.silverTotal.equals("0.0")) {
                    Toast.makeText(mContext, "你没有多余的风米!", Toast.LENGTH_SHORT).show();
                } else {
                    // 向下取整到100的整数倍
                    double d = Double.valueOf(VariableValue.silverTotal);
                    // The cast binds to d before the division. For 1299.9, (int) d is 1299, 1299 /
                    // 100 is 12, and d becomes 1200.0, so the field shows "1200.0".
                    int hundreds = (int) d / 100;
                    d = hundreds * 100;
                    edt_input.setText(String.valueOf(d));
                }
                break;
            case R.id.btn_pay:
                // A lone decimal point counts as no amount.
                if (edt_input.getText().toString().replace(".", "").length() <= 0) {
                    Toast.makeText(mContext, " 请输入提款金额", Toast.LENGTH_SHORT).show();
                } else {
                    double cMeomry = Double.parseDouble(edt_input.getText().toString());
                    if (cMeomry == 0) {
                        Toast.makeText(mContext, " 请输入提款金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The remainder is taken on a double: 1250 leaves 50 and is rejected, while
                    // 1300.0 leaves 0 and passes.
                    if (cMeomry % 100 != 0) {
                        Toast.makeText(mContext, "请输入100的整数倍!", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // The balance is truncated before comparing. With 1299.9, 1300 is rejected
                        // because it exceeds 1299. Before the balance is known, every amount is refused.
                        if (VariableValue.silverTotal == null || cMeomry > (int) Double.parseDouble(VariableValue.silverTotal)) {
                            Toast.makeText(mContext, "金额超出风米余额!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // Receives the raw input text, the fixed type "1" and the account id from the
                    // intent; this screen does no more once the dialog opens.
                    SwitchGoldBeanDialog switchGoldBeanDialog = new SwitchGoldBeanDialog(this, edt_input.getText().toString(), "1", account.getId(),getSupportFragmentManager());
                    switchGoldBeanDialog.setCancelable(true);
                    switchGoldBeanDialog.setCanceledOnTouchOutside(true);
                    switchGoldBeanDialog.show();
                }
                break;
            case R.id.iv_back1:
                finish();
                break;
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only emptiness decides the colours. The button stays clickable either way, and onClick
        // does the real validation.
        if (s.length() == 0) {
            btn_pay.setTextColor(getResources().getColor(R.color.gray999999));
            btn_pay.setBackgroundColor(getResources().getColor(R.color.graye0e0e0));
        } else {
            btn_pay.setTextColor(getResources().getColor(R.color.white));
            btn_pay.setBackgroundColor(getResources().getColor(R.color.blue03A9F4));
        }
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        SilverBean silverBean = GsonUtils.getGsonBean(receiveContent, SilverBean.class);
        if (silverBean.isSuccess()) {
            // The balance is formatted with ConstantValue.df for display but stored unformatted,
            // so onClick parses the full value. A failed reply leaves both the label and the
            // stored balance as they were.
            tv_sliver_value.setText("我的风米 "+ ConstantValue.df.format(silverBean.getSilverBean()));
            VariableValue.silverTotal=String.valueOf(silverBean.getSilverBean());
        }
    }
}
