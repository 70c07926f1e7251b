/*
 * Shows a small confirm/cancel dialog from the dialog_auth layout. Cancel only closes the dialog.
 * Confirm finishes the whole host activity.
 */
package com.garvonor.user.fywl.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.garvonor.user.fywl.R;

public class AuthDialog extends DialogFragment implements View.OnClickListener {
    private Activity activity;

    public AuthDialog(){}

    /**
     * Stores title and dialog_type in the arguments Bundle so they survive fragment recreation,
     * but onCreateView never reads them: the dialog's text comes only from the layout.
     */
    public static AuthDialog getInstanceVerfication(String title, String type){
        AuthDialog verficationDialog = new AuthDialog();
        Bundle b = new Bundle();
        b.putString("title",title);
        b.putString("dialog_type",type);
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
        // Drops the title bar and clears the window background so only the inflated layout's own
        // drawing shows; getDialog() is usable here because the DialogFragment has already built
        // its Dialog before onCreateView runs.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        v = inflater.inflate(R.layout.dialog_auth,null);
        tvSure = (TextView)v.findViewById(R.id.tv_sure);
        tvCancle = (TextView)v.findViewById(R.id.tv_cancle);
        tvSure.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancle:
                getDialog().dismiss();
                break;
            case R.id.tv_sure:
                // Confirm closes the host activity itself rather than the dialog, which goes away
                // with it.
                getActivity().finish();
                break;
        }
    }
}
