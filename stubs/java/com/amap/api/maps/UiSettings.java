// A plain stand-in for AMap's UiSettings (com.amap.api.maps), not the real SDK: the map draws no zoom controls.
package com.amap.api.maps;

public final class UiSettings {
    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
