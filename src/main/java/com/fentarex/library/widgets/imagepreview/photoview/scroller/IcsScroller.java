/*
 * Keeps the OverScroller wrapper from its parent and overrides computeScrollOffset with the same
 * direct call.
 */
package com.fentarex.library.widgets.imagepreview.photoview.scroller;

import android.annotation.TargetApi;
import android.content.Context;

@TargetApi(14)
public class IcsScroller extends GingerbreadScroller {

	public IcsScroller(Context context) {
		super(context);
	}
	@Override
	public boolean computeScrollOffset() {
		return scroller.computeScrollOffset();
	}
}
