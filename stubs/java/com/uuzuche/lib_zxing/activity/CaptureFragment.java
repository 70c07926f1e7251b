// A device stand-in for android-zxingLibrary's camera CaptureFragment (com.uuzuche.lib_zxing.activity),
// not the real library: it shows the layout given by CodeUtils.setFragmentArgs and, once resumed, the
// camera "sees" the picture file named by the system property camera.picture.file, decoded with
// CodeUtils.analyzeBitmap on the main looper; with the property unset or empty it sees nothing.
package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CaptureFragment extends Fragment {
    private CodeUtils.AnalyzeCallback analyzeCallback;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback callback) {
        analyzeCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getArguments() == null ? 0 : getArguments().getInt(CodeUtils.LAYOUT_ID);
        return layoutId == 0 ? new FrameLayout(inflater.getContext()) : inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        final String path = System.getProperty("camera.picture.file", "");
        if (path.isEmpty() || analyzeCallback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isResumed()) {
                    CodeUtils.analyzeBitmap(path, analyzeCallback);
                }
            }
        });
    }
}
