/*
 * Two-level logging contract that takes a tag and a message.
 */
package com.fentarex.library.widgets.imagepreview.photoview.logging;

public interface Logger {

	int debug(String tag, String msg);

	int info(String tag, String msg);
}
