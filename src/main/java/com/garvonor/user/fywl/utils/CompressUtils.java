package com.garvonor.user.fywl.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garvonor.user.fywl.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩: writes a smaller JPEG copy of a picture into the app's cache folder.
 */
public class CompressUtils {
    /**
     * The copy is scaled down by powers of two until its longer side is below this.
     */
    private static final int MAX_SIDE = 1024;
    private static final int QUALITY = 80;

    /**
     * Returns the path of the compressed copy, or null when the picture cannot be read or written.
     */
    public static String compressBitmap(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        File file = new File(MyApplication.getApplicaiton().getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                return file.getAbsolutePath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
