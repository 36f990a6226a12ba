/*
 * Hosts MediaUserFragment in the fl_container frame under a fixed title; FragmentSearchUser opens
 * it from the header's more row. initToolbar reads the keyWords extra before loading the fragment,
 * and getKeyWords returns that value or an empty string when the extra was absent.
 */
package com.solmera.fiveline.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseActivity;

public class MediaUserActivity extends BaseActivity {
    Context activity;
    MediaUserFragment mediaUserFragment;
    String keyWords;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    public String getKeyWords() {
        return keyWords == null ? "" : keyWords;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_media_user;
    }

    @Override
    public void initToolbar() {
        activity = this;
        setBarsVisible(true, false);
        setTitleTextRes(R.string.about_media);
        if (getIntent() != null) {
            keyWords = getIntent().getStringExtra("keyWords");
        }
        mediaUserFragment = MediaUserFragment.newInstance();
        loadRootFragment(R.id.fl_container, mediaUserFragment);

    }

}
