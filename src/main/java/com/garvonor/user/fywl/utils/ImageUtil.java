/*
 * Resolves an image Uri to a file path, trying three forms in turn. The first is document Uris
 * from the external-storage or media providers, the second is plain content Uris read through the
 * media DATA column, and the third is file Uris. Any other form, including documents from other
 * providers, yields null.
 */
package com.garvonor.user.fywl.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns an image Uri from the system picker into a file path. Returns null when no path can be
 * found.
 */
public class ImageUtil {

    public static String getImageAbsolutePath(Context context, Uri imageUri) {
        if (DocumentsContract.isDocumentUri(context, imageUri)) {
            // Document ids look like "primary:DCIM/a.jpg" or "image:42".
            String[] split = DocumentsContract.getDocumentId(imageUri).split(":");
            // Only the primary volume is resolved; a document on any other volume falls through to
            // null.
            if ("com.android.externalstorage.documents".equals(imageUri.getAuthority())) {
                if ("primary".equalsIgnoreCase(split[0])) {
                    // Here split[1] is the path relative to the root of external storage.
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.media.documents".equals(imageUri.getAuthority())) {
                // For an id like "image:42", this queries the images table for the row whose _ID
                // is 42.
                return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
            // A plain content Uri is asked directly for its DATA column.
            return getDataColumn(context, imageUri, null, null);
        } else if ("file".equalsIgnoreCase(imageUri.getScheme())) {
            return imageUri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.Images.Media.DATA};
        // query may return null, for example when no provider answers for the Uri.
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws if the provider has no DATA column.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } finally {
            // The cursor is closed even when the return above or an exception leaves the try
            // block.
            cursor.close();
        }
        return null;
    }
}
