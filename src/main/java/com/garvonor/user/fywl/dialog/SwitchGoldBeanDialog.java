/*
 * Bottom dialog that asks for a payment password and then either withdraws money or converts
 * beans, depending on type. The PasswordView reports the finished password to inputFinish, which
 * sends the request through the presenter and shows a progress dialog. The presenter answers in
 * onReceiveDataFromNetSuccess, which tells the two requests apart by their id. On success a result
 * activity starts and the host activity finishes; on refusal the server message appears in a
 * PayStateDialog shown through the supplied FragmentManager.
 */
package com.garvonor.user.fywl.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.bean.JinDouBean;
import com.garvonor.user.fywl.bean.PayBean;
import com.garvonor.user.fywl.interf.OnPasswordInputFinish;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.interf.PresenterView;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.ui.activities.JinDouSuccessActivity;
import com.garvonor.user.fywl.ui.activities.WithDrawSuccessActivity;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.VariableValue;
import com.garvonor.user.fywl.widget.PasswordView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 底部支付Dialog
 */
public class SwitchGoldBeanDialog extends Dialog implements OnPasswordInputFinish, View.OnClickListener, PresenterView, PasswordView.PasswordViewAction {
    /**
     * Created in onCreate, so inputFinish works only after the dialog has been shown.
     */
    private Presenter presenter;
    private String silverBean;
    /**
     * Selects the request: "1" withdraws and "2" converts; the public constructor overwrites this
     * default.
     */
    private String type = "1";
    private String accountId;
    /**
     * Must be an Activity, since the success handling casts it in order to finish the screen.
     */
    private Context mContext;
    private PasswordView passwordView;
    private PayStateDialog payStateDialog;
    private FragmentManager fragmentManager;
    private ProgressDialog progressDialog;

    @SuppressLint("InflateParams")
    private SwitchGoldBeanDialog(Context context, int defStyle) {
        super(context, defStyle);
        mContext = context;
        View contentView = getLayoutInflater().inflate(R.layout.dialog_pay, null);
        passwordView = (PasswordView) contentView.findViewById(R.id.pwd_view);
        passwordView.setOnFinishInput(this);
        passwordView.setPasswordViewAction(this);
        // One PayStateDialog instance is reused for every refusal message.
        payStateDialog = new PayStateDialog();
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("正在加载...");
        super.setContentView(contentView);
    }

    private SwitchGoldBeanDialog(Context context, boolean flag, DialogInterface.OnCancelListener listener) {
        super(context, flag, listener);
    }

    /**
     * silverBean is sent as the money value of either request; accountId is only added to the
     * withdrawal request.
     */
    public SwitchGoldBeanDialog(Context context, String silverBean, String type, String accountId, FragmentManager fragmentManager) {
        this(context, R.style.quick_option_dialog);
        this.silverBean = silverBean;
        this.accountId = accountId;
        this.type = type;
        this.fragmentManager = fragmentManager;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        presenter = new PresenterImpl(this);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Uses the display width so the dialog spans the screen at the bottom.
        p.width = d.getWidth();    //宽度设置为全屏
        getWindow().setAttributes(p);
    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, @Nullable Menu menu, int deviceId) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void inputFinish(String password) {
        // Withdrawal uses request id 1 and conversion id 0; any other type sends nothing and shows
        // no progress.
        if (type.equals("1")) {
            presenter.withDrawMemory(1, getWithDrawOptions(password));
            progressDialog.show();
        } else if (type.equals("2")) {
            presenter.switchGoldBean(0, getSwitchGoldBeanParams(password));
            progressDialog.show();
        }
    }

    private Map<String, String> getSwitchGoldBeanParams(String passsword) {
        Map<String, String> params = new HashMap<>();
        params.put("money", silverBean);
        params.put("payPwd", passsword);
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        return params;
    }

    @Override
    public void onReceiveDataFromNetSuccess(int type, String receiveContent) {
        Log.d("result", "result:" + receiveContent);
        progressDialog.dismiss();
        if (type == 0) { // 转换金豆
            // On success, money, score and fee go to JinDouSuccessActivity, and then both this
            // dialog and the host activity close.
            JinDouBean payBean = (JinDouBean) GsonUtils.getGsonBean(receiveContent, JinDouBean.class);
            if (payBean.isSuccess()) { // 转换成功
                Intent intent = new Intent(getContext(), JinDouSuccessActivity.class);
                intent.putExtra("integral", payBean.getMoney());
                intent.putExtra("score", payBean.getScore());
                intent.putExtra("fee", payBean.getFee());
                mContext.startActivity(intent);
                dismiss();
                ((Activity) mContext).finish();
            } else { // 转换失败
                // PayStateDialog type 1 carries the server message; the password dialog is not
                // dismissed and stays underneath.
                payStateDialog.setType(1);
                payStateDialog.setHintContent(payBean.getMsg());
                payStateDialog.show(fragmentManager, "1");
            }
        } else if (type == 1) {
            // Withdrawal answer: the success screen also gets the account type as dialog_type and
            // the account number, both read from the returned account.
            PayBean payBean = (PayBean) GsonUtils.getGsonBean(receiveContent, PayBean.class);
            if (payBean.isSuccess()) {
                Intent intent = new Intent(getContext(), WithDrawSuccessActivity.class);
                intent.putExtra("memory", payBean.getMoney());
                intent.putExtra("fee", payBean.getFee());
                intent.putExtra("dialog_type", payBean.getAccount().getItype());
                intent.putExtra("accountNum", payBean.getAccount().getAccountNum());
                mContext.startActivity(intent);
                dismiss();
                ((Activity) mContext).finish();
            } else {
                payStateDialog.setType(1);
                payStateDialog.setHintContent(payBean.getMsg());
                payStateDialog.show(fragmentManager, "1");
            }
        }
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        // Only hides the progress dialog; no message is shown and the password dialog stays open.
        progressDialog.dismiss();
    }

    public interface OnQuickOptionformClick {
        public void onQuickOptionClick(int position);
    }

    @Override
    public void passwordViewAaction() {
        // Triggered by the PasswordView's own action, which closes the dialog without sending a
        // request.
        dismiss();
    }

    /**
     * Same keys as the conversion request plus accountId, which identifies the chosen account.
     */
    public Map<String, String> getWithDrawOptions(String password) {
        Map<String, String> withDrawOptions = new HashMap<>();
        withDrawOptions.put("accountId", accountId);
        withDrawOptions.put("money", silverBean);
        withDrawOptions.put("payPwd", password);
        withDrawOptions.put("sessionId", VariableValue.loginBean.getSessionId());
        return withDrawOptions;
    }
}
