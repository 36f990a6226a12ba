package com.solmera.fiveline.widgets;

/**
 * PasteEditText 的复制、粘贴、剪切回调；粘贴和剪切由回调自己完成
 */
public interface OnOperationListener {

    void onCopy();

    void onPaste();

    void onCut();
}
