package com.fentarex.library.widgets.span;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.StyleSpan;
import android.text.style.SuperscriptSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds styled text piece by piece: append starts a piece, the setters style it, build adds it,
 * into puts the whole text (with any piece still open) into a TextView.
 */
public class SpanTextBuilder {

    private final SpannableStringBuilder text = new SpannableStringBuilder();
    private CharSequence piece;
    private final List<Object> spans = new ArrayList<>();

    public SpanTextBuilder append(CharSequence piece) {
        build();
        this.piece = piece == null ? "" : piece;
        return this;
    }

    public SpanTextBuilder setTextColor(int color) {
        spans.add(new ForegroundColorSpan(color));
        return this;
    }

    /**
     * Size in pixels.
     */
    public SpanTextBuilder setTextSize(int size) {
        spans.add(new AbsoluteSizeSpan(size));
        return this;
    }

    public SpanTextBuilder setAbsoluteSize(SizeColorSpan span) {
        spans.add(span);
        return this;
    }

    /**
     * style is a Typeface style: Typeface.NORMAL, BOLD, ITALIC or BOLD_ITALIC.
     */
    public SpanTextBuilder setTextStyle(int style) {
        spans.add(new StyleSpan(style));
        return this;
    }

    public SpanTextBuilder setTypeface(final Typeface typeface) {
        spans.add(new MetricAffectingSpan() {
            @Override
            public void updateMeasureState(TextPaint paint) {
                paint.setTypeface(typeface);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setTypeface(typeface);
            }
        });
        return this;
    }

    /**
     * A non-zero value raises the piece as a superscript.
     */
    public SpanTextBuilder setSuperscript(int superscript) {
        if (superscript != 0) {
            spans.add(new SuperscriptSpan());
        }
        return this;
    }

    /**
     * Adds the open piece with its styles; the next append starts a new one.
     */
    public SpanTextBuilder build() {
        if (piece != null) {
            int start = text.length();
            text.append(piece);
            for (Object span : spans) {
                text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        piece = null;
        spans.clear();
        return this;
    }

    private SpannableStringBuilder getText() {
        build();
        return text;
    }

    public void into(TextView textView) {
        textView.setText(getText());
    }
}
