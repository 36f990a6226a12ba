/*
 * A WebView subclass from the smtt SDK with only the context-and-attributes constructor, the one
 * that layout inflation calls.
 */
package com.solmera.fiveline.ui.web;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 页面使用的 X5 内核 WebView
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
