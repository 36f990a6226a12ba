package com.fentarex.library.widgets.canrefresh;

/**
 * Receives the current frame index of a refresh animation.
 */
public interface FrameChangeListener {
    /**
     * 帧数改变
     * @param currentFrame 当前的帧序号
     */
    void onFrameChanged(int currentFrame);
}
