/*
 * Maps screen classes to short position codes that are used as the pos and target values of
 * analytics events. Codes are hierarchical strings joined by '#': a top-level letter for a
 * section, then numbers or names for sub-pages. For example, D is the wallet, D#1 is withdrawal
 * and D#1#2 is its red-packet tab. The table is a static map keyed by canonical class name, filled
 * lazily the first time getPosition runs on an empty map. Several classes share one code, so a
 * code does not identify a single class.
 */
package com.solmera.fiveline.analytics;

import com.solmera.fiveline.ui.invite.InviteFamilyHomeActivity;
import com.solmera.fiveline.ui.invite.InviteFriendActivity;
import com.solmera.fiveline.ui.invite.fragment.InviteFriendFragment;
import com.solmera.fiveline.ui.invite.fragment.InviteMyFriendFragment;
import com.solmera.fiveline.ui.main.consult.ConsultDetailActivity;
import com.solmera.fiveline.ui.main.found.FoundFragment;
import com.solmera.fiveline.ui.main.home.HomeFragment;
import com.solmera.fiveline.ui.main.home.SortFragment;
import com.solmera.fiveline.ui.main.home.follow.FollowFragment;
import com.solmera.fiveline.ui.main.home.newest.SortInfoFragment;
import com.solmera.fiveline.ui.main.home.recommend.RecommendFragment;
import com.solmera.fiveline.ui.main.mine.MineFragment;
import com.solmera.fiveline.ui.main.video.VideoDetailsActivity;
import com.solmera.fiveline.ui.main.video.fragment.VideoListFragment;
import com.solmera.fiveline.ui.main.wallet.H5RateCurveActivity;
import com.solmera.fiveline.ui.main.wallet.WalletFragment;
import com.solmera.fiveline.ui.search.FragmentCommon;
import com.solmera.fiveline.ui.search.FragmentSearchUser;
import com.solmera.fiveline.ui.search.FragmentSearchVideo;
import com.solmera.fiveline.ui.search.SearchActivity;
import com.solmera.fiveline.ui.user.homepage.HomePageActivity;
import com.solmera.fiveline.ui.user.homepage.UserDynamicFragment;
import com.solmera.fiveline.ui.user.homepage.UserFinderFragment;
import com.solmera.fiveline.ui.user.homepage.UserSendFragment;
import com.solmera.fiveline.ui.walletfunction.contribution.ContributionActivity;
import com.solmera.fiveline.ui.walletfunction.wb.HBDetailFragment;
import com.solmera.fiveline.ui.walletfunction.wb.WBDetailActivity;
import com.solmera.fiveline.ui.walletfunction.wb.WBDetailFragment;
import com.solmera.fiveline.ui.walletfunction.withdraw.WithdrawActivity;
import com.solmera.fiveline.ui.walletfunction.withdraw.WithdrawFragment;
import com.solmera.fiveline.ui.walletfunction.withdraw.WithdrawRedPacketFragment;
import com.solmera.fiveline.ui.walletfunction.withdraw.WithdrawSuccessActivity;
import com.solmera.fiveline.ui.welcome.WelcomeActivity;

import java.util.HashMap;

/**
 *  各pos页面参数
 *
 */
public class PagePositions {
    /**
     * Public and mutable. Entries added from outside before the first lookup stop the lazy fill,
     * because registration only runs while the map is empty.
     */
    public static HashMap<String, String> positions = new HashMap<>();

    /**
     * Returns null for a null class or for any class without an entry, and callers such as
     * reportShow treat that as not reportable.
     */
    public static String getPosition(Class clazz) {
        if (clazz == null) {
            return null;
        }

        // Only the first lookup, or any lookup after the map has been emptied, triggers
        // registration.
        if (positions.isEmpty()){
            registerPositions();
        }

        // Anonymous and local classes have no canonical name, so the lookup uses a null key and
        // finds nothing.
        if (positions.containsKey(clazz.getCanonicalName())) {
            return positions.get(clazz.getCanonicalName());
        } else {
            return null;
        }
    }

