/*
 * Rewraps a TextView's text by hand once layout has given the view a width. On the first global
 * layout pass it unregisters itself. It then measures the text with the view's Paint against the
 * width minus horizontal padding. Finally it replaces the text with a copy that has explicit
 * newlines wherever a line would overflow.
 */
package com.solmera.fiveline.utils;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * 按控件可用宽度对文本手动换行的OnGlobalLayoutListener
 */
public class OnTvGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private TextView tv;

    public OnTvGlobalLayoutListener(TextView tv) {
        this.tv = tv;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first stops the setText below, which causes another layout, from
        // running the split again.
        tv.getViewTreeObserver()
                .removeOnGlobalLayoutListener(this);
        String text = autoSplitText(tv);
        if (!TextUtils.isEmpty(text)) {
            tv.setText(text);
        }
    }

    /**
     * 按控件可用宽度逐字符测量，在超出宽度处插入换行
     */
    private String autoSplitText(final TextView tv) {
        final String rawText = tv.getText()
                .toString();                   //原始文本
        final Paint tvPaint = tv.getPaint();           //paint，包含字体等信息
        // If the view still has zero width, every non-empty line overflows. Because the first
        // character of each line is always kept, each character of nonzero width then lands on its
        // own line.
        final float tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();  //控件可用宽度

        //将原始文本按行拆分
        String[] rawTextLines = rawText.replaceAll("\r", "")
                .split("\n");
        StringBuilder sbNewText = new StringBuilder();
        for (String rawTextLine : rawTextLines) {
            if (tvPaint.measureText(rawTextLine) <= tvWidth) {
                //如果整行宽度在控件可用宽度之内，就不处理了
                sbNewText.append(rawTextLine);
            } else {
                //如果整行宽度超过控件可用宽度，则按字符测量，在超过可用宽度的前一个字符处手动换行
                float lineWidth = 0;
                // On overflow, a newline is appended, the width resets and cnt steps back, so the
                // same character is measured again at the start of the next line. With width 100
                // and 30-wide characters, "abcd" becomes "abc\nd".
                for (int cnt = 0; cnt != rawTextLine.length(); ++cnt) {
                    char ch = rawTextLine.charAt(cnt);
                    float charWidth = tvPaint.measureText(String.valueOf(ch));
                    lineWidth += charWidth;
                    //行首字符即使超出宽度也直接放入，避免无限换行
                    if (lineWidth <= tvWidth || lineWidth == charWidth) {
                        sbNewText.append(ch);
                    } else {
                        sbNewText.append("\n");
                        lineWidth = 0;
                        --cnt;
                    }
                }
            }
            // Every source line, empty ones included, gets a newline here.
            sbNewText.append("\n");
        }

        //把结尾多余的\n去掉
        if (!rawText.endsWith("\n")) {
            // Removes the newline added after the last line. When the raw text did end with a
            // newline, split had dropped that trailing empty line, so keeping the newline restores
            // it.
            sbNewText.deleteCharAt(sbNewText.length() - 1);
        }
        return sbNewText.toString();
    }
}
