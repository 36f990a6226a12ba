/*
 * Wraps a ViewPager built in code and rebuilds its adapter whenever the page count or the page
 * provider changes. Pages are requested from ViewListener as the pager needs them, and each gets a
 * click handler bound to its position. Touch events pass through this view before the pager sees
 * them, which lets it detect a leftward drag on the last page.
 */
package com.solmera.fiveline.widgets.carouselview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 左右翻页的轮播：页面由 ViewListener 提供，点击页面或在最后一页继续左拖时回调 ImageClickListener
 */
public class CarouselView extends FrameLayout {

    private final ViewPager viewPager;
    /**
     * The count the adapter reports; setting it before a provider exists is harmless because no
     * adapter is created until a ViewListener is set.
     */
    private int pageCount;
    private ViewListener viewListener;
    private ImageClickListener imageClickListener;
    /**
     * X where the current gesture went down, in this view's coordinates, compared with the X at
     * ACTION_UP.
     */
    private float downX;

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // A generated id lets the pager save and restore its state the way a layout-declared view
        // would.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        refresh();
    }

    public void setViewListener(ViewListener viewListener) {
        this.viewListener = viewListener;
        refresh();
    }

    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    private void refresh() {
        if (viewListener != null) {
            // A new adapter makes the pager drop its old pages and read getCount again.
            viewPager.setAdapter(new CarouselAdapter());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down and up X are used; with pageCount 0 or no listener the drag callback never
        // fires, and each event is still passed on to the pager.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && imageClickListener != null
                && pageCount > 0 && viewPager.getCurrentItem() == pageCount - 1
                && downX - ev.getX() > getWidth() / 4f) {
            // Example: width 1080 gives a 270px threshold; on the last page, down at 900 and up at
            // 500 is 400px to the left, so the callback fires.
            imageClickListener.onDragSuccess();
        }
        return super.dispatchTouchEvent(ev);
    }

    private class CarouselAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The returned view is added to the container directly below, so it must not already
            // have a parent.
            View view = viewListener.setViewForPosition(position);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after the pages were created
                    // still gets clicks.
                    if (imageClickListener != null) {
                        imageClickListener.onClick(position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are removed, not cached; a page that comes back is requested again from
            // ViewListener.
            container.removeView((View) object);
        }
    }
}
