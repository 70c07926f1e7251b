/*
 * Edits one withdrawal account of type "3" that has only an account number, and sends "-" wherever
 * a name is expected. initContentView reads the bean from the intent's "accountBean" bundle: null
 * means add, and a non-null bean supplies the id to update. Save is enabled whenever the field
 * holds text. onClick sends add request 0 or update request 1, and onReceiveDataFromNetSuccess
 * routes each answer by that number. Successful handlers set the static account flags, remove
 * SelectWithDrawAcounntActivity and finish.
 */
package com.garvonor.user.fywl.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;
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
 * 添加微信提现账户
 *
 */

public class AddWechatPayAccountActivity extends BaseActivity implements TextWatcher {
    private EditText edt_account;
    private Button btn_save;
    private Presenter presenter;
    /**
     * Null when adding; when updating, it supplies the accountId.
     */
    private AccountBean.ListBean bean;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_add_wechatpay_account, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("银豆提现账户设置");
        edt_account = (EditText) findViewById(R.id.edt_account);
        edt_account.addTextChangedListener(this);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
        btn_save.setEnabled(false);
        // The intent must carry a bundle under "accountBean"; the parcelable inside may be null.
        bean = getIntent().getBundleExtra("accountBean").getParcelable("accountBean");
        presenter = new PresenterImpl(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Any single character enables save; no length rule applies to this account kind.
        if (s.length() > 0) {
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                if (bean == null) {
                    presenter.setWithDrawAccount(0, getAddParams());
                } else {
                    // Update goes through doChangePayInfo, which sends request 1.
                    doChangePayInfo();
                }
                break;
        }
    }

    private Map<String, String> getAddParams() {
        Map<String, String> params = new HashMap<>();
        params.put("accountNum", edt_account.getText().toString());
        // This kind has no name field, so realName is always sent as "-".
        params.put("realName", "-");
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        // withdrawType "3" marks this account kind in the add request.
        params.put("withdrawType", "3");
        return params;
    }

    private void doChangePayInfo() {
        presenter.updateWithDrawAccount(1,getUpdataWechatParams());
    }

    /**
     * The update uses the keys "name" and "type"; bankId is empty and name is "-" for the same
     * reason as in the add request.
     */
    private Map<String, String> getUpdataWechatParams() {
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        params.put("accountId", bean.getId());
        params.put("accountNum", edt_account.getText().toString());
        params.put("bankId", "");
        params.put("name","-");
        params.put("type","3");
        return params;
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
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
        // An scode of -3 shows the IntegralDialog with the server message instead of a toast, and
        // the screen stays open.
        if(withDrawInfoBean.getScode()==-3){


            IntegralDialog.getInstanceVerfication(withDrawInfoBean.getMsg(),"3").show(getSupportFragmentManager(),"login");


        }else {
            ToastUtils.showMessageShortTime(withDrawInfoBean.getMsg());
            if (withDrawInfoBean.isSuccess()) {
                ChangeWithDrawAccountActivity.isAddAccount = true;
                ConstantValue.isAddWithdrawAccount = true;
                ActivityManager.getInstance().removeActivity("com.garvonor.user.fywl.ui.activities.SelectWithDrawAcounntActivity");
                finish();
                // This runs after finish(), which only marks the activity to close, so
                // ChangeWithDrawAccountActivity still opens when VariableValue.isHasAccount is
                // false.
                if (!VariableValue.isHasAccount) {
                    goToOtherActivity(ChangeWithDrawAccountActivity.class);
                }
            }
        }
    }

    private void handlerUpdateWithDrawAccount(String  receiveContent){
        UpdateAccountBean   updateAccountBean= GsonUtils.getGsonBean(receiveContent,UpdateAccountBean.class);
        // A failed update shows nothing and leaves the screen open.
        if(updateAccountBean.isSuccess()){
            ChangeWithDrawAccountActivity.isAddAccount = true;
            ActivityManager.getInstance().removeActivity("com.garvonor.user.fywl.ui.activities.SelectWithDrawAcounntActivity");
            finish();
        }
    }
}
