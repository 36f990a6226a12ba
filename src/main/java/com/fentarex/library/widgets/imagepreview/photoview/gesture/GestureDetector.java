/*
 * Common contract for touch detectors that feed drag, fling and scale gestures to a listener.
 */
package com.fentarex.library.widgets.imagepreview.photoview.gesture;

import android.view.MotionEvent;

public interface GestureDetector {
    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    boolean isDragging();

    void setOnGestureListener(OnGestureListener listener);
}
