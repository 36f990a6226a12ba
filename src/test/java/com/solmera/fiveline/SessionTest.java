/*
 * Robolectric tests that drive MainActivity and SettingActivity through AppDriver and check that
 * each way a session ends settles down. FiveLineBackend's per-path call counts show whether a
 * request repeats. Each test signs in, taps tabs or dialog buttons, and waits with pumpUntil or
 * settle before it asserts anything. assertSettled compares a path's count across one more settle,
 * so a request that keeps repeating fails the test. The dialogs helper counts the fragments of one
 * type, and count walks a view tree to prove that an id occurs only once.
 */
package com.solmera.fiveline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.solmera.fiveline.backend.BackendData;
import com.solmera.fiveline.backend.FiveLineBackend;
import com.solmera.fiveline.ui.main.MainActivity;
import com.solmera.fiveline.ui.setting.SettingActivity;
import com.solmera.fiveline.util.UserManager;
import com.solmera.fiveline.widgets.dialog.LoginDialog;
import com.solmera.fiveline.widgets.dialog.OfflineDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Signing out, and the server's 800 and 998 answers: each ends once, with no request loop, and the Mine header stays single. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SessionTest {

    /**
     * The wallet totals path; the tests check that it stops being requested once the wallet opens
     * or a session ends.
     */
    private static final String TOTALS = "user/action/totalDataList";

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so the exact counts asserted below, such as one logout call, rely
        // on the state it clears.
        AppDriver.reset();
    }

    @Test
    public void guestWalletShowsTheTotalsAndStopsAsking() throws Exception {
        MainActivity main = AppDriver.launch();
        AppDriver.click(main, R.id.flMainWallet);
        AppDriver.settle();
        TextView total = main.findViewById(R.id.tvTotalWBCount);
        // The total must differ from the default string, which shows that the totals answer
        // reached the view even for a guest.
        assertNotEquals(main.getString(R.string.wallet_default_value), total.getText().toString());
        assertSettled(TOTALS);
        assertFalse(UserManager.isLoggedIn());
    }

    /** U8: signed in, the user signs out in Settings and lands on the home tab, signed out, once. */
    @Test
    public void signOutFromSettingsLandsOnHome() throws Exception {
        // The controller is kept so that the home intent from Settings can be delivered to this
        // same MainActivity through newIntent.
        ActivityController<MainActivity> controller = AppDriver.launchController();
        MainActivity main = controller.get();
        AppDriver.signIn(main, "13800000002");
        AppDriver.click(main, R.id.flMainMine);
        SettingActivity settings = AppDriver.show(SettingActivity.class, null);
        AppDriver.click(settings, R.id.tv_logout);
        // Sign-out asks for confirmation in a fragment tagged confirmDialog; clicking its
        // mTextButton completes the sign-out.
        AppDriver.click(settings.getFragmentManager().findFragmentByTag("confirmDialog").getView().findViewById(R.id.mTextButton));
        // Signing out must start MainActivity and finish Settings; the started intent is captured
        // here.
        Intent home = AppDriver.nextIntent();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(settings.isFinishing());
        // newIntent hands the home intent to the existing main screen, and settle lets the work it
        // triggers run.
        controller.newIntent(home);
        AppDriver.settle();

        assertFalse(UserManager.isLoggedIn());
        // Page 0 of the view pager is the home tab.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vpMainContainer)).getCurrentItem());
        // Logout is counted before and after the totals settle, so a repeated logout request would
        // also fail.
        assertEquals(1, FiveLineBackend.calls("user/action/logout"));
        assertSettled(TOTALS);
        assertEquals(1, FiveLineBackend.calls("user/action/logout"));
        // Exactly one avatar view in the Mine scroll view shows that the Mine header was not added
        // a second time.
        assertEquals(1, count(main.findViewById(R.id.mPullToZoomScrollViewEx), R.id.civ_mine_avatar));
    }

    /** S7 in Settings: the red dot shows while a newer version is offered, and not for the app's own. */
    @Test
    public void settingsShowTheUpdateDotOnlyForANewerVersion() throws Exception {
        MainActivity main = AppDriver.launch();
        AppDriver.click(main, R.id.flMainMine);
        View dot = AppDriver.show(SettingActivity.class, null).findViewById(R.id.iv_red_point);
        // The backend's default offer must be newer: the dot has to be shown and laid out with a
        // nonzero width.
        assertTrue(AppDriver.pumpUntil(() -> dot.isShown() && dot.getWidth() > 0));
        // Offering the app's own version name makes the next upgrade check return an equal
        // version.
        BackendData.offerVersion(AppUtils.getAppVersionName());
        // The count taken before the second Settings screen lets the wait below tell when that
        // screen's own upgrade check has been made.
        int asked = FiveLineBackend.calls("upgrade/info");
        View none = AppDriver.show(SettingActivity.class, null).findViewById(R.id.iv_red_point);
        assertTrue(AppDriver.pumpUntil(() -> FiveLineBackend.calls("upgrade/info") == asked + 1));
        AppDriver.settle();
        // The dot is judged only after that check and a settle, so a late answer cannot change the
        // result.
        assertFalse(none.isShown());
    }

    /** U12: signed in elsewhere (800) shows one offline dialog; an expired token (998) one login dialog. */
    @Test
    public void signedInElsewhereAndExpiredTokenEachShowOneDialog() throws Exception {
        MainActivity main = AppDriver.launch();
        AppDriver.signIn(main, "13800000002");
        // Ends this account's session on the server, so the wallet's next requests get the
        // signed-in-elsewhere answer.
        FiveLineBackend.signInElsewhere("13800000002");
        AppDriver.click(main, R.id.flMainWallet);
        // The test waits for at least one dialog and then settles, so duplicate answers can arrive
        // before it asserts exactly one.
        assertTrue(AppDriver.pumpUntil(() -> dialogs(main, OfflineDialogFragment.class) > 0));
        AppDriver.settle();
        assertFalse(UserManager.isLoggedIn());
        assertEquals(1, dialogs(main, OfflineDialogFragment.class));
        assertSettled(TOTALS);

        // The offline dialog is closed with tv_cancel before signing in again, so the second half
        // starts with no dialog up.
        main.getFragmentManager().findFragmentByTag("OfflineDialogFragment").getView().findViewById(R.id.tv_cancel).performClick();
        AppDriver.signIn(main, "13800000002");
        // From here on, requests get the expired-token answer.
        FiveLineBackend.expireTokens();
        // Mine and then Wallet give more than one screen the chance to send a request, yet only
        // one login dialog may appear.
        AppDriver.click(main, R.id.flMainMine);
        AppDriver.click(main, R.id.flMainWallet);
        assertTrue(AppDriver.pumpUntil(() -> dialogs(main, LoginDialog.class) > 0));
        AppDriver.settle();
        assertFalse(UserManager.isLoggedIn());
        assertEquals(1, dialogs(main, LoginDialog.class));
        assertSettled(TOTALS);
        assertEquals(1, count(main.findViewById(R.id.mPullToZoomScrollViewEx), R.id.civ_mine_avatar));
    }

    /** The requests to a path stop: none more while the app idles. */
    private static void assertSettled(String path) throws InterruptedException {
        int before = FiveLineBackend.calls(path);
        AppDriver.settle();
        assertEquals(path + " is still being asked", before, FiveLineBackend.calls(path));
    }

    private static int dialogs(Activity activity, Class<?> type) {
        int n = 0;
        // Counts the fragments in the activity's framework fragment manager that are instances of
        // type; subclasses count too.
        for (Fragment f : activity.getFragmentManager().getFragments()) if (type.isInstance(f)) n++;
        return n;
    }

    private static int count(View view, int id) {
        // Depth first: the view counts if its id matches, then each child of a ViewGroup is added
        // recursively, so nested duplicates are found.
        int n = view.getId() == id ? 1 : 0;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) n += count(((ViewGroup) view).getChildAt(i), id);
        return n;
    }
}
