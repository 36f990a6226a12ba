/*
 * Builds a GradientDrawable with its own radius for each corner, a fill colour and an optional
 * stroke. The Builder stores colour resource ids and radii, and build resolves the colours through
 * the context's resources when it is called.
 */
package com.fentarex.library.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;

import com.fentarex.library.R;

/**
 * 用于给控件添加圆角，以及描边等
 */
public class RoundRectDrawable extends GradientDrawable {

    /**
     * 用来构建RoundRectDrawable
     */
    public static class Builder {
        private Context context;
        /**
         * 控件填充背景色
         */
        private int fillColor;
        private int strokeColor;
        private int topLeftRadius;
        private int topRightRadius;
        private int bottomRightRadius;
        private int bottomLeftRadius;
        private int strokeWidth;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setFillColor(int fillColor) {
            this.fillColor = fillColor;
            return this;
        }

        public Builder setCornerRadii(int topLeftRadius, int topRightRadius, int bottomRightRadius, int bottomLeftRadius) {
            this.topLeftRadius = topLeftRadius;
            this.topRightRadius = topRightRadius;
            this.bottomRightRadius = bottomRightRadius;
            this.bottomLeftRadius = bottomLeftRadius;
            return this;
        }

        public RoundRectDrawable build() {
            RoundRectDrawable drawable = new RoundRectDrawable();
            // GradientDrawable takes an x and a y radius per corner, in the order top-left,
            // top-right, bottom-right, bottom-left, so each value is repeated to keep every corner
            // circular.
            drawable.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
            // API 23 added the theme-aware getColor; a null theme is passed to it here, and older
            // versions use the one-argument form.
            if (Build.VERSION.SDK_INT >= 23) {
                Resources resources = context.getResources();
                // A fill id of 0 or below falls back to the library's transparent colour resource.
                drawable.setColor(resources.getColor(fillColor > 0 ? fillColor : R.color.transparent, null));
                // The stroke is applied only for a positive width, with strokeColor read as a
                // colour resource id.
                if (strokeWidth > 0) {
                    drawable.setStroke(strokeWidth, context.getResources().getColor(strokeColor, null));
                }
            } else {
                Resources resources = context.getResources();
                drawable.setColor(resources.getColor(fillColor > 0 ? fillColor : R.color.transparent));
                if (strokeWidth > 0) {
                    drawable.setStroke(strokeWidth, context.getResources().getColor(strokeColor));
                }
            }
            return drawable;
        }
    }
}
