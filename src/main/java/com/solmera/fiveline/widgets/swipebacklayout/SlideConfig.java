/*
 * Holds slide-back settings built through the nested Builder, which starts with edgePercent 0.1,
 * slideOutPercent 0.4 and every flag false. The values are fractions of the width: on a
 * 1080px-wide screen the defaults mean a 108px edge and a 432px slide-out distance.
 */
package com.solmera.fiveline.widgets.swipebacklayout;

/**
 * 滑动返回的设置：edgeOnly 为 true 时只能从左边缘（宽度的 edgePercent）开始滑动；
 * 滑过宽度的 slideOutPercent 松手即关闭页面；lock 为 true 时不能滑动
 */
public class SlideConfig {

    private boolean rotateScreen;
    private boolean edgeOnly;
    private boolean lock;
    private float edgePercent;
    private float slideOutPercent;

    public boolean isRotateScreen() {
        return rotateScreen;
    }

    public boolean isEdgeOnly() {
        return edgeOnly;
    }

    public boolean isLock() {
        return lock;
    }

    public float getEdgePercent() {
        return edgePercent;
    }

    public float getSlideOutPercent() {
        return slideOutPercent;
    }

    public static class Builder {
        /**
         * The builder edits a single instance and create returns that same object, so builder
         * calls made after create still change the config already returned.
         */
        private final SlideConfig config = new SlideConfig();

        public Builder() {
            // Set here because float fields would otherwise start at 0.
            config.edgePercent = 0.1f;
            config.slideOutPercent = 0.4f;
        }

        public Builder rotateScreen(boolean rotateScreen) {
            config.rotateScreen = rotateScreen;
            return this;
        }

        public Builder edgeOnly(boolean edgeOnly) {
            config.edgeOnly = edgeOnly;
            return this;
        }

        public Builder lock(boolean lock) {
            config.lock = lock;
            return this;
        }

        public Builder edgePercent(float edgePercent) {
            config.edgePercent = edgePercent;
            return this;
        }

        public Builder slideOutPercent(float slideOutPercent) {
            config.slideOutPercent = slideOutPercent;
            return this;
        }

        public SlideConfig create() {
            return config;
        }
    }
}
