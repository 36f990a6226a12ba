/*
 * Drives the newest channel of the home feed under Robolectric. The test waits for HomeFragment's
 * channel pager, adds a NewestFragment page to the fragment's private pagerItems through
 * reflection, refreshes the adapter and tab strip, and selects that page. It then checks that the
 * rows of homepage/newest show after one server call, that a row's pictures lay out as three, and
 * that clicking one starts the image preview.
 */
package com.solmera.fiveline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentarex.library.widgets.imagepreview.GPreviewActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.solmera.fiveline.backend.FeedRecords;
import com.solmera.fiveline.backend.FiveLineBackend;
import com.solmera.fiveline.ui.main.MainActivity;
import com.solmera.fiveline.ui.main.home.HomeFragment;
import com.solmera.fiveline.ui.main.home.adapter.SortPagerAdapter;
import com.solmera.fiveline.ui.main.home.newest.NewestFragment;
import com.solmera.fiveline.widgets.tab.PagerFragmentItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** NewestFragment, opened in the home pager as HomeFragment adds its channels, shows the rows of homepage/newest. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NewestFragmentTest {

    @Test
    public void newestRowsShow() throws Exception {
        AppDriver.reset();
        MainActivity main = AppDriver.launch();
        HomeFragment home = main.findFragment(HomeFragment.class);
        ViewPager pager = home.getView().findViewById(R.id.viewpager);
        // The adapter exists only once the channels have loaded, and pagerItems must be in place
        // before it is changed.
        assertTrue("no home channels", AppDriver.pumpUntil(() -> pager.getAdapter() != null));
        Field field = HomeFragment.class.getDeclaredField("pagerItems");
        field.setAccessible(true);
        FragmentPagerItems items = (FragmentPagerItems) field.get(home);
        // The page is appended last, so items.size() - 1 is its index for both the selection and
        // the page lookup below.
        items.add(PagerFragmentItem.of("newest", NewestFragment.class));
        pager.getAdapter().notifyDataSetChanged();
        ((SmartTabLayout) home.getView().findViewById(R.id.tlHomeHF)).setViewPager(pager);
        pager.setCurrentItem(items.size() - 1);
        NewestFragment newest = (NewestFragment) ((SortPagerAdapter) pager.getAdapter()).getPage(items.size() - 1);
        RecyclerView list = newest.canContentView;
        String title = FeedRecords.newestTitle();
        assertTrue("no newest rows", AppDriver.pumpUntil(() -> shows(list, title)));
        // Exactly one call is allowed: selecting the page loads it once, not again on each refresh
        // or rebind.
        assertEquals(1, FiveLineBackend.calls("homepage/newest"));
        // Row 1 is scrolled into view so its views are bound before they are searched.
        list.scrollToPosition(1);
        assertTrue(AppDriver.pumpUntil(() -> shows(list, "十分钟做一碗担担面")));
        ViewGroup pictures = AppDriver.withText(list, "十分钟做一碗担担面").findViewById(R.id.rvInformationImage);
        // A width above zero on the third picture shows the grid has been laid out, not only
        // filled, before a child is clicked.
        assertTrue("three pictures", AppDriver.pumpUntil(() -> pictures.getChildCount() == 3 && pictures.getChildAt(2).getWidth() > 0));
        AppDriver.click(pictures.getChildAt(0));
        assertEquals(GPreviewActivity.class.getName(), AppDriver.nextIntent().getComponent().getClassName());
    }

    /**
     * Searches recursively for a TextView whose whole text equals the given one and which is
     * shown, that is, visible together with all its ancestors. A hidden match counts as absent,
     * but its siblings are still searched.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view.isShown();
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
