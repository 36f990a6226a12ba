/*
 * Hosts MoreUserFragment inside fl_container under the top bar of the search layout: tapping the
 * bar opens the search results page and tapping back closes the activity. initToolbar creates and
 * loads the fragment, and also stores the activity as the context later used for navigation.
 */
package com.solmera.fiveline.ui.main.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseActivity;
import com.solmera.fiveline.ui.search.common.SearchHelper;

public class MoreUserActivity extends BaseActivity {

    Context context;
    MoreUserFragment fragment;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_search_common;
    }

    @Override
    public void initToolbar() {
        context=this;
        fragment=MoreUserFragment.newInstance();
        loadRootFragment(R.id.fl_container, fragment);
    }


    @OnClick({R.id.rl_top, R.id.rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_top:
                // Opens the results page with an empty query and the mode value 2.
                SearchHelper.toSearchResultPage(context,"",2);
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

}
