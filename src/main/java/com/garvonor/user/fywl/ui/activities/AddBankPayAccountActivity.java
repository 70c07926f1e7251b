/*
 * Edits one bank-card withdrawal account of type "2" and looks up the issuing bank from the card
 * number while it is typed. afterTextChanged tells growth from shrinking by comparing the new
 * length with accountLength. It sends lookup request 2 at 6 and 8 characters and clears the shown
 * bank name below 6. Save is enabled only with a number of at least 16 characters, a name of at
 * least 2 and a bank name in tv_card_name. Save sends add request 0 or update request 1, depending
 * on whether the intent's bean is null. All three answers arrive in onReceiveDataFromNetSuccess.
 * handlerGetBankInfo stores the BankInfoBean whose bank id both parameter maps need.
 */
package com.garvonor.user.fywl.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.AccountBean;
import com.garvonor.user.fywl.bean.BankInfoBean;
import com.garvonor.user.fywl.bean.UpdateAccountBean;
import com.garvonor.user.fywl.bean.WithDrawInfoBean;
import com.garvonor.user.fywl.dialog.IntegralDialog;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.ActivityManager;
import com.garvonor.user.fywl.utils.ConstantValue;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.ToastUtils;
import com.garvonor.user.fywl.utils.VariableValue;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加银行卡信息
 *
 */

