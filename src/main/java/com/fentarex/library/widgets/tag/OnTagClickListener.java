package com.fentarex.library.widgets.tag;

/**
 * A tap on a tag: its position and the tag itself.
 */
public interface OnTagClickListener {
    void onTagClick(int position, Object object);
}
