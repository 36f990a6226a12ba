/*
 * Drives the sign-in, profile, settings, feedback and fans screens from the launcher under
 * Robolectric, one member job per test. Each test checks what the screens show and what the test
 * backend records through BackendData and FiveLineBackend. Every test starts from
 * AppDriver.reset(), then launches, clicks and waits with pumpUntil until a condition holds.
 * pumpUntil's result is always asserted, so a condition that never comes fails the test. The
 * private helpers at the end open the login screen in SMS or password mode, type a code, open the
 * Mine tab and find list rows or toasts. Tests call them in the order open, fill, submit, then
 * poll.
 */
package com.solmera.fiveline;

import static com.solmera.fiveline.AppDriver.click;
import static com.solmera.fiveline.AppDriver.next;
import static com.solmera.fiveline.AppDriver.pumpUntil;
import static com.solmera.fiveline.AppDriver.settle;
import static com.solmera.fiveline.AppDriver.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentarex.library.widgets.cycleview.CrystalCycleView;
import com.google.gson.JsonObject;
import com.solmera.fiveline.backend.BackendData;
import com.solmera.fiveline.backend.FiveLineBackend;
import com.solmera.fiveline.ui.main.MainActivity;
import com.solmera.fiveline.ui.message.MessageCenterActivity;
import com.solmera.fiveline.ui.setting.FeedbackActivity;
import com.solmera.fiveline.ui.setting.SettingActivity;
import com.solmera.fiveline.ui.user.auth.UserAuthActivity;
import com.solmera.fiveline.ui.user.changedata.ChangeDataActivity;
import com.solmera.fiveline.ui.user.fans.UserFansActivity;
import com.solmera.fiveline.ui.user.homepage.HomePageActivity;
import com.solmera.fiveline.util.UserManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in, profile and settings (jobs U1-U11), from the launcher as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class UserTest {

    /**
     * JUnit runs this before every test method, so each test begins with AppDriver.reset().
     */
    @Before
    public void setUp() throws Exception {
        AppDriver.reset();
    }

    /** U1: a wrong code is refused; the right one registers a new number, and signs in a member. */
    @Test
    public void smsCodeSignsInAndRegisters() throws Exception {
        // The controller is kept, not only the activity, because the end of this test recreates
        // the main screen through it.
        org.robolectric.android.controller.ActivityController<MainActivity> screen = AppDriver.launchController();
        MainActivity main = screen.get();
        // askCode returns only once the code boxes are on screen, so typeCode below has a grid to
        // type into.
        UserAuthActivity auth = askCode(main, "13900000021");
        // Picks a code that cannot match the one the backend sent. If the real code is 000000 it
        // types 111111, otherwise 000000, so this attempt is always wrong.
        typeCode(auth, "000000".equals(FiveLineBackend.smsCode("13900000021")) ? "111111" : "000000");
        // The wrong code is let settle before checking, so a late sign-in would still be seen by
        // the next assertion.
        settle();
        assertFalse(UserManager.isLoggedIn());
        typeCode(auth, FiveLineBackend.smsCode("13900000021"));
        // The stored user's phone turning into the new number marks the sign-in taking effect; the
        // lambda rereads UserManager on each poll.
        assertTrue(pumpUntil(() -> "13900000021".equals(UserManager.getUserInfo().getPhone())));
        // The backend now holds a record for a number it did not know, so the right code both
        // registered and signed in the user.
        assertNotNull(BackendData.user("13900000021"));
        // The reward dialog is found by its tag on the main screen's fragment manager; it appears
        // because askCode opened the login with the guide's extra.
        assertTrue(pumpUntil(() -> main.getFragmentManager().findFragmentByTag("LoginSuccessDialogFragment") != null));

        // A second, existing member signs in over the first; the nickname awaited next is that
        // member's.
        AppDriver.signIn(main, "13800000002");
        assertTrue(pumpUntil(() -> "城市观察".equals(UserManager.getUserInfo().getNickname())));
        // the first login's reward dialog outlives a rotation of the main screen
        screen.recreate();
        // The recreated activity is fetched again from the controller, and its own fragment
        // manager still finds the dialog under the same tag.
        assertNotNull(screen.get().getFragmentManager().findFragmentByTag("LoginSuccessDialogFragment"));
    }

    /** U2: a wrong password is refused with the server's word; the right ones sign in two members. */
    @Test
    public void passwordSignsIn() throws Exception {
        MainActivity main = AppDriver.launch();
        // The password given here is wrong for this member, so passwordLogin returns with the
        // login screen still open for a retry.
        UserAuthActivity auth = passwordLogin(main, "13800000002", "654321");
        // The refusal arrives as a toast carrying the server's message text, checked either as
        // plain toast text or inside the toast's own view.
        assertTrue(pumpUntil(() -> toastShows("手机号或密码错误")));
        // The refused login must leave nobody signed in before the retry.
        assertFalse(UserManager.isLoggedIn());
        ((EditText) auth.findViewById(R.id.et_password)).setText("123456");
        // The password field was just corrected above; number and agreement box stay as
        // passwordLogin set them, so tapping next again retries with them.
        click(auth, R.id.iv_next_step_password);
        assertTrue(pumpUntil(() -> "城市观察".equals(UserManager.getUserInfo().getNickname())));

        // A second login from the same main screen switches the signed-in member.
        passwordLogin(main, "13800000001", "123456");
        assertTrue(pumpUntil(() -> "晨跑的小林".equals(UserManager.getUserInfo().getNickname())));
    }

    /** U3: a WeChat account new to the server binds a new number (one that is taken is refused) and signs in with the token it gets. */
    @Test
    public void thirdPartySignInKeepsItsToken() throws Exception {
        // Sets the WeChat account's user id and name under these system property keys. The finally
        // block clears both so no later test in the same JVM sees them.
        System.setProperty("fiveline.sharesdk.userid", "wx-openid-1");
        System.setProperty("fiveline.sharesdk.username", "微信小明");
        try {
            MainActivity main = AppDriver.launch();
            UserAuthActivity.start(main);
            UserAuthActivity auth = next(UserAuthActivity.class);
            ((CheckBox) auth.findViewById(R.id.cb_user_agreement)).setChecked(true);
            // The agreement box is ticked just above, before the WeChat button is tapped, as on
            // every login path in this file.
            click(auth, R.id.iv_login_wechat);
            // A phone-number field reached through top(auth) that differs from the login screen's
            // own marks the binding form having taken over.
            assertTrue(pumpUntil(() -> top(auth).findViewById(R.id.et_phone_number) != auth.findViewById(R.id.et_phone_number)));
            ((EditText) top(auth).findViewById(R.id.et_phone_number)).setText("13800000002");
            click(top(auth).findViewById(R.id.iv_next_step));
            // A number that already belongs to a member is refused with the already-bound toast,
            // and the form stays for another number.
            assertTrue(pumpUntil(() -> toastShows(auth.getString(R.string.mobile_phone_number_has_been_binding))));
            ((EditText) top(auth).findViewById(R.id.et_phone_number)).setText("13900000031");
            // The second number, entered just above, is new to the backend, so the form moves on
            // to the code step.
            click(top(auth).findViewById(R.id.iv_next_step));
            // Waits for both the code boxes and a code stored by the backend for this number,
            // since typeCode is given that code.
            assertTrue(pumpUntil(() -> top(auth).findViewById(R.id.gpv_verification_Code) != null && FiveLineBackend.smsCode("13900000031") != null));
            typeCode(auth, FiveLineBackend.smsCode("13900000031"));
            // After the right code an alert dialog appears; its determine button finishes the
            // binding.
            assertTrue(pumpUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
            click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_determine));
            assertTrue(pumpUntil(() -> "微信小明".equals(UserManager.getUserInfo().getNickname())));
            // The WeChat name becomes both the signed-in nickname and the nickname on the backend
            // record of the newly bound number.
            assertEquals("微信小明", BackendData.user("13900000031").get("nickname").getAsString());
            // The first token is kept so the second WeChat login can be told apart from this one.
            String token = UserManager.getToken();

            UserAuthActivity.start(main);
            UserAuthActivity again = next(UserAuthActivity.class);
            ((CheckBox) again.findViewById(R.id.cb_user_agreement)).setChecked(true);
            click(again, R.id.iv_login_wechat);
            // The second WeChat login, with the same properties still set, must sign in the bound
            // number with a token different from the first one.
            assertTrue(pumpUntil(() -> !token.equals(UserManager.getToken()) && "13900000031".equals(UserManager.getUserInfo().getPhone())));
        } finally {
            System.clearProperty("fiveline.sharesdk.userid");
            System.clearProperty("fiveline.sharesdk.username");
        }
    }

    /** U4: an unknown number is refused and can be corrected; a forgotten password is reset after the SMS code (a wrong one is refused), and the new one signs in. */
    @Test
    public void forgottenPasswordIsReset() throws Exception {
        MainActivity main = AppDriver.launch();
        UserAuthActivity.start(main);
        UserAuthActivity auth = next(UserAuthActivity.class);
        // Switches to password mode; its number field is filled before the forgot-password link is
        // tapped.
        click(auth, R.id.tv_password_login);
        ((EditText) auth.findViewById(R.id.et_phone_number_password)).setText("13800000002");
        click(auth, R.id.tv_forgot_password);
        ((EditText) top(auth).findViewById(R.id.et_phone_number)).setText("13900000099");
        // The reset form's number, replaced just above, is one the backend does not know.
        click(top(auth).findViewById(R.id.iv_next_step));
        // The unknown number is refused with the does-not-exist toast.
        assertTrue(pumpUntil(() -> toastShows(auth.getString(R.string.mobile_phone_number_does_not_exist_sms))));
        assertTrue("the next step can be tapped again", top(auth).findViewById(R.id.iv_next_step).isClickable());
        ((EditText) top(auth).findViewById(R.id.et_phone_number)).setText("13800000002");
        AppDriver.pause();
        // The number was corrected above to a known member before this tap.
        click(top(auth).findViewById(R.id.iv_next_step));
        // The code boxes and a stored code for the member must both exist before a code can be
        // typed.
        assertTrue(pumpUntil(() -> top(auth).findViewById(R.id.gpv_verification_Code) != null && FiveLineBackend.smsCode("13800000002") != null));
        // Same wrong-code choice as in U1: 111111 if the real code is 000000, otherwise 000000.
        typeCode(auth, "000000".equals(FiveLineBackend.smsCode("13800000002")) ? "111111" : "000000");
        settle();
        // The code boxes still being on the top screen shows the wrong code did not advance the
        // reset.
        assertNotNull(top(auth).findViewById(R.id.gpv_verification_Code));
        typeCode(auth, FiveLineBackend.smsCode("13800000002"));
        // The visible-password toggle appearing marks the new-password step.
        assertTrue(pumpUntil(() -> top(auth).findViewById(R.id.iv_visible_password) != null));
        ((EditText) top(auth).findViewById(R.id.et_phone_number)).setText("654321");
        // The new password was typed into the view with id et_phone_number on that step, since
        // that is the id the password form's input carries here.
        click(top(auth).findViewById(R.id.iv_next_step));
        // The success toast only confirms the change; the login below proves the new password
        // works.
        assertTrue(pumpUntil(() -> toastShows(auth.getString(R.string.password_change_success))));

        passwordLogin(main, "13800000002", "654321");
        assertTrue(pumpUntil(() -> "城市观察".equals(UserManager.getUserInfo().getNickname())));
    }

    /** U5: a guest's Mine asks for a login before messages; signed in, it shows the member, its banner opens its page, and it opens the messages. */
    @Test
    public void mineShowsTheMember() throws Exception {
        MainActivity main = AppDriver.launch();
        View mine = mine(main);
        // A guest's Mine tab shows the not-logged-in text in place of a nickname.
        assertEquals(main.getString(R.string.mine_not_login), ((TextView) mine.findViewById(R.id.mTextNickname)).getText().toString());
        AppDriver.clickText(mine, main.getString(R.string.title_mine_message));
        // Tapping messages as a guest starts the login screen instead, read from the next started
        // intent's component.
        assertEquals(UserAuthActivity.class.getName(), AppDriver.nextIntent().getComponent().getClassName());

        AppDriver.signIn(main, "13800000001");
        // The same Mine view is refreshed in place after sign-in, so the lambda rereads its
        // nickname on each poll.
        assertTrue(pumpUntil(() -> "晨跑的小林".equals(((TextView) mine.findViewById(R.id.mTextNickname)).getText().toString())));
        // The uid the app keeps equals the uid on the member's backend record.
        assertEquals(BackendData.user("13800000001").get("uid").getAsString(), UserManager.getUid());
        // The banner is a CrystalCycleView that only appears once its data has arrived, so it is
        // waited for before being searched.
        assertTrue(pumpUntil(() -> AppDriver.find(mine, CrystalCycleView.class) != null));
        // Descends from the cycle view to its ViewPager and taps an ImageView inside it; the
        // intent that starts carries the page in its url extra.
        click(AppDriver.find(AppDriver.find(AppDriver.find(mine, CrystalCycleView.class), ViewPager.class), ImageView.class));
        assertTrue(AppDriver.nextIntent().getStringExtra("url").endsWith("H5/invite_friend.html"));
        AppDriver.clickText(mine, main.getString(R.string.title_mine_message));
        // Signed in, the same Mine item now opens the message center rather than the login screen.
        next(MessageCenterActivity.class);
    }

    /** U6: an empty nickname is refused; a new nickname and a region from the picker are saved. */
    @Test
    public void profileIsEdited() throws Exception {
        MainActivity main = AppDriver.launch();
        AppDriver.signIn(main, "13800000002");
        View mine = mine(main);
        click(mine.findViewById(R.id.mLayoutUserInfo));
        ChangeDataActivity edit = next(ChangeDataActivity.class);
        click(edit, R.id.iv_head);
        // Tapping the avatar opens a dialog whose texts must be exactly these three options in
        // this order; it is dismissed without a choice.
        Dialog photo = ShadowDialog.getLatestDialog();
        assertEquals(List.of("Album", "Take photo", "Cancel"), AppDriver.texts(photo.getWindow().getDecorView()));
        photo.dismiss();
        click(edit, R.id.rl_nick_name);
        ((EditText) top(edit).findViewById(R.id.et_nick_name)).setText("");
        // The nickname field was emptied just above; saving it must show the empty-nickname error
        // on the same form.
        click(top(edit).findViewById(R.id.tv_right));
        assertEquals(edit.getString(R.string.nick_name_not_empty), ((TextView) top(edit).findViewById(R.id.tv_error)).getText().toString());
        ((EditText) top(edit).findViewById(R.id.et_nick_name)).setText("夜跑的阿城");
        // The new nickname was typed just above; this save must succeed.
        click(top(edit).findViewById(R.id.tv_right));
        // The edit screen's row shows the new name once the save returns, and the backend record
        // must hold the same name.
        assertTrue(pumpUntil(() -> "夜跑的阿城".equals(((TextView) edit.findViewById(R.id.tv_nick_name)).getText().toString())));
        assertEquals("夜跑的阿城", BackendData.user("13800000002").get("nickname").getAsString());

        click(edit, R.id.rl_region);
        // Three list dialogs come one after another and are answered with item indexes 1, 0 and 1.
        // The region text and stored address asserted below each have three space-separated parts,
        // one per pick.
        for (int which : new int[]{1, 0, 1}) {
            // A one-element array lets the lambda keep the dialog it found, since a lambda can
            // only capture effectively final locals.
            AlertDialog[] shown = new AlertDialog[1];
            assertTrue(pumpUntil(() -> (shown[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && shown[0].isShowing()));
            Shadows.shadowOf(shown[0]).clickOnItem(which);
            // Dismissing each dialog after its pick makes isShowing false, so the next poll waits
            // for the following dialog instead of finding this one again.
            shown[0].dismiss();
        }
        assertTrue(pumpUntil(() -> "浙江省 杭州市 西湖区".equals(((TextView) edit.findViewById(R.id.tv_region)).getText().toString())));
        // The backend stores a code for each of the three picks rather than the names shown on
        // screen.
        assertEquals("330000 330100 330106", BackendData.user("13800000002").get("address").getAsString());
    }

    /** U7: without an account from WeChat the binding fails; with one, WeChat is bound to the member. */
    @Test
    public void thirdPartyAccountsAreBound() throws Exception {
        MainActivity main = AppDriver.launch();
        AppDriver.signIn(main, "13800000002");
        AppDriver.clickText(mine(main), main.getString(R.string.title_mine_setting));
        SettingActivity settings = next(SettingActivity.class);
        click(settings, R.id.rl_account_binding);
        // The binding screen is awaited through top(settings) before its WeChat button is tapped.
        assertTrue(pumpUntil(() -> top(settings).findViewById(R.id.iv_wechat) != null));
        click(top(settings).findViewById(R.id.iv_wechat));
        // With no WeChat user id property set, the tap is answered with the binding-failure toast.
        assertTrue(pumpUntil(() -> toastShows(settings.getString(R.string.binding_failure))));
        System.setProperty("fiveline.sharesdk.userid", "open-2");
        try {
            // The same button tapped again, now with the user id property set, must bind.
            click(top(settings).findViewById(R.id.iv_wechat));
            assertTrue(pumpUntil(() -> BackendData.boundTo("weixin", "open-2") != null));
        } finally {
            System.clearProperty("fiveline.sharesdk.userid");
        }
        // The bound account belongs to the signed-in member, compared with the uid the app keeps.
        assertEquals(UserManager.getUid(), BackendData.boundTo("weixin", "open-2"));
        assertTrue(pumpUntil(() -> toastShows(settings.getString(R.string.binding_success))));
    }

    /** U9: feedback without text is refused; with text and two pictures from the gallery it reaches the server with both. */
    @Test
    public void feedbackIsSentWithTwoImages() throws Exception {
        // A guest: the Mine tab offers feedback without a login.
        MainActivity main = AppDriver.launch();
        AppDriver.clickText(mine(main), main.getString(R.string.title_mine_feedback));
        FeedbackActivity feedback = next(FeedbackActivity.class);
        // A 40x30 PNG written to the cache directory serves as the picked picture; both picks use
        // the same file.
        File image = new File(feedback.getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The user allows storage access; without it AndPermission opens its own permission screen, not the gallery.
        Shadows.shadowOf(feedback.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each pass taps add, answers the started pick intent with the file's Uri as a RESULT_OK
        // result, and waits until the image strip holds i pictures.
        for (int i = 1; i <= 2; i++) {
            click(feedback, R.id.iv_add);
            Intent pick = Shadows.shadowOf(feedback).getNextStartedActivityForResult().intent;
            Shadows.shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
            // Copies the loop counter, which changes, into an effectively final local the lambda
            // can capture.
            int uploads = i;
            assertTrue(pumpUntil(() -> ((ViewGroup) feedback.findViewById(R.id.ll_image)).getChildCount() == uploads));
        }
        click(feedback, R.id.tv_submit);
        // Submitting with pictures but no text is refused with a toast.
        assertTrue(pumpUntil(() -> toastShows(feedback.getString(R.string.please_input_feedback))));
        // The refused submit never called the feedback endpoint, so the count is still 0.
        assertEquals(0, FiveLineBackend.calls("user/feedback/index"));

        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("播放页偶尔黑屏");
        // The feedback text was typed just above; this submit must be accepted and close the
        // screen.
        click(feedback, R.id.tv_submit);
        assertTrue(pumpUntil(feedback::isFinishing));
        // The last report on the backend is the one just sent.
        JsonObject sent = BackendData.reports().get(BackendData.reports().size() - 1);
        assertEquals("播放页偶尔黑屏", sent.get("feedback").getAsString());
        // imgs is a single comma-separated string; splitting it yields one entry per picture, each
        // an upload path ending in .jpg though a PNG was picked.
        String[] imgs = sent.get("imgs").getAsString().split(",");
        assertEquals(2, imgs.length);
        for (String img : imgs) assertTrue(img, img.contains("upload/") && img.endsWith(".jpg"));
        // Exactly two image uploads reached the server, one per picked picture.
        assertEquals(2, FiveLineBackend.calls("user/feedback/uploadImage"));
    }

    /** U10: a fan's homepage opens from the fans list with that user's name, and its button follows the fan back. */
    @Test
    public void homepageFollowsItsUser() throws Exception {
        MainActivity main = AppDriver.launch();
        AppDriver.signIn(main, "13800000002");
        click(mine(main).findViewById(R.id.ll_user_fans));
        UserFansActivity fans = AppDriver.nextShown(UserFansActivity.class);
        // The fans list loads from the server, so the row with the fan's nickname is awaited
        // before it is used.
        assertTrue(pumpUntil(() -> AppDriver.textView(fans.getWindow().getDecorView(), "晨跑的小林") != null));
        // row() climbs from the nickname to its list row, whose avatar opens the fan's homepage.
        click(row(AppDriver.textView(fans.getWindow().getDecorView(), "晨跑的小林")).findViewById(R.id.iv_head));
        HomePageActivity home = next(HomePageActivity.class);
        assertTrue(pumpUntil(() -> "晨跑的小林".equals(((TextView) home.findViewById(R.id.mTextUserName)).getText().toString())));
        click(home, R.id.mLayoutOperate);
        // Tapping the operate button must leave a follow record for these two ids on the backend.
        assertTrue(pumpUntil(() -> BackendData.has("follow", "1002", "1001")));
    }

    /** U11: the fans list shows both fans, and following one back from its row reaches the server. */
    @Test
    public void fansAreFollowedBack() throws Exception {
        MainActivity main = AppDriver.launch();
        AppDriver.signIn(main, "13800000002");
        click(mine(main).findViewById(R.id.ll_user_fans));
        UserFansActivity fans = AppDriver.nextShown(UserFansActivity.class);
        View list = fans.getWindow().getDecorView();
        // Both fans must be listed before a row's follow button can be tapped.
        assertTrue(pumpUntil(() -> AppDriver.textView(list, "晨跑的小林") != null && AppDriver.textView(list, "美食日记") != null));
        click(row(AppDriver.textView(list, "美食日记")).findViewById(R.id.fl_follow));
        // The follow button of the second fan's row leaves a follow record with that fan's id.
        assertTrue(pumpUntil(() -> BackendData.has("follow", "1002", "1003")));
        // No record appears with the other fan's id, so only the tapped row was followed.
        assertFalse(BackendData.has("follow", "1002", "1001"));
    }

    /** The list row that holds the view. */
    private static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** Whether the last toast shows the text, as plain text or in its own view. */
    private static boolean toastShows(String text) {
        // && binds tighter than ||: true when the plain toast text equals the text, or when a
        // latest toast exists and AppDriver.shows finds the text in its view.
        return text.equals(ShadowToast.getTextOfLatestToast())
                || ShadowToast.getLatestToast() != null && AppDriver.shows(ShadowToast.getLatestToast().getView(), text);
    }

    /** Opens the Mine tab of the main screen and gives its view. */
    private static View mine(MainActivity main) throws Exception {
        // Tapping the tab and then settling lets the Mine page lay out before its root view is
        // looked up.
        click(main, R.id.flMainMine);
        settle();
        return main.findViewById(R.id.mPullToZoomScrollViewEx);
    }

    /** Opens the login screen in its password mode and signs in with the number and password. */
    private static UserAuthActivity passwordLogin(Activity from, String mobile, String password) throws Exception {
        UserAuthActivity.start(from);
        UserAuthActivity auth = next(UserAuthActivity.class);
        click(auth, R.id.tv_password_login);
        // Password mode is switched on before the fields below it are filled.
        assertFalse("the password mode shows no SMS field", auth.findViewById(R.id.et_phone_number).isShown());
        ((EditText) auth.findViewById(R.id.et_phone_number_password)).setText(mobile);
        ((EditText) auth.findViewById(R.id.et_password)).setText(password);
        ((CheckBox) auth.findViewById(R.id.cb_user_agreement)).setChecked(true);
        // Returns without waiting, so callers decide whether to expect a refusal or a sign-in.
        click(auth, R.id.iv_next_step_password);
        return auth;
    }

    /** Opens the login screen, types the number and asks for a code. */
    private static UserAuthActivity askCode(Activity from, String mobile) throws Exception {
        // opened as the start guide's login opens it, so that a first login gets its reward dialog
        android.os.Bundle guide = new android.os.Bundle();
        guide.putBoolean("is_login", true);
        UserAuthActivity.startWithExtras(from, guide);
        UserAuthActivity auth = next(UserAuthActivity.class);
        // The screen opens in SMS mode, and its texts must include the SMS-login and
        // user-agreement strings.
        assertFalse("the SMS mode shows no password field", auth.findViewById(R.id.et_password).isShown());
        assertTrue(AppDriver.texts(auth.getWindow().getDecorView()).containsAll(List.of(auth.getString(R.string.sms_login), auth.getString(R.string.user_agreement))));
        ((EditText) auth.findViewById(R.id.et_phone_number)).setText(mobile);
        ((CheckBox) auth.findViewById(R.id.cb_user_agreement)).setChecked(true);
        // Tapping next sends the number; the agreement box is ticked first.
        click(auth, R.id.iv_next_step);
        // The code boxes appearing on the top screen mean the code was requested.
        assertTrue(pumpUntil(() -> top(auth).findViewById(R.id.gpv_verification_Code) != null));
        return auth;
    }

    /** Types the code into the code boxes of the top screen. */
    private static void typeCode(UserAuthActivity auth, String code) throws Exception {
        // The whole code is typed into the first EditText of the grid and the loop stops there. If
        // the grid holds no EditText nothing is typed. AppDriver.pump() follows so the input gets
        // handled.
        ViewGroup grid = top(auth).findViewById(R.id.gpv_verification_Code);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i) instanceof EditText) {
                ((EditText) grid.getChildAt(i)).setText(code);
                break;
            }
        }
        AppDriver.pump();
    }
}
