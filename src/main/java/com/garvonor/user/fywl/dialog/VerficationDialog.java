/*
 * Image-code check shown during registration: the user types the code drawn by VerficationCodeView
 * and confirms. A match closes the dialog and calls back into FirstRegisterActivity, while a
 * mismatch shows a toast and keeps the dialog open.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.garvonor.user.fywl.R;
import com.garvonor.user.fywl.ui.activities.FirstRegisterActivity;
import com.garvonor.user.fywl.widget.VerficationCodeView;

public class VerficationDialog extends DialogFragment implements View.OnClickListener{
    private VerficationCodeView vCodeView;
    private FrameLayout flDel;
    private EditText etVcode;
    private Button bnSure;
    private View v;
    private FirstRegisterActivity mActivity;

    public static VerficationDialog getInstanceVerfication (){
        return new VerficationDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be FirstRegisterActivity; it receives onClickTosure and is also the
        // context of the error toast.
        mActivity = (FirstRegisterActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//设置fragment标题不显示
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        v = inflater.inflate(R.layout.verfication_dialog,null);
        flDel = (FrameLayout) v.findViewById(R.id.fl_del);
        vCodeView = (VerficationCodeView) v.findViewById(R.id.check_code);
        etVcode = (EditText) v.findViewById(R.id.et_vcode);
        bnSure = (Button)v.findViewById(R.id.bn_sure);
        bnSure.setOnClickListener(this);
        vCodeView.setOnClickListener(this);
        flDel.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.check_code:
                // Tapping the image asks the view to draw a new code.
                vCodeView.invaliChenkCode();
                break;
            case R.id.bn_sure:
                // The entry is lowercased before it is compared with getCheckCode(), e.g. "AB3d"
                // is compared as "ab3d".
                if (etVcode.getText().toString().toLowerCase().equals(vCodeView.getCheckCode())){
                    // The dialog is dismissed before the activity callback runs.
                    getDialog().dismiss();
                    mActivity.onClickTosure();
                }else{
                    Toast.makeText(mActivity, "图片验证码不正确", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.fl_del:
                // Close button; it dismisses without calling the activity.
                getDialog().dismiss();
                break;
        }
    }
}
