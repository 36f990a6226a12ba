/*
 * Marks one adapter position in a RecyclerView with a band beneath it that carries an icon
 * followed by a fixed string. getItemOffsets reserves the band's height under that item. onDraw
 * paints the band and the string beneath the items, and onDrawOver paints the icon on top of them.
 * Icon and string are centered together as one group, so both draw methods share the same width
 * arithmetic.
 */
package com.solmera.fiveline.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.solmera.fiveline.R;

public class TextItemDecoration extends RecyclerView.ItemDecoration {

    private int index;
    private String text;
    private Bitmap mDrawable;
    /**
     * Size of the string, measured once in the constructor; both draw methods read it for
     * centering.
     */
    private Rect bounds;
    private Paint mPaintDivider;
    private Paint mPaintText;
    private int mDividerHeight = 1;
    /**
     * Pixel gap from the icon's left edge to the start of the string, converted from 24dp.
     * paddingLeft is 0dp and only adds to the same gap.
     */
    private int radius;
    private int paddingLeft;

    public TextItemDecoration(Context context, int dividerHeight, int dividerColor, int textColor, int item) {
        mDrawable = BitmapFactory.decodeResource(context.getResources(), R.drawable.item_tag_refresh);
        mDividerHeight = dividerHeight;
        text = context.getString(R.string.refresh_new_content);
        index = item;
        radius = SizeUtils.dp2px(24);
        paddingLeft = SizeUtils.dp2px(0);
        bounds = new Rect();
        mPaintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintDivider.setColor(dividerColor);
        mPaintDivider.setStyle(Paint.Style.FILL);
        mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintText.setColor(textColor);
        mPaintText.setStyle(Paint.Style.FILL);
        mPaintText.setTextSize(SizeUtils.sp2px(14));
        mPaintText.setTypeface(Typeface.DEFAULT_BOLD);
        mPaintText.getTextBounds(text, 0, text.length(), bounds);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);
        // Only the chosen item gets extra bottom space, equal to the band height; other items keep
        // what super set.
        if (itemPosition == index) {
            outRect.bottom = mDividerHeight;
        }
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int itemPosition = parent.getChildAdapterPosition(view);
            if (index == itemPosition) {
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                int top = view.getBottom() + params.bottomMargin;
                int bottom = top + mDividerHeight;
                c.drawRect(left, top, right, bottom, mPaintDivider);
                // Group width is the string width plus the gap, and the group starts half of that
                // left of center, with the string starting one gap later. With left 0, width 1080,
                // string 200 and gap 72: group 272, start 540-136=404, string x 476. Integer
                // division floors each half.
                float x = left + parent.getWidth() / 2 - (bounds.width() + radius + paddingLeft) / 2 + radius + paddingLeft;
                // Text is drawn from its baseline, so adding half the string height to the band's
                // midline puts the string roughly centered vertically.
                float y = top + mDividerHeight / 2 + bounds.height() / 2;
                c.drawText(text, x, y, mPaintText);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int itemPosition = parent.getChildAdapterPosition(view);
            if (index == itemPosition) {
                int left = parent.getPaddingLeft();
                int top = view.getBottom() + params.bottomMargin;
                float x = left + parent.getWidth() / 2 - (bounds.width() + radius + paddingLeft) / 2;
                // Subtracting half the bitmap height centers the icon on the band's midline; x is
                // the group start, 404 in the onDraw example.
                float y = top + mDividerHeight / 2 - mDrawable.getHeight() / 2;
                c.drawBitmap(mDrawable, x, y, mPaintText);
            }
        }
    }
}
