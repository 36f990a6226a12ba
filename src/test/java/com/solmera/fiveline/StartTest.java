package com.solmera.fiveline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;

import com.fentarex.library.util.PreferencesUtils;
import com.solmera.fiveline.backend.FiveLineBackend;
import com.solmera.fiveline.config.H5UrlPrefs;
import com.solmera.fiveline.ui.main.MainActivity;
import com.solmera.fiveline.ui.main.consult.ConsultDetailActivity;
import com.solmera.fiveline.ui.main.video.VideoDetailsActivity;
import com.solmera.fiveline.ui.web.CommonWebActivity;
import com.solmera.fiveline.ui.welcome.GuildActivity;
import com.solmera.fiveline.ui.welcome.WelcomeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

/** The start, the main shell and the debug host switch, run from the launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StartTest {

    /** The debug switch is read when the app starts, so it is set before the app of each test is made. */
    @BeforeClass
    public static void debugOn() {
        System.setProperty("fiveline.debug", "true");
    }

    @AfterClass
    public static void debugOff() {
        System.clearProperty("fiveline.debug");
    }

    @Test
    public void coldStartAddsTheShortcutOnceStoresTheConfigAndOpensTheMainScreen() throws Exception {
        AppDriver.reset();
        AppDriver.launch();
        AppDriver.launch();
        List<ShortcutInfo> pinned = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("FiveLine", pinned.get(0).getShortLabel().toString());
        assertEquals(WelcomeActivity.class.getName(), pinned.get(0).getIntent().getComponent().getClassName());
        assertEquals(2, FiveLineBackend.calls("init/androidConf"));
        assertTrue(PreferencesUtils.getString("androidConfig", "").contains("\"msg_get_margin\":\"300\""));
        assertTrue(H5UrlPrefs.INSTANCE.getString("userProtocol", "").endsWith("H5/userProtocol.html"));
    }

    @Test
    public void deepLinkOpensTheArticleTheVideoOrElseThePageItNames() throws Exception {
        AppDriver.reset();
        ConsultDetailActivity article = open("?target_pra=2001&type=2", ConsultDetailActivity.class);
        assertTrue(AppDriver.pumpUntil(() -> AppDriver.shows(article, "城市夜跑路线推荐")));
        assertEquals(1, FiveLineBackend.calls("detail/index"));
        assertEquals("3001", open("?target_pra=3001&type=3", VideoDetailsActivity.class).getIntent().getStringExtra("vid"));
        // A type that is no number opens the key as a web page.
        String page = FiveLineBackend.start() + "H5/userHelp.html";
        assertEquals(page, open("?target_pra=" + Uri.encode(page) + "&type=two", CommonWebActivity.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void firstRunShowsTheGuideOnceAndItsTapOpensTheMainScreen() throws Exception {
        AppDriver.reset();
        Field shown = WelcomeActivity.class.getDeclaredField("guideShown");
        shown.setAccessible(true);
        shown.setInt(null, 0);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        GuildActivity guide = AppDriver.next(GuildActivity.class);
        AppDriver.click(guide, R.id.gvContent);
        assertEquals(MainActivity.class.getName(), AppDriver.nextIntent().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(MainActivity.class.getName(), AppDriver.nextIntent().getComponent().getClassName());
    }

    /** Opens the app from a link, as a browser does, and builds the screen it starts. */
    private static <T extends Activity> T open(String query, Class<T> screen) throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("fiveline://open" + query));
        Robolectric.buildActivity(WelcomeActivity.class, link).setup();
        return AppDriver.next(screen);
    }
}
