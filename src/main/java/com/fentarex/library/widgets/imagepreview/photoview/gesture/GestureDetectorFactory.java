/*
 * Picks a detector class by the running API level and attaches the listener before returning it.
 */
package com.fentarex.library.widgets.imagepreview.photoview.gesture;

import android.content.Context;
import android.os.Build;

public final class GestureDetectorFactory {

    public static GestureDetector create(Context context, OnGestureListener listener) {
        GestureDetector gestureDetector;
        int sdkVersion = Build.VERSION.SDK_INT;
        // Below level 5 the single-pointer detector is used, levels 5 to 7 get
        // MultiPointerGestureDetector, and level 8 or above gets ScalingGestureDetector.
        if (sdkVersion < 5) {
            gestureDetector = new CupcakeGestureDetector(context);
        } else if (sdkVersion < 8) {
            gestureDetector = new MultiPointerGestureDetector(context);
        } else {
            gestureDetector = new ScalingGestureDetector(context);
        }

        gestureDetector.setOnGestureListener(listener);

        return gestureDetector;
    }
}
