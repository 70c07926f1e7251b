/*
 * Converts a 风米 balance into 云米. The balance arrives as a string under the "silverbean" bundle
 * extra and is shown in a label, and the fee percentage comes from VariableValue.moneyScale. The
 * shortcut text fills the input with the balance rounded down to whole hundreds. The pay button
 * checks the amount locally and then hands it to SwitchGoldBeanDialog. The network callback here
 * only logs the reply.
 */
package com.garvonor.user.fywl.ui.activities;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.dialog.SwitchGoldBeanDialog;
import com.garvonor.user.fywl.utils.VariableValue;

public class ChangeGoldActivity extends BaseActivity implements TextWatcher {

    private EditText edt_input;
    private TextView tv_sliver_value, tv_change,tvHint;
    private Button btn_pay;
    /**
     * Balance as received from the intent. It is parsed with Double.valueOf or parseDouble
     * wherever it is used, so text that is not a number throws NumberFormatException there.
     */
    private String withdrawTotal;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_change_gold, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("转为云米");
        tvHint = (TextView) findViewById(R.id.tv_hint);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(this);
        edt_input = (EditText) findViewById(R.id.edt_input);
        edt_input.addTextChangedListener(this);
        tv_sliver_value = (TextView) findViewById(R.id.tv_sliver_value);
        tv_change = (TextView) findViewById(R.id.tv_change);
        tv_change.setOnClickListener(this);
        // Expects a Bundle extra named "silverbean" that holds a String under the same key. A
        // missing bundle makes getString throw NullPointerException.
        withdrawTotal = getIntent().getBundleExtra("silverbean").getString("silverbean");
        tv_sliver_value.setText("我的风米 " + withdrawTotal);
        // Fee shown as moneyScale times 100, truncated to an int; for example "0.5" shows 50%.
        // moneyScale must parse as a double.
        tvHint.setText(Html.fromHtml("<font color='#fb8c00'>需收取手续费"+((int) (Double.valueOf(VariableValue.moneyScale)*100))+"%</font>\t24小时内到账"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change:
                // 取整到百位
                double d = Double.valueOf(withdrawTotal);
                // The cast applies to d before the division, so this is integer division. For
                // example, 1234.56 becomes 1234, then 12, then 1200.0, and the field shows
                // "1200.0". A balance under 100 gives "0.0", which the pay check then rejects as
                // zero.
                int hundreds = (int)d/100;
                d = hundreds*100;
                edt_input.setText(String.valueOf(d));
                break;
            case R.id.btn_pay:
                // Checks run in order: empty text, then a value of zero, then an amount above the
                // balance. Only input that passes all three opens the dialog. Text that does not
                // parse as a number, such as a lone ".", makes parseDouble throw.
                if(edt_input.getText().toString().isEmpty()){
                    Toast.makeText(mContext, "请输入转云米数量", Toast.LENGTH_SHORT).show();
                }else {
                    if(Double.parseDouble(edt_input.getText().toString())==0){
                        Toast.makeText(mContext, "请输入转云米数量", Toast.LENGTH_SHORT).show();
                    }else {
                        if (Double.parseDouble(withdrawTotal) < Double.parseDouble(edt_input.getText().toString())) {
                            Toast.makeText(mContext, "金额超出风米余额", Toast.LENGTH_SHORT).show();
                        }else{
                            // The amount is passed exactly as typed, together with the constants
                            // "2" and "" and the fragment manager the dialog uses.
                            SwitchGoldBeanDialog switchGoldBeanDialog = new SwitchGoldBeanDialog(this, edt_input
                                    .getText().toString(),"2","",getSupportFragmentManager());
                            switchGoldBeanDialog.setCancelable(true);
                            switchGoldBeanDialog.setCanceledOnTouchOutside(true);
                            switchGoldBeanDialog.show();
                        }
                    }
                }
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
        // Only the colours change here. The button is never disabled, so the empty-input check in
        // onClick is what stops an empty submit.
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
        System.out.println("获取的信息 : " + receiveContent);
    }
}
