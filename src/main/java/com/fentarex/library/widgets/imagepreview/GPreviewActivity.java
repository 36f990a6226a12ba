/*
 * Shows a list of images full screen in a ViewPager on black, with a "current/total" label at the
 * bottom centre. onCreate reads the images, the start position and three switches from the intent
 * extras that GPreviewBuilder writes, builds the views in code, and gives the pager an adapter
 * that makes one ImageView per page. The switches choose the 720 copy over the original, close the
 * preview on a tap, or close it on a downward pull. finish drops the exit animation.
 */
package com.fentarex.library.widgets.imagepreview;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentarex.library.util.ImageLoader;
import com.fentarex.library.widgets.imagepreview.enitity.IThumbViewInfo;

import java.util.ArrayList;

/**
 * Full-screen image preview: swipe between the images, "current/total" at the bottom.
 */
public class GPreviewActivity extends AppCompatActivity {

    /**
     * Never null after onCreate, because a missing extra becomes an empty list, which gives zero
     * pages.
     */
    private ArrayList<IThumbViewInfo> images;
    private TextView indicator;
    /**
     * Shared by every page's touch listener: each ACTION_DOWN overwrites it with the raw screen Y,
     * and the next ACTION_UP is compared against it.
     */
    private float downY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = getIntent().getParcelableArrayListExtra(GPreviewBuilder.KEY_IMAGES);
        if (images == null) {
            images = new ArrayList<>();
        }
        final boolean singleFling = getIntent().getBooleanExtra(GPreviewBuilder.KEY_SINGLE_FLING, false);
        final boolean drag = getIntent().getBooleanExtra(GPreviewBuilder.KEY_DRAG, false);
        final boolean strategy = getIntent().getBooleanExtra(GPreviewBuilder.KEY_STRATEGY, false);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager viewPager = new ViewPager(this);
        root.addView(viewPager);
        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        final ImageLoader imageLoader = new ImageLoader(this);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page key is the ImageView itself, as returned by instantiateItem.
                return view == object;
            }

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                IThumbViewInfo image = images.get(position);
                // strategy picks the 720 copy, otherwise the original address is loaded.
                imageLoader.loadImage(strategy ? image.get720Url() : image.getUrl(), imageView, 0);
                if (singleFling) {
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                }
                if (drag) {
                    // Clickable so the view takes the ACTION_DOWN and goes on receiving the moves
                    // and the ACTION_UP; the listener returns false unless it closes, so normal
                    // click handling still runs.
                    imageView.setClickable(true);
                    imageView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // A pull down over a quarter of the image's height closes the preview
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                downY = event.getRawY();
                            } else if (event.getAction() == MotionEvent.ACTION_UP && event.getRawY() - downY > v.getHeight() / 4f) {
                                finish();
                                return true;
                            }
                            return false;
                        }
                    });
                }
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page's view once the pager no longer keeps that page.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // The requested index is clamped to the list: with 5 images, 7 gives 4 and -3 gives 0;
        // with none, min gives -1 and max lifts it to 0.
        int position = Math.max(0, Math.min(getIntent().getIntExtra(GPreviewBuilder.KEY_POSITION, 0), images.size() - 1));
        viewPager.setCurrentItem(position, false);
        // Called directly because the listener only reports page changes, so without this the
        // first page would show no label.
        showIndicator(position);
    }

    private void showIndicator(int position) {
        // Positions are 0-based, so position 2 of 5 images shows "3/5"; an empty list shows
        // nothing.
        indicator.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }

    @Override
    public void finish() {
        super.finish();
        // Zero for both animations makes the preview close without a transition, matching the way
        // GPreviewBuilder.start opens it.
        overridePendingTransition(0, 0);
    }
}
