/*
 * Adapts OverScroller to the AbstractScroller calls by forwarding each one unchanged. A caller
 * starts motion with fling. It then calls computeScrollOffset each frame before reading getCurrX
 * and getCurrY, until that returns false or isFinished is true.
 */
package com.fentarex.library.widgets.imagepreview.photoview.scroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.widget.OverScroller;

@TargetApi(9)
public class GingerbreadScroller extends AbstractScroller {

	protected final OverScroller scroller;

	public GingerbreadScroller(Context context) {
		scroller = new OverScroller(context);
	}

	@Override
	public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int dX, int dY) {
		// dX and dY are OverScroller's overscroll distances allowed past the min and max bounds.
		scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, dX, dY);
	}

	@Override
	public void forceFinished(boolean finished) {
		scroller.forceFinished(finished);
	}

	@Override
	public boolean computeScrollOffset() {
		return scroller.computeScrollOffset();
	}

	@Override
	public int getCurrX() {
		return scroller.getCurrX();
	}

	@Override
	public int getCurrY() {
		return scroller.getCurrY();
	}

	@Override
	public boolean isFinished() {
		return scroller.isFinished();
	}
}
