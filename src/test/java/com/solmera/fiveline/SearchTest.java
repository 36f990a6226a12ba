/*
 * Drives the search screen under Robolectric, starting from the home page's search icon.
 * openSearch and search are the two steps both tests build on. openSearch reaches SearchActivity,
 * and search types a keyword and presses Enter, as a user submits from the keyboard. searchContent
 * checks the hint, the result tabs, the article and video lists, and the counts of server calls;
 * mediaAccounts signs in, opens the account list for a keyword and follows one.
 */
package com.solmera.fiveline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;

import com.solmera.fiveline.backend.FiveLineBackend;
import com.solmera.fiveline.backend.HomeFeedState;
import com.solmera.fiveline.ui.main.MainActivity;
import com.solmera.fiveline.ui.search.FragmentCommon;
import com.solmera.fiveline.ui.search.FragmentSearchVideo;
import com.solmera.fiveline.ui.search.MediaUserActivity;
import com.solmera.fiveline.ui.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/** Search, from the home page's search icon. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SearchTest {

    private static SearchActivity openSearch() throws Exception {
        MainActivity main = AppDriver.launch();
        AppDriver.click(main, R.id.ivHomeSearch);
        return AppDriver.next(SearchActivity.class);
    }

    private static void search(SearchActivity search, String keyword) throws Exception {
        EditText field = search.findViewById(R.id.et_search);
        field.setText(keyword);
        // Lets the typed text take effect before Enter is sent.
        AppDriver.pause();
        // Only ACTION_DOWN is dispatched, so the screen must search on the key press itself.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppDriver.settle();
    }

    /** Q1: an empty search asks for a word or takes the hint; a word finds its articles and, on the video tab, its videos. */
    @Test
    public void searchContent() throws Exception {
        AppDriver.reset();
        SearchActivity search = openSearch();
        // Removes the pictures from article 2001 before any search, so its result is the
        // picture-less row the article assertions wait for.
        HomeFeedState.dropPictures("2001");
        AppDriver.await("the hot word as the hint", () -> "夜跑".equals(String.valueOf(((EditText) search.findViewById(R.id.et_search)).getHint())));
        // Before any search only the hot words show, and the result pager stays hidden.
        assertFalse("no result tabs beside the hot words", search.findViewById(R.id.pager).isShown());
        search(search, "");
        // Nothing typed: the hot word shown as the hint is searched, and Enter adds no line break.
        assertEquals("夜跑", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
        // A single call to search/index shows that the empty submit searched once, using the hint.
        AppDriver.await("the hint searched", () -> FiveLineBackend.calls("search/index") == 1);
        assertTrue(search.findViewById(R.id.pager).isShown() && !search.findViewById(R.id.rv_search).isShown());
        RecyclerView articles = AppDriver.find(resultPage(search, FragmentCommon.class).getView(), RecyclerView.class);
        AppDriver.await("the article without pictures found", () -> AppDriver.texts(articles).contains("城市夜跑路线推荐"));
        // Exactly one row per title: a duplicate would mean the results were added to the list
        // twice.
        assertEquals(1, Collections.frequency(AppDriver.texts(articles), "城市夜跑路线推荐"));
        // The same articles RecyclerView is read again, so the second search must refresh the
        // existing result page rather than a new one.
        search(search, "美食");
        AppDriver.await("an article and a video found", () -> AppDriver.texts(articles).containsAll(List.of("十分钟做一碗担担面", "街头小吃：糖油果子")));
        assertEquals(1, Collections.frequency(AppDriver.texts(articles), "十分钟做一碗担担面"));
        assertEquals(1, Collections.frequency(AppDriver.texts(articles), "街头小吃：糖油果子"));
        ViewPager pages = search.findViewById(R.id.pager);
        pages.setCurrentItem(1);
        AppDriver.settle();
        // The video page is looked up only after its tab is selected, since its fragment and view
        // may not exist before that.
        RecyclerView videos = AppDriver.find(resultPage(search, FragmentSearchVideo.class).getView(), RecyclerView.class);
        AppDriver.await("the video found", () -> AppDriver.texts(videos).contains("街头小吃：糖油果子"));
        assertTrue(!AppDriver.texts(videos).contains("十分钟做一碗担担面"));
        assertEquals(1, Collections.frequency(AppDriver.texts(videos), "街头小吃：糖油果子"));
        // The backend counts two video searches across both keywords, so an extra load on changing
        // tabs would fail here.
        assertEquals(2, FiveLineBackend.calls("search/videos"));
        AppDriver.clickText(search.getWindow().getDecorView(), search.getString(R.string.cancel));
        assertTrue(search.isFinishing());
    }

    /**
     * Returns the first fragment of the given class in the activity's fragment manager, and fails
     * the test outright if there is none.
     */
    private static Fragment resultPage(SearchActivity search, Class<? extends Fragment> page) {
        for (Fragment f : search.getSupportFragmentManager().getFragments()) if (page.isInstance(f)) return f;
        throw new AssertionError("no " + page.getSimpleName());
    }

    /** Q2: the media accounts that match a word, opened as the users' "more" link does; following one is kept. */
    @Test
    public void mediaAccounts() throws Exception {
        AppDriver.reset();
        SearchActivity search = openSearch();
        AppDriver.signIn(search, "13800000001");
        // Starts the account list directly with the keyWords extra, as the "more" link does,
        // without running a search first.
        search.startActivity(new Intent(search, MediaUserActivity.class).putExtra("keyWords", "美食"));
        MediaUserActivity media = AppDriver.next(MediaUserActivity.class);
        RecyclerView list = AppDriver.find(media.getWindow().getDecorView(), RecyclerView.class);
        AppDriver.await("media accounts", () -> AppDriver.texts(list).contains("美食日记"));
        AppDriver.click(AppDriver.withText(list, "美食日记").findViewById(R.id.ll_btn_focus));
        // The follow is checked in the backend's state rather than on the button.
        AppDriver.await("account followed", () -> HomeFeedState.has("follow", "1001", "1003"));
    }
}
