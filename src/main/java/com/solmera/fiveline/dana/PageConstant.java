/*
 * Maps screen classes to single-letter page codes for click events. The table is keyed by
 * canonical class name and filled on the first lookup.
 */
package com.solmera.fiveline.dana;

import com.solmera.fiveline.ui.main.consult.ConsultDetailActivity;
import com.solmera.fiveline.ui.main.found.FoundFragment;
import com.solmera.fiveline.ui.main.home.HomeFragment;
import com.solmera.fiveline.ui.main.mine.MineFragment;
import com.solmera.fiveline.ui.main.video.VideoDetailsActivity;
import com.solmera.fiveline.ui.main.video.fragment.VideoListFragment;
import com.solmera.fiveline.ui.main.wallet.WalletFragment;
import com.solmera.fiveline.ui.search.SearchActivity;
import com.solmera.fiveline.ui.welcome.WelcomeActivity;

import java.util.HashMap;

public class PageConstant {



	/**
	 * Public, mutable and shared. Both detail screens map to "P".
	 */
	public static HashMap<String, String> pageMaps = new HashMap<>();

	public static void init() {
		pageMaps.put(WelcomeActivity.class.getCanonicalName(), "S");//开屏页

		pageMaps.put(ConsultDetailActivity.class.getCanonicalName(), "P");//内容详情页
		pageMaps.put(VideoDetailsActivity.class.getCanonicalName(), "P");//视频详情页

		pageMaps.put(HomeFragment.class.getCanonicalName(), "A");//首页
		pageMaps.put(SearchActivity.class.getCanonicalName(), "B");//搜索页
		pageMaps.put(VideoListFragment.class.getCanonicalName(), "C");//视频频道页面
		pageMaps.put(WalletFragment.class.getCanonicalName(), "D");
		pageMaps.put(MineFragment.class.getCanonicalName(), "E");//我的页面
		pageMaps.put(FoundFragment.class.getCanonicalName(), "F");//发现页

	}

	public static String getPageCode(Class target) {
		if (target == null) {
			return null;
		}
		// Lazy fill on the first lookup. Calling init again just rewrites the same entries.
		if (pageMaps.isEmpty()) {
			init();
		}
		if (pageMaps.containsKey(target.getCanonicalName())) {
			return pageMaps.get(target.getCanonicalName());
		} else {
			// A class not in the table gives "", whereas a null class gives null. For example,
			// SearchActivity.class gives "B".
			return "";
		}
	}
}
