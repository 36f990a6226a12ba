/*
 * Opens the message center with a white status bar. It loads MessageCenterFragment as the root
 * fragment and passes the "index" intent extra, default 0, as the tab to show first.
 */
package com.solmera.fiveline.ui.message;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseActivity;

/**
 * "消息中心" 页面，分别显示3个不同类型的消息列表：评论、点赞、通知
 */
public class MessageCenterActivity extends BaseActivity {
    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_base_fragment_container;
    }

    @Override
    public void initToolbar() {
        setStatusBarColor(ContextCompat.getColor(this, R.color.white));

        // Index 0 is comments, 1 is likes and 2 is notices, following the order of the pages that
        // MessageCenterFragment adds.
        int index = getIntentSafe().getIntExtra("index", 0);
        loadRootFragment(R.id.fl_container, MessageCenterFragment.newInstance(index));
    }

}
