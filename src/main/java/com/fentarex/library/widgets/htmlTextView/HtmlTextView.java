package com.fentarex.library.widgets.htmlTextView;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

/**
 * TextView that shows HTML, with its links clickable.
 */
public class HtmlTextView extends AppCompatTextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * lineSpacing is the extra space between lines in pixels; maxWidth bounds the text's width.
     */
    public void setHtmlFromString(String html, int lineSpacing, int maxWidth) {
        setLineSpacing(lineSpacing, 1f);
        setMaxWidth(maxWidth);
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(html == null ? "" : Html.fromHtml(html));
    }
}
