/*
 * Fragment base that puts a standard header bar above the subclass layout. onCreateView inflates
 * the layout once, inserts include_head at index 0 when getHeadTitle is non-null, fills it through
 * setHeader and then binds ButterKnife. The inflated root is cached in rootView until
 * onDestroyView clears it.
 */
package com.solmera.fiveline.base.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solmera.fiveline.R;

public abstract class BaseBackFragment extends BaseFragment {

    protected ViewGroup rootView;
    protected LinearLayout headLayout;
    protected ImageView backButton;
    protected TextView centerTitle;
    protected TextView rightTitle;
    protected View dividerView;

    // 是否显示返回按钮
    public boolean isHeadEnabled() {
        return true;
    }

    // 是否显示分割线
    public boolean isHeadOverlay() {
        return false;
    }

    /**
     * Looks up the header views first, so it only works after include_head has been added to
     * rootView.
     */
    private void setHeader(String centerStr, boolean backEnabled, boolean isOverlay) {
        initHeadViews();
        centerTitle.setText(centerStr);
        if (backEnabled) backButton.setVisibility(View.VISIBLE);
        else backButton.setVisibility(View.GONE);
        if (isOverlay) dividerView.setVisibility(View.VISIBLE);
        else dividerView.setVisibility(View.GONE);
    }

    private void initHeadViews() {
        headLayout = (LinearLayout) rootView.findViewById(R.id.head_layout);
        backButton = (ImageView) rootView.findViewById(R.id.iv_back);
        centerTitle = (TextView) rootView.findViewById(R.id.tv_center);
        rightTitle = (TextView) rootView.findViewById(R.id.tv_right);
        dividerView = rootView.findViewById(R.id.divider);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With more than one back-stack entry the fragment pops itself; otherwise it is
                // treated as the last page and the host activity finishes, running any exit
                // transition.
                if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 1) {
                    pop();
                } else {
                    android.support.v4.app.ActivityCompat.finishAfterTransition(_mActivity);
                }
            }
        });
    }

    // 获取标题文本，返回null时不添加标题栏
    public abstract String getHeadTitle();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the cached root if there is one; with no cache and a layout id of 0 or less it
        // returns null. The root must be a ViewGroup, because the header is added into it.
        if (rootView == null && getLayoutId(savedInstanceState) > 0) {
            rootView = (ViewGroup) inflater.inflate(getLayoutId(savedInstanceState), container, false);
            if (getHeadTitle() != null) {
                // Index 0 makes the header the first child, so in a vertical LinearLayout root it
                // sits above the content.
                rootView.addView(inflater.inflate(R.layout.include_head, rootView, false), 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                setHeader(getHeadTitle(), isHeadEnabled(), isHeadOverlay());
            }
            // This override replaces BaseFragment.onCreateView, so binding is done here instead.
            unbinder = ButterKnife.bind(this, rootView);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the next onCreateView inflates and binds a fresh layout.
        rootView = null;
    }


}
