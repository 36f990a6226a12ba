// Stand-in for utilcode's ImageUtils (com.blankj:utilcode): a bitmap decoded from a file.
package com.blankj.utilcode.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class ImageUtils {

    private ImageUtils() {
    }

    /** Null for an empty path or a file that is no image. */
    public static Bitmap getBitmap(String filePath) {
        if (filePath == null || filePath.trim().length() == 0) return null;
        return BitmapFactory.decodeFile(filePath);
    }
}
