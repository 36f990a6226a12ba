/*
 * Copies plain text to and reads text from the system clipboard, fetching the clipboard service
 * through the application context on every call.
 */
package com.fentarex.library.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.fentarex.library.FApplication;

/**
 * 剪贴板：复制文本、读取文本
 */
public class ClipboardUtils {

    private static ClipboardManager getClipboard() {
        return (ClipboardManager) FApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static void copyText(CharSequence text) {
        getClipboard().setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * 剪贴板中的文本，没有则为空串
     */
    public static CharSequence getText() {
        ClipData clip = getClipboard().getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0) {
            // Only the first item is read; coerceToText turns non-text items such as URIs or
            // intents into text.
            CharSequence text = clip.getItemAt(0).coerceToText(FApplication.getContext());
            if (text != null) {
                return text;
            }
        }
        return "";
    }
}
