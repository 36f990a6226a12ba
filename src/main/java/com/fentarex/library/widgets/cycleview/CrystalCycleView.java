/*
 * Builds a banner from a CustomViewPager that fills the frame and a row of dot ImageViews pinned
 * bottom-centre. setPages makes the adapter and one dot per item when indicatorRes is already set,
 * then setCanLoop moves the pager to its starting index. Each page selection maps the pager index
 * through the adapter's getRealPosition before it lights a dot or reaches a listener. Auto-turning
 * is a Runnable that reposts itself on this view's queue and is cancelled on restart and on
 * detach. The loop flag is stored even before pages exist and is applied when they arrive.
 */
package com.fentarex.library.widgets.cycleview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fentarex.library.widgets.CustomViewPager;
import com.fentarex.library.widgets.cycleview.adapter.BannerPagerAdapter;
import com.fentarex.library.widgets.cycleview.adapter.HolderCreator;
import com.fentarex.library.widgets.cycleview.listener.OnPageClickListener;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Banner: pages from a HolderCreator, dots below them, optional endless looping and turning by
 * itself. Page listeners and clicks get the item's index, not the pager's.
 */
public class CrystalCycleView extends FrameLayout {

    public static final int DEFAULT_SCROLL_DURATION = 800;

    public enum Transformer {
        DefaultTransformer
    }

    private final CustomViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private BannerPagerAdapter adapter;
    private int[] indicatorRes;
    private boolean canLoop = true;
    private long turningTime;
    private OnPageClickListener onPageClickListener;

    /**
     * Advances one page and reposts itself. It stops once the next index would reach the adapter's
     * count, and does nothing when turningTime is 0 or less or no pages are set.
     */
    private final Runnable turningTask = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && turningTime > 0 && viewPager.getCurrentItem() + 1 < adapter.getCount()) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                postDelayed(this, turningTime);
            }
        }
    };

    public CrystalCycleView(Context context) {
        this(context, null);
    }

    public CrystalCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new CustomViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        addView(indicatorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        try {
            // Replaces ViewPager's private mScroller field through reflection; any failure, such
            // as the field being absent, is swallowed by the catch below.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(viewPager, new BannerScroller(context));
        } catch (Exception e) {
            // Without it the pager scrolls at its own speed
        }
        // Keeps the dots in step with both swipes and auto-turning, since each of them ends in a
        // page selection.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(getRealPosition(position));
            }
        });
    }

    /**
     * indicatorRes holds the dot for other pages, then the dot for the current page.
     */
    public CrystalCycleView setIndicator(int[] indicatorRes) {
        // This must be set before setPages, since dots are only created there. updateIndicator
        // reads indices 0 and 1, so the array needs at least two entries.
        this.indicatorRes = indicatorRes;
        return this;
    }

    public CrystalCycleView setTransformer(Transformer transformer) {
        viewPager.setPageTransformer(true, null);
        return this;
    }

    public CrystalCycleView setPages(HolderCreator holderCreator, List<?> items) {
        adapter = new BannerPagerAdapter<>(holderCreator, items);
        // The loop flag is handed over before the adapter reaches the pager, and again in
        // setCanLoop below.
        adapter.setLoopEnabled(canLoop);
        adapter.setItemClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPageClickListener != null) {
                    // Reads the pager's current index at click time, not the tapped holder's, and
                    // maps it to the item index.
                    onPageClickListener.onPageClick(getRealPosition(viewPager.getCurrentItem()));
                }
            }
        });
        viewPager.setAdapter(adapter);
        indicatorLayout.removeAllViews();
        // No dots are added when indicatorRes is null; updateIndicator then does nothing.
        for (int i = 0; indicatorRes != null && i < adapter.getItemCount(); i++) {
            indicatorLayout.addView(new ImageView(getContext()));
        }
        // Re-applies the stored flag so the new adapter starts at the right index with the first
        // dot lit.
        setCanLoop(canLoop);
        return this;
    }

    /**
     * With looping the pages go round endlessly both ways.
     */
    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        // Before setPages only the flag is kept; setPages applies it later.
        if (adapter == null) {
            return;
        }
        adapter.setLoopEnabled(canLoop);
        // Makes the pager reread the adapter's count before the jump below.
        adapter.notifyDataSetChanged();
        int itemCount = adapter.getItemCount();
        // A start in the middle of the endless range leaves room to swipe back
        viewPager.setCurrentItem(canLoop && itemCount > 0 ? Integer.MAX_VALUE / 2 / itemCount * itemCount : 0, false);
        // The jump above is made without smooth scrolling, so the first dot is lit directly.
        updateIndicator(0);
    }

    /**
     * false stops the user from swiping the pages.
     */
    public void setManualPageable(boolean manualPageable) {
        viewPager.setNoScroll(!manualPageable);
    }

    /**
     * Turns to the next page every turningTime ms.
     */
    public void startTurning(long turningTime) {
        // Clears any pending turn, so repeated calls never leave two chains posting.
        removeCallbacks(turningTask);
        this.turningTime = turningTime;
        postDelayed(turningTask, turningTime);
    }

    public void addPageChangeListener(final ViewPager.OnPageChangeListener listener) {
        // Wraps the caller's listener so scroll and selection indices arrive as item indices; the
        // scroll state passes through unchanged.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(getRealPosition(position), positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(getRealPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }

    public void setOnPageClickListener(OnPageClickListener onPageClickListener) {
        this.onPageClickListener = onPageClickListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the turning chain so no turn fires while detached; startTurning must be called
        // again after the view is reattached.
        removeCallbacks(turningTask);
        super.onDetachedFromWindow();
    }

    private int getRealPosition(int position) {
        // Without an adapter the pager index is returned as it is.
        return adapter == null ? position : adapter.getRealPosition(position);
    }

    private void updateIndicator(int current) {
        // The dot at index current gets indicatorRes[1] and every other dot gets indicatorRes[0].
        // With 4 dots and current 2, only the third dot shows the current-page image.
        for (int i = 0; indicatorRes != null && i < indicatorLayout.getChildCount(); i++) {
            ((ImageView) indicatorLayout.getChildAt(i)).setImageResource(indicatorRes[i == current ? 1 : 0]);
        }
    }
}
