/*
 * Shows a horizontal ViewPager whose pages are built in code from the resource ids passed to
 * setGuideData; each page is a full-size image with an optional corner image on top. Clicks on any
 * page are forwarded to this view's own click handling, so callers set one listener on GuideView
 * instead of on each page. Pages are created when the pager asks for them and removed when it
 * discards them.
 */
package com.solmera.fiveline.widgets.guild;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

/**
 * 首次启动的引导页：每页一张整图，左上角一张小图；点击任意一页即触发本 View 的点击
 */
public class GuideView extends FrameLayout {

    private final ViewPager viewPager;

    public GuideView(Context context) {
        this(context, null);
    }

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * images 为各页的整图，topLeft 为各页左上角的图，两者按页对应
     */
    public void setGuideData(final int[] images, final List<Integer> topLeft) {
        // Each call installs a new adapter and replaces any earlier data; the page count is
        // images.length.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                FrameLayout page = new FrameLayout(getContext());
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageResource(images[position]);
                page.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                // A null or shorter list leaves the later pages without a corner image; for
                // example, three images with one corner id puts a corner only on page 0.
                if (topLeft != null && position < topLeft.size()) {
                    ImageView corner = new ImageView(getContext());
                    corner.setImageResource(topLeft.get(position));
                    // Added after the full image so it is drawn on top, pinned to the top-start
                    // corner.
                    page.addView(corner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
                }
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Calls GuideView's performClick, which runs the listener set on GuideView
                        // itself.
                        performClick();
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
