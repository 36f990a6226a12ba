/*
 * Lazily creates one shared FontsUtils, which loads the GOTHICB.TTF asset into a static Typeface.
 * It hands that Typeface out directly, or wrapped in a new CustomTypeFace span on each call.
 */
package com.solmera.fiveline.utils;

import android.graphics.Typeface;

import com.fentarex.library.FApplication;
import com.fentarex.library.widgets.textstyleplus.CustomTypeFace;

public class FontsUtils {
    public static FontsUtils fontsUtil;
    private static Typeface numTypeface;

    /**
     * Every construction reloads the asset and overwrites the static field, so a direct new
     * replaces the Typeface that getInstance callers see.
     */
    public FontsUtils() {
        numTypeface = Typeface.createFromAsset(FApplication.getFApplication().getAssets(), "fonts/GOTHICB.TTF");
    }

    public static FontsUtils getInstance() {
        if (fontsUtil == null) {
            fontsUtil = new FontsUtils();
        }
        return fontsUtil;
    }
    /**
     * 数字字体
     */
    public Typeface getTypeface() {
        return numTypeface;
    }

    public CustomTypeFace getMyNumTypefaceSpan() {
        CustomTypeFace customTypefaceSpan = new CustomTypeFace(numTypeface);
        return customTypefaceSpan;
    }
}
