/*
 * A bottom-anchored payment dialog that takes a pay password from a PasswordView and submits a
 * consumer payment through the presenter. When the password view reports that input is finished,
 * inputFinish builds the request from the amount and seller id given to the constructor plus the
 * logged-in session id, sends it with request code 0 and shows a progress spinner. The presenter
 * answers through onReceiveDataFromNetSuccess or onReceiveDataFromNetFailure, and both hide the
 * spinner. A successful reply opens PaySuccessActivity and closes both this dialog and its host
 * activity. A failed reply clears the password and either shows a toast or shows the reused
 * PayStateDialog through the fragment manager set by setFragmentManager.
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
import android.view.Display;
import android.view.Gravity;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.bean.PayStateBean;
import com.garvonor.user.fywl.interf.OnPasswordInputFinish;
import com.garvonor.user.fywl.interf.Presenter;
import com.garvonor.user.fywl.interf.PresenterView;
import com.garvonor.user.fywl.presenter.PresenterImpl;
import com.garvonor.user.fywl.ui.activities.PaySuccessActivity;
import com.garvonor.user.fywl.utils.GsonUtils;
import com.garvonor.user.fywl.utils.VariableValue;
import com.garvonor.user.fywl.widget.PasswordView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayDialog extends Dialog implements OnPasswordInputFinish, View.OnClickListener, PasswordView.PasswordViewAction, PresenterView {

    /**
     * Set only by the themed constructor; the success path casts it to Activity, so the dialog
     * must be created with an Activity context.
     */
    private Context mContext;
    private OnQuickOptionformClick mListener;
    private PasswordView passwordView;
    /**
     * A single instance is created in the constructor and reused for every failed reply; setType
     * and setHintContent overwrite the previous values before each show.
     */
    private PayStateDialog payStateDialog;
    private Presenter presenter;
    /**
     * Shown right after a request is sent and dismissed in both network callbacks.
     */
    private ProgressDialog progressDialog;
    private FragmentManager fragmentManager;
    /**
     * value is sent unchanged as the "money" parameter and sellerId as "sellerId".
     */
    private String value, sellerId;

    /**
     * Sets up none of the fields; only the themed constructor creates the views, presenter and
     * progress dialog.
     */
    private PayDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @SuppressLint("InflateParams")
    private PayDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        presenter = new PresenterImpl(this);
        payStateDialog = new PayStateDialog();
        View view = getLayoutInflater().inflate(R.layout.dialog_pay, null);
        passwordView = view.findViewById(R.id.pwd_view);
        passwordView.setOnFinishInput(this);
        passwordView.setPasswordViewAction(this);
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("正在加载...");
        super.setContentView(view);
    }

    /**
     * Delegates to the themed constructor with the quick_option_dialog style, then stores the
     * amount and seller id that getCosumerPayParams reads later.
     */
    public PayDialog(Context context, String value, String sellerId) {
        this(context, R.style.quick_option_dialog);
        this.value = value;
        this.sellerId = sellerId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, once the window exists: the dialog sticks to the bottom edge and its
        // width is set to the default display's full width in pixels.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();    //宽度为屏幕全宽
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

        presenter.cosumerPay(0, getCosumerPayParams(password));
        progressDialog.show();
    }

    /**
     * All values are strings; VariableValue.loginBean must already be set, because the session id
     * is read from it.
     */
    private Map<String, String> getCosumerPayParams(String password) {
        Map<String, String> params = new HashMap<>();
        params.put("money", value);
        params.put("payPwd", password);
        params.put("sellerId", sellerId);
        params.put("sessionId", VariableValue.loginBean.getSessionId());
        return params;
    }

    public interface OnQuickOptionformClick {
        void onQuickOptionClick(int position);
    }

    /**
     * Must be called before a failed reply other than code -4 arrives, because payStateDialog.show
     * uses this manager.
     */
    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void passwordViewAaction() {
        dismiss();
    }

    @Override
    public void onReceiveDataFromNetSuccess(int what, String receiveContent) {
        progressDialog.dismiss();
        // On success, the activity is started with the bean as the "paystate" extra before this
        // dialog is dismissed and the host activity is finished.
        PayStateBean payStateBean = (PayStateBean) GsonUtils.getGsonBean(receiveContent, PayStateBean.class);
        if (payStateBean.isSuccess()) {
            Intent intent = new Intent(getContext(), PaySuccessActivity.class);
            intent.putExtra("paystate", payStateBean);
            mContext.startActivity(intent);
            dismiss();
            ((Activity) mContext).finish();
        } else {
            // For status code -4 the password is cleared and the server message is toasted, so the
            // dialog stays open for another attempt.
            if (payStateBean.getScode() == -4) {
                passwordView.clearTextView();

                Toast.makeText(mContext, payStateBean.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                passwordView.clearTextView();
                String hint = payStateBean.getMsg();
                // Any other failure picks the PayStateDialog type from the message length: a
                // message of exactly 6 characters gives type 2 (recharge/cancel buttons), and a
                // 10-character message gives type 1 (forget-password/retry buttons).
                if (hint.length() == 6) {
                    payStateDialog.setType(2);
                } else {
                    payStateDialog.setType(1);
                }
                payStateDialog.setHintContent(payStateBean.getMsg());
                payStateDialog.show(fragmentManager, "1");
            }
        }
    }

    @Override
    public void onReceiveDataFromNetFailure() {
        progressDialog.dismiss();

    }
}