public class AddBankPayAccountActivity extends BaseActivity implements View.OnTouchListener, TextWatcher {
    private TextView tv_card_name;
    private EditText edt_account;
    private Presenter presenter;
    private EditText edit_account_name;
    private Button btn_save;
    /**
     * 0 for the card number field and 1 for the name field; afterTextChanged sets it from the
     * changed text, and onTouch from the touched view.
     */
    private int inputType;
    private boolean isAccount;
    private boolean isAccountName;
    /**
     * Makes the failed-lookup toast appear at most once while the number grows; doSubAction clears
     * it whenever the number does not grow.
     */
    private boolean isFailureShown;
    /**
     * Null until a bank lookup succeeds; getBankParams and updateBankParams both read its bank id.
     */
    private BankInfoBean bankInfo;
    /**
     * Card number length after the previous change. For example, going from 5 to 6 characters
     * counts as growth and calls doAddAction.
     */
    private int accountLength;
    /**
     * Null when adding; when updating, it supplies the accountId.
     */
    private AccountBean.ListBean bean;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_add_bankpay_account, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("银豆提现账户设置");
        edt_account = (EditText) findViewById(R.id.edt_account);
        edt_account.setOnTouchListener(this);
        edt_account.addTextChangedListener(this);
        edit_account_name = (EditText) findViewById(R.id.edit_account_name);
        edit_account_name.setOnTouchListener(this);
        edit_account_name.addTextChangedListener(this);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setEnabled(false);
        btn_save.setOnClickListener(this);
        tv_card_name = (TextView) findViewById(R.id.tv_card_name);
        presenter = new PresenterImpl(this);
        // The intent must carry a bundle under "accountBean"; the parcelable inside may be null.
        bean = getIntent().getBundleExtra("accountBean").getParcelable("accountBean");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // Null bean sends the add request, type 0; otherwise the update request, type 1.
                if (bean == null) {
                    presenter.setWithDrawAccount(0, getBankParams());
                } else {
                    presenter.updateWithDrawAccount(1, updateBankParams());
                }
                break;
        }
    }

    /**
     * withdrawType "2" marks a bank account; the bank id comes from the last successful lookup.
     */
    private Map<String, String> getBankParams() {
        Map<String, String> params = new HashMap<>();
        params.put("accountNum", edt_account.getText().toString());
        params.put("realName", edit_account_name.getText().toString());
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        params.put("withdrawType", "2");
        params.put("bankId", bankInfo.getBank().getId());
        return params;
    }

    /**
     * The update keys differ from the add keys ("name" and "type" instead of "realName" and
     * "withdrawType").
     */
    private Map<String, String> updateBankParams() {
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        params.put("accountId", bean.getId());
        params.put("accountNum", edt_account.getText().toString());
        params.put("bankId", bankInfo.getBank().getId());
        params.put("name", edit_account_name.getText().toString());
        params.put("type","2");
        return params;
    }

    /**
     * The lookup sends only the card number typed so far.
     */
    private Map<String, String> getBankInfoParams(String cardNum) {
        Map<String, String> params = new HashMap<>();
        params.put("cardNum", cardNum);
        return params;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // remember which field is being edited; afterTextChanged also takes it from the changed text
        switch (v.getId()) {
            case R.id.edt_account:
                inputType = 0;
                break;
            case R.id.edit_account_name:
                inputType = 1;
                break;
        }
        // Returning false lets the EditText still handle the touch for focus and cursor.
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        inputType = s == edt_account.getText() ? 0 : 1;
        switch (inputType) {
            case 0:
                // A length that stays the same, such as when one digit replaces another, counts as
                // a shrink and goes to doSubAction.
                if (s.length() > accountLength) {
                    doAddAction(s);
                } else {
                    doSubAction(s);
                }
                // Updated after the branch, because both actions compare against the previous
                // length.
                accountLength = s.length();
                break;
            case 1:
                // The name needs at least 2 characters; for example, one character leaves save
                // disabled.
                if (s.length() >= 2) {
                    isAccountName = true;
                } else {
                    isAccountName = false;
                }
                break;
        }
        // This is the length of the shown bank name; it stays 0 until a lookup succeeds.
        int length = tv_card_name.length();
        if (isAccount && isAccountName  && length > 0) {
            btn_save.setBackgroundColor(getResources().getColor(R.color.blue03A9F4));
            btn_save.setTextColor(getResources().getColor(R.color.whiteffffff));
            btn_save.setEnabled(true);
        } else {
            btn_save.setBackgroundColor(getResources().getColor(R.color.graye0e0e0));
            btn_save.setTextColor(getResources().getColor(R.color.gray9e9e9e));
            btn_save.setEnabled(false);
        }
    }

    private void doAddAction(Editable s) {
        // look up the issuing bank once the card number reaches 6 or 8 digits, also when pasted
        if ((accountLength < 6 && s.length() >= 6) || (accountLength < 8 && s.length() >= 8)) {
            // Pasting 19 digits into an empty field meets both conditions in one call but sends
            // only one lookup; typing digit by digit sends two, at 6 and at 8.
            presenter.getMyBank(2, getBankInfoParams(s.toString()));
        }
        // At least 16 characters counts as a full card number.
        if (s.length() >= 16) {
            isAccount = true;
        } else {
            isAccount = false;
        }
        // The lookup answers asynchronously, so reaching 16 characters without a bank name
        // triggers the toast. Later digits such as the 17th or 18th do not repeat it.
        if (s.length() >= 16 && tv_card_name.length() == 0) {
            if (!isFailureShown) {
                ToastUtils.showMessageShortTime("获取失败");
            }
            isFailureShown = true;
        }
    }

    private void doSubAction(Editable s) {

        // Falling below 6 characters clears the bank name, and the check that follows then keeps
        // save disabled.
        if (s.length() < 6) {
            if (tv_card_name.length() > 0) {
                tv_card_name.setText("");
            }
        }
        isAccount = s.length() >= 16;
        // Re-arms the failed-lookup toast for the next time the number grows to 16 or more.
        isFailureShown = false;
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        switch (type) {
            case 0:
                handlerSetWithDrawContent(receiveContent);
                break;
            case 1:
                handlerUpdateWithDrawAccount(receiveContent);
                break;
            case 2:
                // Type 2 is the bank lookup, sent from doAddAction.
                handlerGetBankInfo(receiveContent);
                break;
        }
    }

    private void handlerSetWithDrawContent(String receiveContent) {
        WithDrawInfoBean withDrawInfoBean = GsonUtils.getGsonBean(receiveContent, WithDrawInfoBean.class);
        // An scode of -3 shows the IntegralDialog with the server message; nothing else happens.
        if(withDrawInfoBean.getScode()==-3){


            IntegralDialog.getInstanceVerfication(withDrawInfoBean.getMsg(), "3").show(getSupportFragmentManager(),"login");


        }else {
            ToastUtils.showMessageShortTime(withDrawInfoBean.getMsg());
            // Success also sets VariableValue.isHasAccount; unlike the update path, no activity is
            // removed here.
            if (withDrawInfoBean.isSuccess()) {
                ChangeWithDrawAccountActivity.isAddAccount = true;
                VariableValue.isHasAccount = true;
                ConstantValue.isAddWithdrawAccount = true;
                finish();
            }
        }
    }

    private void handlerUpdateWithDrawAccount(String  receiveContent){

        UpdateAccountBean   updateAccountBean= GsonUtils.getGsonBean(receiveContent,UpdateAccountBean.class);
        if(updateAccountBean.isSuccess()){
            ChangeWithDrawAccountActivity.isAddAccount = true;
            ConstantValue.isAddWithdrawAccount = true;
            ActivityManager.getInstance().removeActivity("com.garvonor.user.fywl.ui.activities.SelectWithDrawAcounntActivity");
            finish();
            // finish() does not stop this method, so ChangeWithDrawAccountActivity is still opened
            // when no account existed.
            if (!VariableValue.isHasAccount){
                goToOtherActivity(ChangeWithDrawAccountActivity.class);
            }
        }
    }

    private void handlerGetBankInfo(String receiveContent) {
        // This local shadows the field; the field is replaced only on success, so a failed lookup
        // keeps the previous bank.
        BankInfoBean bankInfo = GsonUtils.getGsonBean(receiveContent, BankInfoBean.class);
        if (bankInfo.isSuccess()) {
            this.bankInfo = bankInfo;
            tv_card_name.setText(bankInfo.getBank().getName());
            // Save also waits for the bank name, so it is checked again now that the name is shown.
            afterTextChanged(edit_account_name.getText());
        }
    }
}
