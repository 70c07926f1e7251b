/*
 * Edits one withdrawal account of type "1", which has an account number and a real name, and
 * either creates it or updates an existing one. initContentView reads an AccountBean.ListBean from
 * the intent's "accountBean" bundle: a null bean means a new account, and a non-null bean supplies
 * the id to update. The text watcher enables save only when both fields hold text. onClick sends
 * request 0 (add) or 1 (update) through the presenter, and onReceiveDataFromNetSuccess routes each
 * answer by that same number to its handler. A successful handler sets static flags in
 * ChangeWithDrawAccountActivity and ConstantValue, removes SelectWithDrawAcounntActivity through
 * ActivityManager and finishes.
 */
package com.garvonor.user.fywl.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.AccountBean;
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
 * 添加支付宝信息
 *
 */

public class AddAliPayAccountActivity extends BaseActivity implements TextWatcher, View.OnTouchListener {


    private EditText edt_account;
    private EditText edit_account_name;
    private Button btn_save;
    private Presenter presenter;
    /**
     * True while the name field holds at least one character; save needs this and isAccount.
     */
    private boolean isAccoutName;
    private boolean isAccount;
    /**
     * 0 means the account field is being edited and 1 means the name field. afterTextChanged
     * takes it from the text that changed, so a focus move by the keyboard counts too.
     */
    private int inputType;
    /**
     * Null when adding an account; when updating, it supplies the accountId sent in
     * getUpdateParams.
     */
    private AccountBean.ListBean bean;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_add_alipay_account, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("银豆提现账户设置");
        edt_account = (EditText) findViewById(R.id.edt_account);
        edit_account_name = (EditText) findViewById(R.id.edit_account_name);
        edit_account_name.setOnTouchListener(this);
        edit_account_name.addTextChangedListener(this);
        edt_account.setOnTouchListener(this);
        edt_account.addTextChangedListener(this);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
        btn_save.setEnabled(false);
        presenter = new PresenterImpl(this);
        // The intent must carry a bundle under "accountBean", because getParcelable is called on
        // it directly; the parcelable inside may be null.
        bean = getIntent().getBundleExtra("accountBean").getParcelable("accountBean");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields share this watcher, so the changed text tells which field's flag to update.
        inputType = s == edt_account.getText() ? 0 : 1;
        switch (inputType) {
            case 0:
                if (s.length() > 0) {
                    isAccount = true;
                } else {
                    isAccount = false;
                }
                break;
            case 1:
                if (s.length() > 0) {
                    isAccoutName = true;
                } else {
                    isAccoutName = false;
                }
                break;
        }

        // Each call updates only one flag, so the other keeps the value from the last edit of its
        // field. For example, account "a" and an empty name give true and false, and save stays
        // grey and disabled.
        if (isAccount && isAccoutName) {
            btn_save.setBackgroundColor(getResources().getColor(R.color.blue03A9F4));
            btn_save.setTextColor(getResources().getColor(R.color.whiteffffff));
            btn_save.setEnabled(true);
        } else {
            btn_save.setBackgroundColor(getResources().getColor(R.color.graye0e0e0));
            btn_save.setTextColor(getResources().getColor(R.color.gray9e9e9e));
            btn_save.setEnabled(false);
        }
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

        // Returning false leaves the touch unconsumed, so the EditText still gets focus and places
        // the cursor.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // The progress indicator is hidden again in onReceiveDataFromNetSuccess, whichever
                // request answers.
                showProgress(true);
                // The request number 0 or 1 comes back as the type in onReceiveDataFromNetSuccess
                // and picks the handler.
                if (bean == null) {
                    presenter.setWithDrawAccount(0, getAddParams());
                } else {
                    presenter.updateWithDrawAccount(1, getUpdateParams());
                }
                break;
        }
    }

    /**
     * The add request names its fields accountNum and realName, and withdrawType "1" marks this
     * account kind; VariableValue.loginBean must already be set.
     */
    private Map<String, String> getAddParams() {
        Map<String, String> params = new HashMap<>();
        params.put("accountNum", edt_account.getText().toString());
        params.put("realName", edit_account_name.getText().toString());
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        params.put("withdrawType", "1");
        return params;
    }

    /**
     * The update request uses other keys than the add request ("name" and "type"), and it sends
     * bankId empty because this kind has no bank.
     */
    private Map<String, String> getUpdateParams() {
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        params.put("accountId", bean.getId());
        params.put("accountNum", edt_account.getText().toString());
        params.put("bankId", "");
        params.put("name", edit_account_name.getText().toString());
        params.put("type", "1");
        return params;
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        showProgress(false);
        switch (type) {
            case 0:
                handlerSetWithDrawAccount(receiveContent);
                break;
            case 1:
                handlerUpdateWithDrawAccount(receiveContent);
                break;
        }
    }

    private void handlerSetWithDrawAccount(String receiveContent) {
        WithDrawInfoBean withDrawInfoBean = GsonUtils.getGsonBean(receiveContent, WithDrawInfoBean.class);
        // An scode of -3 shows an IntegralDialog built from the server message instead of a toast;
        // no flags are set and the screen stays open.
        if(withDrawInfoBean.getScode()==-3){


            IntegralDialog.getInstanceVerfication(withDrawInfoBean.getMsg(),"3").show(getSupportFragmentManager(),"login");


        }else {
            ToastUtils.showMessageShortTime(withDrawInfoBean.getMsg());
            // On failure only the server message is toasted and the screen stays open for another
            // try.
            if (withDrawInfoBean.isSuccess()) {
                ChangeWithDrawAccountActivity.isAddAccount = true;
                ConstantValue.isAddWithdrawAccount = true;
                ActivityManager.getInstance().removeActivity("com.garvonor.user.fywl.ui.activities.SelectWithDrawAcounntActivity");
                finish();
            }
        }
    }

    /**
     * The update path shows no toast, so a failed update changes nothing the user can see beyond
     * the hidden progress.
     */
    private void handlerUpdateWithDrawAccount(String receiveContent) {
        UpdateAccountBean updateAccountBean = GsonUtils.getGsonBean(receiveContent, UpdateAccountBean.class);
        if (updateAccountBean.isSuccess()) {
            ChangeWithDrawAccountActivity.isAddAccount = true;
            ActivityManager.getInstance().removeActivity("com.garvonor.user.fywl.ui.activities.SelectWithDrawAcounntActivity");

            finish();
            // finish() only marks the activity to close, so this start still runs when
            // VariableValue.isHasAccount is false.
            if (!VariableValue.isHasAccount) {
                goToOtherActivity(ChangeWithDrawAccountActivity.class);
            }
        }
    }
}
