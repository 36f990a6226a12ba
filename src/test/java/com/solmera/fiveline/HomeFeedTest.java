package com.solmera.fiveline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonParser;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.solmera.fiveline.backend.FiveLineBackend;
import com.solmera.fiveline.backend.HomeFeedState;
import com.solmera.fiveline.model.information.InformationInfo;
import com.solmera.fiveline.ui.main.MainActivity;
import com.solmera.fiveline.ui.main.consult.ConsultDetailActivity;
import com.solmera.fiveline.ui.main.home.ChoicenessActivity;
import com.solmera.fiveline.ui.main.home.HomeFragment;
import com.solmera.fiveline.ui.main.home.MoreUserActivity;
import com.solmera.fiveline.ui.main.home.adapter.SortPagerAdapter;
import com.solmera.fiveline.ui.main.home.follow.FollowFragment;
import com.solmera.fiveline.ui.main.home.newest.SortInfoFragment;
import com.solmera.fiveline.ui.main.home.recommend.RecommendFragment;
import com.solmera.fiveline.ui.main.video.VideoDetailsActivity;
import com.solmera.fiveline.ui.user.auth.UserAuthActivity;
import com.solmera.fiveline.widgets.banner.RotateBannerItemView;
import com.solmera.fiveline.widgets.carouselview.CarouselView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The home feed's jobs, from the launcher as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeFeedTest {

    private static List<String> tabs(MainActivity main) {
        SmartTabLayout bar = main.findViewById(R.id.tlHomeHF);
        List<String> out = new ArrayList<>();
        for (int i = 0; bar.getTabAt(i) != null; i++) out.add(((TextView) bar.getTabAt(i).findViewById(R.id.tvTabText)).getText().toString());
        return out;
    }

    /** H1: the server's open channels for a guest, the user's own after signing in; the feed opens on 推荐. */
    @Test
    public void channelBar() throws Exception {
        AppDriver.reset();
        MainActivity main = AppDriver.launch();
        // 汽车 is closed on the server (state 1) and left out.
        AppDriver.await("guest channels", () -> tabs(main).equals(List.of("关注", "推荐", "社会", "美食", "体育")));
        assertTrue(((SmartTabLayout) main.findViewById(R.id.tlHomeHF)).getTabAt(1).isSelected());
        AppDriver.signIn(main, "13800000001");
        AppDriver.click(main, R.id.flMainMine);
        AppDriver.click(main, R.id.flMainHome);
        AppDriver.await("the user's channels", () -> tabs(main).equals(List.of("关注", "推荐", "体育", "社会")));
        assertEquals(2, FiveLineBackend.calls("homepage/categorys"));
    }

    /** H2: a channel added from "more" becomes a tab and the user's channels on the server; a fixed channel can't be removed. */
    @Test
    public void channelManagement() throws Exception {
        AppDriver.reset();
        MainActivity main = AppDriver.launch();
        AppDriver.signIn(main, "13800000002");
        AppDriver.click(main, R.id.ivHomeClassify);
        DialogFragment dialog = (DialogFragment) main.getFragmentManager().findFragmentByTag("SortFragment");
        RecyclerView grid = AppDriver.find(dialog.getView(), RecyclerView.class);
        AppDriver.click(AppDriver.textView(dialog.getView(), "编辑"));
        AppDriver.click(AppDriver.withText(grid, "推荐"));
        AppDriver.click(AppDriver.withText(grid, "科技"));
        AppDriver.click(AppDriver.textView(dialog.getView(), "关闭"));
        AppDriver.await("科技 added", () -> tabs(main).equals(List.of("关注", "推荐", "社会", "美食", "体育", "科技")));
        AppDriver.await("channels uploaded", () -> HomeFeedState.user("1002", "categories") != null);
        List<String> mine = new ArrayList<>();
        for (com.google.gson.JsonElement k : new JsonParser().parse(HomeFeedState.user("1002", "categories")).getAsJsonObject().getAsJsonArray("user"))
            mine.add(k.getAsJsonObject().get("field_id").getAsString());
        assertEquals(List.of("11", "12", "13", "14"), mine);
    }

    /** The row of the list that shows the item with the given title, scrolled into view. */
    private static View row(RecyclerView list, String title) throws Exception {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        List<?> data = adapter.getData();
        for (int i = 0; i < data.size(); i++)
            if (data.get(i) instanceof InformationInfo && title.equals(((InformationInfo) data.get(i)).getTitle())) list.scrollToPosition(i + adapter.getHeaderLayoutCount());
        AppDriver.settle();
        return AppDriver.withText(list, title);
    }

    /** The hot banner (the second row), brought to the top of the list from below. */
    private static CarouselView banner(RecyclerView list) throws Exception {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppDriver.settle();
        list.scrollToPosition(1);
        AppDriver.settle();
        return AppDriver.find(list, CarouselView.class);
    }

    /** The next screen the app started is of the given class, with the given extra. */
    private static void assertOpened(Class<?> screen, String extra, Object value) throws Exception {
        Intent opened = AppDriver.nextIntent();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        assertEquals(value, opened.getExtras().get(extra));
    }

    private static RecommendFragment recommend(MainActivity main) {
        return main.findFragment(HomeFragment.class).findChildFragment(RecommendFragment.class);
    }

    /** H3: the recommended rows under the pinned one and the hot banner; a refresh with nothing new keeps them once, signed in too; a banner opens its video. */
    @Test
    public void recommendedFeed() throws Exception {
        AppDriver.reset();
        MainActivity main = AppDriver.launch();
        RecommendFragment feed = recommend(main);
        RecyclerView list = feed.canContentView;
        AppDriver.await("pinned, banner and 4 rows", () -> list.getAdapter().getItemCount() == 6);
        row(list, "十分钟做一碗担担面");
        row(list, "社区篮球赛决赛绝杀");
        feed.refresh.autoRefresh();
        AppDriver.await("refreshed", () -> FiveLineBackend.calls("homepage") == 2);
        AppDriver.settle();
        assertEquals(6, list.getAdapter().getItemCount());
        // Signed in, a refresh brings none of the rows the device was served as a guest.
        AppDriver.signIn(main, "13800000001");
        feed.refresh.autoRefresh();
        AppDriver.await("refreshed signed in", () -> FiveLineBackend.calls("homepage") == 3);
        AppDriver.settle();
        assertEquals(6, list.getAdapter().getItemCount());
        CarouselView banner = banner(list);
        AppDriver.click(AppDriver.find(banner, RotateBannerItemView.class));
        assertOpened(VideoDetailsActivity.class, "vid", "3001");
    }

    /** H4: the earnings strip asks a guest to sign in, and shows the user's coins and opens the wallet tab once signed in. */
    @Test
    public void earningsStrip() throws Exception {
        AppDriver.reset();
        MainActivity main = AppDriver.launch();
        AppDriver.click(recommend(main).getView().findViewById(R.id.clHomeWallet));
        assertEquals(UserAuthActivity.class.getName(), AppDriver.nextIntent().getComponent().getClassName());
        AppDriver.signIn(main, "13800000001");
        AppDriver.click(main, R.id.flMainMine);
        AppDriver.click(main, R.id.flMainHome);
        AppDriver.settle();
        View strip = recommend(main).getView().findViewById(R.id.clHomeWallet);
        AppDriver.await("the user's coins", () -> AppDriver.texts(strip).contains("12800"));
        AppDriver.click(strip);
        assertEquals(3, ((ViewPager) main.findViewById(R.id.vpMainContainer)).getCurrentItem());
    }

    /** H5: on a video card, follow its author, like it from "more" (a second like is answered as done before), and open its comments. */
    @Test
    public void cardActions() throws Exception {
        AppDriver.reset();
        MainActivity main = AppDriver.launch();
        AppDriver.signIn(main, "13800000002");
        RecyclerView list = recommend(main).canContentView;
        View card = row(list, "街头小吃：糖油果子");
        AppDriver.click(card.findViewById(R.id.llItemConcern));
        AppDriver.await("author followed", () -> HomeFeedState.has("follow", "1002", "1003"));
        AppDriver.click(card.findViewById(R.id.ivContentMore));
        android.app.Dialog more = ShadowDialog.getLatestDialog();
        AppDriver.click(more.findViewById(R.id.llMorePraise));
        AppDriver.await("liked", () -> HomeFeedState.has("like", "1002", "3001"));
        AppDriver.click(more.findViewById(R.id.llMorePraise));
        AppDriver.await("liked again", () -> FiveLineBackend.calls("user/like/article") == 2);
        more.dismiss();
        AppDriver.settle();
        AppDriver.click(row(list, "街头小吃：糖油果子").findViewById(R.id.tvCommentOrCreateTime));
        assertOpened(VideoDetailsActivity.class, "isScrollComment", true);
    }

    /** Opens a channel of the home bar by its name. */
    private static void openChannel(MainActivity main, String name) throws Exception {
        SmartTabLayout bar = main.findViewById(R.id.tlHomeHF);
        AppDriver.click(bar.getTabAt(tabs(main).indexOf(name)));
        AppDriver.settle();
    }

    /** Signs in from the launcher and opens the follow channel. */
    private static FollowFragment followChannel(String mobile) throws Exception {
        MainActivity main = AppDriver.launch();
        AppDriver.signIn(main, mobile);
        openChannel(main, "关注");
        return main.findFragment(HomeFragment.class).findChildFragment(FollowFragment.class);
    }

    /** H6: who follows nobody sees the authors to follow and their content; following one from a card is kept. */
    @Test
    public void followFeed() throws Exception {
        AppDriver.reset();
        FollowFragment follow = followChannel("13800000002");
        RecyclerView list = AppDriver.find(follow.getView(), RecyclerView.class);
        AppDriver.await("authors to follow", () -> AppDriver.texts(list).contains("晨跑的小林"));
        View card = row(list, "十分钟做一碗担担面");
        AppDriver.click(card.findViewById(R.id.llItemConcern));
        AppDriver.await("author followed", () -> HomeFeedState.has("follow", "1002", "1003"));
    }

    /** H7: a channel lists its own category's items. */
    @Test
    public void channelFeed() throws Exception {
        AppDriver.reset();
        MainActivity main = AppDriver.launch();
        openChannel(main, "美食");
        ViewPager pages = main.findFragment(HomeFragment.class).getView().findViewById(R.id.viewpager);
        SortInfoFragment channel = (SortInfoFragment) ((SortPagerAdapter) pages.getAdapter()).getPage(pages.getCurrentItem());
        RecyclerView list = AppDriver.find(channel.getView(), RecyclerView.class);
        AppDriver.await("the channel's 2 items", () -> list.getAdapter().getItemCount() == 2);
        row(list, "十分钟做一碗担担面");
        row(list, "街头小吃：糖油果子");
        assertTrue(FiveLineBackend.calls("homepage/categoryList") > 0);
    }

    /** H8: dragging the banner past its last page opens the hot selection, whose article row opens the article. */
    @Test
    public void hotSelection() throws Exception {
        AppDriver.reset();
        MainActivity main = AppDriver.launch();
        RecyclerView list = recommend(main).canContentView;
        CarouselView banner = banner(list);
        ViewPager pages = AppDriver.find(banner, ViewPager.class);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        AppDriver.settle();
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, banner.getWidth() * 0.9f, 10, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, banner.getWidth() * 0.2f, 10, 0));
        ChoicenessActivity hot = AppDriver.next(ChoicenessActivity.class);
        AppDriver.await("hot rows", () -> AppDriver.texts(hot.canContentView).contains("十分钟做一碗担担面"));
        AppDriver.click(AppDriver.withText(hot.canContentView, "十分钟做一碗担担面"));
        assertOpened(ConsultDetailActivity.class, "consultId", "2002");
    }

    /** H9: "more authors" lists the others to follow; following one is kept. */
    @Test
    public void recommendedAuthors() throws Exception {
        AppDriver.reset();
        FollowFragment follow = followChannel("13800000002");
        AppDriver.click(follow.getView().findViewById(R.id.tvFollowMoreAuthor));
        MoreUserActivity more = AppDriver.next(MoreUserActivity.class);
        RecyclerView list = AppDriver.find(more.getWindow().getDecorView(), RecyclerView.class);
        AppDriver.await("authors", () -> AppDriver.texts(list).contains("美食日记"));
        AppDriver.click(AppDriver.withText(list, "美食日记").findViewById(R.id.ll_btn_focus));
        AppDriver.await("author followed", () -> HomeFeedState.has("follow", "1002", "1003"));
    }
}
