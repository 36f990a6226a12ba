package com.solmera.fiveline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.solmera.fiveline.backend.FiveLineBackend;
import com.solmera.fiveline.backend.HomeFeedState;
import com.solmera.fiveline.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
        assertEquals(List.of("关注", "推荐", "社会", "美食", "体育"), tabs(main));
        assertTrue(((SmartTabLayout) main.findViewById(R.id.tlHomeHF)).getTabAt(1).isSelected());
        AppDriver.signIn(main, "13800000001");
        AppDriver.click(main, R.id.flMainMine);
        AppDriver.click(main, R.id.flMainHome);
        AppDriver.settle();
        assertEquals(List.of("关注", "推荐", "体育", "社会"), tabs(main));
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
        AppDriver.settle();
        assertEquals(List.of("关注", "推荐", "社会", "美食", "体育", "科技"), tabs(main));
        List<String> mine = new ArrayList<>();
        for (com.google.gson.JsonElement k : new JsonParser().parse(HomeFeedState.user("1002", "categories")).getAsJsonObject().getAsJsonArray("user"))
            mine.add(k.getAsJsonObject().get("field_id").getAsString());
        assertEquals(List.of("11", "12", "13", "14"), mine);
    }
}
