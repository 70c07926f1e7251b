/*
 * Lets the signed-in user change their nickname and an optional email, and sends the change to the
 * server through the presenter. initContentView prefills the nickname from VariableValue and
 * attaches one TextWatcher to both fields. afterTextChanged then shows each field's delete icon
 * and enables the submit button only while the nickname is non-empty. A submit click checks any
 * email with RegexUtils and calls presenter.changeUserInfo with request type 0. The reply arrives
 * in onReceiveDataFromNetSuccess: an scode of -3 opens a verification dialog, and success stores
 * the nickname in VariableValue and closes the screen.
 */
package com.garvonor.user.fywl.ui.activities;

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
import com.garvonor.user.fywl.adapter.ChangeUserInfoBean;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.dialog.IntegralDialog;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.RegexUtils;
import com.garvonor.user.fywl.utils.ToastUtils;
import com.garvonor.user.fywl.utils.VariableValue;

import java.util.HashMap;
import java.util.Map;

/**
 * 类的描述,个人信息设置页面
 */

public class ChangeUserInfoActivity extends BaseActivity implements TextWatcher, View.OnTouchListener {

    private TextView tv_user_name;
    private EditText edt_nick;
    private EditText edt_email;
    private Button btn_pay;
    private Presenter presenter;
    private ImageView iv_delete_nick;
    private ImageView iv_delete_email;
    /**
     * True while the email field holds text. It is set in afterTextChanged and plays no part in
     * enabling the button.
     */
    private boolean isInputEmail;
    /**
     * True while the nickname field holds text. It alone decides whether btn_pay is enabled.
     */
    private boolean isInputNickName;
    /**
     * Set from the field that owns the changed text at the start of afterTextChanged (and on a
     * touch); it picks which field's state to update, because one watcher serves both fields.
     */
    private int editTextType;//编辑框类型 0 昵称编辑框 1邮箱编辑框

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_change_user_info, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("个人信息设置");
        // The request type 0 passed to changeUserInfo is the value that case 0 of
        // onReceiveDataFromNetSuccess handles.
        presenter = new PresenterImpl(this);
        tv_user_name = ((TextView) findViewById(R.id.tv_user_name));
        // The account text is parsed as HTML, so any markup in it is rendered rather than shown
        // literally.
        tv_user_name.setText(Html.fromHtml(VariableValue.account + " 您好!"));
        btn_pay = ((Button) findViewById(R.id.btn_pay));
        // The button stays disabled until a nickname exists, either prefilled below or typed
        // later.
        btn_pay.setEnabled(false);
        btn_pay.setOnClickListener(this);
        edt_nick = ((EditText) findViewById(R.id.edt_nick));
        // The watcher is attached after this block, so setText here fires no afterTextChanged. The
        // button and the nickname flag are therefore set by hand for a prefilled nickname.
        if (VariableValue.nickName != null && !VariableValue.nickName.equals("")) {
            isInputNickName = true;
            btn_pay.setBackgroundColor(getResources().getColor(R.color.blue03A9F4));
            btn_pay.setTextColor(getResources().getColor(R.color.whiteffffff));
            btn_pay.setEnabled(true);
            edt_nick.setText(VariableValue.nickName);
            // Puts the cursor after the last character of the prefilled nickname.
            edt_nick.setSelection(VariableValue.nickName.length());
        }
        edt_nick.addTextChangedListener(this);
        edt_nick.setOnTouchListener(this);
        edt_email = ((EditText) findViewById(R.id.edt_email));
        edt_email.addTextChangedListener(this);
        edt_email.setOnTouchListener(this);
        iv_delete_nick = ((ImageView) findViewById(R.id.iv_delete_nick));
        iv_delete_nick.setOnClickListener(this);
        iv_delete_email = ((ImageView) findViewById(R.id.iv_delete_email));
        iv_delete_email.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The change is credited to the field that owns s, also for a setText from a delete icon.
        editTextType = s == edt_email.getText() ? 1 : 0;
        switch (editTextType) {
            case 0:
                if (s.length() > 0) {
                    isInputNickName = true;
                    iv_delete_nick.setVisibility(View.VISIBLE);
                } else {
                    isInputNickName = false;
                    iv_delete_nick.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (s.length() > 0) {
                    isInputEmail = true;
                    iv_delete_email.setVisibility(View.VISIBLE);
                } else {
                    isInputEmail = false;
                    iv_delete_email.setVisibility(View.GONE);
                }
                break;
        }
        // Only the nickname decides the button state, because the email is optional. For example,
        // clearing the email while the nickname is "abc" leaves the button enabled.
        if (isInputNickName) {
            btn_pay.setBackgroundColor(getResources().getColor(R.color.blue03A9F4));
            btn_pay.setTextColor(getResources().getColor(R.color.whiteffffff));
            btn_pay.setEnabled(true);
        } else {
            btn_pay.setBackgroundColor(getResources().getColor(R.color.graye0e0e0));
            btn_pay.setTextColor(getResources().getColor(R.color.gray9e9e9e));
            btn_pay.setEnabled(false);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                changeUserInfo();
                break;
            case R.id.iv_delete_nick:
                // The empty setText passes through afterTextChanged, which hides the icon and, for
                // the nickname, disables the button.
                edt_nick.setText("");
                break;
            case R.id.iv_delete_email:
                edt_email.setText("");
                break;
        }
    }

