/*
 * Prompt with two outcomes, chosen by type before the dialog is shown. Type 1 offers the
 * password-reset screen and a retry. Any other type offers a top-up and a cancel. setType and
 * setHintContent must be called before the view is created, because onCreateView reads both fields
 * at that point. Cancel only dismisses.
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
import com.garvonor.user.fywl.ui.activities.FindPwdActivity;
import com.garvonor.user.fywl.ui.activities.RechargeActivity;

public class ChangePasswordDialog extends DialogFragment implements View.OnClickListener {
    private Activity activity;
    private String title;

    public ChangePasswordDialog() {
    }

    /**
     * Returns a ChangePasswordDialog with title and dialog_type in its arguments, which it does not
     * read: it is set up through setType and setHintContent.
     */
    public static ChangePasswordDialog getInstanceVerfication(String title, String type) {
        ChangePasswordDialog verficationDialog = new ChangePasswordDialog();
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putString("dialog_type", type);
        verficationDialog.setArguments(b);
        return verficationDialog;
    }

    //1忘记密码，2充值
    private int type;
    private String hintContent;

    /**
     * Selects the button set: 1 gives the password-reset pair and every other value, 0 included,
     * gives the top-up pair.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Text for the tv_title view; a value left unset shows an empty title.
     */
    public void setHintContent(String hintContent) {
        this.hintContent = hintContent;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    private View v;
    private TextView tvSure;
    private TextView tvCancle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Reuses the dialog_auth layout and overwrites its title and both button labels from
        // hintContent and type.
        v = inflater.inflate(R.layout.dialog_auth, null);
        TextView tv = (TextView) v.findViewById(R.id.tv_title);
        tv.setText(hintContent);
        tvSure = (TextView) v.findViewById(R.id.tv_sure);
        tvCancle = (TextView) v.findViewById(R.id.tv_cancle);
        // Type 1 labels the buttons "forgot password" and "re-enter"; any other type labels them
        // "top up" and "cancel".
        if (type == 1) {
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                this.dismiss();
                break;
            // Confirm opens FindPwdActivity for type 1 and RechargeActivity for the top-up type, as
            // its label says, then closes the dialog.
            case R.id.tv_sure:
                Intent intent = new Intent(getContext(), type == 1 ? FindPwdActivity.class : RechargeActivity.class);
                startActivity(intent);
                this.dismiss();
                break;
        }
    }
}
