/*
 * A title dialog with two actions. "Forgot password" opens FirstRegisterActivity in "forget" mode,
 * and "re-enter" asks the host LoginActivity to clear its password field; each action then closes
 * the dialog.
 */
package com.garvonor.user.fywl.ui.fragments;

import android.app.Activity;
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
import com.garvonor.user.fywl.ui.activities.FirstRegisterActivity;
import com.garvonor.user.fywl.ui.activities.LoginActivity;

public class LoginDialog extends DialogFragment implements View.OnClickListener {

    private LoginActivity loginActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a LoginActivity. Any other activity makes this cast throw.
        loginActivity = (LoginActivity)activity;
    }

    /**
     * The title goes into the arguments Bundle so it is still there when the fragment is
     * recreated. Build the dialog with this method, not the bare constructor.
     */
    public static LoginDialog getInstance(String title){
        Bundle b = new Bundle();
        b.putString("title",title);
        LoginDialog loginDialog = new LoginDialog();
        loginDialog.setArguments(b);
        return loginDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String title = getArguments().getString("title");
        View v = inflater.inflate(R.layout.fragment_login_error,container,false);
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        // The title bar is turned off and the window made transparent, so only the inflated layout
        // is visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tvReInput = (TextView) v.findViewById(R.id.tv_reinput);
        TextView tvForgetPwd = (TextView) v.findViewById(R.id.tv_forget_pwd);
        tvForgetPwd.setOnClickListener(this);
        tvReInput.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_forget_pwd:
                Intent in = new Intent(getContext(), FirstRegisterActivity.class);
                in.putExtra("dialog_type","forget");
                startActivity(in);
                dismiss();
                break;
            case R.id.tv_reinput:
                // Clears the password through the host activity kept in onAttach, then closes the
                // dialog.
                loginActivity.clearPwdContent();
                dismiss();
                break;
        }
    }
}
