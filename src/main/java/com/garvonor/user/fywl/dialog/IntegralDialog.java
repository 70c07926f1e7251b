/*
 * Two-button prompt whose text and actions depend on the dialog_type argument, from "1" to "5".
 * onCreateView reads title and type from the arguments, so the dialog must be made through
 * getInstanceVerfication. Types 3 and 4 relabel the buttons, and the others keep the layout's
 * labels. onClick maps each type to a screen: score details, withdrawal, login, authentication or
 * system settings. Some types also run an action on cancel.
 */
package com.garvonor.user.fywl.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.ui.activities.AuthActivity;
import com.garvonor.user.fywl.ui.activities.LoginActivity;
import com.garvonor.user.fywl.ui.activities.MyScoreActivity;
import com.garvonor.user.fywl.ui.activities.ScorePlatformInfoActivity;
import com.garvonor.user.fywl.ui.activities.WithDrawActivity;
import com.garvonor.user.fywl.utils.VariableValue;

public class IntegralDialog extends DialogFragment implements View.OnClickListener {

    public IntegralDialog() {
    }

    public static IntegralDialog getInstanceVerfication(String title, String type) {
        IntegralDialog verficationDialog = new IntegralDialog();
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putString("dialog_type", type);
        verficationDialog.setArguments(b);
        return verficationDialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    private String title;
    private String type;
    private View v;
    private TextView tvSure;
    private TextView tvCancle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Reads both arguments here, before onClick runs, so type is set for every button tap.
        title = getArguments().getString("title");
        type = getArguments().getString("dialog_type");
        v = inflater.inflate(R.layout.integral_dialog, null);
        TextView tv = (TextView) v.findViewById(R.id.tv_title);
        tv.setText(title);
        tvSure = (TextView) v.findViewById(R.id.tv_sure);
        tvCancle = (TextView) v.findViewById(R.id.tv_cancle);
        // Only "3" (login) and "4" (authentication) get new labels; other types keep the labels
        // defined in integral_dialog.
        if (type.equals("3")) {
            tvSure.setText("登录");
            tvCancle.setText("暂不登录");
        } else if (type.equals("4")) {
            tvSure.setText("去认证");
            tvCancle.setText("算了");
        }

        tvSure.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                // Cancel is not always passive: type "1" still opens MyScoreActivity, and type "3"
                // clears the stored variables through VariableValue before the dialog closes.
                if (type.equals("1")) {
                    Intent in = new Intent(getContext(), MyScoreActivity.class);
                    getContext().startActivity(in);
                }
                if (type.equals("3")) {
                    VariableValue.clearVariable(getContext());

                }
                getDialog().dismiss();
                break;
            case R.id.tv_sure:
                // Each confirm branch starts its screen from the dialog's context and then
                // dismisses. Type "2" passes dialog_type "2" on to WithDrawActivity, and type "3"
                // clears the stored variables after launching login.
                if (type.equals("1")) {
                    getActivity().startActivity(new Intent(getContext(), ScorePlatformInfoActivity.class));
                    getDialog().dismiss();
                } else if (type.equals("2")) {
                    Intent in = new Intent(getContext(), WithDrawActivity.class);
                    in.putExtra("dialog_type","2");
                    getContext().startActivity(in);
                    getDialog().dismiss();
                } else if (type.equals("3")) {
                    Intent in = new Intent(getContext(), LoginActivity.class);
                    getContext().startActivity(in);
                    VariableValue.clearVariable(getContext());
                    getDialog().dismiss();
                } else if (type.equals("4")) {
                    getContext().startActivity(new Intent(getContext(), AuthActivity.class));
                } else if (type.equals("5")) {
                    requestPermission(getContext());
                    getDialog().dismiss();

                }

                break;
        }
    }


    /**
     * Opens the general system settings screen. Both branches start the same
     * Settings.ACTION_SETTINGS intent, and BASE is API level 1, so the first branch is taken on
     * every device.
     */
    protected void requestPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        }
    }
}
