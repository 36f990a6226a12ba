/*
 * Robolectric tests that walk a signed-in curator, or a user who applies, through the finder
 * screens, and check both what each screen shows and what FinderRecords and FiveLineBackend
 * recorded. Each test calls AppDriver.reset() first and then reaches the Found tab's dashboard,
 * mostly through dashboard(), before clicking into one feature. The mainScreen controller is
 * shared so a test can pause, resume or send a new intent to the same MainActivity. Since loading
 * is asynchronous, the helpers wait with pumpUntil, then search the FoundFragment's views, the
 * latest toast or a shown RecyclerView that has rows.
 */
package com.solmera.fiveline;

import static com.solmera.fiveline.AppDriver.click;
import static com.solmera.fiveline.AppDriver.next;
import static com.solmera.fiveline.AppDriver.nextIntent;
import static com.solmera.fiveline.AppDriver.pumpUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.solmera.fiveline.backend.FinderRecords;
import com.solmera.fiveline.backend.FiveLineBackend;
import com.solmera.fiveline.ui.finderfunciton.FinderApplyActivity;
import com.solmera.fiveline.ui.finderfunciton.FinderBusinessActivity;
import com.solmera.fiveline.ui.finderfunciton.FinderMarkActivity;
import com.solmera.fiveline.ui.finderfunciton.FinderSettingActivity;
import com.solmera.fiveline.ui.finderfunciton.FinderVoteActivity;
import com.solmera.fiveline.ui.main.MainActivity;
import com.solmera.fiveline.ui.main.consult.ConsultDetailActivity;
import com.solmera.fiveline.ui.main.found.FoundFragment;
import com.solmera.fiveline.ui.user.homepage.HomePageActivity;
import com.solmera.fiveline.ui.walletfunction.contribution.ReviewRecordActivity;
import com.solmera.fiveline.ui.walletfunction.wb.FinderRankActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The curator ("finder") jobs F1-F8, from the launcher, as the curator 13800000001 or a user who applies. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FinderTest {

    /**
     * The mobile used to sign in, and the key under which FinderRecords stores and returns the
     * curator's flags, reviews, votes and follows.
     */
    private static final String CURATOR = "13800000001";

    /**
     * Kept so a test can drive the same MainActivity's lifecycle: pause().resume() stands for
     * coming back to it, and newIntent() hands it an intent that another screen started. Set by
     * dashboard() or directly by a test.
     */
    private ActivityController<MainActivity> mainScreen;

    @Test
    public void dashboardShowsTheCuratorsWorkEachTimeItIsShown() throws Exception {
        // Exact counts asserted below, such as two getone calls, assume the backend state starts
        // from what reset leaves.
        AppDriver.reset();
        MainActivity main = dashboard();
        // A curator with no records yet shows zero votes, and the mark count goes through the
        // finder_marked_text format rather than as a bare number.
        assertEquals("0", text(found(main, R.id.tvVoteTotalNum)));
        assertEquals(main.getString(R.string.finder_marked_text, "0"), text(found(main, R.id.tvMarkNum)));

        click(found(main, R.id.flFindContent));
        FinderBusinessActivity review = next(FinderBusinessActivity.class);
        click(review, R.id.mLayoutMark);
        // Each pumpUntil result is asserted, so a record that never arrives fails the test instead
        // of passing on a timeout.
        assertTrue(pumpUntil(() -> FinderRecords.items("flag", CURATOR).size() == 1));
        click(review, R.id.mLayoutNext);
        // Two getone calls: one when the review screen opened and one for the item that
        // mLayoutNext moves to.
        assertTrue(pumpUntil(() -> FiveLineBackend.calls("discoverer/home/getone") == 2));
        // Lets the second item finish loading, so the next mark is recorded as a second flag and
        // the count reaches 2.
        AppDriver.settle();
        click(review, R.id.mLayoutMark);
        assertTrue(pumpUntil(() -> FinderRecords.items("flag", CURATOR).size() == 2));
        // back from the review screen, the dashboard is shown again
        review.finish();
        // Resuming the activity is what brings the dashboard up to date; the mark count then reads
        // 2.
        mainScreen.pause().resume();
        assertTrue(pumpUntil(() -> main.getString(R.string.finder_marked_text, "2").equals(text(found(main, R.id.tvMarkNum)))));

        // back again through the curator badge of the home page, which opens the tab with index 2
        click(found(main, R.id.ivHead));
        HomePageActivity home = next(HomePageActivity.class);
        click(home, R.id.mImageFinder);
        // HomePageActivity only asks for MainActivity to be started; this picks up that intent so
        // it can be delivered to the running activity below.
        Intent again = nextIntent();
        assertEquals(2, again.getIntExtra("index", -1));
        // A snapshot before the intent is delivered, so the check after it proves that exactly one
        // more statistics call was made.
        int asked = FiveLineBackend.calls("discoverer/home/statis");
        // Delivering the index-2 intent to the running activity makes the dashboard ask again,
        // after which the empty hint is hidden and the content shown.
        mainScreen.pause().newIntent(again).resume();
        assertTrue(pumpUntil(() -> found(main, R.id.ovEmptyHint).getVisibility() == View.GONE));
        assertEquals(asked + 1, FiveLineBackend.calls("discoverer/home/statis"));
        assertEquals(View.VISIBLE, found(main, R.id.svContent).getVisibility());
    }

    @Test
    public void aUserWhoMeetsTheConditionsBecomesACurator() throws Exception {
        AppDriver.reset();
        String mobile = "13800000002";
        mainScreen = AppDriver.launchController();
        MainActivity main = mainScreen.get();
        AppDriver.signIn(main, mobile);
        // A user who has not joined gets no Found tab.
        assertEquals(View.GONE, main.findViewById(R.id.flMainFound).getVisibility());

        // not enough reads yet: the checklist shows what is missing and there is nothing to join
        FinderApplyActivity apply = openApply(main);
        // The condition list is shown and the join button hidden while the conditions are not met.
        assertEquals(View.VISIBLE, apply.findViewById(R.id.lvClause).getVisibility());
        assertEquals(View.GONE, apply.findViewById(R.id.tvFinderJoin).getVisibility());
        // Finished so the next openApply starts a new apply screen that checks the conditions
        // again.
        apply.finish();

        // Recording three reads for this user is what makes the join button appear on the next
        // open.
        for (String item : new String[]{"2001", "2002", "2003"}) FinderRecords.did("read", mobile, item);
        apply = openApply(main);
        assertEquals(View.VISIBLE, apply.findViewById(R.id.tvFinderJoin).getVisibility());
        click(apply, R.id.tvFinderJoin);
        Intent toMain = nextIntent();
        assertEquals(2, toMain.getIntExtra("index", -1));
        // Joining writes these two user fields on the backend; the intent back to the main screen
        // carries index 2.
        assertEquals("1", FinderRecords.user(mobile, "discoverer"));
        assertEquals("2", FinderRecords.user(mobile, "role"));

        mainScreen.pause().newIntent(toMain).resume();
        assertTrue(pumpUntil(() -> found(main, R.id.svContent).getVisibility() == View.VISIBLE));
        // the profile, asked again on the Mine tab, keeps the tab
        click(main, R.id.flMainMine);
        AppDriver.settle();
        // After the profile is fetched again, the Found tab stays visible for the new curator.
        assertEquals(View.VISIBLE, main.findViewById(R.id.flMainFound).getVisibility());
    }

    @Test
    public void reviewVotesOnlyAfterAValidReadAndMovesOnToTheNextItem() throws Exception {
        AppDriver.reset();
        MainActivity main = dashboard();
        click(found(main, R.id.flFindContent));
        FinderBusinessActivity review = next(FinderBusinessActivity.class);
        // The same vote button is reused for each item the screen moves to.
        View vote = review.findViewById(R.id.voteBtn);
        // the newest item first; a vote before the read is valid is refused on the screen and sends nothing
        click(vote);
        assertEquals(review.getString(R.string.finder_business_time_out), toast());
        // No event call means the refused vote never reached the backend.
        assertEquals(0, FiveLineBackend.calls("discoverer/home/event"));

        // Each pass moves on, waits until the backend has the item as reviewed, and only then
        // votes.
        for (String item : new String[]{"2002", "2001"}) {
            click(review, R.id.mLayoutNext);
            assertTrue(pumpUntil(() -> FinderRecords.items("review", CURATOR).contains(item)));
            click(vote);
            assertTrue(pumpUntil(() -> FinderRecords.items("vote", CURATOR).contains(item)));
        }
        // The expected order is not the voting order (2002 was voted first), so this compares the
        // order FinderRecords.items returns.
        assertEquals(List.of("2001", "2002"), FinderRecords.items("vote", CURATOR));
        // 2001's read took its 3 s counted once each, not by two countdowns at once
        Fragment article = review.getSupportFragmentManager().findFragmentById(R.id.mLayoutFragment);
        // getDeclaredField looks only in the fragment's own class, so renaming tickCount or moving
        // it to a superclass breaks this check.
        java.lang.reflect.Field seconds = article.getClass().getDeclaredField("tickCount");
        seconds.setAccessible(true);
        assertEquals(3, seconds.getInt(article));
        // The success toast of the second vote, formatted with these two arguments.
        assertEquals(review.getString(R.string.finder_vote_success, "2", "20"), toast());
        // the curator follows 2001's author: the button unfollows, and then follows again
        click(review, R.id.mLayoutUserConcern);
        // The first click unfollows 1002; the second, after the pause, follows again.
        assertTrue(pumpUntil(() -> !FinderRecords.items("follow", CURATOR).contains("1002")));
        AppDriver.pause();
        click(review, R.id.mLayoutUserConcern);
        assertTrue(pumpUntil(() -> FinderRecords.items("follow", CURATOR).contains("1002")));
        // moving on releases the page of the item left
        WebView page = AppDriver.find(review.findViewById(R.id.JsBridgeWebView), WebView.class);
        click(review, R.id.mLayoutNext);
        assertTrue(pumpUntil(() -> FinderRecords.items("review", CURATOR).contains("2003")));
        // The shadow records whether destroy() was called on the page of the item that was left.
        assertTrue(Shadows.shadowOf(page).wasDestroyCalled());
    }

    @Test
    public void myVotesListTheVotedItemsAndOpenThem() throws Exception {
        AppDriver.reset();
        FinderRecords.did("vote", CURATOR, "2003");
        FinderRecords.did("vote", CURATOR, "2001");
        MainActivity main = dashboard();
        // The two seeded votes show as the dashboard's vote total.
        assertEquals("2", text(found(main, R.id.tvVoteTotalNum)));
        click(found(main, R.id.tvVoteTotalNum));
        FinderVoteActivity votes = next(FinderVoteActivity.class);
        assertEquals(List.of("城市夜跑路线推荐", "地铁新线开通首日体验"), rowTexts(votes, R.id.tvFinderTitle));
        // Row 1 is the item 2003, as the consultId extra confirms.
        click(row(votes, 1));
        Intent detail = nextIntent();
        assertEquals(ConsultDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2003", detail.getStringExtra("consultId"));
    }

    @Test
    public void myMarksOpenAnItemAndDeleteTheSelectedOnes() throws Exception {
        AppDriver.reset();
        // Seeded 2002 then 2001; the first row turns out to be 2001.
        FinderRecords.did("flag", CURATOR, "2002");
        FinderRecords.did("flag", CURATOR, "2001");
        MainActivity main = dashboard();
        click(found(main, R.id.clMarked));
        FinderMarkActivity marks = next(FinderMarkActivity.class);
        assertEquals(List.of("城市夜跑路线推荐", "十分钟做一碗担担面"), rowTexts(marks, R.id.tvFinderTitle));
        // Outside edit mode, clicking a row opens the item for review, with isFlag set.
        click(row(marks, 0).findViewById(R.id.clFinder));
        Intent open = nextIntent();
        assertEquals(FinderBusinessActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2001", open.getStringExtra("id"));
        assertTrue(open.getBooleanExtra("isFlag", false));

        // Neither control may be shown before rightTextView switches the list into edit mode.
        assertFalse("no select-all or delete outside edit mode", marks.findViewById(R.id.cbSelectAll).isShown() || marks.findViewById(R.id.llFinderDelete).isShown());
        click(marks, R.id.rightTextView);
        assertTrue(marks.findViewById(R.id.llFinderDelete).isShown());
        // a delete with nothing selected does nothing
        click(marks, R.id.llFinderDelete);
        // With nothing selected, delete makes no delFlag call.
        assertEquals(0, FiveLineBackend.calls("discoverer/home/delFlag"));
        // In edit mode the same row click selects the row instead of opening it.
        click(row(marks, 0).findViewById(R.id.clFinder));
        click(row(marks, 1).findViewById(R.id.clFinder));
        click(marks, R.id.llFinderDelete);
        assertTrue(pumpUntil(() -> FinderRecords.items("flag", CURATOR).isEmpty()));
        assertTrue(pumpUntil(() -> marks.getString(R.string.finder_mark_delete_success).equals(toast())));
        // Both selected marks go in a single delFlag call.
        assertEquals(1, FiveLineBackend.calls("discoverer/home/delFlag"));
    }

    @Test
    public void chosenLabelsAreSaved() throws Exception {
        AppDriver.reset();
        MainActivity main = dashboard();
        click(found(main, R.id.ivSetting));
        FinderSettingActivity setting = next(FinderSettingActivity.class);
        List<String> labels = rowTexts(setting, R.id.tv_item);
        assertEquals(List.of("推荐", "社会", "美食", "体育", "科技"), labels);
        click(rowWith(setting, "美食").findViewById(R.id.tv_item));
        click(rowWith(setting, "科技").findViewById(R.id.tv_item));
        AppDriver.clickText(setting.getWindow().getDecorView(), setting.getString(R.string.save));
        // Saving finishes the screen once it succeeds, so waiting for isFinishing also waits for
        // the save.
        assertTrue(pumpUntil(setting::isFinishing));
        assertEquals(setting.getString(R.string.oprate_success), toast());
        // The stored value holds the two chosen labels, with a trailing comma that is part of the
        // expected format.
        assertEquals("12,14,", FinderRecords.user(CURATOR, "interests"));
    }

    @Test
    public void rankingShowsTheCuratorsAndOpensTheirHomePages() throws Exception {
        AppDriver.reset();
        MainActivity main = dashboard();
        // the curator is last of two this week: in the tail tenth, shown red
        assertEquals(main.getColor(R.color.color_FF023B), ((TextView) found(main, R.id.tvRankNum)).getCurrentTextColor());
        click(found(main, R.id.clRank));
        FinderRankActivity rank = next(FinderRankActivity.class);
        assertEquals(List.of("美食日记", "晨跑的小林"), rowTexts(rank, R.id.tvFinderName));
        assertEquals(View.VISIBLE, rank.findViewById(R.id.tvRank).getVisibility());
        // The first row of the weekly ranking opens that curator's home page, uid 1003.
        click(row(rank, 0).findViewById(R.id.ivFinderHead));
        Intent home = nextIntent();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("1003", home.getStringExtra("uid"));
        AppDriver.clickText(rank.getWindow().getDecorView(), rank.getString(R.string.rank_total_title));
        // Page 1 of the pager adapter is the total ranking's fragment; its view is read after the
        // tab is clicked.
        View total = ((FragmentPagerItemAdapter) ((ViewPager) rank.findViewById(R.id.vpRank)).getAdapter()).getPage(1).getView();
        // Switching tabs makes a second ranking call; the wait also needs both rows of the total
        // list laid out.
        assertTrue(pumpUntil(() -> FiveLineBackend.calls("discoverer/home/ranking") == 2 && ((RecyclerView) total.findViewById(R.id.can_content_view)).getChildCount() == 2));
        // findViewById returns the first tvName in the tree, that is the top row of the total
        // list.
        assertEquals("晨跑的小林", text(total.findViewById(R.id.tvName)));
    }

    @Test
    public void auditRecordsListReadsAndVotesWithTheirScores() throws Exception {
        AppDriver.reset();
        FinderRecords.did("review", CURATOR, "2002");
        FinderRecords.did("vote", CURATOR, "2002");
        MainActivity main = dashboard();
        // The dashboard total of 15 matches the two record rows below, +10 and +5, summed.
        assertEquals("15", text(found(main, R.id.tvReviewNum)));
        click(found(main, R.id.tvReview));
        ReviewRecordActivity records = next(ReviewRecordActivity.class);
        assertEquals(List.of("+10", "+5"), rowTexts(records, R.id.tvCount));
        assertEquals(List.of("十分钟做一碗担担面", "十分钟做一碗担担面"), rowTexts(records, R.id.tvTitle));
    }

    // ---- the way there and what the screens show

    /** The curator signed in from the launcher, on the Found tab's dashboard. */
    private MainActivity dashboard() throws Exception {
        // Also sets mainScreen, which tests later use to pause, resume or send intents.
        mainScreen = AppDriver.launchController();
        MainActivity main = mainScreen.get();
        AppDriver.signIn(main, CURATOR);
        // The Found tab only appears once the signed-in profile shows a curator, so this wait also
        // fails when sign-in did not take effect.
        assertTrue("no Found tab", pumpUntil(() -> main.findViewById(R.id.flMainFound).getVisibility() == View.VISIBLE));
        click(main, R.id.flMainFound);
        // The content view becomes visible once the dashboard's data has loaded.
        assertTrue(pumpUntil(() -> found(main, R.id.svContent).getVisibility() == View.VISIBLE));
        return main;
    }

    private static FinderApplyActivity openApply(MainActivity main) throws Exception {
        click(main, R.id.flMainMine);
        // Lets the Mine tab's list lay out before a row is looked up by its title.
        AppDriver.settle();
        click(rowWith(main, main.getString(R.string.title_mine_finder)));
        return next(FinderApplyActivity.class);
    }

    private static View found(MainActivity main, int id) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof FoundFragment && f.getView() != null) return f.getView().findViewById(id);
        throw new AssertionError("no Found tab");
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String toast() {
        // The latest toast ever shown, so a test that checks a toast must be sure an older one
        // cannot match.
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return "";
        // A toast without a view is a plain text toast; otherwise the app's own layout holds the
        // text in tvMessage.
        if (toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        return text(toast.getView().findViewById(R.id.tvMessage));
    }

    /** The shown list of the screen, once it has rows. */
    private static RecyclerView list(Activity screen) throws InterruptedException {
        // A one-slot array, because the lambda can only write to an effectively final variable.
        RecyclerView[] shown = new RecyclerView[1];
        pumpUntil(() -> {
            List<RecyclerView> lists = new ArrayList<>();
            collect(screen.getWindow().getDecorView(), RecyclerView.class, lists);
            // When several shown lists have rows, the last in depth-first order is kept.
            for (RecyclerView r : lists) if (r.getChildCount() > 0 && r.isShown()) shown[0] = r;
            return shown[0] != null;
        });
        // pumpUntil's result is ignored; the null check decides instead.
        if (shown[0] == null) throw new AssertionError("no list with rows");
        return shown[0];
    }

    private static View row(Activity screen, int position) throws InterruptedException {
        // getChildAt counts laid-out child views, not adapter positions, so the index matches
        // adapter order only while the list is scrolled to the top.
        return list(screen).getChildAt(position);
    }

    /** The row (of the list that shows rows) that holds this text. */
    private static View rowWith(Activity screen, String text) throws InterruptedException {
        List<RecyclerView> lists = new ArrayList<>();
        // Called only to wait until some list has rows; the scan below then searches every shown
        // list, not only that one.
        list(screen);
        collect(screen.getWindow().getDecorView(), RecyclerView.class, lists);
        for (RecyclerView r : lists) {
            if (!r.isShown()) continue;
            for (int i = 0; i < r.getChildCount(); i++) {
                List<TextView> texts = new ArrayList<>();
                collect(r.getChildAt(i), TextView.class, texts);
                for (TextView t : texts) if (t.getText().toString().equals(text)) return r.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The texts of the view with this id in each row of the list, in order. */
    private static List<String> rowTexts(Activity screen, int id) throws InterruptedException {
        List<String> out = new ArrayList<>();
        RecyclerView r = list(screen);
        for (int i = 0; i < r.getChildCount(); i++) {
            View v = r.getChildAt(i).findViewById(id);
            // Rows without a view of this id, such as headers, are skipped, so indexes here can
            // differ from those of row().
            if (v != null) out.add(text(v));
        }
        return out;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        // Pre-order and depth-first, including the starting view itself, so results come in layout
        // order.
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, out);
    }
}
