/*
 * Builds a horizontal check box from an ImageView mark and a TextView label, styled from XML
 * attributes. Tapping the mark, the label or the container flips the checked flag, swaps the
 * mark's drawable through setBackground and reports the new state. Taps do nothing until a
 * listener is set with setOnClicked. setChecked changes the state and drawable without notifying
 * the listener.
 */
package com.fentarex.library.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.fentarex.library.R;

public class CheckBox extends LinearLayout {

    private Context context;
    private boolean checked = false;
    /**
     * Type 1, the default, selects the finder_mark drawables; any other value selects the default_
     * drawables.
     */
    private int type = 1;
    private ImageView checkImage;
    public OnCheckedChangeListener listener;

    public CheckBox(Context context) {
        this(context, null);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
        this.context = context;
        init(attrs);
    }

    @SuppressLint("Recycle")
    private void init(AttributeSet attrs) {
        //选择框
        checkImage = new ImageView(context);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The image is added before the label, so the mark sits left of the text in this
        // horizontal layout.
        addView(checkImage, params);

        //文字
        TextView text = new TextView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CheckBox);
        if (a.hasValue(R.styleable.CheckBox_type)) {
            type = a.getInteger(R.styleable.CheckBox_type, 1);
        }
        if (a.hasValue(R.styleable.CheckBox_text)) {
            text.setText(a.getString(R.styleable.CheckBox_text));
        }
        if (a.hasValue(R.styleable.CheckBox_textColor)) {
            text.setTextColor(a.getColor(R.styleable.CheckBox_textColor, Color.BLACK));
        }
        if (a.hasValue(R.styleable.CheckBox_textSize)) {
            // The pixel size is applied as raw pixels, since it already carries any font scale.
            int size = a.getDimensionPixelSize(R.styleable.CheckBox_textSize, 14);
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        if (a.hasValue(R.styleable.CheckBox_margin)) {
            // The margin dimension becomes left padding on the label only, spacing the text away
            // from the mark.
            int magin = (int) a.getDimension(R.styleable.CheckBox_margin, 24);
            text.setPadding(magin, 0, 0, 0);
        }

        text.setGravity(Gravity.CENTER_VERTICAL);
        addView(text, params);

        setGravity(Gravity.CENTER);
        // Paints the initial unchecked mark; it must run after type is read so the matching
        // drawable set is used.
        setBackground();

        checkImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle sits inside the listener check, so without a listener neither the
                // state nor the drawable changes. The same block is repeated for the label and for
                // the whole view.
                if (listener != null) {
                    checked = !checked;
                    setBackground();
                    listener.onCheckedChanged(CheckBox.this, checked);
                }
            }
        });

        text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    checked = !checked;
                    setBackground();
                    listener.onCheckedChanged(CheckBox.this, checked);
                }
            }
        });


        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    checked = !checked;
                    setBackground();
                    listener.onCheckedChanged(CheckBox.this, checked);
                }
            }
        });
        // Recycled only after every attribute has been read, since the array cannot be used
        // afterwards.
        a.recycle();
    }

    /**
     * Chooses the drawable from both type and checked; call it after changing either so the mark
     * matches.
     */
    public void setBackground() {
        if (type != 1) {
            checkImage.setBackgroundResource(checked ? R.drawable.default_selected : R.drawable.default_unselect);
        } else {
            checkImage.setBackgroundResource(checked ? R.drawable.finder_mark_select : R.drawable.finder_mark_unselect);
        }
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setBackground();
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Replaces any previous listener; passing null stops taps from toggling.
     */
    public void setOnClicked(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(View view, boolean selected);
    }
}
