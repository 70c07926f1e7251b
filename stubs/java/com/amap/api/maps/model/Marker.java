// A small working replacement of AMap's Marker (com.amap.api.maps.model), not the real SDK: the view that
// draws it lies in the MapView until remove(); animations draw no frames, and the listener hears
// start and end on the main looper after startAnimation() returns.
package com.amap.api.maps.model;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.model.animation.Animation;

public class Marker {
    private final String id;
    private final MarkerOptions options;
    private final View view;
    private Animation animation;
    private Animation.AnimationListener animationListener;

    public Marker(String id, MarkerOptions options, View view) {
        this.id = id;
        this.options = options;
        this.view = view;
    }

    public String getId() {
        return id;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void remove() {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        animationListener = listener;
    }

    public boolean startAnimation() {
        if (animation == null) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (animationListener != null) {
                    animationListener.onAnimationStart();
                    animationListener.onAnimationEnd();
                }
            }
        });
        return true;
    }
}
