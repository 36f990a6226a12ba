/*
 * Hosts two tabs in a ViewPager, the server collection list (CollectFragment) and the local
 * history list (HistoryFragment), under a shared toolbar. The toolbar has a manage/cancel toggle,
 * a select-all check and a delete button. isEditMode and isAllChecked hold the toolbar state.
 * toggleEditMode flips them and then the current tab's adapter, and switching tabs resets both
 * sides back to normal mode. Tab fragments are fetched with pagerAdapter.getPage and may be null,
 * so each action checks before using them. Item counts come back from the tabs through
 * CollectHistoryActivity into setManageVisible, and EventBus intents set the select-all icon.
 */
package com.solmera.fiveline.ui.collect;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentarex.library.util.ClickThrottle;
import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectHistoryFragment extends BaseFragment {

    /**
     * Taken from the "index" argument. It stays 0 when the fragment has no arguments.
     */
    private int initialTab;

    @Override
    public void initData() {
        if (getArguments() != null)
            initialTab = getArguments().getInt("index");
        setupViewPager();
    }

    com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter pagerAdapter;

    private void setupViewPager() {
        FragmentPagerItems pages = new FragmentPagerItems(getContext());
        FragmentPagerItem collectTab = FragmentPagerItem.of(getString(R.string.collect), CollectFragment.class);
        FragmentPagerItem historyTab = FragmentPagerItem.of(getString(R.string.history), HistoryFragment.class);
        pages.add(collectTab);
        pages.add(historyTab);

        pagerAdapter = new com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter(getChildFragmentManager(), pages);

        // With two pages the limit is 1, so the tab next to the shown one stays created, and
        // getPage can usually return both fragments.
        mViewPager.setOffscreenPageLimit(pages.size() - 1);
        mViewPager.setAdapter(pagerAdapter);
        // The initial tab is set before the listener below is added, so it does not trigger
        // onTabSelected.
        mViewPager.setCurrentItem(initialTab);
        mSmartTabLayout.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                onTabSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * The tab index passed here is read back in initData as initialTab.
     */
    public static CollectHistoryFragment newInstance(int i) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", i);

        CollectHistoryFragment fragment = new CollectHistoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.stl_collect_history)
    SmartTabLayout mSmartTabLayout;

    @BindView(R.id.vp_stl)
    ViewPager mViewPager;
    boolean isEditMode = false;
    boolean isAllChecked = false;
    @BindView(R.id.tv_management)
    TextView tvManagement;
    @BindView(R.id.rl_delete)
    LinearLayout llDelete;
    @BindView(R.id.rl_check)
    RelativeLayout rlCheck;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    /**
     * 切换管理按钮显示
     */
    private void onTabSelected(int position) {
        // Any tab change leaves edit mode and clears select-all in the toolbar, and then in the
        // adapter of the newly selected tab.
        isEditMode = false;
        isAllChecked = false;
        llDelete.setVisibility(View.GONE);
        tvManagement.setText(R.string.management);
        tvManagement.setTextColor(Color.parseColor("#2c2c2c"));
        ivCheck.setImageResource(R.drawable.collect_uncheck);

        List<?> data = null;

        // If the tab fragment is not created yet, the method returns early and the manage button
        // keeps its last visibility.
        if (position == 0) {
            CollectFragment f = (CollectFragment) pagerAdapter.getPage(0);
            if (f == null)
                return;
            f.getAdapter().editMode = false;
            f.getAdapter().notifyDataSetChanged();
            data = f.getAdapter().getData();
        } else {
            HistoryFragment f = (HistoryFragment) pagerAdapter.getPage(1);
            if (f == null)
                return;
            f.getAdapter().editMode = false;
            f.getAdapter().notifyDataSetChanged();
            // For a position other than 0 or 1, only the history adapter is reset, and the manage
            // button is left alone.
            if (position != 1)
                return;
            data = f.getAdapter().getData();
        }

        // The manage button follows the rows already loaded in the tab. For example, an empty
        // history tab hides it.
        setManageVisible(data.size());
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_collect_history;
    }

    @OnClick({R.id.iv_back, R.id.tv_management, R.id.rl_check, R.id.tv_delete})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // A click is ignored when ClickThrottle reports a rapid tap for either the back id
                // or the close id.
                if (ClickThrottle.isRapidTapFor(R.id.iv_back) || ClickThrottle.isRapidTapFor(R.id.iv_close))
                    break;
                if (getFragmentManager() == null)
                    return;
                // Pops this fragment when it is not the only back-stack entry. Otherwise the whole
                // activity finishes.
                if (getFragmentManager().getBackStackEntryCount() > 1) {
                    pop();
                } else if (getActivity() != null) {
                    android.support.v4.app.ActivityCompat.finishAfterTransition(getActivity());
                }
                break;
            case R.id.tv_management:
                toggleEditMode();
                break;
            case R.id.rl_check:
                // Flips the flag and the icon, then pushes the new value into the current tab's
                // adapter. The tab fragment is skipped if it is missing.
                isAllChecked = !isAllChecked;
                ivCheck.setImageResource(isAllChecked ? R.drawable.collect_check : R.drawable.collect_uncheck);
                if (mViewPager.getCurrentItem() == 0) {
                    CollectFragment f = (CollectFragment) pagerAdapter.getPage(0);
                    if (f != null)
                        f.setAllChecked(isAllChecked);
                } else {
                    HistoryFragment f = (HistoryFragment) pagerAdapter.getPage(1);
                    if (f != null)
                        f.setAllChecked(isAllChecked);
                }
                break;
            case R.id.tv_delete:
                // Deletion runs only when the current tab has at least one checked item, and the
                // break inside skips the toast. A missing fragment or an empty selection falls
                // through to the please-check toast.
                if (mViewPager.getCurrentItem() == 0) {
                    CollectFragment f = (CollectFragment) pagerAdapter.getPage(0);

                    if (f != null && f.getSelectedCount() > 0) {
                        f.deleteSelected();
                        break;
                    }
                } else {
                    HistoryFragment f = (HistoryFragment) pagerAdapter.getPage(1);

                    if (f != null && f.getSelectedCount() > 0) {
                        f.deleteSelected();
                        break;
                    }
                }

                showResToast(R.string.please_check_the_list);
                break;
            default:
                break;
        }
    }

    public void toggleEditMode() {
        // Also called from the activity after a successful deletion, which turns edit mode off. If
        // the current tab fragment is missing, the toolbar has already flipped but the adapter has
        // not, and the select-all reset below is skipped.
        isEditMode = !isEditMode;
        llDelete.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        tvManagement.setText(isEditMode ? R.string.cancel : R.string.management);
        tvManagement.setTextColor(Color.parseColor(isEditMode ? "#c9c9c9" : "#2c2c2c"));

        if (mViewPager.getCurrentItem() == 0) {
            CollectFragment f = (CollectFragment) pagerAdapter.getPage(0);
            if (f == null)
                return;
            f.toggleEditMode();
        } else {
            HistoryFragment f = (HistoryFragment) pagerAdapter.getPage(1);
            if (f == null)
                return;
            f.toggleEditMode();
        }

        // Entering or leaving edit mode always starts with select-all unchecked. The tab's
        // toggleEditMode has already cleared the checked map.
        setAllChecked(false);
    }

    /**
     * Changes only the flag and the icon. Adapters are not touched, which is why the rl_check
     * click also calls the tab's setAllChecked.
     */
    public void setAllChecked(boolean checked) {
        this.isAllChecked = checked;
        ivCheck.setImageResource(isAllChecked ? R.drawable.collect_check : R.drawable.collect_uncheck);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribed for the fragment's whole lifetime and unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Intent intent) {
        if (intent.getAction() == null) {
            return;
        }

        // These two actions only sync the select-all flag and icon. An intent with any other
        // action is ignored.
        if (intent.getAction().equals("ACTION_EVENT_BUS_COLLECT_HISTORY_SELECT_ALL")) {
            setAllChecked(true);
        } else if (intent.getAction().equals("ACTION_EVENT_BUS_COLLECT_HISTORY_NOT_SELECT_ALL")) {
            setAllChecked(false);
        }
    }

    public void setManageVisible(int count) {
        // Any positive count shows the manage button, and 0 hides it.
        tvManagement.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
