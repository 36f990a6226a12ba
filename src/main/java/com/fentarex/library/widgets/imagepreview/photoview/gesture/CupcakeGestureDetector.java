/*
 * Turns a stream of single-pointer touch events into drag and fling callbacks on an
 * OnGestureListener. ACTION_DOWN starts a VelocityTracker and records the start point. ACTION_MOVE
 * reports position deltas once the pointer has moved past the touch slop. ACTION_UP turns the
 * tracked velocity into a fling if it is fast enough. Positions are read only through getActiveX
 * and getActiveY, so a subclass can change which pointer is followed.
 */
package com.fentarex.library.widgets.imagepreview.photoview.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.fentarex.library.widgets.imagepreview.photoview.logging.LoggerProvider;

public class CupcakeGestureDetector implements GestureDetector {

	/**
	 * Must be set before a drag starts, since onDrag and onFling are called on it without a null
	 * check.
	 */
	protected OnGestureListener listener;
	/**
	 * Lives from ACTION_DOWN until ACTION_UP or ACTION_CANCEL, where it is recycled and cleared;
	 * it stays null if obtain returned null.
	 */
	private VelocityTracker velocityTracker;
	private boolean dragging;

	/**
	 * Last reported position; it is package-visible so a subclass can reset it when the followed
	 * pointer changes.
	 */
	float lastMotionX;
	float lastMotionY;
	/**
	 * Both thresholds come from ViewConfiguration, already scaled for screen density.
	 */
	final float touchSlop;
	final float minimumFlingVelocity;

	public CupcakeGestureDetector(Context context) {
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		touchSlop = configuration.getScaledTouchSlop();
	}

	@Override
	public void setOnGestureListener(OnGestureListener listener) {
		this.listener = listener;
	}

	float getActiveX(MotionEvent ev) {
		return ev.getX();
	}

	float getActiveY(MotionEvent ev) {
		return ev.getY();
	}

	@Override
	public boolean isScaling() {
		return false;
	}

	@Override
	public boolean isDragging() {
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				velocityTracker = VelocityTracker.obtain();
				if (null != velocityTracker) {
					velocityTracker.addMovement(ev);
				} else {
					LoggerProvider.getLogger()
							.info("CupcakeGestureDetector", "Velocity tracker is null");
				}
				lastMotionX = getActiveX(ev);
				lastMotionY = getActiveY(ev);
				dragging = false;
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				final float x = getActiveX(ev), y = getActiveY(ev);
				final float dx = x - lastMotionX, dy = y - lastMotionY;

				// Until dragging starts, lastMotionX and lastMotionY stay at the down point, so
				// distance is measured from there: with a slop of 8, a move of dx 6 and dy 8 gives
				// 10 and starts the drag.
				if (!dragging) {
					dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
				}

				if (dragging) {
					// Each delta is relative to the previous reported position, and that position
					// then moves forward.
					listener.onDrag(dx, dy);
					lastMotionX = x;
					lastMotionY = y;
					if (null != velocityTracker) {
						velocityTracker.addMovement(ev);
					}
				}
				break;
			}
			// Cancel drops the tracker without a fling; dragging keeps its value until the next
			// ACTION_DOWN.
			case MotionEvent.ACTION_CANCEL: {
				if (null == velocityTracker) {
					break;
				}
				velocityTracker.recycle();
				velocityTracker = null;
				break;
			}
			case MotionEvent.ACTION_UP: {
				if (dragging) {
					if (null == velocityTracker) {
						break;
					}
					lastMotionX = getActiveX(ev);
					lastMotionY = getActiveY(ev);

					// Compute velocity in pixels per second
					velocityTracker.addMovement(ev);
					velocityTracker.computeCurrentVelocity(1000);

					final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

					// If the velocity reaches the minimum fling velocity, perform a fling
					if (Math.max(Math.abs(vX), Math.abs(vY)) >= minimumFlingVelocity) {
						// Velocities are negated before reporting: vX -1200 and vY 300 with a
						// minimum of 50 reach onFling as 1200 and -300.
						listener.onFling(lastMotionX, lastMotionY, -vX, -vY);
					}
				}

				// The tracker is recycled whether or not a drag or fling happened.
				if (null == velocityTracker) {
					break;
				}
				// Recycle Velocity Tracker
				velocityTracker.recycle();
				velocityTracker = null;
				break;
			}
			default:
				break;
		}

		// Every event is reported as consumed, including actions not handled above.
		return true;
	}

}
