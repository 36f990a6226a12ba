package com.fentarex.library.widgets.imagepreview.photoview.scroller;

/**
 * Common face of the fling scrollers, so that callers need not know which one the SDK level picked.
 */
public abstract class AbstractScroller {

	public abstract boolean computeScrollOffset();

	public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int dX, int dY);

	public abstract void forceFinished(boolean finished);

	public abstract boolean isFinished();

	public abstract int getCurrX();

	public abstract int getCurrY();
}
