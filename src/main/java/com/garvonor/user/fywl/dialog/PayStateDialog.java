/*
 * A DialogFragment shown after a failed payment, displaying a hint message as its title with two
 * buttons whose labels and targets depend on type. The caller sets type and hint through the
 * setters before showing it, and onCreateView reads both when building the view. Type 1 offers
 * forget-password, which opens ForgetPaywordCodeActivity, and retry, which just closes. Any other
 * type offers recharge, which opens RechargeActivity, and cancel, which just closes.
 */
package com.garvonor.user.fywl.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.ui.activities.ForgetPaywordCodeActivity;
import com.garvonor.user.fywl.ui.activities.RechargeActivity;

public class PayStateDialog extends DialogFragment implements View.OnClickListener {

    private TextView tvSure;
    private String title;
    private TextView check_code;
    private TextView tvCancle;
    private View v;
    private Activity activity;
    private String hintContent;
    private int type;

    /**
     * Stores the title and the dialog type as fragment arguments under the keys "title" and
     * "dialog_type".
     */
    public static PayStateDialog getInstanceVerfication(String title, String dialogType) {
        PayStateDialog verficationDialog = new PayStateDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("dialog_type", dialogType);
        verficationDialog.setArguments(bundle);
        return verficationDialog;

    }

    /**
     * 1 selects the forget-password layout; any other value, including the default 0, selects the
     * recharge layout.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Applied as the title text in onCreateView, so it must be set before the fragment is shown.
     */
    public void setHintContent(String content) {
        this.hintContent = content;

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the title bar and makes the window background transparent, so the dialog_auth
        // layout draws its own frame.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        v = inflater.inflate(R.layout.dialog_auth, null);
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        check_code = (TextView) v.findViewById(R.id.check_code);
        tv_title.setText(hintContent);
        tvSure = (TextView) v.findViewById(R.id.tv_sure);
        tvCancle = (TextView) v.findViewById(R.id.tv_cancle);
        // Button labels are fixed here, and onClick branches on the same type value to choose each
        // button's action.
        if (type == 1) {
            check_code.setText("修改失败");
            tvSure.setText("忘记密码");
            tvCancle.setText("重新输入");
        } else {
            tvSure.setText("充值云米");
            tvCancle.setText("取消");
        }
        tvSure.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        return v;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancel closes the dialog for every type; both branches behave the same.
            case R.id.tv_cancle:
                if(type == 1) {
                    dismiss();
                } else {
                    dismiss();
                }
                break;
            case R.id.tv_sure:
                // For confirm, the target activity is started first and the dialog is dismissed
                // afterwards.
                if(type == 1) {
                    //跳转到找回密码界面
                    Intent intent = new Intent(getContext(), ForgetPaywordCodeActivity.class);
                    startActivity(intent);
                    dismiss();
                } else {
                    Intent intent = new Intent(getContext(), RechargeActivity.class);
                    startActivity(intent);
                    dismiss();
                }
                break;
        }

    }
}
