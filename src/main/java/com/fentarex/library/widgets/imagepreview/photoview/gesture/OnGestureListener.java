/*
 * Receives drag deltas, fling start points with velocities, and scale changes from a detector.
 */
package com.fentarex.library.widgets.imagepreview.photoview.gesture;

public interface OnGestureListener {
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

}
