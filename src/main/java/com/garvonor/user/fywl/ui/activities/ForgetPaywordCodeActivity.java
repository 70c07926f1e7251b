/*
 * Runs the first step of resetting the payment password: it shows the stored phone number masked,
 * requests a code for it and checks the code the user types. The code link sends a tag 0 request
 * with sysType 3, starts a 60000 countdown and stays disabled until onFinish. afterTextChanged
 * enables and recolors the next button whenever the input holds text, and pressing it sends the
 * code with tag 1. A passed check opens ForgetPaywordIdActivity with the code in a bundle under
 * the "payword" extra.
 */
package com.garvonor.user.fywl.ui.activities;

import android.os.Bundle;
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
import com.garvonor.user.fywl.bean.PhoneCodeBean;
import com.garvonor.user.fywl.bean.VerficationCodeBean;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.interf.TimingListener;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.MsgReceiverTiming;
import com.garvonor.user.fywl.utils.ToastUtils;
import com.garvonor.user.fywl.utils.VariableValue;

import java.util.HashMap;
import java.util.Map;

//忘记支付密码页面一
public class ForgetPaywordCodeActivity extends BaseActivity implements TimingListener, TextWatcher {

    private TextView tv_instroduce;
    private TextView tv_phone;
    private EditText et_phone_code;
    private TextView tv_get_code;
    private Button btn_next;
    private PhoneCodeBean phoneCodeBean;
    private Presenter presenter;
    private MsgReceiverTiming msgReceiverTiming;
    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_forget_password_code, null);
    }

    @Override
    protected void initContentView() {
        setTitleCenterText("忘记支付密码");
        presenter = new PresenterImpl(this);
        msgReceiverTiming = new MsgReceiverTiming(this, 60000, 1000);

        tv_instroduce = (TextView) findViewById(R.id.tv_instroduce);
        String html = "发送<font color=\"#03A9F4\">验证码</font>到您的手机";
        tv_instroduce.setText(Html.fromHtml(html));

        tv_phone = (TextView) findViewById(R.id.tv_phone);
        // Masks indexes 3 to 6, so the number needs at least seven characters; for example
        // "12345678901" shows as "123****8901".
        char[] phones = VariableValue.phone.toCharArray();
        for (int i = 3; i < 7; i++) {
            phones[i] = '*';
        }
        tv_phone.setText(new String(phones));

        et_phone_code = (EditText) findViewById(R.id.et_phone_code);

        tv_get_code = (TextView) findViewById(R.id.tv_get_code);
        // The activity itself is the click listener; onClick tells the two views apart by id.
        tv_get_code.setOnClickListener(this);
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setEnabled(false);
        btn_next.setOnClickListener(this);
        et_phone_code.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_get_code://获取验证码
                // Tag 0 sends a code to VariableValue.phone; the reply's message is shown in the
                // type 0 branch.
                presenter.verficationCode(0, getCodeParams());
                msgReceiverTiming.start();
                // Disabled so no second request can be sent during the countdown; onFinish enables
                // it again.
                tv_get_code.setEnabled(false);
                break;
            case R.id.btn_next://下一步
                // The button is enabled only for non-empty input, so the length check is what
                // rejects short codes such as "12".
                String code=et_phone_code.getText().toString();

                if (code==null) {
                    ToastUtils.showMessageShortTime("请输入短信验证码");
                    break;
                }else if (code.length() < 4) {
                    ToastUtils.showMessageShortTime(getString(R.string.msg_non_sure));
                    break;
                }else{
                    // Tag 1 routes the reply to the code-check branch.
                    presenter.checkMsg(1, getCheckMsgOptions(code));

                }
                break;
        }
    }

    private Map<String, String> getCheckMsgOptions(String code) {
        Map<String, String> maps = new HashMap<>();
        maps.put("code", code);
        maps.put("phone", VariableValue.phone);
        return maps;
    }

    private Map<String, String> getCodeParams() {
        Map<String, String> params = new HashMap<>();
        // itype is fixed at "1" because this flow only sends to the stored phone number; sysType
        // "3" differs from the 1 or 2 sent by FirstRegisterActivity.
        params.put("itype", "1");
        params.put("phone", VariableValue.phone);
        params.put("sysType", "3");
        params.put("user_type", "1");
        return params;
    }


    @Override
    public void onFinish() {
        tv_get_code.setEnabled(true);
        tv_get_code.setText("重新发送验证码");
    }

    @Override
    public void onTick(long secondsLeft) {
        // For example, 42 shows "42秒后重新发送".
        tv_get_code.setText(secondsLeft+"秒后重新发送");
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        if (type == 0) {
            phoneCodeBean = GsonUtils.getGsonBean(receiveContent, PhoneCodeBean.class);
            Toast.makeText(mContext, phoneCodeBean.getMsg(), Toast.LENGTH_SHORT).show();
        } else if (type == 1) {
            //检查验证码
            VerficationCodeBean verficationCodeBean = GsonUtils.getGsonBean(receiveContent, VerficationCodeBean.class);
            // On success the code is read again from the input box, so an edit made after pressing
            // next changes what is passed on.
            if (verficationCodeBean.isSuccess()) {
                Bundle bundle=new Bundle();
                bundle.putString("code",et_phone_code.getText().toString());
                // The bundle travels under the "payword" extra; ForgetPaywordIdActivity adds to it
                // and passes it forward.
                goToOtherActivity(ForgetPaywordIdActivity.class,"payword",bundle);
            } else {
                Toast.makeText(mContext, verficationCodeBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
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
        // Color and enabled state are set together, so the button's look always matches whether it
        // can be pressed.
        if (s.length() > 0) {
            btn_next.setBackgroundColor(getResources().getColor(R.color.blue03A9F4));
            btn_next.setTextColor(getResources().getColor(R.color.whiteffffff));
            btn_next.setEnabled(true);

        } else {

            btn_next.setBackgroundColor(getResources().getColor(R.color.graye0e0e0));
            btn_next.setTextColor(getResources().getColor(R.color.gray9e9e9e));
            btn_next.setEnabled(false);
        }
    }
}
