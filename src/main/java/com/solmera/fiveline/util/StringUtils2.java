/*
 * Static helpers that mostly forward to BaseUtils for parsing, number and size formatting, input
 * setup and text checks. isBeforeToday negates BaseUtils.isToday, and highlight first turns a
 * color resource into a color. appendWithLimit has its own logic: it splices pasted text over the
 * current selection, trims the paste from its end until getDisplayLength of the whole fits
 * maxLength, then moves the cursor and updates a counter view.
 */
package com.solmera.fiveline.util;

import android.text.SpannableString;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fentarex.library.FApplication;
import com.fentarex.library.widgets.ToastUtils2;
import com.solmera.fiveline.utils.BaseUtils;

/**
 * 字符串、数字和输入框的常用处理，实现在 BaseUtils
 */
public class StringUtils2 {

    public static int parseIntSafe(String value) {
        return BaseUtils.string2int(value);
    }

    public static long parseLongSafe(String value) {
        return BaseUtils.string2Long(value);
    }

    public static float parseFloatSafe(String value) {
        return BaseUtils.string2Float(value);
    }

    /**
     * 中文算 2，其他字符算 1
     */
    public static int getDisplayLength(String value) {
        return BaseUtils.getChineseLength(value);
    }

    public static String formatFloat(double value, int decimals) {
        return BaseUtils.numFormat(value, decimals);
    }

    public static String formatNumberShort(float value) {
        return BaseUtils.getString(value);
    }

    public static String formatCount(float value) {
        return BaseUtils.getWBDetailNumString(value);
    }

    public static String formatFileSize(long bytes) {
        return BaseUtils.byte2FitMemorySize(bytes);
    }

    public static String truncateWithSuffix(String value, int maxLength, String suffix) {
        return BaseUtils.maxLengthString(value, maxLength, suffix);
    }

    public static void requestFocusable(View view) {
        BaseUtils.setTheFocus(view);
    }

    public static void blockSpaceAndNewline(EditText editText) {
        BaseUtils.editTextBanSpace(editText);
    }

    public static void blockNewlineInput(EditText editText) {
        BaseUtils.editTextBanOnLine(editText);
    }

    public static boolean isBlank(String value) {
        return BaseUtils.isSpace(value);
    }

    public static boolean isValidName(String value) {
        return BaseUtils.isLetterDigitOrChinese(value);
    }

    /**
     * 毫秒时间早于今天（北京时间）时为 true
     */
    public static boolean isBeforeToday(long time) {
        return !BaseUtils.isToday(time);
    }

    /**
     * colorRes 为颜色资源
     */
    public static SpannableString highlight(String content, int colorRes, int start, int end) {
        // The color resource is resolved through FApplication's context, so no caller context is
        // needed.
        return BaseUtils.setColorSpan(content, BaseUtils.getColorInt(FApplication.getContext(), colorRes), start, end);
    }

    /**
     * 在光标处插入粘贴的文字，超出 maxLength（按 getDisplayLength 计）的部分丢弃并提示 message，
     * 再显示已输入字数 "长度/2 / maxCount"
     */
    public static void appendWithLimit(String pasted, EditText editText, TextView remaining, int maxLength, int maxCount, String message) {
        String text = editText.getText().toString();
        // The two selection ends may come in either order, so start is the smaller and end the
        // larger, and a negative position clamps to 0. Example: ends 5 and 2 give start 2 and end
        // 5, and the selected text is replaced.
        int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
        int end = Math.max(start, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
        String before = text.substring(0, start);
        String after = text.substring(end);
        // pasted must not be null, since its length is read in the loop.
        String insert = pasted;
        // Removes one trailing character at a time until the full text fits or nothing is left.
        // Example: with maxLength 10, before and after measuring 8, and pasted abcd where each
        // character measures 1, d and c are removed and ab stays, for a total of 10.
        while (insert.length() > 0 && getDisplayLength(before + insert + after) > maxLength) {
            insert = insert.substring(0, insert.length() - 1);
        }
        if (insert.length() < pasted.length()) {
            ToastUtils2.show(message);
        }
        // If before and after already exceed maxLength, the insert shrinks to nothing and the text
        // is written back unchanged.
        editText.setText(before + insert + after);
        // The cursor lands just after the inserted text.
        editText.setSelection(before.length() + insert.length());
        // Integer division: a display length of 7 shows 3 over maxCount.
        remaining.setText(getDisplayLength(editText.getText().toString()) / 2 + "/" + maxCount);
    }
}
