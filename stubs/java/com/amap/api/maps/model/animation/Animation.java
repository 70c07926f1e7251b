// A plain stand-in for AMap's marker Animation (com.amap.api.maps.model.animation), not the real SDK:
// the stand-in map draws no animation frames.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

public abstract class Animation {
    public void setDuration(long duration) {
    }

    public void setInterpolator(Interpolator interpolator) {
    }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }
}
