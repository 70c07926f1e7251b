/*
 * Runs the identity step of resetting the payment password: the user types an ID number, which is
 * compared with the one in the profile. Submitting first checks the format locally, then requests
 * the profile with the login session id, and the reply handler does the comparison. The bundle
 * received under "payword" from the code step is kept and, after a match, extended with "idcard"
 * and passed to ForgetpaywordSettingPaywordActivity. The submit button is enabled only while the
 * input holds text.
 */
package com.garvonor.user.fywl.ui.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.base.BaseActivity;
import com.garvonor.user.fywl.bean.MyInfoBean;
import com.garvonor.user.fywl.dialog.IntegralDialog;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.ConstantValue;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.ToastUtils;
import com.garvonor.user.fywl.utils.Validator;
import com.garvonor.user.fywl.utils.VariableValue;

import java.util.HashMap;
import java.util.Map;

public class ForgetPaywordIdActivity extends BaseActivity implements TextWatcher {

    private TextView tv_introduce;
    private EditText edt_id;
    private Button btn_submit;
    private ImageView iv_delete_id;
    private Presenter presenter;
    /**
     * Bundle from the code step, holding "code"; it is extended and handed forward, so the next
     * step receives both values.
     */
    private Bundle bundle;

    @Override
    protected View getContentView() {

        return View.inflate(this, R.layout.activity_forget_payword_id, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("忘记支付密码");
        presenter = new PresenterImpl(this);
        bundle=getIntent().getBundleExtra("payword");
        tv_introduce = (TextView) findViewById(R.id.tv_introduce);
        // The account from VariableValue is placed inside the highlighted span.
        String html = "填写<font color=\"#03A9F4\">" + VariableValue.account + " 身份证号</font>验证身份";
        tv_introduce.setText(Html.fromHtml(html));

        edt_id = (EditText) findViewById(R.id.edt_name);
        edt_id.addTextChangedListener(this);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setEnabled(false);
        btn_submit.setOnClickListener(this);
        iv_delete_id = (ImageView) findViewById(R.id.iv_delete_name);
        iv_delete_id.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete_name:
                // Clearing the input runs afterTextChanged, which disables the submit button.
                edt_id.setText("");
                break;
            case R.id.btn_submit:
                 String id=edt_id.getText().toString();
                // A format failure stops here without any network call.
                if(!Validator.isIDCard(id)){
                    ToastUtils.showMessageShortTime("身份证格式不正确");
                }else{
                    showProgress(true);
                    // This is the only request sent from this screen, so the reply handler does
                    // not branch on type.
                    presenter.getMyMessage(0,getMyMessageParams());
                }
                break;
        }
    }
    private Map<String, String> getMyMessageParams() {
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        return params;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            btn_submit.setBackgroundColor(getResources().getColor(R.color.blue03A9F4));
            btn_submit.setTextColor(getResources().getColor(R.color.whiteffffff));
            btn_submit.setEnabled(true);
        } else {
            btn_submit.setBackgroundColor(getResources().getColor(R.color.graye0e0e0));
            btn_submit.setTextColor(getResources().getColor(R.color.gray9e9e9e));
            btn_submit.setEnabled(false);
        }
    }

    /**
     * 当联网成功时处理的方法
     * @param type 不同请求时的反馈标记
     * @param receiveContent 请求成功返回的网络数据
     */
    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        super.onReceiveDataFromNetSuccess(type, receiveContent);
        // Every reply hides the progress shown before the request.
        showProgress(false);
        MyInfoBean myInfoBean = GsonUtils.getGsonBean(receiveContent, MyInfoBean.class);

        // This case shows a dialog with the server message and skips the ID comparison.
        if (myInfoBean!=null && myInfoBean.getScode()==-3){//身份过期
            IntegralDialog.getInstanceVerfication(myInfoBean.getMsg(), "3").show(getSupportFragmentManager(), "login");
        }else{
            if (myInfoBean!=null) {
                // Kept in the shared ConstantValue field, so other code can read it after this
                // screen.
                ConstantValue.idCard=myInfoBean.getUser().getIdCard();
                // 资料里的身份证号带*号遮挡，只比对露出的位数；完整的号码由重置支付密码的接口校验
                if (!edt_id.getText().toString().matches(ConstantValue.idCard.replace("*", "."))){
                    ToastUtils.showMessageShortTime("身份证错误");
                }else{
                    // The full typed number, not the masked one, goes forward.
                    bundle.putString("idcard",edt_id.getText().toString());
                    goToOtherActivity(ForgetpaywordSettingPaywordActivity.class,"payword",bundle);
                }

            } else {
                // Reached only when myInfoBean is null.
                Toast.makeText(mContext, "验证失败", Toast.LENGTH_SHORT).show();
            }
        }

    }
    @Override
    public void onReceiveDataFromNetFailure() {
        super.onReceiveDataFromNetFailure();

    }
}
