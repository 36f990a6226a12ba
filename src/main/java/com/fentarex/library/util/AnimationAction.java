package com.fentarex.library.util;

/**
 * Package-private, so only types in this package can implement it.
 */
interface AnimationAction {
	public void action();
	
	public void onEnd();
}
