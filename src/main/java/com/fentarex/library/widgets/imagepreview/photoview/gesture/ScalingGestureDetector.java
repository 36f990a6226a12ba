package com.fentarex.library.widgets.imagepreview.photoview.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Adds pinch scaling to the multi-pointer detector: ScaleGestureDetector reports each scale step
 * to the listener's onScale, drags and flings go on as in the parent.
 */
@TargetApi(8)
public class ScalingGestureDetector extends MultiPointerGestureDetector {

	private final ScaleGestureDetector detector;

	public ScalingGestureDetector(Context context) {
		super(context);
		detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scaleFactor = detector.getScaleFactor();
				// A factor of NaN or infinity would break the matrix; skip it
				if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
					return false;
				}
				listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
	}

	@Override
	public boolean isScaling() {
		return detector.isInProgress();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		detector.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}
}
