/*
 * Two static converters: one drains an input stream into a string, and the other turns a Drawable
 * into a Bitmap, either by reusing a BitmapDrawable's bitmap or by drawing the drawable at its
 * intrinsic size.
 */
package com.solmera.fiveline.widgets.wheel.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 数据转换
 */
public class ConvertUtils {

    /**
     * 按 UTF-8 读出整个流并关闭它，读取失败时返回已读到的内容
     */
    public static String toString(InputStream is) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            int len;
            // The loop ends only when read returns -1; each chunk copies just the len bytes
            // actually read.
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally happens after both a full read and a failed one, so the caller
            // does not close the stream.
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            return out.toString("UTF-8");
        } catch (IOException e) {
            // The fallback decodes with the platform's default charset.
            return out.toString();
        }
    }

    /**
     * 没有尺寸的 Drawable 返回 null
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        // Example: a 40×30 drawable gets a 40×30 ARGB_8888 bitmap at 4 bytes per pixel. The
        // drawable's own bounds are changed to fill it before drawing.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
