/*
 * Confirm/cancel prompt built from the dialog_confirm_auth layout. Confirm dismisses it and opens
 * AuthActivity. Cancel only closes it. Its static factory builds and returns an AuthDialog, not an
 * instance of this class.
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
import com.garvonor.user.fywl.ui.activities.AuthActivity;

public class ConfirmAuthDialog extends DialogFragment implements View.OnClickListener {
    private Activity activity;

    public ConfirmAuthDialog() {
    }

    /**
     * Builds and returns an AuthDialog (whose confirm finishes the host activity), not a
     * ConfirmAuthDialog; callers wanting this class's behaviour must construct it directly.
     */
    public static AuthDialog getInstanceVerfication(String title, String type) {
        AuthDialog verficationDialog = new AuthDialog();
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
        // Inflates with a null parent, so the layout's root layout params are not applied; the
        // dialog window sizes the view instead.
        v = inflater.inflate(R.layout.dialog_confirm_auth, null);
        tvSure = (TextView) v.findViewById(R.id.tv_sure);
        tvCancle = (TextView) v.findViewById(R.id.tv_cancle);
        tvSure.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                getDialog().dismiss();
                break;
            case R.id.tv_sure:
                // Dismisses first and then starts AuthActivity; startActivity still works because
                // the fragment stays attached until the dismissal transaction runs.
                dismiss();
                Intent intent = new Intent(getContext(), AuthActivity.class);
                startActivity(intent);
                break;
        }
    }
}
