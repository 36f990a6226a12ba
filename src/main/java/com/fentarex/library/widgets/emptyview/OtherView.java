/*
 * Switches an AbstractEmptyView holder's loading and empty views: setHolder adds both hidden.
 * Every show or hide goes through showView, which sets viewType, the cover's own visibility, the
 * two children and the holder's loading flag together.
 */
package com.fentarex.library.widgets.emptyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentarex.library.R;

/**
 * Cover over a list or page that shows the holder's loading view or its empty view; hidden while
 * the content shows. viewType tells which one is up: 0 none, 1 loading, 2 empty.
 */
public class OtherView extends FrameLayout {

    /**
     * Null until setHolder is called; show calls then only toggle the cover itself.
     */
    private AbstractEmptyView holder;
    private int viewType;

    public OtherView(Context context) {
        super(context);
    }

    public OtherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHolder(AbstractEmptyView holder) {
        // Drops the previous holder's views, so only one pair is ever inside.
        removeAllViews();
        this.holder = holder;
        // Any view the holder lacks is simply not added. loadingView is added last, so it sits
        // above emptyView.
        if (holder.emptyView != null) {
            addView(holder.emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            holder.emptyView.setVisibility(GONE);
        }
        if (holder.loadingView != null) {
            addView(holder.loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            holder.loadingView.setVisibility(GONE);
        }
    }

    public int getViewType() {
        return viewType;
    }

    public void showLoading() {
        showView(1);
    }

    public void hideLoading() {
        // Only hides when the loading view is the one up, so an empty view shown meanwhile stays.
        if (viewType == 1) {
            hide();
        }
    }

    public void showEmpty() {
        showView(2);
    }

    /**
     * Shows the empty view with the type's image, message and button text; no button where the type has none.
     */
    public void showEmpty(EmptyEnum type) {
        // ivEmpty may be an ImageView, which takes the image only, or a TextView, which takes the
        // text with the image drawn above it.
        View icon = holder == null ? null : holder.findViewById(R.id.ivEmpty);
        if (icon instanceof ImageView) {
            ((ImageView) icon).setImageResource(type.getRes());
        } else if (icon instanceof TextView) {
            ((TextView) icon).setText(type.getText());
            ((TextView) icon).setCompoundDrawablesWithIntrinsicBounds(0, type.getRes(), 0, 0);
        }
        View button = holder == null ? null : holder.findViewById(R.id.flEmptyRetry);
        // The retry container's first child is taken as its label. A type whose button text is 0
        // hides the whole container.
        if (button instanceof ViewGroup) {
            button.setVisibility(type.getBtnText() == 0 ? GONE : VISIBLE);
            if (type.getBtnText() != 0) {
                ((TextView) ((ViewGroup) button).getChildAt(0)).setText(type.getBtnText());
            }
        }
        showEmpty();
    }

    /**
     * Hides the cover, so that the content shows.
     */
    public void hide() {
        showView(0);
    }

    public void showContent() {
        hide();
    }

    public void reset() {
        if (holder != null) {
            holder.reset();
        }
    }

    private void showView(int type) {
        viewType = type;
        // Type 0 hides the whole cover, letting the content beneath show.
        setVisibility(type == 0 ? GONE : VISIBLE);
        if (holder == null) {
            return;
        }
        if (holder.loadingView != null) {
            holder.loadingView.setVisibility(type == 1 ? VISIBLE : GONE);
        }
        if (holder.emptyView != null) {
            holder.emptyView.setVisibility(type == 2 ? VISIBLE : GONE);
        }
        // The holder learns whether loading is up; the flag is false for both empty and hidden.
        holder.setLoading(type == 1);
    }
}
