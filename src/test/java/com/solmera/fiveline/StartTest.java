/*
 * Robolectric tests of start-up and the main screen. They cover the launcher cold start, deep
 * links, the first-run guide, the start advert, tab switching, the upgrade offer and its download,
 * the start dialogs, the notification prompt, the debug host switch and the campaign dialog. Each
 * test begins with AppDriver.reset(), reads FiveLineBackend call counts and edits its state lists
 * to change what the server answers. The debug property is set once for the class and cleared
 * afterwards, so every app built here starts in debug mode. Helpers at the end open deep links
 * through WelcomeActivity, find the newest upgrade dialog, prefetch a start ad into its LitePal
 * table and reach the backend lists by reflection.
 */
package com.solmera.fiveline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.app.NotificationManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fentarex.library.util.FileUtils;
import com.fentarex.library.widgets.dialog.HostSwitchDialog;
import com.lzy.okserver.OkDownload;
import com.solmera.fiveline.servers.UpgradeService;
import com.solmera.fiveline.ui.user.auth.UserAuthActivity;
import com.solmera.fiveline.widgets.dialog.UpgradeDialog;
import com.solmera.fiveline.znet.ApiBaseUrl;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;

import com.fentarex.library.util.PreferencesUtils;
import com.google.gson.JsonObject;
import com.solmera.fiveline.model.advert.StartAdBean;
import com.solmera.fiveline.servers.ImageDownloadService;
import com.solmera.fiveline.ui.welcome.AdvertActivity;
import org.litepal.crud.DataSupport;
import java.io.File;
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
        // Cleared after the class, so test classes run later start without debug mode.
        System.clearProperty("fiveline.debug");
    }

    @Test
    public void coldStartAddsTheShortcutOnceStoresTheConfigAndOpensTheMainScreen() throws Exception {
        AppDriver.reset();
        // Two launches: the shortcut must still be pinned once, while the config request is made
        // on each start, hence 2 calls.
        AppDriver.launch();
        AppDriver.launch();
        List<ShortcutInfo> pinned = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("FiveLine", pinned.get(0).getShortLabel().toString());
        assertEquals(WelcomeActivity.class.getName(), pinned.get(0).getIntent().getComponent().getClassName());
        assertEquals(2, FiveLineBackend.calls("init/androidConf"));
        // The stored config is raw JSON text, so the check looks for the key-value pair exactly as
        // it is serialized.
        assertTrue(PreferencesUtils.getString("androidConfig", "").contains("\"msg_get_margin\":\"300\""));
        // Only the ending is checked, so the assertion does not depend on the host part of the
        // link.
        assertTrue(H5UrlPrefs.INSTANCE.getString("userProtocol", "").endsWith("H5/userProtocol.html"));
    }

    @Test
    public void deepLinkOpensTheArticleTheVideoOrElseThePageItNames() throws Exception {
        AppDriver.reset();
        // The article screen is built from the intent the deep link produced, so it loads the item
        // the link names, with one detail request.
        ConsultDetailActivity article = Robolectric.buildActivity(ConsultDetailActivity.class, open("?target_pra=2001&type=2", ConsultDetailActivity.class)).setup().get();
        assertTrue(AppDriver.pumpUntil(() -> AppDriver.shows(article, "城市夜跑路线推荐")));
        assertEquals(1, FiveLineBackend.calls("detail/index"));
        // Type 3 goes to the video screen, and the target is passed on as the vid extra.
        assertEquals("3001", open("?target_pra=3001&type=3", VideoDetailsActivity.class).getStringExtra("vid"));
        // A type that is no number opens the key as a web page.
        String page = FiveLineBackend.start() + "H5/userHelp.html";
        // The page is URI-encoded into the query so its slashes and colon survive; the web screen
        // must receive it decoded, equal to page.
        assertEquals(page, open("?target_pra=" + Uri.encode(page) + "&type=two", CommonWebActivity.class).getStringExtra("url"));
    }

    @Test
    public void firstRunShowsTheGuideOnceAndItsTapOpensTheMainScreen() throws Exception {
        AppDriver.reset();
        // Setting the static guideShown field to 0 makes this start take the first-run path,
        // whatever an earlier test left in it.
        Field shown = WelcomeActivity.class.getDeclaredField("guideShown");
        shown.setAccessible(true);
        shown.setInt(null, 0);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        GuildActivity guide = AppDriver.next(GuildActivity.class);
        // Tapping the guide's content must open the main screen and finish the guide.
        AppDriver.click(guide, R.id.gvContent);
        assertEquals(MainActivity.class.getName(), AppDriver.nextIntent().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // A second start goes straight to the main screen, so the guide appears only once.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(MainActivity.class.getName(), AppDriver.nextIntent().getComponent().getClassName());
    }

    @Test
    public void cachedStartAdCountsDownAndItsTapOpensItsPage() throws Exception {
        AppDriver.reset();
        // A previous start must cache the ad before WelcomeActivity can show it.
        prefetchStartAd();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent shown = AppDriver.nextIntent();
        assertEquals(AdvertActivity.class.getName(), shown.getComponent().getClassName());
        // Tapped while it counts down from its show_time (3 s).
        AdvertActivity ad = AppDriver.show(AdvertActivity.class, shown);
        // One pump lets the countdown text render; it must still read 3, the ad's show time, when
        // checked.
        AppDriver.pump();
        assertTrue(AppDriver.shows(ad, "Skip 3"));
        // The background tap opens the ad's link in the web screen and finishes the ad.
        AppDriver.click(ad, R.id.ivAdBackground);
        Intent page = AppDriver.nextIntent();
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("H5/help/helpCenter.html"));
        assertTrue(ad.isFinishing());
    }

    @Test
    public void startAdIsPrefetchedWithItsImageAndDroppedWhenTheServerHasNone() throws Exception {
        AppDriver.reset();
        StartAdBean cached = prefetchStartAd();
        // String.valueOf lets the check hold whether the bean keeps android_id as a number or as
        // text.
        assertEquals("1", String.valueOf(cached.getAndroid_id()));
        File image = new File(cached.getLocationFilePath());
        // A nonzero file length shows that the image was downloaded, not just given a path.
        assertTrue(image.length() > 0);
        // Removing every start-position advert means the next startPhoto answer carries no start
        // ad.
        backendList("adverts").removeIf(a -> "start".equals(a.get("position").getAsString()));
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The cached ad is still shown once; llWelcomeJumpHint skips it to the main screen.
        AppDriver.click(AppDriver.next(AdvertActivity.class), R.id.llWelcomeJumpHint);
        AppDriver.next(MainActivity.class);
        // Waits until both the row and its image file are gone; the second startPhoto call is the
        // one made by this start.
        assertTrue(AppDriver.pumpUntil(() -> DataSupport.findAll(StartAdBean.class).size() == 0 && !image.exists()));
        assertEquals(2, FiveLineBackend.calls("init/startPhoto"));
    }

    @Test
    public void mainShellSwitchesTabsGoesHomeOnBackAndOpensFoundForCuratorsOnly() throws Exception {
        AppDriver.reset();
        MainActivity main = AppDriver.launch();
        ViewPager pages = main.findViewById(R.id.vpMainContainer);
        AppDriver.click(main, R.id.flMainMine);
        // Mine is page 4; back from it returns to page 0 instead of leaving the app.
        assertEquals(4, pages.getCurrentItem());
        main.onBackPressed();
        assertEquals(0, pages.getCurrentItem());
        // For a guest the Found tab is hidden; a click on it still leads to sign-in and leaves the
        // pager at page 0.
        assertEquals(View.GONE, main.findViewById(R.id.flMainFound).getVisibility());
        AppDriver.click(main, R.id.flMainFound);
        assertEquals(UserAuthActivity.class.getName(), AppDriver.nextIntent().getComponent().getClassName());
        assertEquals(0, pages.getCurrentItem());
        assertEquals(1, FiveLineBackend.calls("init/domainList"));
        // A finder (the curator, role 3) who signed in finds the Found tab on the next start, and it opens.
        AppDriver.signIn(main, "13800000001");
        // After the curator signs in, a new main screen shows Found as visible, and selecting it
        // shows page 2.
        MainActivity again = AppDriver.launch();
        assertEquals(View.VISIBLE, again.findViewById(R.id.flMainFound).getVisibility());
        AppDriver.click(again, R.id.flMainFound);
        assertEquals(2, ((ViewPager) again.findViewById(R.id.vpMainContainer)).getCurrentItem());
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndRefusedForItsForeignSignature() throws Exception {
        AppDriver.reset();
        AppDriver.launch();
        // upgradeOffer looks through the dialogs shown so far, newest first.
        Dialog upgrade = upgradeOffer();
        assertTrue(upgrade.isShowing());
        assertEquals("1.0.3", ((TextView) upgrade.findViewById(R.id.tvAppVersion)).getText().toString());
        // Tapping upgrade_now closes the dialog; the download itself runs when the test runs
        // UpgradeService directly.
        AppDriver.clickText(upgrade.getWindow().getDecorView(), upgrade.getContext().getString(R.string.upgrade_now));
        assertFalse(upgrade.isShowing());
        AppDriver.runService(UpgradeService.class);
        // The task is removed once the download has ended.
        assertTrue(AppDriver.pumpUntil(() -> OkDownload.getInstance().getTask("-1") == null));
        // The package file was requested exactly once.
        assertEquals(1, FiveLineBackend.calls("upload/fiveline.apk"));
        // The package is not signed like this app: it is deleted, and no installer opens.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        File folder = new File(FileUtils.getInstance().getPath(FileUtils.FilePathType.OTHER));
        // folder.list() is used without a null check, so the folder must exist after the download.
        assertEquals(0, folder.list().length);
    }

    @Test
    public void guestGetsTheNewbieDialogOnceTheUpgradeIsClosedAndItOpensTheLogin() throws Exception {
        AppDriver.reset();
        MainActivity main = AppDriver.launch();
        // The newbie start dialog must wait while the upgrade dialog is open.
        assertFalse(main.isStartDialogShowing());
        AppDriver.click(upgradeOffer().findViewById(R.id.ivUpgradeClose));
        assertTrue(AppDriver.pumpUntil(main::isStartDialogShowing));
        // The framework DialogFragment type is used because the fragment lives in
        // getFragmentManager.
        android.app.DialogFragment start = (android.app.DialogFragment) main.getFragmentManager().findFragmentByTag("StartDialogFragment");
        // A tap on root_layout opens sign-in with is_login set to true.
        AppDriver.click(start.getView().findViewById(R.id.root_layout));
        Intent login = AppDriver.nextIntent();
        assertEquals(UserAuthActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("is_login", false));
    }

    @Test
    public void firstMineTapWithNotificationsOffAsksOnceAndOpensTheAppSettings() throws Exception {
        AppDriver.reset();
        // Notifications are turned off before launch, so the first Mine tap finds them disabled.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        MainActivity main = AppDriver.launch();
        AppDriver.click(main, R.id.flMainMine);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.shows(ask.getWindow().getDecorView(), main.getString(R.string.push_notify_hint)));
        // The positive button opens this app's details page in system settings.
        AppDriver.click(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent settings = AppDriver.nextIntent();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.solmera.fiveline", settings.getDataString());
        // Leaving Mine and coming back must not show a new dialog: the latest one is still the
        // same object.
        AppDriver.click(main, R.id.flMainHome);
        AppDriver.click(main, R.id.flMainMine);
        assertSame(ask, ShadowDialog.getLatestDialog());
    }

    @Test
    public void debugLongPressOnHomeSwitchesTheApiHostAndTheChoiceIsKept() throws Exception {
        AppDriver.reset();
        MainActivity main = AppDriver.launch();
        // In the debug mode set for this class, a long press on Home shows a HostSwitchDialog.
        main.findViewById(R.id.flMainHome).performLongClick();
        Dialog hosts = ShadowDialog.getLatestDialog();
        assertTrue(hosts instanceof HostSwitchDialog && hosts.isShowing());
        ListView list = hosts.findViewById(com.fentarex.library.R.id.dialog_simplelist_list);
        // The first entry is BASE_NEW_URL; clicking it picks that host and closes the dialog.
        assertEquals(ApiBaseUrl.BASE_NEW_URL, list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        assertFalse(hosts.isShowing());
        // The setting that points the app at this machine still wins; without it the chosen host serves.
        String local = System.getProperty("fiveline.api.url");
        assertTrue(local.startsWith(ApiBaseUrl.getBaseUrl()));
        System.clearProperty("fiveline.api.url");
        // The property is cleared only inside try, so finally restores it for later tests even if
        // the assertion fails.
        try {
            assertEquals(ApiBaseUrl.BASE_NEW_URL, ApiBaseUrl.getBaseUrl());
        } finally {
            System.setProperty("fiveline.api.url", local);
        }
    }

    @Test
    public void invitedFriendsBringTheCampaignStepDialogWhoseButtonOpensTheCampaign() throws Exception {
        AppDriver.reset();
        // The curator account is signed in, so the campaign counts that user's invited friends.
        AppDriver.signIn(AppDriver.launch(), "13800000001");
        View step = campaignDialog();
        // The number and nickname fields are checked against what the backend data sets.
        assertEquals("3", ((TextView) step.findViewById(R.id.mTextNumber)).getText().toString());
        assertEquals("美食日记", ((TextView) step.findViewById(R.id.mTextNickName)).getText().toString());
        AppDriver.click(step.findViewById(R.id.mTextConfirmClick));
        assertTrue(AppDriver.nextIntent().getStringExtra("url").endsWith("H5/national.html"));
        // A second friend joins: the next start shows the second step.
        JsonObject friend = backendList("users").get(2).deepCopy();
        friend.addProperty("uid", "1005");
        friend.addProperty("nickname", "新朋友");
        backendList("users").add(friend);
        // campaignDialog launches the app again, so the next start sees the new friend.
        step = campaignDialog();
        assertEquals("1", ((TextView) step.findViewById(R.id.mTextNumber)).getText().toString());
        assertEquals("新朋友", ((TextView) step.findViewById(R.id.mTextNickName)).getText().toString());
    }

    /** Starts the app, closes the upgrade offer and waits for the campaign dialog that follows it. */
    private static View campaignDialog() throws Exception {
        MainActivity main = AppDriver.launch();
        // The upgrade offer is closed first because the campaign dialog follows it; the settle
        // lets the dialog fill its views.
        AppDriver.click(upgradeOffer().findViewById(R.id.ivUpgradeClose));
        assertTrue(AppDriver.pumpUntil(() -> main.getFragmentManager().findFragmentByTag("NationalStartDialogFragment") != null));
        AppDriver.settle();
        return ((android.app.DialogFragment) main.getFragmentManager().findFragmentByTag("NationalStartDialogFragment")).getView();
    }

    /** The upgrade dialog that the last start showed. */
    private static Dialog upgradeOffer() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches backwards so the newest upgrade dialog wins when several launches showed one;
        // finding none fails the test.
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i) instanceof UpgradeDialog) return shown.get(i);
        throw new AssertionError("no upgrade was offered");
    }

    /** The first start asks for the next start ad; the download service caches its image and row. */
    private static StartAdBean prefetchStartAd() throws Exception {
        AppDriver.launch();
        // This launch makes exactly one startPhoto call, which the later count of 2 builds on.
        assertEquals(1, FiveLineBackend.calls("init/startPhoto"));
        // The download service is run by hand; the wait ends once one StartAdBean row has been
        // saved.
        AppDriver.runService(ImageDownloadService.class);
        assertTrue(AppDriver.pumpUntil(() -> DataSupport.findAll(StartAdBean.class).size() == 1));
        return DataSupport.findAll(StartAdBean.class).get(0);
    }

    /** One of the backend stand-in's lists, to change what the server holds. */
    @SuppressWarnings("unchecked")
    static List<JsonObject> backendList(String name) throws Exception {
        // Reads the private field of that name on the backend state object; the list returned is
        // that same object, so edits change later answers.
        Field list = FiveLineBackend.state().getClass().getDeclaredField(name);
        list.setAccessible(true);
        return (List<JsonObject>) list.get(FiveLineBackend.state());
    }

    /** Opens the app from a link, as a browser does; the screen it starts must be of the given class. */
    private static Intent open(String query, Class<? extends Activity> screen) throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("fiveline://open" + query));
        Robolectric.buildActivity(WelcomeActivity.class, link).setup();
        // WelcomeActivity must start the given screen; the started intent is returned so callers
        // can check its extras.
        Intent started = AppDriver.nextIntent();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }
}
