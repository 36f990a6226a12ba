package com.solmera.fiveline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.solmera.fiveline.backend.FiveLineBackend;
import com.solmera.fiveline.config.H5UrlPrefs;
import com.solmera.fiveline.servers.activities.NationalActivityService;
import com.solmera.fiveline.servers.message.HasMessageService;
import com.solmera.fiveline.servers.x5.X5NetService;
import com.solmera.fiveline.ui.main.MainActivity;
import com.solmera.fiveline.ui.main.consult.ConsultDetailActivity;
import com.solmera.fiveline.ui.main.video.VideoDetailsActivity;
import com.solmera.fiveline.ui.web.CommonWebActivity;
import com.solmera.fiveline.util.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Push, the services, the in-app browser and its bridge, and unread polling, started as the system starts them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ServicesTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void pushMessageBecomesANotificationThatOpensItsArticleAndAMalformedOneIsDropped() throws Exception {
        AppDriver.reset();
        app.sendBroadcast(push("cn.jpush.android.intent.MESSAGE_RECEIVED", "{\"target_pra\":\"2001\",\"page_key\":2,\"title\":\"早报\",\"body\":\"城市夜跑路线推荐\"}"));
        app.sendBroadcast(push("cn.jpush.android.intent.MESSAGE_RECEIVED", "{\"title\":\"坏消息\""));
        AppDriver.settle();
        List<Notification> shown = Shadows.shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("早报", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        Intent open = Shadows.shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(ConsultDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2001", open.getStringExtra("consultId"));
        app.sendBroadcast(push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"target_pra\":\"3001\",\"page_key\":3}"));
        Intent video = AppDriver.nextIntent();
        assertEquals(VideoDetailsActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("3001", video.getStringExtra("vid"));
    }

    @Test
    public void unreadPollingAsksTheServerOnlyForASignedInUser() throws Exception {
        AppDriver.reset();
        MainActivity main = AppDriver.launch();
        AppDriver.runService(HasMessageService.class);
        AppDriver.settle();
        assertEquals(0, FiveLineBackend.calls("user/message/hasMsg"));
        AppDriver.signIn(main, "13800000002");
        int before = FiveLineBackend.calls("user/message/hasMsg");
        AppDriver.runService(HasMessageService.class);
        assertTrue(AppDriver.pumpUntil(() -> FiveLineBackend.calls("user/message/hasMsg") >= before + 1));
    }

    @Test
    public void foregroundServiceRefreshesTheSignedInUsersProfileEveryThirtySeconds() throws Exception {
        AppDriver.reset();
        AppDriver.signIn(AppDriver.launch(), "13800000002");
        JsonObject user = StartTest.backendList("users").stream().filter(u -> "1002".equals(u.get("uid").getAsString())).findFirst().get();
        user.addProperty("nickname", "城市观察员");
        AppDriver.runService(NationalActivityService.class);
        assertTrue(AppDriver.pumpUntil(() -> "城市观察员".equals(UserManager.getUser().getNickname())));
        user.addProperty("nickname", "城市漫步");
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertTrue(AppDriver.pumpUntil(() -> "城市漫步".equals(UserManager.getUser().getNickname())));
    }

    @Test
    public void articleImageProviderServesCachedFilesReadOnlyAndRefusesMissingOnes() throws Exception {
        File image = new File(app.getCacheDir(), "consult/2001-1.png");
        image.getParentFile().mkdirs();
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        ContentResolver resolver = app.getContentResolver();
        // Left open: closing a descriptor under Robolectric needs java.io opened to it.
        ParcelFileDescriptor served = resolver.openFileDescriptor(Uri.parse("content://com.solmera.fiveline.consutl.image" + image.getAbsolutePath()), "r");
        assertEquals(3, new FileInputStream(served.getFileDescriptor()).readAllBytes().length);
        assertNull(resolver.openFileDescriptor(Uri.parse("content://com.solmera.fiveline.consutl.image" + image.getAbsolutePath() + ".gone"), "r"));
    }

    @Test
    public void webKernelServiceInitialisesTheKernelAndResetsItsImageScanSwitch() throws Exception {
        AppDriver.reset();
        AppDriver.runService(X5NetService.class);
        String settings = app.getPackageName().replace(":", "_") + "_tbs_public_settings";
        assertTrue(AppDriver.pumpUntil(() -> app.getSharedPreferences(settings, Context.MODE_PRIVATE)
                .getInt("key_tbs_general_feature_switch_click_image_scan", -1) == 0));
    }

    @Test
    public void openingAnArticleReportsTheReadToTheDataCentre() throws Exception {
        AppDriver.reset();
        AppDriver.launch();
        int before = FiveLineBackend.calls("logs/record");
        Intent intent = new Intent(app, ConsultDetailActivity.class).putExtra("consultId", "2001");
        Robolectric.buildActivity(ConsultDetailActivity.class, intent).setup();
        assertTrue(AppDriver.pumpUntil(() -> FiveLineBackend.calls("logs/record") > before));
    }

    @Test
    public void browserLoadsItsPageShowsThePagesTitleAndLeavesOtherSchemesAlone() throws Exception {
        AppDriver.reset();
        String page = FiveLineBackend.start() + "H5/userHelp.html";
        CommonWebActivity web = browser(page);
        WebView view = webView(web.getWindow().getDecorView());
        assertEquals(page, Shadows.shadowOf(view).getLastLoadedUrl());
        Shadows.shadowOf(view).getWebChromeClient().onReceivedTitle(view, "帮助中心");
        assertTrue(AppDriver.shows(web, "帮助中心"));
        // A link of another scheme goes to the app that handles it, and the page stays.
        Intent wechat = new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://dl/business"));
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "com.example.chat";
        handler.activityInfo.name = "Chat";
        Shadows.shadowOf(app.getPackageManager()).addResolveInfoForIntent(wechat, handler);
        assertTrue(Shadows.shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "weixin://dl/business"));
        assertEquals("weixin://dl/business", AppDriver.nextIntent().getDataString());
        assertEquals(page, Shadows.shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void pageScriptsCopyTextShowAMessageAndOpenAPageThroughTheBridge() throws Exception {
        AppDriver.reset();
        String base = FiveLineBackend.start();
        CommonWebActivity web = browser(base + "H5/invite_friend.html");
        Object bridge = Shadows.shadowOf(webView(web.getWindow().getDecorView())).getJavascriptInterface("SuperCall");
        java.lang.reflect.Method post = bridge.getClass().getMethod("postMessage", String.class);
        post.invoke(bridge, "{\"cmd\":207,\"txt\":\"LIN1001\"}");
        post.invoke(bridge, "{\"cmd\":221,\"msg\":\"邀请码已复制\"}");
        post.invoke(bridge, "not a message");
        AppDriver.settle();
        assertEquals("LIN1001", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(AppDriver.shows(ShadowToast.getLatestToast().getView(), "邀请码已复制"));
        post.invoke(bridge, "{\"cmd\":211,\"url\":\"/H5/invite_friend_rule.html\"}");
        Intent rule = AppDriver.nextIntent();
        assertEquals(base + "H5/invite_friend_rule.html", rule.getStringExtra("url"));
    }

    @Test
    public void mineHelpOpensTheHelpPageTheServerListedAndServes() throws Exception {
        AppDriver.reset();
        MainActivity main = AppDriver.launch();
        AppDriver.click(main, R.id.flMainMine);
        View help = textView(main.getWindow().getDecorView(), main.getString(R.string.title_mine_help));
        if (help == null || help.getId() != R.id.tv_mine_menu_title) {
            // The row is below the screen: the user scrolls the menu to its end.
            RecyclerView menu = (RecyclerView) main.findViewById(R.id.tv_mine_menu_title).getParent().getParent();
            menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
            AppDriver.settle();
            help = textView(menu, main.getString(R.string.title_mine_help));
        }
        assertNotNull(help);
        while (help.getId() != R.id.mLayoutParent) help = (View) help.getParent();
        AppDriver.click(help);
        Intent page = AppDriver.nextIntent();
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        String url = H5UrlPrefs.INSTANCE.getString("userHelp", "");
        assertTrue(page.getStringExtra("url").startsWith(url));
        assertTrue(new String(new java.net.URL(url).openStream().readAllBytes(), "utf-8").contains("<title>"));
    }

    @Test
    public void unreadMessagesPutADotOnTheMineTabOfASignedInUser() throws Exception {
        AppDriver.reset();
        MainActivity main = AppDriver.launch();
        View dot = main.findViewById(R.id.flMainMine).findViewById(R.id.ivTabHint);
        assertTrue(dot.getVisibility() != View.VISIBLE);
        AppDriver.signIn(main, "13800000002");
        AppDriver.runService(HasMessageService.class);
        assertTrue(AppDriver.pumpUntil(() -> dot.getVisibility() == View.VISIBLE));
    }

    private Intent push(String action, String extra) {
        return new Intent(action).setPackage(app.getPackageName()).putExtra("cn.jpush.android.EXTRA", extra);
    }

    /** The in-app browser on a page, opened from the main screen. */
    private static CommonWebActivity browser(String url) throws Exception {
        CommonWebActivity.start(AppDriver.launch(), url, "", true);
        return AppDriver.next(CommonWebActivity.class);
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View textView(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
