package com.solmera.fiveline;

import static com.solmera.fiveline.AppDriver.click;
import static com.solmera.fiveline.AppDriver.clickText;
import static com.solmera.fiveline.AppDriver.next;
import static com.solmera.fiveline.AppDriver.pumpUntil;
import static com.solmera.fiveline.AppDriver.find;
import static com.solmera.fiveline.AppDriver.textView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.solmera.fiveline.backend.BackendData;
import com.solmera.fiveline.backend.FiveLineBackend;
import com.solmera.fiveline.ui.invite.InviteFamilyDetailActivity;
import com.solmera.fiveline.ui.invite.InviteFamilyHomeActivity;
import com.solmera.fiveline.ui.invite.InviteFamilyInputActivity;
import com.solmera.fiveline.ui.invite.InviteFamilyRankActivity;
import com.solmera.fiveline.ui.invite.InviteFriendActivity;
import com.solmera.fiveline.ui.invite.InviteQrCodeActivity;
import com.solmera.fiveline.ui.invite.fragment.InviteFamilyWebFragment;
import com.solmera.fiveline.ui.main.MainActivity;
import com.solmera.fiveline.ui.web.JsBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Family and friend invitations (jobs I1-I6), from the Mine tab as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class InviteTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.reset();
    }

    /** I1: the family hub loads the invite page with the member's own code and opens the ranking from its toolbar. */
    @Test
    public void familyHubShowsTheInvitePage() throws Exception {
        InviteFamilyHomeActivity hub = familyHub("13800000001");
        InviteFamilyWebFragment page = hub.findFragment(InviteFamilyWebFragment.class);
        assertTrue(page.getUrl(), page.getUrl().endsWith("?code=LIN1001&share=1"));
        click(hub.getTvHeadRight());
        next(InviteFamilyRankActivity.class);
    }

    /** I2: the page's command 208 opens the family's contribution log, a day with its member's row. */
    @Test
    public void familyLogListsTheMembersContributions() throws Exception {
        InviteFamilyHomeActivity hub = familyHub("13800000001");
        command(hub, 208);
        InviteFamilyDetailActivity log = AppDriver.nextShown(InviteFamilyDetailActivity.class);
        assertTrue(pumpUntil(() -> textView(log.getWindow().getDecorView(), "美食日记") != null));
        assertNotNull(textView(log.getWindow().getDecorView(), "2026-12-16"));
        assertNotNull(textView(log.getWindow().getDecorView(), "+2"));
    }

    /** I3: the page's command 203 opens the ranking, with the family, its members and its score. */
    @Test
    public void familyRankingListsTheFamilies() throws Exception {
        InviteFamilyHomeActivity hub = familyHub("13800000001");
        command(hub, 203);
        InviteFamilyRankActivity rank = AppDriver.nextShown(InviteFamilyRankActivity.class);
        View root = rank.getWindow().getDecorView();
        assertTrue(pumpUntil(() -> textView(root, "家庭成员 1人") != null));
        assertNotNull(textView(root, "晨跑的小林"));
    }

    /** I4: the page's command 209 asks for an invite code; an unknown one is refused, a member's joins that family. */
    @Test
    public void inviteCodeJoinsAFamily() throws Exception {
        InviteFamilyHomeActivity hub = familyHub("13800000002");
        command(hub, 209);
        InviteFamilyInputActivity input = next(InviteFamilyInputActivity.class);
        ViewGroup form = (ViewGroup) ((ViewGroup) input.findViewById(android.R.id.content)).getChildAt(0);
        EditText code = find(form, EditText.class);
        code.setText("NOSUCH1");
        click(find(form, Button.class));
        assertTrue(pumpUntil(() -> ShadowToast.getLatestToast() != null && AppDriver.shows(ShadowToast.getLatestToast().getView(), "邀请码无效")));
        code.setText("LIN1001");
        click(find(form, Button.class));
        assertTrue(pumpUntil(input::isFinishing));
        assertEquals("1001", BackendData.user("13800000002").get("family").getAsString());
    }

    /** I5: a guest's share asks for a login; signed in, the QR code invitation opens its picture and the WeChat one is shared. */
    @Test
    public void friendInvitationIsShared() throws Exception {
        MainActivity main = AppDriver.launch();
        clickText(mine(main), main.getString(R.string.title_mine_friend));
        InviteFriendActivity invite = AppDriver.nextShown(InviteFriendActivity.class);
        click(invite, R.id.llShareQrCode);
        assertEquals("com.solmera.fiveline.ui.user.auth.UserAuthActivity", AppDriver.nextIntent().getComponent().getClassName());

        AppDriver.signIn(invite, "13800000001");
        click(invite, R.id.llShareQrCode);
        android.content.Intent qr = AppDriver.nextIntent();
        assertEquals(InviteQrCodeActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals(FiveLineBackend.start() + "img/invite-load.png", qr.getStringExtra("qrCode"));
        click(invite, R.id.llShareWechat);
        assertTrue(pumpUntil(() -> FiveLineBackend.calls("user-invite-share") == 2));
    }

    /** I6: the second tab lists the friends the member invited, with their income. */
    @Test
    public void invitedFriendsAreListed() throws Exception {
        MainActivity main = AppDriver.launch();
        AppDriver.signIn(main, "13800000001");
        clickText(mine(main), main.getString(R.string.title_mine_friend));
        InviteFriendActivity invite = AppDriver.nextShown(InviteFriendActivity.class);
        click(invite, R.id.flInviteMyFriends);
        assertTrue(pumpUntil(() -> textView(invite.getWindow().getDecorView(), "美食日记") != null));
        assertTrue(FiveLineBackend.calls("user-invite-income-rank") > 0);
    }

    /** Signs in and opens the family hub from the Mine tab. */
    private static InviteFamilyHomeActivity familyHub(String mobile) throws Exception {
        MainActivity main = AppDriver.launch();
        AppDriver.signIn(main, mobile);
        View mine = mine(main);
        View share = textView(mine, main.getString(R.string.title_mine_share));
        clickText(mine, share != null ? main.getString(R.string.title_mine_share) : main.getString(R.string.title_mine_share_mine_family));
        return next(InviteFamilyHomeActivity.class);
    }

    /** The invite page sends a command through the app's bridge, as its script does. */
    private static void command(InviteFamilyHomeActivity hub, int cmd) throws Exception {
        new JsBridge(hub.findFragment(InviteFamilyWebFragment.class)).postMessage("{\"cmd\":" + cmd + "}");
        AppDriver.pump();
    }

    private static View mine(MainActivity main) throws Exception {
        click(main, R.id.flMainMine);
        AppDriver.settle();
        return main.findViewById(R.id.mPullToZoomScrollViewEx);
    }
}
