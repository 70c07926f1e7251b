/*
 * Two-button dialog built from the dialog_auth layout: cancel closes only the dialog, while
 * confirm finishes the host activity.
 */
package com.garvonor.user.fywl.dialog;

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

public class ScorePlatformInfoDialog extends DialogFragment implements View.OnClickListener {
    private TextView tvCancle;
    private TextView tvSure;
    private View v;

    /**
     * Creates a PayStateDialog and puts the title under "title" and the type under "dialog_type"
     * in its arguments bundle.
     */
    public static PayStateDialog getInstanceVerfication(String title, String type) {
        PayStateDialog verficationDialog = new PayStateDialog();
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//设置fragment标题不显示
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The view is kept in field v, and both buttons send their clicks to onClick.
        v = inflater.inflate(R.layout.dialog_auth, null);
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
                dismiss();
                break;
            case R.id.tv_sure:
                // Finishing the host activity also takes this dialog down with it.
                getActivity().finish();
                break;
        }
    }
}
