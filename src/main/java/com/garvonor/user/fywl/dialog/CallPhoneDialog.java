/*
 * Bottom sheet that shows one phone number and can dial it. getInstance puts the number in the
 * arguments, and initDialog reads it back into recommendPhone when the dialog is built. The dialog
 * is a full-width window anchored to the bottom of the screen. Tapping the number places a call,
 * and tapping cancel dismisses the sheet.
 */
package com.garvonor.user.fywl.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garvonor.user.fywl.R;

public class CallPhoneDialog extends DialogFragment implements View.OnClickListener{
    private Intent intent;
    private String recommendPhone;
    public static CallPhoneDialog getInstance(String phone){
        CallPhoneDialog dialog = new CallPhoneDialog();
        Bundle b = new Bundle();
        b.putString("phone",phone);
        dialog.setArguments(b);
        return dialog;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return initDialog();
    }

    /**
     * Reads the phone argument before building the view, because onClick later dials
     * recommendPhone; a missing argument leaves it null and the tel: URI then reads "tel:null".
     */
    private Dialog initDialog() {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        recommendPhone = getArguments().getString("phone");
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = LayoutInflater.from(getContext()).inflate(R.layout.pop_phone,null);
        TextView tvPhone = (TextView) v.findViewById(R.id.phone);
        tvPhone.setText(recommendPhone);

        TextView tvCancle = (TextView) v.findViewById(R.id.tv_cancle);
        tvPhone.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        dialog.setContentView(v);
        // Tapping outside cancels the dialog; the gravity and MATCH_PARENT width below pin it to
        // the bottom edge across the full screen width.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity= Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return dialog;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancle:
                this.dismiss();
                break;
            case R.id.phone:
                // ACTION_CALL dials immediately, with no dialer screen in between, so it is only
                // started when CALL_PHONE is already granted. Otherwise the tap does nothing: no
                // permission request is made and the sheet stays open.
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + recommendPhone);
                intent.setData(data);
                if ((ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)) {
                    getContext().startActivity(intent);
                    this.dismiss();
                }
                break;
        }
    }
}
