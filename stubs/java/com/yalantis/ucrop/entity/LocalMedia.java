// A plain stand-in for PictureSelector's LocalMedia (com.yalantis.ucrop.entity), not the real SDK.
package com.yalantis.ucrop.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
