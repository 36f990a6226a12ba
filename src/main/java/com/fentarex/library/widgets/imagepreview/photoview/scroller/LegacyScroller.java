/*
 * Adapts the plain Scroller to the AbstractScroller calls by forwarding each one.
 */
package com.fentarex.library.widgets.imagepreview.photoview.scroller;

import android.content.Context;
import android.widget.Scroller;

public class LegacyScroller extends AbstractScroller {

	private final Scroller mScroller;

	public LegacyScroller(Context context) {
		mScroller = new Scroller(context);
	}

	@Override
	public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int dX, int dY) {
		// Scroller.fling has no overscroll arguments, so dX and dY are accepted but not used, and
		// motion is held within the min and max bounds.
		mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
	}

	@Override
	public void forceFinished(boolean finished) {
		mScroller.forceFinished(finished);
	}

	@Override
	public boolean computeScrollOffset() {
		return mScroller.computeScrollOffset();
	}

	@Override
	public int getCurrX() {
		return mScroller.getCurrX();
	}

	@Override
	public int getCurrY() {
		return mScroller.getCurrY();
	}

	@Override
	public boolean isFinished() {
		return mScroller.isFinished();
	}
}
