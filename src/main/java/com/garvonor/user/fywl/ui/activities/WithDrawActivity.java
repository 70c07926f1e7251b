/*
 * Lists the user's withdrawal accounts, with an add-account button in a footer view. Setup loads
 * the list unless ConstantValue.isAddWithdrawAccount is set. In that case onResume does the load
 * and clears the flag, so each visit loads the list once and a return after adding an account
 * reloads it. Each load creates a new list and adapter and asks the presenter for the first page.
 * The response appends the accounts to the list or shows a verification dialog.
 */
package com.garvonor.user.fywl.ui.activities;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.adapter.AccountAdapter;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.AccountBean;
import com.garvonor.user.fywl.dialog.IntegralDialog;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.ConstantValue;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.VariableValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提现到
 */
public class WithDrawActivity extends BaseActivity {

    private View footView;
    private ListView lv_withdraw_account;

    private Button btn_add_account; // 添加账户
    private TextView tv_user_name;

    /**
     * Default "1" is replaced in initContentView by the dialog_type extra, which is null when the
     * starting intent lacks it.
     */
    private String type = "1"; // 1 支付宝 2 银行卡 3微信

    private List<AccountBean.ListBean> accounts;
    private AccountAdapter accountAdapter;

    private Presenter presenter;

    /**
     * Neither value changes in this class, so every request asks for page 0 with up to 10
     * accounts.
     */
    private int pageSize = 10, pageNo = 0;

    @Override
    protected View getContentView() {
        View view = View.inflate(this, R.layout.activity_withdraw, null);

        // The footer holds the add-account button, and initContentView attaches it to the list
        // with addFooterView.
        footView = View.inflate(this, R.layout.foot_view, null);
        return view;
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("提现");

        presenter = new PresenterImpl(this);

        btn_add_account = (Button) footView.findViewById(R.id.btn_add_account);
        btn_add_account.setOnClickListener(this);

        lv_withdraw_account = (ListView) findViewById(R.id.lv_withdraw_account);
        lv_withdraw_account.addFooterView(footView);

        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        // The greeting shows the account name stored globally at login, followed by a fixed
        // dark-coloured suffix.
        tv_user_name.setText(Html.fromHtml(VariableValue.account + "<font color='#212121'> 您好!</font>"));

        type = getIntent().getStringExtra("dialog_type");

        // When the flag is set, the load is left to onResume, which runs after this and clears the
        // flag, so the list is not requested twice.
        if (!ConstantValue.isAddWithdrawAccount)
            addWithDrawAccount();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ConstantValue.isAddWithdrawAccount) {
            addWithDrawAccount();
            ConstantValue.isAddWithdrawAccount = false;
        }

    }

    /**
     * 加载提现账户列表
     */
    private void addWithDrawAccount() {
        showProgress(true);

        // A new list and adapter on each load means a reload replaces the old rows instead of
        // appending duplicates to them.
        accounts = new ArrayList<>();
        accountAdapter = new AccountAdapter(accounts, mContext);
        lv_withdraw_account.setAdapter(accountAdapter);
        presenter.getWithDrawAccout(0, getWithDrawAccountParams());
    }

    private Map<String, String> getWithDrawAccountParams() {
        Map<String, String> params = new HashMap<>();
        // Needs the login bean set during login, since the session ID is read from it.
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        return params;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_account:
                goToOtherActivity(SelectWithDrawAcounntActivity.class);
                break;
        }
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        showProgress(false);
        AccountBean accountBean = GsonUtils.getGsonBean(receiveContent, AccountBean.class);
        // Status -3 shows a verification dialog with the server message, and the list stays
        // unchanged.
        if (accountBean.getScode() == -3) {
            IntegralDialog.getInstanceVerfication(accountBean.getMsg(), "3").show(getSupportFragmentManager(), "login");
        } else if (accountBean.isSuccess()) {
            // Appends the accounts to the list the adapter shows, then refreshes it. The type
            // argument is not checked.
            accounts.addAll(accountBean.getList());
            accountAdapter.notifyDataSetChanged();
        }
    }

}
