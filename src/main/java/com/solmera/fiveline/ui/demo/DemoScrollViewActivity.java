/*
 * Demo screen that fills a MyScrollView with 20 randomly coloured items, each itemHeight pixels
 * tall. From the third item on, each item overlaps its predecessor by itemOverlap. As the user
 * scrolls, the item two past the current screen slides down at half the scroll speed. When
 * scrolling stops, the listener snaps the position to the nearest multiple of itemHeight.
 */
package com.solmera.fiveline.ui.demo;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.solmera.fiveline.R;

import java.util.Random;

public class DemoScrollViewActivity extends AppCompatActivity {

    private MyScrollView scrollView;
    private LinearLayout container;

    /**
     * Item height in pixels. It is also the page size for scroll index maths and the forward snap
     * duration in milliseconds.
     */
    private final  int itemHeight =1000;
    private final int itemOverlap = 500;

    private int scrollOffset = 0;

    private View createItemView(int index) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_scroll, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, itemHeight
        );
        // The first two items sit flush; every later item starts pulled up by itemOverlap, so it
        // hides half of the item above it.
        if (index < 2) {
            params.setMargins(0, 0, 0, 0);
        } else {
            params.setMargins(0, -itemOverlap, 0, 0);
        }
        view.setLayoutParams(params);
        Random random = new Random();
        int color = Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
        view.setBackgroundColor(color);
        return view;
    }

    private void setupScrollView() {
        scrollView = (MyScrollView) findViewById(R.id.sv);
        container = (LinearLayout) findViewById(R.id.mLinearLayout);
        for (int i = 0; i < 20; i++) {
            container.addView(createItemView(i));
        }
        scrollView.setOnScrollChangedListener(new MyScrollView.ScrollChangedListener() {
            @Override
            public void onScrolled(int t, int oldt) {
                // Integer division picks the current page. Example: t = 1400 gives index 1, base
                // 1000, and topMargin (400 / 2) - 500 = -300, applied to child 3.
                int currentScreenIndex = t / itemHeight;
                int baseHeight = 0;
                if (currentScreenIndex != 0) {
                    baseHeight = currentScreenIndex * itemHeight;
                }
                int topMargin = (t - baseHeight) / 2 - itemOverlap;
                if (topMargin >= 0) {
                    topMargin = 0;
                }
                // The item two past the current page is the one being revealed. Near the end of
                // the list that index can exceed the 20 children, so the count check skips the
                // update.
                int childIndex = currentScreenIndex + 2;
                int childCount = container.getChildCount();
                if (childCount > childIndex) {
                    View child = container.getChildAt(childIndex);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                    params.setMargins(0, topMargin, 0, 0);
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = itemHeight;
                    child.setLayoutParams(params);
                }

            }

            @Override
            public void onScrollStopped(OverScroller scroller) {
                int currentY = scroller.getCurrY();
                int currentScreenIndex = currentY / itemHeight;
                int offset = currentY % itemHeight;
                // Snaps to the nearer page. At currentY 2700 the offset is 700, so it scrolls +300
                // to 3000 over 1000 ms. At 2300 it scrolls -300 to 2000 over 600 ms. Once a snap
                // lands exactly on a page the offset is 0, so no further scroll is started.
                if (offset != 0) {
                    if (offset > itemHeight / 2) {
                        scroller.startScroll(scroller.getCurrX(), scroller.getCurrY(), 0, itemHeight - offset, itemHeight);
                    } else {
                        scroller.startScroll(scroller.getCurrX(), scroller.getCurrY(), 0, -offset, 600);
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
        setupScrollView();
    }
}
