/*
 * Scales sizes designed for a 720-pixel-wide screen to the device's screen width, doing the
 * arithmetic with BigDecimal values built from each double's decimal string.
 */
package com.fentarex.library.widgets;

import com.blankj.utilcode.util.ScreenUtils;

import java.math.BigDecimal;

/**
 * 按屏幕宽度相对基准宽度缩放尺寸
 */
public class ScreenAdapter {

    private static ScreenAdapter instance;
    private static int baseWidth = 720;
    private static int baseHeight = 1280;

    private ScreenAdapter() {
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double divide(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Rounds half up at the given scale; a zero divisor makes BigDecimal throw
        // ArithmeticException.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double multiply(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));

        return b1.multiply(b2).doubleValue();
    }

    /**
     * The instance is created lazily on the first call.
     */
    public static ScreenAdapter getInstance() {
        if (instance == null) {
            instance = new ScreenAdapter();
        }
        return instance;
    }

    public float scale(float f) {
        // E.g. on a 1080-wide screen the ratio is 1.5, so 20f becomes 30f.
        return (float) multiply(f, divide(ScreenUtils.getScreenWidth(), baseWidth, 10));

    }

    public int scale(int i) {
        // The product is truncated, so 7 becomes 10 at a ratio of 1.5 (10.5).
        return (int) multiply(i, divide(ScreenUtils.getScreenWidth(), baseWidth, 10));
    }
}