    /**
     * Calling this again only rewrites the same entries, because put replaces the value for an
     * existing key.
     */
    public static void registerPositions() {
        /**
         * S : 启动页(welcome)
         * P : 资讯 ,视频详情页(consult,video)
         * A : 首页(home)
         * B : 搜索(search)
         * C : 视频列表(videolist)
         * D : 钱包(wallet)
         * E : 我的(mine)
         * F : 发现(found)
         * I : 邀请(invite)
         * U : homepage(homepage)
         */
        positions.put(WelcomeActivity.class.getCanonicalName(), "S");
        // The consult and video detail screens both report as P, so the pos value alone cannot
        // tell them apart.
        positions.put(ConsultDetailActivity.class.getCanonicalName(), "P");
        positions.put(VideoDetailsActivity.class.getCanonicalName(), "P");
        positions.put(HomeFragment.class.getCanonicalName(), "A");
        // Child tabs extend the parent code: the home fragment is A, and its recommend and follow
        // tabs are A#1 and A#2.
        positions.put(RecommendFragment.class.getCanonicalName(), "A#1");
        positions.put(FollowFragment.class.getCanonicalName(), "A#2");
        // Shares the plain home code A with HomeFragment.
        positions.put(SortInfoFragment.class.getCanonicalName(), "A");
        positions.put(SearchActivity.class.getCanonicalName(), "B");
        // Three levels: B for search, 2 for the results area, then 1 to 3 for each result tab.
        positions.put(FragmentCommon.class.getCanonicalName(), "B#2#1");
        positions.put(FragmentSearchUser.class.getCanonicalName(), "B#2#2");
        positions.put(FragmentSearchVideo.class.getCanonicalName(), "B#2#3");
        positions.put(VideoListFragment.class.getCanonicalName(), "C");
        positions.put(WalletFragment.class.getCanonicalName(), "D");
        positions.put(WithdrawActivity.class.getCanonicalName(), "D#1");
        // A HashMap holds one entry per key, so this repeated put leaves WithdrawActivity at D#1.
        positions.put(WithdrawActivity.class.getCanonicalName(), "D#1");
        positions.put(WithdrawFragment.class.getCanonicalName(), "D#1#1");
        positions.put(WithdrawRedPacketFragment.class.getCanonicalName(), "D#1#2");
        positions.put(WithdrawSuccessActivity.class.getCanonicalName(), "D#1#3");
        positions.put(WBDetailActivity.class.getCanonicalName(), "D#2");
        positions.put(WBDetailFragment.class.getCanonicalName(), "D#2#1");
        positions.put(HBDetailFragment.class.getCanonicalName(), "D#2#2");
        positions.put(H5RateCurveActivity.class.getCanonicalName(), "D#3");
        positions.put(ContributionActivity.class.getCanonicalName(), "D#4");
        positions.put(MineFragment.class.getCanonicalName(), "E");
        positions.put(FoundFragment.class.getCanonicalName(), "F");
        positions.put(InviteFamilyHomeActivity.class.getCanonicalName(), "I");
        positions.put(HomePageActivity.class.getCanonicalName(), "U");
        positions.put(UserDynamicFragment.class.getCanonicalName(), "U#1");
        positions.put(UserSendFragment.class.getCanonicalName(), "U#2");
        positions.put(UserFinderFragment.class.getCanonicalName(), "U#3");
        // Sub-codes may be words as well as numbers, as sort shows.
        positions.put(SortFragment.class.getCanonicalName(), "A#sort");

        //邀请朋友页面
        positions.put(InviteFriendActivity.class.getCanonicalName(), "E#9");
        // The invite-friend screens sit under the mine section E at E#9, separate from the invite
        // home screen, which is registered as I.
        positions.put(InviteFriendFragment.class.getCanonicalName(), "E#9#2");
        positions.put(InviteMyFriendFragment.class.getCanonicalName(), "E#9#3");
    }
}
