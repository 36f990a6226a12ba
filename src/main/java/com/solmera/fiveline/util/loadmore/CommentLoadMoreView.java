/*
 * Reuses the parent footer's layout and state views, and changes only the end-of-list text to the
 * comment-specific string.
 */
package com.solmera.fiveline.util.loadmore;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solmera.fiveline.R;

/**
 * 评论列表加载更多的底部视图，没有更多时提示评论已全部加载
 */
public class CommentLoadMoreView extends LoadMoreFooterView {

    @Override
    public void convert(BaseViewHolder holder) {
        // The base binding runs first so the state views are set before the end text is replaced.
        super.convert(holder);
        holder.setText(R.id.tv_load_end, R.string.load_more_comment_complete);
    }
}
