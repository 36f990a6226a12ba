/*
 * Robolectric tests that drive the app through AppDriver from its launcher, signing in by SMS
 * where a job needs it, and then tapping through favourites, history, article, video, comment,
 * report and guide screens. Results are checked in three places: ContentBackend's stored collects,
 * likes, reads, plays, comments and reports; FiveLineBackend's per-path request counts; and
 * LitePal's HistoryBean rows. Every test starts from AppDriver.reset and clears the player
 * manager's listener. The private helpers open the favourites page, open the seeded favourite
 * article, and find rows or toast text. The qualifiers pin the screen at 360 by 640 dp so lists
 * lay out the same rows in every run.
 */
package com.solmera.fiveline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fentarex.library.util.ClickThrottle;
import com.fentarex.library.widgets.imagepreview.GPreviewActivity;
import com.fentarex.library.widgets.likebutton.StarButtonView;
import com.solmera.fiveline.backend.ContentBackend;
import com.solmera.fiveline.backend.FiveLineBackend;
import com.solmera.fiveline.model.collect.HistoryBean;
import com.solmera.fiveline.ui.collect.CollectHistoryActivity;
import com.solmera.fiveline.ui.comment.CommentDetailActivity;
import com.solmera.fiveline.ui.main.MainActivity;
import com.solmera.fiveline.ui.main.consult.ConsultDetailActivity;
import com.solmera.fiveline.ui.main.home.ReportActivity;
import com.solmera.fiveline.ui.main.video.VideoDetailsActivity;
import com.solmera.fiveline.ui.search.SearchActivity;
import com.solmera.fiveline.ui.user.auth.UserAuthActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Shadows;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Articles, videos, comments and favourites, each job from the launcher as a user reaches it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ContentTest {

    /**
     * CURATOR is the mobile number the tests sign in with; CURATOR_UID is the uid that
     * ContentBackend files that user's collects, likes and comments under.
     */
    private static final String CURATOR = "13800000001", CURATOR_UID = "1001";
    /**
     * Titles of seeded articles: NOODLES is item 2002, the curator's favourite, and RUNNING is
     * shown as a related article on its page.
     */
    private static final String NOODLES = "十分钟做一碗担担面", RUNNING = "城市夜跑路线推荐";

    @Before
    public void setUp() throws Exception {
        AppDriver.reset();
        // the player's manager outlives a test: no page of an earlier test listens to it
        com.solmera.videoplayer.VodPlayerManager.getInstance().setListener(null);
    }

    @Test
    public void favouritesSignedOutOfferTheLogin() throws Exception {
        CollectHistoryActivity favourites = openFavourites(AppDriver.launch());
        View root = favourites.getWindow().getDecorView();
        AppDriver.clickText(root, favourites.getString(R.string.history));
        AppDriver.clickText(root, favourites.getString(R.string.collect));
        AppDriver.settle();
        // Signed out, the favourites tab shows a hint, and its empty view holds exactly one text,
        // the login label.
        assertNotNull("no login hint", withText(root, favourites.getString(R.string.other_collection_hints)));
        assertEquals(java.util.Arrays.asList(favourites.getString(R.string.other_login)), AppDriver.texts(favourites.findViewById(R.id.flEmptyRetry)));
        AppDriver.click(favourites, R.id.flEmptyRetry);
        assertEquals(UserAuthActivity.class.getName(), AppDriver.nextIntent().getComponent().getClassName());
        // Zero requests to the collection list proves the signed-out page never asked the backend
        // for favourites.
        assertEquals(0, FiveLineBackend.calls("user/collection/getList"));
    }

    @Test
    public void favouritesListAndDelete() throws Exception {
        MainActivity main = AppDriver.launch();
        AppDriver.signIn(main, CURATOR);
        CollectHistoryActivity favourites = openFavourites(main);
        View root = favourites.getWindow().getDecorView();
        // The list fills only after the collection request is answered, so the test waits for the
        // seeded favourite's row.
        assertTrue(AppDriver.pumpUntil(() -> withText(root, NOODLES) != null));
        assertFalse("no delete bar before Management", favourites.findViewById(R.id.rl_delete).isShown());
        AppDriver.clickText(root, favourites.getString(R.string.management));
        assertTrue(favourites.findViewById(R.id.rl_delete).isShown());
        // Delete with no row checked only shows a toast; the row stays until rl_check is tapped
        // and delete is tapped again.
        AppDriver.clickText(root, favourites.getString(R.string.delete));
        assertEquals(favourites.getString(R.string.please_check_the_list), toastText());
        AppDriver.click(favourites, R.id.rl_check);
        AppDriver.clickText(root, favourites.getString(R.string.delete));
        assertTrue(AppDriver.pumpUntil(() -> withText(root, NOODLES) == null));
        // The row's removal alone isn't enough; the backend record for item 2002 must be gone too.
        assertFalse(ContentBackend.has("collect", CURATOR_UID, "2002"));
    }

    @Test
    public void readAnArticle() throws Exception {
        // a picture whose address holds a dollar sign still goes into the page
        ContentBackend.addPictureQuery("2002", "?sign=$1");
        // and one whose detail has no picture list opens too
        ContentBackend.dropPictures("2001");
        ConsultDetailActivity article = openFavouriteArticle();
        assertEquals(NOODLES, ((TextView) article.findViewById(R.id.mTextConsultTitle)).getText().toString());
        // Opening the article also writes a local HistoryBean row whose title matches the page
        // title.
        assertEquals(NOODLES, DataSupport.where("item_id = ?", "2002").find(HistoryBean.class).get(0).getTitle());
        AppDriver.click(withText(article.getWindow().getDecorView(), RUNNING));
        ConsultDetailActivity next = AppDriver.next(ConsultDetailActivity.class);
        assertEquals(RUNNING, ((TextView) next.findViewById(R.id.mTextConsultTitle)).getText().toString());
        assertFalse("not a favourite", ((StarButtonView) next.findViewById(R.id.mStarButton)).isChecked());
        // One detail/index request per article page opened: the favourite, then the related one.
        assertEquals(2, FiveLineBackend.calls("detail/index"));
    }

    @Test
    public void actOnAnArticle() throws Exception {
        ConsultDetailActivity article = openFavouriteArticle();
        StarButtonView star = article.findViewById(R.id.mStarButton);
        // The star starts checked because item 2002 is seeded as the curator's favourite; one tap
        // takes the favourite back.
        assertTrue("a favourite shows as one", star.isChecked());
        AppDriver.click(star);
        assertTrue(AppDriver.pumpUntil(() -> !star.isChecked()));
        assertFalse(ContentBackend.has("collect", CURATOR_UID, "2002"));
        // The operate row with the praise button only shows after the page counts a valid read.
        assertTrue("valid read", AppDriver.pumpUntil(() -> article.findViewById(R.id.mLayoutOperate).getVisibility() == View.VISIBLE));
        AppDriver.click(article, R.id.mLayoutOperatePraise);
        assertTrue(AppDriver.pumpUntil(() -> ContentBackend.has("like", CURATOR_UID, "2002")));
        // After a like, the praise button gives way to the value row with its heart.
        assertTrue("the value row with the heart", AppDriver.pumpUntil(() -> article.findViewById(R.id.mLayoutConsultValue).isShown() && article.findViewById(R.id.mImageConsultLike).isShown()));
        assertFalse(article.findViewById(R.id.mLayoutOperatePraise).isShown());
    }

    @Test
    public void writeAComment() throws Exception {
        ConsultDetailActivity article = openFavouriteArticle();
        AppDriver.click(article, R.id.mTextCommentAction);
        Dialog input = ShadowDialog.getLatestDialog();
        View send = input.findViewById(R.id.mTvSend);
        // While the input is blank, the send view has no click listener at all, so a tap can do
        // nothing.
        assertFalse("a blank comment can't be sent", send.hasOnClickListeners());
        ((EditText) input.findViewById(R.id.mEditCommentInput)).setText("周末试试");
        AppDriver.click(send);
        // Waits until the page's comment count shows 1, which happens only after the backend
        // accepts the comment.
        assertTrue(AppDriver.pumpUntil(() -> "1".contentEquals(((TextView) article.findViewById(R.id.mTextCommentCount)).getText())));
        // ContentBackend lists the user's comments on item 2002 as text:count, so one comment
        // gives this string.
        assertEquals("[周末试试:1]", ContentBackend.comments(CURATOR_UID, "2002").toString());
    }

    @Test
    public void browseComments() throws Exception {
        ConsultDetailActivity article = openFavouriteArticle();
        AppDriver.click(withText(article.getWindow().getDecorView(), RUNNING));
        ConsultDetailActivity running = AppDriver.next(ConsultDetailActivity.class);
        assertTrue(AppDriver.pumpUntil(() -> withText(running.getWindow().getDecorView(), "沿江那条路晚上风景很好") != null));
        // Liking a seeded comment on the related article is stored as a "clike" on comment 5001.
        AppDriver.click(row(withText(running.getWindow().getDecorView(), "沿江那条路晚上风景很好")).findViewById(R.id.mBtnLike));
        assertTrue(AppDriver.pumpUntil(() -> ContentBackend.has("clike", CURATOR_UID, "5001")));
    }

    @Test
    public void openACommentThread() throws Exception {
        ConsultDetailActivity article = openFavouriteArticle();
        AppDriver.click(withText(article.getWindow().getDecorView(), RUNNING));
        ConsultDetailActivity running = AppDriver.next(ConsultDetailActivity.class);
        assertTrue(AppDriver.pumpUntil(() -> withText(running.getWindow().getDecorView(), "沿江那条路晚上风景很好") != null));
        AppDriver.click(row(withText(running.getWindow().getDecorView(), "沿江那条路晚上风景很好")).findViewById(R.id.mLayoutCommentParent));
        CommentDetailActivity thread = AppDriver.next(CommentDetailActivity.class);
        // The thread page has loaded once its header reads "1 comments".
        assertTrue(AppDriver.pumpUntil(() -> withText(thread.getWindow().getDecorView(), "1 comments") != null));
        assertNotNull(withText(thread.getWindow().getDecorView(), "沿江那条路晚上风景很好"));
        View comment = AppDriver.textView(thread.getWindow().getDecorView(), "沿江那条路晚上风景很好");
        // A long press opens a popup menu; for a comment by another user it must offer report
        // exactly once.
        assertTrue(comment.performLongClick());
        View menu = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("another user's comment: report once", 1, java.util.Collections.frequency(AppDriver.texts(menu), thread.getString(R.string.report)));
        AppDriver.clickText(menu, thread.getString(R.string.report));
        assertTrue(AppDriver.pumpUntil(() -> ContentBackend.reports() == 1));
        AppDriver.clickText(thread.getWindow().getDecorView(), thread.getString(R.string.reply));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.mEditCommentInput)).setText("同去");
        AppDriver.click(input.findViewById(R.id.mTvSend));
        assertTrue(AppDriver.pumpUntil(() -> withText(thread.getWindow().getDecorView(), "同去") != null));
        assertNotNull("the seeded reply", withText(thread.getWindow().getDecorView(), "谢谢，注意安全"));
        // Exactly one comment/detail request: the posted reply appears in the thread without the
        // thread being fetched again.
        assertEquals(1, FiveLineBackend.calls("comment/detail"));
    }

    @Test
    public void moreSheetFavourite() throws Exception {
        ConsultDetailActivity article = openFavouriteArticle();
        AppDriver.click(article, R.id.mImageToolbarMore);
        // The more sheet's favourite entry toggles the same state as the star, so the seeded
        // favourite is taken back.
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.llMoreCollection));
        assertTrue(AppDriver.pumpUntil(() -> !((StarButtonView) article.findViewById(R.id.mStarButton)).isChecked()));
        assertFalse(ContentBackend.has("collect", CURATOR_UID, "2002"));
    }

    @Test
    public void reportAnArticle() throws Exception {
        ConsultDetailActivity article = openFavouriteArticle();
        AppDriver.click(article, R.id.mImageToolbarMore);
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.llMoreReport));
        ReportActivity report = AppDriver.next(ReportActivity.class);
        AppDriver.click(report, R.id.mLayoutReport);
        // Submitting with no reason chosen only shows a toast; the second reason row (index 1) is
        // then picked and submitted.
        assertEquals(report.getString(R.string.more_report_reason), toastText());
        RecyclerView reasons = report.findViewById(R.id.rcReport);
        AppDriver.click(reasons.getChildAt(1));
        AppDriver.click(report, R.id.mLayoutReport);
        // A successful report finishes the report screen and is counted once by the backend.
        assertTrue(AppDriver.pumpUntil(report::isFinishing));
        assertEquals(1, ContentBackend.reports());
    }

    @Test
    public void articleBridges() throws Exception {
        ConsultDetailActivity article = openFavouriteArticle();
        // The X5 WebView wraps a platform WebView, and the page's JavaScript interfaces are
        // registered on that inner view.
        android.webkit.WebView web = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) article.findViewById(R.id.JsBridgeWebView)).getView();
        Object app = Shadows.shadowOf(web).getJavascriptInterface("App");
        // resize takes dp: the container height becomes 300 times the density, rounded, e.g. 450
        // px at density 1.5.
        app.getClass().getMethod("resize", int.class).invoke(app, 300);
        AppDriver.settle();
        assertEquals(Math.round(300 * article.getResources().getDisplayMetrics().density), article.findViewById(R.id.JsBridgeWebView).getLayoutParams().height);
        Object superCall = Shadows.shadowOf(web).getJavascriptInterface("SuperCall");
        // The message names picture index 1 and gives the on-screen bounds of two pictures; the
        // app answers by starting the image preview.
        superCall.getClass().getMethod("postMessage", String.class).invoke(superCall, "{\"index\":1,\"data\":[{\"left\":0,\"top\":0,\"width\":100,\"height\":60},{\"left\":0,\"top\":80,\"width\":100,\"height\":60}]}");
        AppDriver.settle();
        assertEquals(GPreviewActivity.class.getName(), AppDriver.nextIntent().getComponent().getClassName());
    }

    @Test
    public void browsingHistory() throws Exception {
        MainActivity main = AppDriver.launch();
        AppDriver.signIn(main, CURATOR);
        CollectHistoryActivity favourites = openFavourites(main);
        View root = favourites.getWindow().getDecorView();
        assertTrue(AppDriver.pumpUntil(() -> withText(root, NOODLES) != null));
        AppDriver.click(withText(root, NOODLES));
        // The article is finished at once to return to the favourites page, leaving one history
        // row for item 2002.
        AppDriver.next(ConsultDetailActivity.class).finish();
        AppDriver.click(withText(root, favourites.getString(R.string.history)));
        AppDriver.settle();
        AppDriver.click(favourites, R.id.tv_management);
        AppDriver.click(favourites, R.id.tv_delete);
        assertEquals(favourites.getString(R.string.please_check_the_list), toastText());
        // The toast alone does not prove nothing was deleted, so the history row is checked to
        // still be there.
        assertEquals(1, DataSupport.where("item_id = ?", "2002").find(HistoryBean.class).size());
        AppDriver.click(favourites, R.id.rl_check);
        AppDriver.click(favourites, R.id.tv_delete);
        assertEquals(favourites.getString(R.string.delete_success), toastText());
        assertTrue(DataSupport.where("item_id = ?", "2002").find(HistoryBean.class).isEmpty());
        // Deleting history is local: the LitePal row goes, but the backend favourite stays.
        assertTrue("the favourite stays", ContentBackend.has("collect", CURATOR_UID, "2002"));
    }

    @Test
    public void videoFeed() throws Exception {
        MainActivity main = AppDriver.launch();
        AppDriver.click(main, R.id.flMainVideo);
        // The parent of the video root view holds the feed list, which is searched from there.
        View root = (View) main.findViewById(R.id.llVideoRootView).getParent();
        assertTrue(AppDriver.pumpUntil(() -> withText(root, "街头小吃：糖油果子") != null));
        RecyclerView list = (RecyclerView) row(withText(root, "街头小吃：糖油果子")).getParent();
        // Scrolling to position 1 makes the list bind the second video's row so its title can be
        // found.
        list.scrollToPosition(1);
        assertTrue(AppDriver.pumpUntil(() -> withText(root, "社区篮球赛决赛绝杀") != null));
        AppDriver.click(row(withText(root, "社区篮球赛决赛绝杀")).findViewById(R.id.tvVideoCommentCount));
        assertEquals("3002", AppDriver.nextIntent().getStringExtra("vid"));
        // One homepage/getList request: scrolling within the loaded page fetched nothing more.
        assertEquals(1, FiveLineBackend.calls("homepage/getList"));
    }

    @Test
    public void watchAVideo() throws Exception {
        // Media addresses are the API base URL from the system property, without its trailing
        // slash, plus "/video/v<id>.mp4".
        String base = System.getProperty("fiveline.api.url").replaceAll("/$", "") + "/video/";
        // a day long, so that the page starts no next video on its own: the looper's clock passes minutes while the test pumps
        for (String id : new String[]{"v3001", "v3002"})
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(org.robolectric.RuntimeEnvironment.getApplication(), android.net.Uri.parse(base + id + ".mp4")), new ShadowMediaPlayer.MediaInfo(86_400_000, 0));
        MainActivity main = AppDriver.launch();
        AppDriver.click(main, R.id.flMainVideo);
        View root = (View) main.findViewById(R.id.llVideoRootView).getParent();
        assertTrue(AppDriver.pumpUntil(() -> withText(root, "街头小吃：糖油果子") != null));
        AppDriver.click(row(withText(root, "街头小吃：糖油果子")).findViewById(R.id.tvVideoCommentCount));
        VideoDetailsActivity video = AppDriver.next(VideoDetailsActivity.class);
        assertFalse("no like before the valid read", video.findViewById(R.id.mLayoutOperatePraise).isShown());
        AppDriver.click(video, R.id.tvContinueVideo);
        // A play is recorded locally as a history row for item 3001 and reported to the backend
        // exactly once.
        assertTrue("first play", AppDriver.pumpUntil(() -> !DataSupport.where("item_id = ?", "3001").find(HistoryBean.class).isEmpty()));
        assertTrue("one play reported", AppDriver.pumpUntil(() -> ContentBackend.count("play", "3001") == 1));
        assertTrue("valid read", AppDriver.pumpUntil(() -> video.findViewById(R.id.mLayoutOperatePraise).isShown()));
        AppDriver.click(video, R.id.mLayoutOperatePraise);
        // Signed out, the like starts the login screen; signIn then opens a login screen of its
        // own from the video page.
        assertEquals("a like signed out asks for the login", UserAuthActivity.class.getName(), AppDriver.nextIntent().getComponent().getClassName());
        AppDriver.signIn(video, CURATOR);
        StarButtonView star = video.findViewById(R.id.mStarButton);
        AppDriver.click(star);
        assertTrue("favourite", AppDriver.pumpUntil(() -> star.isChecked() && ContentBackend.has("collect", CURATOR_UID, "3001")));
        AppDriver.click(star);
        assertTrue("favourite taken back", AppDriver.pumpUntil(() -> !star.isChecked() && !ContentBackend.has("collect", CURATOR_UID, "3001")));
        AppDriver.click(withText(video.getWindow().getDecorView(), "社区篮球赛决赛绝杀"));
        // The result isn't asserted because the related video may start without the continue
        // button; it is tapped only if it shows.
        AppDriver.pumpUntil(() -> video.findViewById(R.id.tvContinueVideo) != null && video.findViewById(R.id.tvContinueVideo).isShown());
        if (video.findViewById(R.id.tvContinueVideo).isShown()) AppDriver.click(video, R.id.tvContinueVideo);
        assertTrue("the related video plays", AppDriver.pumpUntil(() -> !DataSupport.where("item_id = ?", "3002").find(HistoryBean.class).isEmpty()));
    }

    @Test
    public void newbieGuideInAnArticle() throws Exception {
        MainActivity main = AppDriver.launch();
        // A separate number signed in here gets the article page's newbie guide dialogs; its uid
        // is read back from UserManager below.
        AppDriver.signIn(main, "13800000009");
        AppDriver.click(main, R.id.ivHomeSearch);
        SearchActivity search = AppDriver.next(SearchActivity.class);
        EditText keyword = search.findViewById(R.id.et_search);
        keyword.setText("担担面");
        // The ENTER key is dispatched straight to the field, not through AppDriver.click, so the
        // tap throttle is zeroed here by hand.
        java.lang.reflect.Field last = ClickThrottle.class.getDeclaredField("lastTapTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        View root = search.getWindow().getDecorView();
        // The search row is matched by part of its title, since withText matches on contains.
        assertTrue(AppDriver.pumpUntil(() -> withText(root, "十分钟做一碗") != null));
        AppDriver.click(row(withText(root, "十分钟做一碗")));
        ConsultDetailActivity article = AppDriver.next(ConsultDetailActivity.class);
        String uid = com.solmera.fiveline.util.UserManager.getUid();
        // While the guide is up, no valid read reaches the backend and no like button shows.
        assertFalse("no valid read while the guide shows", ContentBackend.has("read", uid, "2002"));
        assertFalse("no like before the valid read", article.findViewById(R.id.mLayoutOperatePraise).isShown());
        // The guides come one after another: read, then vote, comment and withdrawal; each tap on
        // the current one moves to the next.
        guideButton(article, "GuideReadDialog");
        assertTrue("valid read", AppDriver.pumpUntil(() -> ContentBackend.has("read", uid, "2002")));
        guideButton(article, "GuideVoteDialog");
        assertTrue(AppDriver.pumpUntil(() -> article.findViewById(R.id.mLayoutOperatePraise).isShown()));
        AppDriver.click(article, R.id.mLayoutOperatePraise);
        assertTrue(AppDriver.pumpUntil(() -> ContentBackend.has("like", uid, "2002")));
        guideButton(article, "GuideCommentDialog");
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.mEditCommentInput)).setText("第一次评论");
        AppDriver.click(input.findViewById(R.id.mTvSend));
        assertTrue(AppDriver.pumpUntil(() -> !ContentBackend.comments(uid, "2002").isEmpty()));
        guideButton(article, "GuideWithdrawalDialog");
        android.content.Intent withdraw = AppDriver.nextIntent();
        assertEquals(com.solmera.fiveline.ui.walletfunction.withdraw.WithdrawActivity.class.getName(), withdraw.getComponent().getClassName());
        // The last guide's button starts the withdraw screen and finishes the article page.
        assertTrue(article.isFinishing());
    }

    /** Waits for the guide dialog with the tag and taps its button. */
    private static void guideButton(ConsultDetailActivity article, String tag) throws Exception {
        // The guides are platform DialogFragments, so they are looked up in getFragmentManager,
        // not the support manager.
        assertTrue(tag, AppDriver.pumpUntil(() -> article.getFragmentManager().findFragmentByTag(tag) != null));
        AppDriver.click(((DialogFragment) article.getFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(R.id.mTextButton));
    }

    /**
     * Launches, signs the curator in and opens the seeded favourite NOODLES from the favourites
     * page, returning its article screen.
     */
    private static ConsultDetailActivity openFavouriteArticle() throws Exception {
        MainActivity main = AppDriver.launch();
        AppDriver.signIn(main, CURATOR);
        CollectHistoryActivity favourites = openFavourites(main);
        View root = favourites.getWindow().getDecorView();
        assertTrue(AppDriver.pumpUntil(() -> withText(root, NOODLES) != null));
        AppDriver.click(withText(root, NOODLES));
        return AppDriver.next(ConsultDetailActivity.class);
    }

    /** Mine tab, then its history row, which opens favourites and history on the favourites tab. */
    private static CollectHistoryActivity openFavourites(MainActivity main) throws Exception {
        // The mine tab has to be shown before its history row exists to be tapped.
        AppDriver.click(main, R.id.flMainMine);
        AppDriver.click(withText(main.getWindow().getDecorView(), main.getString(R.string.title_mine_history)));
        return AppDriver.next(CollectHistoryActivity.class);
    }

    /** The text of the latest toast, which the app shows in its own layout. */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        // The app's toasts use a custom layout whose text sits in tvMessage; a plain toast falls
        // back to Robolectric's recorded text.
        View text = toast.getView() == null ? null : toast.getView().findViewById(R.id.tvMessage);
        return text instanceof TextView ? ((TextView) text).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The list row that holds the view. */
    private static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** The shown view whose text holds the given one, or its nearest clickable ancestor; null if none shows. */
    private static View withText(View view, String text) {
        // A view that is not VISIBLE ends the search of its whole subtree, so hidden tabs and
        // pages are never matched.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            View target = view;
            while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
            return target.isClickable() ? target : view;
        }
        if (view instanceof ViewGroup) {
            // Depth first in child order, so the first matching view in layout order wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
