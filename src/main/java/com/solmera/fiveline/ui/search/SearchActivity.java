/*
 * Runs the search screen: a text field, one RecyclerView and a three-tab result pager. The
 * RecyclerView switches between a grid of saved history and hot keywords and a list of live
 * suggestions. switchState decides which of these is shown. Typing moves to suggestions, clearing
 * the field goes back to history, and Enter or a tapped keyword moves to results, running
 * search(keyword, true) in all three tab fragments. HotKeyPresenter fetches hot keywords and
 * suggestions and reports back through showHotKeys and showSuggestions. The shared keyword field
 * holds the current query for the suggestion highlighter and the result tabs.
 */
package com.solmera.fiveline.ui.search;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.fentarex.library.util.ClickThrottle;
import com.solmera.fiveline.R;
import com.solmera.fiveline.base.component.BaseKeyBoardActivity;
import com.solmera.fiveline.analytics.EventReporter;
import com.solmera.fiveline.ui.search.common.Util;
import com.solmera.fiveline.ui.search.entity.HotKeyWord;
import com.solmera.fiveline.ui.search.presenter.HotKeyPresenter;
import com.solmera.fiveline.ui.search.view.HotKeyView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseKeyBoardActivity implements HotKeyView {
    @BindView(R.id.icon_search)
    ImageView iconSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;
    @BindView(R.id.tab)
    SmartTabLayout tab;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.ll_search_result)
    LinearLayout llSearchResult;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    /**
     * Backing list of sectionAdapter. updateHistory clears and refills it in place, so the adapter
     * keeps the same list reference.
     */
    List<SearchEntity> historyEntities = new ArrayList<SearchEntity>();
    SearchSectionAdapter sectionAdapter;

    /**
     * Backing list of searchingAdapter, refilled in place by showSuggestions.
     */
    List<String> searchingKeys = new ArrayList<String>();
    SearchingAdapter searchingAdapter;

    com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter pagerAdapter;

    /**
     * convertHead picks the history toggle icon from this flag, the header click listener flips
     * it, and switchState(STATE_INIT) sets it back to true.
     */
    boolean historyExpanded = true;//展开 / 收起

    HotKeyPresenter searchPresenter;
    /**
     * Current query. showHotKeys also sets it to the first hot keyword while the field is empty.
     */
    String keyword = "";

    List<String> hotKeys = new ArrayList<String>();

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_search;
    }

    public List<String> getHotKeys() {
        return hotKeys;
    }

    @Override
    public void initToolbar() {
        setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        searchPresenter = new HotKeyPresenter(this);
        etSearch.setOnKeyListener(keyListener);
        gridLayoutManager = new GridLayoutManager(this, 2);
        linearLayoutManager = new LinearLayoutManager(this);
        initSectionAdapter();
        initSearchingAdapter();
        initTabs();
        // switchState installs the layout managers, sectionAdapter and pager built above, so it
        // must run after them.
        switchState(STATE_INIT);
        // The text watcher is attached only in showHotKeys, so the setText below fires it only if
        // showHotKeys has already run.
        searchPresenter.getHotKeys();
        if (getIntent() != null) {
            String keyWords = getIntent().getStringExtra("keyWords");
            // whichPage is stored even when no keyword follows, so a later result search still
            // opens that tab.
            initialPage=getIntent().getIntExtra("whichPage",0);
            if (StringUtils.isEmpty(keyWords)) {
                return;
            }
            keyword = keyWords;
            etSearch.setText(keyword);
            etSearch.setSelection(keyword.length());
            switchState(STATE_SHOW_SEARCH_RESULT);
            if(pager!=null&&initialPage!=0)
                pager.setCurrentItem(initialPage);
        }
    }

    GridLayoutManager gridLayoutManager;
    LinearLayoutManager linearLayoutManager;

    private void initTabs() {
        pagerAdapter = new com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add(R.string.search_common, FragmentCommon.class)
                        .add(R.string.video, FragmentSearchVideo.class)
                        .add(R.string.user, FragmentSearchUser.class)
                        .create());
        // The limit equals the page count (3), so all tabs stay alive and getPage can reach each
        // of them when a search runs.
        pager.setOffscreenPageLimit(pagerAdapter.getCount());
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Turns the selected tab into a report code. Positions 0, 1 and 2 each have their
                // own code, and any other position falls back to the code for 0; for example,
                // position 1 reports B#2_2.
                String pageCode;
                if (position == 0) {
                    pageCode = "B#2_1";
                } else {
                    if (position == 1) {
                        pageCode = "B#2_2";
                    } else {
                        if (position == 2) {
                            pageCode = "B#2_3";
                        } else {
                            pageCode = "B#2_1";
                        }
                    }
                }
                EventReporter.reportClickWithItem(SearchActivity.this, pageCode,
                        SearchActivity.class, "", "", "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tab.setViewPager(pager);
    }

    /**
     * View states for switchState: the history and hot grid, the live suggestion list, and the
     * result tabs.
     */
    final static int STATE_INIT = 1;
    final static int STATE_SHOWING_HINT = 2;
    final static int STATE_SHOW_SEARCH_RESULT = 3;

    private void showHotWords() {
        // Always rebuilds with argument false, whatever historyExpanded holds.
        updateHistory(false);
    }

    private void requestSuggestions() {
        searchPresenter.getSuggestKey(keyword);
    }

    private void initSectionAdapter() {
        sectionAdapter = new SearchSectionAdapter(R.layout.item_search, R.layout
                .item_search_header, historyEntities);
        sectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows ignore taps. setText may fire the watcher and move to the suggestion
                // state, so switchState must come after it for the result state to win.
                if (!sectionAdapter.getItem(position).isHeader) {
                    keyword = sectionAdapter.getItem(position).t;
                    etSearch.setText(keyword);
                    if (keyword != null) {
                        etSearch.setSelection(keyword.length());
                    }
                    switchState(STATE_SHOW_SEARCH_RESULT);
                }
            }
        });
    }

    private void initSearchingAdapter() {
        searchingAdapter = new SearchingAdapter(R.layout.item_searching, searchingKeys);
        searchingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same order as in the section list: setText may switch to suggestions first, then
                // the result state takes over.
                keyword = searchingAdapter.getItem(position);
                etSearch.setText(keyword);
                if (keyword != null) {
                    etSearch.setSelection(keyword.length());
                }
                switchState(STATE_SHOW_SEARCH_RESULT);
            }
        });
    }

    @Override
    public void showHotKeys(HotKeyWord keyWords) {
        // A null reply or null key list keeps the old hot keys, but the watcher is still attached
        // below.
        if (keyWords != null && keyWords.getKeys() != null) {
            hotKeys.clear();
            hotKeys.addAll(keyWords.getKeys());
            // While the field is empty, the first hot key becomes both the hint and the keyword,
            // so Enter on an empty field searches for it.
            if (keyWords.getKeys() != null && !keyWords.getKeys().isEmpty() && etSearch.getText().toString().equals("")) {
                String hint = keyWords.getKeys().get(0);
                etSearch.setHint(hint);
                keyword = hint;
            }
            showHotWords();
        }
        etSearch.addTextChangedListener(textWatcher);
    }

    @Override
    public void showSuggestions(HotKeyWord keyWords) {
        // The list is cleared before the null check, so a null reply empties it.
        searchingKeys.clear();
        if (keyWords != null && keyWords.getKeys() != null) {
            searchingKeys.addAll(keyWords.getKeys());
        }
        searchingAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadDataFail(String message) {

    }

    @OnClick({R.id.iv_close, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Clearing the text fires the watcher, once attached, which returns to STATE_INIT.
                etSearch.setText("");
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }


    /**
     * Rebuilds the section list. The history header and saved keywords are added only when at
     * least one keyword comes back. The hot header is always added, followed by every hot key.
     * fold true loads Util.getSearchKeyWords(), and false uses the call with argument 4. The first
     * three hot keys are flagged as top 3: with hot keys [a, b, c, d], a, b and c get the flag and
     * d does not.
     */
    private void updateHistory(boolean fold) {
        historyEntities.clear();
        List<String> historyItems = null;
        if (fold) {
            historyItems = Util.getSearchKeyWords();
        } else {
            historyItems = Util.getSearchKeyWords(4);
        }
        if (historyItems.size() > 0) {
            historyEntities.add(new SearchEntity(true, "搜索记录"));
            for (String historyItem : historyItems) {
                historyEntities.add(new SearchEntity(historyItem, true));
            }
        }
        historyEntities.add(new SearchEntity(true, "大家都在搜"));
        for (int i = 0; i < hotKeys.size(); i++) {
            String e = hotKeys.get(i);
            historyEntities.add(new SearchEntity(e, false, i < 3));
        }
        sectionAdapter.notifyDataSetChanged();
    }

    /**
     * One row of the section list. A header keeps its title in header; an item keeps its keyword
     * in t, plus two flags that choose its icon.
     */
    class SearchEntity extends SectionEntity<String> {
        boolean isLocalHistory = false;
        boolean isHotTop3 = false;

        public SearchEntity(boolean isHeader, String header) {
            super(isHeader, header);
        }

        public SearchEntity(String t) {
            super(t);
        }

        public SearchEntity(String t, boolean isHistory) {
            super(t);
            this.isLocalHistory = isHistory;
        }

        public SearchEntity(String t, boolean isHistory, boolean isHotTop3) {
            super(t);
            this.isLocalHistory = isHistory;
            this.isHotTop3 = isHotTop3;
        }
    }

    class SearchSectionAdapter extends BaseSectionQuickAdapter<SearchEntity, BaseViewHolder> {

        public SearchSectionAdapter(int layoutResId, int sectionHeadResId, List data) {
            super(layoutResId, sectionHeadResId, data);
        }

        @Override
        protected void convertHead(BaseViewHolder helper, SearchEntity item) {
            ImageView ivIcon1 = helper.getView(R.id.iv_icon_first);
            ImageView ivIcon2 = helper.getView(R.id.iv_icon_first2);
            ImageView ivIcon3 = helper.getView(R.id.iv_icon_second);
            View topView = helper.getView(R.id.view_white);

            helper.setText(R.id.tv_search_title, item.header);
            if (item.header.equals("搜索记录")) {
                topView.setVisibility(View.GONE);
                ivIcon1.setVisibility(View.VISIBLE);
                ivIcon2.setVisibility(View.GONE);
                ivIcon3.setVisibility(View.VISIBLE);
                ivIcon1.setImageResource(historyExpanded ? R.drawable.icon_open_list : R.drawable
                        .search_close);
            } else {
                topView.setVisibility(View.VISIBLE);
                ivIcon1.setVisibility(View.GONE);
                ivIcon2.setVisibility(View.VISIBLE);
                ivIcon3.setVisibility(View.GONE);
                ivIcon2.setImageResource(R.drawable.icon_hot);
            }
            // Both listeners are set on every header, but in the hot header those two icons are
            // GONE.
            ivIcon1.setOnClickListener(headerClickListener);
            ivIcon3.setOnClickListener(headerClickListener);
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchEntity item) {
            helper.setText(R.id.tv_search_text, item.t);
            ImageView ivTag = helper.getView(R.id.iv_search_history);
            // History wins: a history row shows the history icon even if it is also flagged as top
            // 3.
            ivTag.setImageResource(
                    item.isLocalHistory ? R.drawable.icon_search_history : (item.isHotTop3 ? R
                            .drawable.icon_top3 : R.drawable.icon_hot_default));
        }
    }

    class SearchingAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public SearchingAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Only the first suggestion row shows view_white.
            helper.getView(R.id.view_white).setVisibility(helper.getAdapterPosition() == 0 ? View
                    .VISIBLE : View.GONE);
            String redLeft = getString(R.string.label_red_left);
            String mKeyword = keyword;
            String fontRight = getString(R.string.label_font_right);
            // String.replace wraps every occurrence of the current keyword in the two label
            // strings before HTML parsing. For example, item "cat toys" with keyword "cat" becomes
            // redLeft + "cat" + fontRight + " toys". keyword is read at bind time, so rows follow
            // the latest query.
            String text = item.replace(keyword, redLeft + mKeyword + fontRight);
            Spanned show = Html.fromHtml(text);
            helper.setText(R.id.tv_search_text, show);
        }
    }

    View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only Enter is handled. The listener always returns false, so the EditText still
            // receives the key.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (ClickThrottle.isRapidTap()) {
                    return false;
                }
                String hintString = etSearch.getHint().toString().trim();
                // An empty field that still shows the default hint gets a toast and no search.
                if (hintString.equals(getString(R.string.please_search_content))
                        && etSearch.getText().toString().trim().equals("")) {
                    showResToast(R.string.input_please);
                    etSearch.setText("");
                    return false;
                }
                // An empty field showing any other hint, such as a hot key, takes that hint as its
                // text, and the search uses it.
                if (etSearch.getText().toString().trim().equals(""))//空的
                {
                    etSearch.setText(hintString);
                    if (hintString != null) {
                        etSearch.setSelection(keyword.length());
                    }
                }
                keyword = etSearch.getText().toString().trim();
                // A non-empty trimmed query shows results; an empty one goes back to STATE_INIT.
                if (!TextUtils.isEmpty(keyword)) {
                    switchState(STATE_SHOW_SEARCH_RESULT);
                } else {
                    if (keyword.length() != 0) {
                        etSearch.setText("");
                    } else {
                        switchState(STATE_INIT);
                    }
                }
                hideKeyboard();
            }
            return false;
        }
    };
    /**
     * Tab opened by result searches, taken from the whichPage extra; the default is 0.
     */
    int initialPage=0;

    /**
     * Swaps what rvSearch shows and whether the result tabs are visible, then starts that state's
     * loading.
     */
    public void switchState(int state) {
        switch (state) {
            case STATE_INIT:
                rvSearch.setLayoutManager(gridLayoutManager);
                rvSearch.setAdapter(sectionAdapter);
                rvSearch.setVisibility(View.VISIBLE);
                llSearchResult.setVisibility(View.GONE);
                historyExpanded = true;

                showHotWords();
                break;
            case STATE_SHOWING_HINT:
                // Every entry into this state requests suggestions for the current keyword.
                rvSearch.setLayoutManager(linearLayoutManager);
                rvSearch.setAdapter(searchingAdapter);
                rvSearch.setVisibility(View.VISIBLE);
                llSearchResult.setVisibility(View.GONE);
                requestSuggestions();
                break;
            case STATE_SHOW_SEARCH_RESULT:
                rvSearch.setVisibility(View.GONE);
                llSearchResult.setVisibility(View.VISIBLE);
                hideKeyboard();
                pager.setCurrentItem(initialPage);
                // Posted so it runs after the pager has laid out its pages. A tab not yet created
                // comes back null from getPage and is skipped.
                pager.post(new Runnable() {
                    @Override
                    public void run() {
                        FragmentCommon tab1 = (FragmentCommon) pagerAdapter.getPage(0);
                        if (tab1 != null) {
                            tab1.search(keyword, true);
                        }
                        FragmentSearchVideo tab2 = (FragmentSearchVideo) pagerAdapter.getPage(1);
                        if (tab2 != null) {
                            tab2.search(keyword, true);
                        }
                        FragmentSearchUser tab3 = (FragmentSearchUser) pagerAdapter.getPage(2);
                        if (tab3 != null) {
                            tab3.search(keyword, true);
                        }
                    }
                });
                break;
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            // An empty field goes back to history. Any other text, even only spaces, stores the
            // trimmed text as keyword and requests suggestions again on every change.
            if (text.length() == 0) {
                ivClose.setVisibility(View.GONE);
                switchState(SearchActivity.STATE_INIT);
            } else {
                ivClose.setVisibility(View.VISIBLE);
                keyword = etSearch.getText().toString().trim();
                switchState(SearchActivity.STATE_SHOWING_HINT);
            }
        }
    };
    View.OnClickListener headerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_icon_first:
                    // Flips the flag, then reloads with its inverse. Starting from true, the flag
                    // becomes false and updateHistory(true) loads Util.getSearchKeyWords().
                    historyExpanded = !historyExpanded;
                    updateHistory(!historyExpanded);
                    break;
                case R.id.iv_icon_second:
                    // Clears the saved keywords, then rebuilds the list so only the hot section
                    // remains.
                    Util.clearSearchKeyWords();
                    showHotWords();
                    break;
                default:

            }
        }
    };

    public String getKeyword() {
        return keyword;
    }
}
