// A device stand-in for PictureSelector's PictureConfig (com.luck.picture.lib.model), not the real SDK:
// the phone's gallery "picks" the file named by the system property picture.selector.file and hands it
// back on the main looper as a one-item list; with the property unset or empty nothing is picked.
package com.luck.picture.lib.model;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yalantis.ucrop.entity.LocalMedia;

import java.util.Collections;
import java.util.List;

public class PictureConfig {
    private static final PictureConfig INSTANCE = new PictureConfig();

    public static PictureConfig getInstance() {
        return INSTANCE;
    }

    public PictureConfig init(FunctionOptions options) {
        return this;
    }

    public void openPhoto(Activity activity, final OnSelectResultCallback callback) {
        final String path = System.getProperty("picture.selector.file", "");
        if (path.isEmpty()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSelectSuccess(Collections.singletonList(new LocalMedia(path)));
            }
        });
    }

    public interface OnSelectResultCallback {
        void onSelectSuccess(List<LocalMedia> resultMedia);

        void onSelectSuccess(LocalMedia resultMedia);
    }
}
