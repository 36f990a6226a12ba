/*
 * Robolectric tests of the shared library: pull-to-refresh and load-more on a recycler list, the
 * loading and empty cover, typed preference storage, relative time formatting, and formatting
 * counts in ten-thousands. Each view test builds its own activity and drives the views directly
 * with calls such as autoRefresh, scrollBy and showEmpty, then checks callback counts or state.
 * The other tests call static utilities and compare the returned strings and values.
 */
package com.fentarex.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentarex.library.util.PreferencesUtils;
import com.fentarex.library.util.StringUtils;
import com.fentarex.library.util.TextFormatUtils;
import com.fentarex.library.util.TimeUtil;
import com.fentarex.library.widgets.canrefresh.CanRecyclerViewHeaderFooter;
import com.fentarex.library.widgets.canrefresh.CanRefreshLayout;
import com.fentarex.library.widgets.emptyview.DefaultEmptyView;
import com.fentarex.library.widgets.emptyview.EmptyEnum;
import com.fentarex.library.widgets.emptyview.OtherView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The list screens' refresh, load-more and state cover, and the stored settings and times they show. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FApplication.class)
public class LibraryTest {

    @Test
    public void refreshRunsOnceUntilCompleteAndLoadMoreWaitsForTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is applied before the layout is inflated, so the inflated views pick it up.
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        View root = LayoutInflater.from(activity).inflate(R.layout.view_refresh, null);
        activity.setContentView(root);
        CanRefreshLayout refresh = root.findViewById(R.id.refresh);
        final int[] refreshes = {0}, loads = {0};
        refresh.setOnRefreshListener(() -> refreshes[0]++);
        refresh.autoRefresh();
        // A second autoRefresh while the first is still running must not fire the listener again.
        refresh.autoRefresh();
        assertEquals(1, refreshes[0]);
        refresh.refreshComplete();
        // After refreshComplete a new refresh is allowed, which brings the count to 2.
        refresh.autoRefresh();
        assertEquals(2, refreshes[0]);

        RecyclerView list = root.findViewById(R.id.can_content_view);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // 30 rows of 200 px make the content 6000 px tall against an 800 px viewport, so a
                // small scroll cannot reach the end.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
                return new RecyclerView.ViewHolder(row) { };
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            public int getItemCount() { return 30; }
        });
        CanRecyclerViewHeaderFooter footer = root.findViewById(R.id.footer);
        footer.attachTo(list, false);
        footer.setLoadMoreListener(() -> loads[0]++);
        // The list is measured and laid out by hand because the test never draws; without this it
        // has no height to scroll.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Scrolling 400 px down still leaves the last row far below the viewport.
        list.scrollBy(0, 400);
        assertEquals("not at the end yet", 0, loads[0]);
        // Both this scroll and the next one end at the bottom, but the second must not start
        // another load while the first is pending.
        list.scrollBy(0, 100000);
        list.scrollBy(0, 100);
        assertEquals("one load until it completes", 1, loads[0]);
        footer.loadMoreComplete();
        footer.setLoadEnable(false);
        // With loading finished and load-more disabled, scrolling away from the end and back must
        // not load again.
        list.scrollBy(0, -200);
        list.scrollBy(0, 200);
        assertEquals(1, loads[0]);
    }

    @Test
    public void coverShowsLoadingThenEmptyThenHides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OtherView cover = new OtherView(activity);
        cover.setHolder(new DefaultEmptyView(activity));
        cover.showLoading();
        assertEquals(1, cover.getViewType());
        cover.showEmpty(EmptyEnum.NetEmpty);
        // The view type changes after showEmpty, so the cover has switched away from its loading
        // state.
        assertEquals(2, cover.getViewType());
        cover.hideLoading();
        assertEquals("hideLoading leaves the empty view up", View.VISIBLE, cover.getVisibility());
        cover.hide();
        assertEquals(View.GONE, cover.getVisibility());
    }

    @Test
    public void storedSettingsAndTimes() {
        PreferencesUtils.setIntPreferences("port", 99);
        // get's result follows the type of its default argument, so an Integer default reads back
        // the stored int.
        assertEquals(Integer.valueOf(99), PreferencesUtils.get("port", 300));
        assertEquals("a value of another type gives the default", "x", PreferencesUtils.get("port", "x"));
        // Reading the same key from the USER store returns the default, so the value written above
        // is not in that store.
        assertEquals("", PreferencesUtils.getString(PreferencesUtils.PreferenceType.USER, "port", ""));

        long now = System.currentTimeMillis();
        // Two days and one minute back keeps the age strictly above two full days.
        String twoDaysAgo = TimeUtil.formatMillis(now - 2 * 24 * 3600 * 1000L - 60000, TimeUtil.PATTERN_DATE_TIME);
        String fourDaysAgo = TimeUtil.formatMillis(now - 4 * 24 * 3600 * 1000L, TimeUtil.PATTERN_DATE_TIME);
        // needShowTime is true at two days and false at four, so its cut-off lies between them.
        assertTrue(TimeUtil.needShowTime(twoDaysAgo));
        assertFalse(TimeUtil.needShowTime(fourDaysAgo));
        assertEquals("2天前", TimeUtil.formatTime(twoDaysAgo));
        // Older times show only the leading ten characters of the same formatted string.
        assertEquals(fourDaysAgo.substring(0, 10), TimeUtil.formatTime(fourDaysAgo));
        String inTwoHours = TimeUtil.formatMillis(now + 2 * 3600 * 1000L + 60000, TimeUtil.PATTERN_DATE_TIME);
        // Here the second argument is now in seconds; a target 2 h 1 min ahead reads as 2小时.
        assertEquals("server time in seconds", "2小时", TimeUtil.formatTimeLeft(inTwoHours, now / 1000));
        // A past target, with now given in milliseconds, yields an empty string.
        assertEquals("", TimeUtil.formatTimeLeft(fourDaysAgo, now));
    }

    /** Counts from 10,000 show in 万, rounded half up on the exact count. */
    @Test
    public void countsInTenThousandsRoundHalfUp() {
        // 11500 / 10000 = 1.15, which rounds half up to one decimal as 1.2; StringUtils.getString
        // must give the same text for the same count.
        assertEquals("1.2万", TextFormatUtils.formatWan(11500));
        assertEquals("1.2万", StringUtils.getString(11500));
    }
}
