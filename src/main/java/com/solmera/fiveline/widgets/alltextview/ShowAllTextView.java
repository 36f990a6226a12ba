/*
 * Shows text cut to a set number of lines ending in an ellipsis and a colored suffix, or the full
 * text when expanded. The full string lives in mText. Each setter stores its value, re-arms
 * mShouldInitLayout and resets the text. The next onLayout that finds more lines than the limit
 * then truncates once through applyState. setExpanded switches between the two forms directly.
 */
package com.solmera.fiveline.widgets.alltextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import com.fentarex.library.widgets.span.SpanTextBuilder;
import com.solmera.fiveline.R;

public class ShowAllTextView extends AppCompatTextView {

    /**
     * Padding placed between the cut text and the suffix; its length counts in every width
     * measurement.
     */
    private static final String END_TEXT = " ...      ";
    private int mSuffixColor = Color.BLUE;
    private int mCollapsedLines = 1;
    private boolean mSuffixTrigger = false;
    private boolean mShouldInitLayout = true;
    private boolean mExpanded = false;
    private String mCollapsedText = "全文";
    private String mText;

    public ShowAllTextView(Context context) {
        this(context, null);
    }

    public ShowAllTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowAllTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Values are read by raw index into the styleable array; a missing suffix text falls back
        // to the default.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ShowAllTextView, defStyleAttr, 0);
        mSuffixColor = typedArray.getColor(3, Color.BLUE);
        mCollapsedLines = typedArray.getInt(0, 1);
        mCollapsedText = typedArray.getString(1);
        if (TextUtils.isEmpty(mCollapsedText)) {
            mCollapsedText = "全文";
        }
        mSuffixTrigger = typedArray.getBoolean(4, false);
        typedArray.recycle();
        // Text set from the layout XML becomes the full string.
        mText = getText() == null ? null : getText().toString();
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void applyState(boolean state) {
        if (TextUtils.isEmpty(mText)) {
            return;
        }
        if (state) {
            setText(mText);
            return;
        }
        String content = mText;
        int endPos = mCollapsedLines - 1;
        if (endPos < 0) {
            throw new RuntimeException("CollapsedLines must equal or greater than 1");
        }
        // Character offset just past the last allowed line. It needs getLayout(), so it works only
        // after layout, which onLayout provides.
        int end = getLayout().getLineEnd(mCollapsedLines - 1);
        // Steps back the suffix length plus 3 to make room for the suffix, but keeps the line end
        // when that would reach 0 or below. With end 40 and a two-character suffix, end becomes
        // 35.
        end = end - mCollapsedText.length() - 3 > 0 ? end - mCollapsedText.length() - 3 : end;

        TextPaint textPaint = getPaint();
        float moreTextWidth = textPaint.measureText(content.substring(0, end) + END_TEXT + mCollapsedText);
        // The budget is the content width times the allowed lines, treating the lines as one long
        // row; 500 px and 2 lines give 1000.
        int spacingWidth = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) * mCollapsedLines;

        // Drops one character at a time until the cut text with ellipsis and suffix fits the
        // budget.
        while (moreTextWidth > spacingWidth) {
            moreTextWidth = textPaint.measureText(content.substring(0, --end) + END_TEXT + mCollapsedText);
        }
        content = content.substring(0, end);


        SpanTextBuilder spanTextBuilder = new SpanTextBuilder();
        spanTextBuilder.text(content)
                .append(END_TEXT).commit()
                .append(mCollapsedText)
                .color(mSuffixColor)
                .style(1).commit().into(this);
    }

    public int getCollapsedLines() {
        return mCollapsedLines;
    }

    public String getCollapsedText() {
        return mCollapsedText;
    }

    public int getSuffixColor() {
        return mSuffixColor;
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public boolean isSuffixTrigger() {
        return mSuffixTrigger;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The flag makes truncation happen once per text change rather than on every layout pass.
        // It stays set while the text fits, so a later layout can still cut.
        if (mShouldInitLayout) {
            if (getLineCount() > mCollapsedLines) {
                mShouldInitLayout = false;
                applyState(mExpanded);
            }
        }
    }

    public void setCollapsedLines(int collapsedLines) {
        mCollapsedLines = collapsedLines;
        mShouldInitLayout = true;
        setText(mText);
    }

    public void setCollapsedText(String text) {
        mCollapsedText = text;
        mShouldInitLayout = true;
        setText(mText);
    }

    public void setExpanded(boolean expanded) {
        if (mExpanded != expanded) {
            mExpanded = expanded;
            // Calls applyState directly, so collapsing needs a view that has already been laid
            // out.
            applyState(mExpanded);
        }
    }

    public void setFullString(String fullString) {
        mText = fullString;
        mShouldInitLayout = true;
        setText(mText);
    }

    public void setSuffixColor(int color) {
        mSuffixColor = color;
        mShouldInitLayout = true;
        setText(mText);
    }

    public void setSuffixTrigger(boolean isSuffixOpen) {
        mSuffixTrigger = isSuffixOpen;
        mShouldInitLayout = true;
        setText(mText);
    }
}
