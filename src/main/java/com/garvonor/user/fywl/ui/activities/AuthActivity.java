/*
 * Real-name verification screen that collects a name and an ID number and submits them through the
 * presenter. The submit button is enabled only while both fields are non-empty, and
 * afterTextChanged keeps the button and the delete icons in step with the text. On submit the ID
 * is checked locally with Validator.isIDCard, then sent along with the session id and the name.
 * When the reply reports success, the name, the ID and the logged-in user's id go to
 * SettingPayWordActivity in an AuthBean, and this screen closes; otherwise the server message is
 * toasted.
 */
package com.garvonor.user.fywl.ui.activities;

import android.os.Bundle;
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
import com.garvonor.user.fywl.adapter.AuthBean;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.SetUserIndentityBean;
import com.garvonor.user.fywl.dialog.AuthDialog;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.ToastUtils;
import com.garvonor.user.fywl.utils.Validator;
import com.garvonor.user.fywl.utils.VariableValue;

import java.util.HashMap;
import java.util.Map;

public class AuthActivity extends BaseActivity implements View.OnTouchListener, TextWatcher {

    /**
     * 用户名 ； 身份证
     */
    private EditText edt_name, edt_id;
    /**
     * 确认
     */
    private Button btn_submit;
    /**
     * 删除
     */
    private ImageView iv_delete_name, iv_delete_id;
    /**
     * These are set only by afterTextChanged: isInputName tracks whether the name field is
     * non-empty, and isInputId whether the ID field is. The submit button is enabled only when
     * both are true.
     */
    private boolean isInputName, isInputId;
    private TextView tv_user_name;
    /**
     * 0 : 编辑姓名 ; 1 : 编辑身份证
     */
    private int editTextType;
    private AuthDialog authDialog;
    private Presenter presenter;
    /**
     * Holds the ID text taken at submit time, so the success handler forwards the same value that
     * was validated and sent, even if the field changes while the request is pending.
     */
    private String id;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_auth, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("实名认证");
        presenter = new PresenterImpl(this);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        // A null or empty account gets a plain greeting. Otherwise the account text is followed by
        // a greeting in a fixed colour, rendered through Html.fromHtml.
        if (null != VariableValue.account && !VariableValue.account.equals("")) {
            tv_user_name.setText(Html.fromHtml(VariableValue.account + "<font color='#212121'> 您好!</font>"));
        } else {
            tv_user_name.setText(" 您好");
        }
        btn_submit = (Button) findViewById(R.id.btn_submit);
        // Starts disabled because both fields are empty. Only afterTextChanged turns it on, once
        // both isInputName and isInputId are true.
        btn_submit.setEnabled(false);
        // Passing this compiles only because the activity is a View.OnClickListener through
        // BaseActivity, so clicks on the button and both delete icons all arrive in onClick below.
        btn_submit.setOnClickListener(this);
        edt_name = (EditText) findViewById(R.id.edt_name);
        edt_name.addTextChangedListener(this);
        edt_name.setOnTouchListener(this);
        edt_id = (EditText) findViewById(R.id.edt_id);
        edt_id.addTextChangedListener(this);
        edt_id.setOnTouchListener(this);
        iv_delete_name = (ImageView) findViewById(R.id.iv_delete_name);
        iv_delete_name.setOnClickListener(this);
        iv_delete_id = (ImageView) findViewById(R.id.iv_delete_id);
        iv_delete_id.setOnClickListener(this);
        authDialog = new AuthDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete_name:
                // Clearing the text fires afterTextChanged for this field, which hides the icon
                // and disables the submit button again.
                edt_name.setText("");
                break;
            case R.id.iv_delete_id:
                edt_id.setText("");
                break;
            case R.id.btn_submit:
                //提交认证
                id = edt_id.getText().toString();
                if (Validator.isIDCard(id)) {
                    // The progress indicator stays up until onReceiveDataFromNetSuccess hides it.
                    showProgress(true);
                    presenter.setUserIndentity(0, getSetIndentityParams(id));
                } else {
                    ToastUtils.showMessageShortTime("身份证格式不正确");
                }
                break;
        }
    }

    /**
     * Builds the AuthBean for the next screen from the current name text, the submitted id and
     * VariableValue.loginBean, which must be non-null here. The same "authbean" key names both the
     * bundle entry and the extra passed to goToOtherActivity.
     */
    private void goToSettingPasswordActivity(String id) {
        AuthBean authBean = new AuthBean();
        authBean.setUserName(edt_name.getText().toString());
        authBean.setIdCard(id);
        authBean.setUserId(VariableValue.loginBean.getId());
        Bundle bundle = new Bundle();
        bundle.putSerializable("authbean", authBean);
        goToOtherActivity(SettingPayWordActivity.class, "authbean", bundle);
    }

    /**
     * Request body: identityNum is the validated ID, trueName is the name field as typed, and
     * sessionId comes from the stored login, so loginBean must be set.
     */
    private Map<String, String> getSetIndentityParams(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("identityNum", id);
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        params.put("trueName", edt_name.getText().toString());
        return params;
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        // Hidden before parsing, so the indicator is dismissed whether the reply reports success
        // or failure.
        showProgress(false);
        SetUserIndentityBean setUserIndentityBean = GsonUtils.getGsonBean(receiveContent, SetUserIndentityBean.class);
        if (setUserIndentityBean.isSuccess()) {
            // The next screen is started before finish, so going back from it does not return to
            // this form.
            goToSettingPasswordActivity(id);
            finish();
        } else {
            ToastUtils.showMessageShortTime(setUserIndentityBean.getMsg());
        }
    }

    /**
     * Records which field was touched last; afterTextChanged sets it again from the field that
     * changed. Returning false lets the EditText still handle the touch normally.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.edt_name:
                editTextType = 0;
                break;
            case R.id.edt_id:
                editTextType = 1;
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * One callback serves both fields. The change is applied to the field that owns the Editable,
     * also for a delete icon or a focus move without a touch.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // This compares references: edt_id.getText() returns that field's own Editable, so only
        // the ID field maps to 1 and any other Editable maps to 0.
        editTextType = s == edt_id.getText() ? 1 : 0;
        switch (editTextType) {
            case 0:
                if (s.length() > 0) {
                    isInputName = true;
                    iv_delete_name.setVisibility(View.VISIBLE);
                } else {
                    isInputName = false;
                    iv_delete_name.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (s.length() > 0) {
                    isInputId = true;
                    iv_delete_id.setVisibility(View.VISIBLE);
                } else {
                    isInputId = false;
                    iv_delete_id.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

        //判断按钮是否可用
        if (isInputName && isInputId) {
            btn_submit.setBackgroundColor(getResources().getColor(R.color.blue03A9F4));
            btn_submit.setTextColor(getResources().getColor(R.color.whiteffffff));
            btn_submit.setEnabled(true);
        } else {
            btn_submit.setBackgroundColor(getResources().getColor(R.color.graye0e0e0));
            btn_submit.setTextColor(getResources().getColor(R.color.gray9e9e9e));
            btn_submit.setEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void toBack(View v) {
        super.toBack(v);
    }
}
