// A plain stand-in for AMap's ScaleAnimation (com.amap.api.maps.model.animation), not the real SDK.
package com.amap.api.maps.model.animation;

public class ScaleAnimation extends Animation {
    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
    }
}
