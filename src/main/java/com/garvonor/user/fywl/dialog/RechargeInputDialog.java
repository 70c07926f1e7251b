/*
 * Dialog where the user types a recharge amount, checks it locally, asks the server to approve it,
 * and on approval hands over to a PayTypeDialog. The TextWatcher callbacks clean the text as it is
 * typed: they cut it to two decimals, rewrite a leading dot or zero, and enable the confirm button
 * only while there is text. A delayed Handler message focuses the field and opens the keyboard.
 * Confirming validates the amount, stores it in rechargeBean and calls the presenter, whose answer
 * arrives in onReceiveDataFromNetSuccess or onReceiveDataFromNetFailure. The callback given to
 * setSbConsumer is passed on to the pay dialog.
 */
package com.garvonor.user.fywl.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.bean.RechargeBean;
import com.garvonor.user.fywl.bean.RechargeTestBean;
import com.garvonor.user.fywl.interf.PresenterView;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.ToastUtils;
import com.garvonor.user.fywl.utils.VariableValue;

import java.util.HashMap;
import java.util.Map;

public class RechargeInputDialog extends DialogFragment implements View.OnClickListener, TextWatcher, Handler.Callback, PresenterView {

    private ImageView iv_close;
    private EditText edt_recharge_value;
    private TextView tv_confirm;
    /**
     * Callback stored by setSbConsumer and handed to the PayTypeDialog on approval; it is null
     * there if setSbConsumer was never called.
     */
    private PayTypeDialog.SBConsumer sbConsumerTemp;
    private InputMethodManager input;
    private Handler handler;
    private PresenterImpl presenter;
    /**
     * Holds the amount being recharged; created in onCreateView, filled just before the server
     * check, then passed to PayTypeDialog.
     */
    private RechargeBean rechargeBean;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//设置fragment标题不显示
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back press and outside taps do not close the dialog; only the close icon or a server
        // answer dismisses it.
        setCancelable(false);
        // The presenter reports results back through this dialog's PresenterView methods.
        presenter = new PresenterImpl(this);
        rechargeBean = new RechargeBean();
        return inflater.inflate(R.layout.dialog_recharge, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        edt_recharge_value = (EditText) view.findViewById(R.id.edt_recharge_value);
        edt_recharge_value.addTextChangedListener(this);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
        input = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // This class is the Handler callback, so the empty message sent 100 ms later lands in
        // handleMessage, which focuses the field after the view is set up.
        handler = new Handler(this);
        Message msg = Message.obtain();
        handler.sendMessageDelayed(msg, 100);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_confirm:

                String temp = edt_recharge_value.getText().toString();
                // Stays two nulls when the text has no dot, so strs[1] == null later means there
                // is no fractional part.
                String[] strs = new String[2];
                if (temp.contains(".")) {
                    strs = temp.split("\\.");
                    // A trailing dot such as "50." splits to ["50"] because split drops trailing
                    // empty strings, so that text is refused here.
                    if (strs.length==1) {
                        ToastUtils.showMessageShortTime("请输入正确的金额");
                        return;
                    }
                }
                double amount;
                // Text such as "1.2.3", or an empty field, fails to parse and is refused with the
                // same message.
                try {
                    amount = Double.valueOf(edt_recharge_value.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtils.showMessageShortTime("请输入正确的金额");
                    return;
                }
                // Example: ".5" splits into ["", "5"], passes the dot check, parses as 0.5 and
                // stops here.
                if (amount < 50.00) {
                    Toast.makeText(getActivity(), "最少充值50.00元", Toast.LENGTH_SHORT).show();
                    return;
                }
                // onTextChanged already cuts typed input to two decimals, e.g. "50.125" becomes
                // "50.12", so this mostly catches text that bypassed the watcher.
                if (!(strs[1] == null) && strs[1].length() > 2) {
                    Toast.makeText(getActivity(), "充值金额不能超过两位小数", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The same entered text is used as both score and value, and as transfer_amount in
                // the request.
                rechargeBean.setRechargeScore(edt_recharge_value.getText().toString());
                rechargeBean.setRechargeValue(edt_recharge_value.getText().toString());
                Map<String, String> params = new HashMap<>();
                params.put("sessionId",VariableValue.loginBean.getSessionId());
                params.put("transfer_amount",edt_recharge_value.getText().toString());

                // Request id 1; the answer handler does not look at the id.
                presenter.checkRecharge(1,params);
                break;
        }
    }

    /**
     * 设置点击回调
     *
     * @param sbConsumer
     */
    public void setSbConsumer(PayTypeDialog.SBConsumer sbConsumer) {
        this.sbConsumerTemp = sbConsumer;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Cuts extra decimals: for "12.345" the dot is at index 2 and 6-1-2=3>2, so the text
        // becomes "12.34" with the cursor at the end; setText fires this watcher again, which then
        // finds nothing to cut.
        if (s.toString().contains(".")) {
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                edt_recharge_value.setText(s);
                edt_recharge_value.setSelection(s.length());
            }
        }
        //判断第一次输入的是否是：.  符号
        if (s.toString().trim().substring(0).equals(".")) {
            // A lone "." becomes "50." with the cursor after the dot, starting from the 50 minimum
            // checked in onClick.
            s = "50" + s;
            edt_recharge_value.setText(s);
            edt_recharge_value.setSelection(3);
        }

        // Blocks leading zeros: "05" is reset to "0", while "0.5" is kept because its second
        // character is a dot.
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                edt_recharge_value.setText(s.subSequence(0, 1));
                edt_recharge_value.setSelection(1);
                return;
            }
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Confirm is tappable only while the field has text; an empty field greys it out.
        if (s.length() > 0) {
            tv_confirm.setBackground(getResources().getDrawable(R.drawable.rect_corner_blue));
            tv_confirm.setClickable(true);
        } else {
            tv_confirm.setBackground(getResources().getDrawable(R.drawable.rect_corner_gray));
            tv_confirm.setClickable(false);
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        edt_recharge_value.setFocusable(true);
        edt_recharge_value.setFocusableInTouchMode(true);
        edt_recharge_value.requestFocus();
        // Toggles the soft keyboard; returning false lets the Handler's own handleMessage run as
        // well.
        input.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        return false;
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        // An answer that comes after the user closed the dialog is dropped.
        if (!isAdded()) return;
        // If parsing yields null, the dialog stays open and no message is shown.
        RechargeTestBean rechargeTestBean = (RechargeTestBean) GsonUtils.getGsonBean(receiveContent,RechargeTestBean.class);
        if (rechargeTestBean!=null){
            if (rechargeTestBean.isSuccess()){
                // On approval the pay dialog gets the stored amount and the callback, the field is
                // cleared and this dialog closes; on refusal the server message is shown and the
                // dialog also closes.
                PayTypeDialog payTypeDialog = new PayTypeDialog(getActivity(), rechargeBean);
                payTypeDialog.setSbConsumerTemp(sbConsumerTemp);
                payTypeDialog.setCancelable(true);
                payTypeDialog.setCanceledOnTouchOutside(true);
                payTypeDialog.show();
                edt_recharge_value.setText("");
                dismiss();
            }else {
                ToastUtils.showMessageShortTime(rechargeTestBean.getMsg());
                dismiss();
            }
        }
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        // The dialog stays open, so the user can confirm again.
        ToastUtils.showMessageShortTime("网络错误");
    }
}