    /**
     * 修改用户信息网络请求
     */
    private void changeUserInfo() {
        String nickName = edt_nick.getText().toString();
        // An empty email field becomes null, so no email key is added to the request.
        String email = edt_email.length() > 0 ? edt_email.getText().toString() : null;// 邮箱选填
        // A null email skips the format check. A non-empty email that fails the regex only shows a
        // toast, and no request is sent.
        if (email == null || RegexUtils.regexEmailUtils(email)) {
            showProgress(true);
            presenter.changeUserInfo(0, getChangeUserInfoParams(nickName, email));
        } else {
            ToastUtils.showMessageShortTime("邮箱格式错误");
        }
    }

    /**
     * A null argument leaves its key out of the map. sessionId is always added, so
     * VariableValue.loginBean must be set before this runs.
     */
    private Map<String, String> getChangeUserInfoParams(String nickName, String email) {
        Map<String, String> params = new HashMap<>();
        if (nickName != null) {
            params.put("nickName", nickName);
        }
        if (email != null) {
            params.put("email", email);
        }
        params.put("sessionId", VariableValue.loginBean.getSessionId());

        return params;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.edt_nick:
                editTextType = 0;
                break;
            case R.id.edt_email:
                editTextType = 1;
                break;
        }
        // Returning false lets the touch still reach the EditText for focus and cursor placement.
        return false;
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        switch (type) {
            case 0:
                showProgress(false);
                ChangeUserInfoBean changeUserInfoBean = GsonUtils.getGsonBean(receiveContent, ChangeUserInfoBean.class);
                // An scode of -3 shows the server message in a dialog, and the break skips both
                // the nickname update and the toast.
                if (changeUserInfoBean.getScode() == -3) {
                    IntegralDialog.getInstanceVerfication(changeUserInfoBean.getMsg(), "3").show(getSupportFragmentManager(), "login");
                    break;
                }
                if (changeUserInfoBean.isSuccess()) {
                    // The nickname stored is the field text at the time the reply arrives, not a
                    // copy of the value that was sent.
                    VariableValue.nickName = edt_nick.getText().toString();
                    if (changeUserInfoBean.isSuccess()) {
                        finish();
                    }
                }
                // The server message is shown on both success and failure, including after
                // finish() has been called.
                ToastUtils.showMessageShortTime(changeUserInfoBean.getMsg());
                break;
        }
    }
}
