/*
 * Extends the single-pointer detector to follow one chosen pointer among several. onTouchEvent
 * first updates the active pointer ID from down, up and pointer-up actions. It then turns that ID
 * into an index for this event and lets the parent handle the event. The parent's position reads
 * go through the index-based getActiveX and getActiveY.
 */
package com.fentarex.library.widgets.imagepreview.photoview.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;

import com.fentarex.library.widgets.imagepreview.photoview.Compat;

@TargetApi(5)
public class MultiPointerGestureDetector extends CupcakeGestureDetector {

	private int activePointerId = MotionEvent.INVALID_POINTER_ID;
	private int activePointerIndex = 0;

	public MultiPointerGestureDetector(Context context) {
		super(context);
	}

	@Override
	float getActiveX(MotionEvent ev) {
		// findPointerIndex gives -1 when the ID is absent, which makes getX(int) throw; the
		// fallback then reads the first pointer.
		try {
			return ev.getX(activePointerIndex);
		} catch (Exception e) {
			return ev.getX();
		}
	}

	@Override
	float getActiveY(MotionEvent ev) {
		try {
			return ev.getY(activePointerIndex);
		} catch (Exception e) {
			return ev.getY();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		// Masking strips the pointer-index bits, so pointer actions match their base constants.
		switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				activePointerId = ev.getPointerId(0);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				activePointerId = MotionEvent.INVALID_POINTER_ID;
				break;
			case MotionEvent.ACTION_POINTER_UP:
				final int pointerIndex = Compat.getPointerIndex(ev.getAction());
				final int pointerId = ev.getPointerId(pointerIndex);
				if (pointerId == activePointerId) {
					// This was our active pointer going up. Choose a new
					// active pointer and adjust accordingly.
					final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
					activePointerId = ev.getPointerId(newPointerIndex);
					lastMotionX = ev.getX(newPointerIndex);
					lastMotionY = ev.getY(newPointerIndex);
				}
				break;
		}

		// With no active pointer, ID 0 is looked up instead.
		activePointerIndex = ev.findPointerIndex(activePointerId != MotionEvent.INVALID_POINTER_ID ? activePointerId : 0);

		try {
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return true;
		}
	}

}
