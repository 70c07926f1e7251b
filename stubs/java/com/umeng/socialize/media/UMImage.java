// A plain stand-in for Umeng share's UMImage (com.umeng.socialize.media), not the real SDK.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public UMImage(Context context, Bitmap bitmap) {
    }
}
