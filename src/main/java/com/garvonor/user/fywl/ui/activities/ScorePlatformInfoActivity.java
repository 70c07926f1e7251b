/*
 * Collects an account name and a phone number for the points platform and saves them through the
 * presenter. One TextWatcher serves both EditTexts: each change updates that field's flag and
 * clear icon, and Save is enabled and turned blue only while both fields are non-empty. Save first
 * checks the phone with Validator.isMobile, then sends type 0 with the phone as platformToken, the
 * account as platformUserName and the login session id. On a successful reply, a message delayed
 * by one second makes handleMessage close the screen and store both values in VariableValue.
 */
package com.garvonor.user.fywl.ui.activities;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.ScorePlatformInfoBean;
import com.garvonor.user.fywl.dialog.IntegralDialog;
import com.garvonor.user.fywl.dialog.ScorePlatformInfoDialog;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.ToastUtils;
import com.garvonor.user.fywl.utils.Validator;
import com.garvonor.user.fywl.utils.VariableValue;

import java.util.HashMap;
import java.util.Map;

//积分平台信息
public class ScorePlatformInfoActivity extends BaseActivity implements View.OnTouchListener, TextWatcher, Handler.Callback {

    private TextView tv_user_name;
    private ImageView iv_delete_phone, iv_delete_account;
    private Button btn_save;
    private ScorePlatformInfoDialog scorePlatformInfoDialog;
    private EditText edt_account;
    private EditText edt_phone;
    /**
     * Both EditTexts share one TextWatcher, which records which one changed: 0 for the account
     * field, 1 for the phone field.
     */
    private int editTextType;
    /**
     * isInputAccount tracks whether the account field is non-empty and isInputPhone does the same
     * for the phone field. Save is enabled only while both are true.
     */
    private boolean isInputAccount, isInputPhone;
    private Handler handler;
    private Presenter presenter;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_score_platform, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("积分平台信息");
        // The Handler uses this activity as its callback, so every message it delivers ends in
        // handleMessage.
        handler = new Handler(this);
        scorePlatformInfoDialog = new ScorePlatformInfoDialog();
        presenter = new PresenterImpl(this);
        tv_user_name = findViewById(R.id.tv_user_name);
        // The greeting passes through Html.fromHtml, so markup in the stored account name is
        // rendered rather than shown as text.
        tv_user_name.setText(Html.fromHtml(VariableValue.account + " 您好!"));
        btn_save = findViewById(R.id.btn_save);
        // Save starts disabled, and afterTextChanged is the only place that enables it.
        btn_save.setEnabled(false);
        btn_save.setOnClickListener(this);
        edt_account = findViewById(R.id.edt_account);
        edt_account.addTextChangedListener(this);
        edt_account.setOnTouchListener(this);
        edt_phone = findViewById(R.id.edt_phone);
        edt_phone.addTextChangedListener(this);
        edt_phone.setOnTouchListener(this);
        iv_delete_account = findViewById(R.id.iv_delete_account);
        iv_delete_account.setOnClickListener(this);
        iv_delete_phone = findViewById(R.id.iv_delete_phone);
        iv_delete_phone.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The branch follows the field whose text changed, also when it was not touched last.
        editTextType = s == edt_account.getText() ? 0 : 1;
        switch (editTextType) {
            //昵称
            case 0:
                if (s.length() > 0) {
                    isInputAccount = true;
                    iv_delete_account.setVisibility(View.VISIBLE);
                } else {
                    isInputAccount = false;
                    iv_delete_account.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (s.length() > 0) {
                    isInputPhone = true;
                    iv_delete_phone.setVisibility(View.VISIBLE);
                } else {
                    isInputPhone = false;
                    iv_delete_phone.setVisibility(View.GONE);
                }
                break;
        }
        // Example: typing "a" into the account field while the phone field is empty sets
        // isInputAccount to true and shows that field's clear icon, but Save stays gray and
        // disabled.
        if (isInputAccount && isInputPhone) {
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
                String account = edt_account.getText().toString();
                String phone = edt_phone.getText().toString();
                // Only the phone is validated here; the account just has to be non-empty, which
                // the enabled button already ensures.
                boolean mobile = Validator.isMobile(phone);
                System.out.println(mobile);
                if (!mobile) {
                    ToastUtils.showMessageShortTime("手机号格式错误");
                    return;
                }
                // The progress shown here is hidden again at the top of
                // onReceiveDataFromNetSuccess.
                showProgress(true);
                presenter.setScorePlatform(0, getSetPlatFormParams(account, phone));
                //保存
                break;
            case R.id.iv_delete_phone:
                // Setting empty text fires afterTextChanged, which hides this icon and disables
                // Save.
                edt_phone.setText("");
                break;
            case R.id.iv_delete_account:
                edt_account.setText("");
                break;
        }
    }

    /**
     * Builds the request body. VariableValue.loginBean must be set, since its session id is read
     * here.
     */
    private Map<String, String> getSetPlatFormParams(String name, String phoneNumber) {
        Map<String, String> params = new HashMap();
        params.put("platformToken", phoneNumber);
        params.put("platformUserName", name);
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        return params;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (v.getId()) {
            case R.id.edt_account:
                editTextType = 0;
                break;
            case R.id.edt_phone:
                editTextType = 1;
                break;
        }
        // Returning false leaves the touch unconsumed, so the EditText still handles it for focus
        // and the cursor. editTextType set above is overwritten by afterTextChanged from the
        // Editable that changed.
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void toBack(View v) {
        super.toBack(v);
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        showProgress(false);

        ScorePlatformInfoBean scorePlatformInfoBean = GsonUtils.getGsonBean(receiveContent, ScorePlatformInfoBean.class);
        // A scode of -3 shows the IntegralDialog verification dialog with the reply's message and
        // the argument "3", in place of the success or error toast.
        if (scorePlatformInfoBean.getScode() == -3) {
            IntegralDialog.getInstanceVerfication(scorePlatformInfoBean.getMsg(), "3").show(getSupportFragmentManager(), "login");
        } else {
            if (scorePlatformInfoBean.isSuccess()) {
                showProgress(false);
                ToastUtils.showMessageShortTime("保存成功");
                Message msg = Message.obtain();
                // The empty message serves only as a timer: the one-second delay lets the success
                // toast show before handleMessage closes the screen.
                handler.sendMessageDelayed(msg, 1000);
            } else {
                ToastUtils.showMessageShortTime(scorePlatformInfoBean.getMsg());
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // finish only schedules the close, so the EditTexts can still be read on the next lines.
        finish();
        VariableValue.integralPlatfromName = edt_account.getText().toString();
        VariableValue.integralPlatfromPhone = edt_phone.getText().toString();
        return false;
    }
}
