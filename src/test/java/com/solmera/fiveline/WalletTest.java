/*
 * Walks each wallet job from the launcher under Robolectric as a signed-in member and checks
 * screens against the test backend. FiveLineBackend counts endpoint calls and gives SMS codes;
 * WalletRecords reads balances and ledger rows. The withdrawal tests chain withdrawPage, then bind
 * or faceCheck on the screen that opens, then confirm. They hold the withdrawal screen's
 * ActivityController, pausing and stopping it while another screen covers it and restarting it
 * before confirm. The other helpers read fragment views by class and id, ranking badges, and the
 * text of toasts and dialogs.
 */
package com.solmera.fiveline;

import static com.solmera.fiveline.AppDriver.click;
import static com.solmera.fiveline.AppDriver.pumpUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.solmera.fiveline.backend.FiveLineBackend;
import com.solmera.fiveline.backend.WalletRecords;
import com.solmera.fiveline.ui.main.MainActivity;
import com.solmera.fiveline.ui.main.wallet.H5RateCurveActivity;
import com.solmera.fiveline.ui.main.wallet.H5RateCurveFragment;
import com.solmera.fiveline.ui.main.wallet.WalletFragment;
import com.solmera.fiveline.ui.walletfunction.contribution.ContributionActivity;
import com.solmera.fiveline.ui.walletfunction.contribution.ContributionRecordActivity;
import com.solmera.fiveline.ui.walletfunction.contribution.ContributionRecordFragment;
import com.solmera.fiveline.ui.walletfunction.wb.HBDetailFragment;
import com.solmera.fiveline.ui.walletfunction.wb.RankActivity;
import com.solmera.fiveline.ui.walletfunction.wb.WBDetailActivity;
import com.solmera.fiveline.ui.walletfunction.wb.WBDetailFragment;
import com.solmera.fiveline.ui.walletfunction.withdraw.FastWithdrawBindingActivity;
import com.solmera.fiveline.ui.walletfunction.withdraw.VerificationResultActivity;
import com.solmera.fiveline.ui.walletfunction.withdraw.WithdrawActivity;
import com.solmera.fiveline.ui.walletfunction.withdraw.WithdrawBindingActivity;
import com.solmera.fiveline.ui.walletfunction.withdraw.WithdrawFragment;
import com.solmera.fiveline.ui.walletfunction.withdraw.WithdrawRecordActivity;
import com.solmera.fiveline.ui.walletfunction.withdraw.WithdrawRecordFragment;
import com.solmera.fiveline.ui.walletfunction.withdraw.WithdrawRedPacketFragment;
import com.solmera.fiveline.ui.walletfunction.withdraw.WithdrawSuccessActivity;
import com.solmera.fiveline.ui.web.CommonWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The wallet's jobs W1-W15, each from the launcher as a signed-in user reaches it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WalletTest {

    @Before
    public void start() throws Exception {
        // JUnit runs this before every test method, so each test begins with AppDriver.reset().
        AppDriver.reset();
    }

    /** Signs in from the launcher and opens the wallet tab once its data has come. */
    private static View wallet(MainActivity main, String mobile) throws Exception {
        // Signs in before opening the tab, since every test here reads a member's wallet.
        AppDriver.signIn(main, mobile);
        click(main, R.id.flMainWallet);
        View root = page(main, WalletFragment.class);
        // The regex \d+ matches only a non-empty run of digits, such as 3300, so the poll waits
        // until the total holds a loaded number.
        assertTrue("no wallet data", pumpUntil(() -> text(root, R.id.tvTotalProfitNum).matches("\\d+")));
        // Settles once more after the numbers arrive, so the rest of the tab is laid out before
        // callers use it.
        AppDriver.settle();
        return root;
    }

    /** The text of the latest toast, also of the app's own toasts, which carry it in a view of theirs. */
    private static String toast() {
        // Gives null when no toast was shown at all.
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // A toast without its own view gives its plain text; one with a view gives the first
        // non-empty text found in that view by firstText.
        return toast == null ? null : toast.getView() == null ? ShadowToast.getTextOfLatestToast() : firstText(toast.getView());
    }

    /**
     * Searches depth first, parent before children, for the first EditText; it gives null if there
     * is none. The loop only runs for a ViewGroup.
     */
    private static EditText firstEdit(View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText edit = firstEdit(((ViewGroup) view).getChildAt(i));
            if (edit != null) return edit;
        }
        return null;
    }

    /**
     * Depth-first search for the first TextView whose text is non-empty; empty ones are passed
     * over, and null comes back if none qualifies.
     */
    private static String firstText(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) return ((TextView) view).getText().toString();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = firstText(((ViewGroup) view).getChildAt(i));
            if (text != null) return text;
        }
        return null;
    }

    /**
     * The view with this id must exist under root and be a TextView, otherwise the cast or the
     * call fails.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void overviewShowsBalanceContributionAndTotals() throws Exception {
        View root = wallet(AppDriver.launch(), "13800000003");
        // The same member's total reads 3300 here and in the ranking test below.
        assertEquals("3300", text(root, R.id.tvTotalProfitNum));
        assertTrue(text(root, R.id.tvContribution).contains("310"));
        assertEquals("30", text(root, R.id.tvTotalWBCount));
        // Opening the tab fetched the totals exactly once.
        assertEquals(1, FiveLineBackend.calls("user/action/totalDataList"));
    }

    @Test
    public void claimMovesPendingCoinsIntoTheBalance() throws Exception {
        MainActivity main = AppDriver.launch();
        View root = wallet(main, "13800000003");
        android.widget.AdapterView<?> grid = root.findViewById(R.id.gv_detail_profit);
        // The profit grid holds six items for this member.
        assertEquals(6, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Claiming is checked through animateUntil rather than pumpUntil. It waits for the
        // order-status call and for the total to move from 3300 to one starting with 3332, that is
        // 32 coins claimed.
        assertTrue(AppDriver.animateUntil(main, () -> FiveLineBackend.calls("user/wallet/checkOrderStatus") > 0
                && text(root, R.id.tvTotalProfitNum).startsWith("3332")));
        // The backend balance matches the 3332 shown.
        assertEquals("3332", WalletRecords.user("13800000003", "balance"));
        // All four of the member's ledger rows, one per action type, are now marked claimed.
        assertEquals(List.of("actionType=comment claimed=true", "actionType=reading claimed=true", "actionType=like claimed=true", "actionType=share claimed=true"),
                WalletRecords.rows("ledger", "13800000003", "actionType", "claimed"));
        AppDriver.settle();
        // A second tap on the same item, with nothing left to claim, is answered by the no-profit
        // toast.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_profit_to_reap), toast());
        // The reward endpoint still counts one call, so the second tap never reached the server.
        assertEquals(1, FiveLineBackend.calls("user/wallet/getReward"));
    }

    @Test
    public void ledgersShowCoinAndRedPacketRowsWithTheirTimes() throws Exception {
        MainActivity main = AppDriver.launch();
        click(wallet(main, "13800000001").findViewById(R.id.tvTotalProfitNum));
        WBDetailActivity detail = AppDriver.next(WBDetailActivity.class);
        // Both the coin and the red-packet tab must show two time entries before titles and times
        // are read.
        assertTrue(pumpUntil(() -> texts(detail, WBDetailFragment.class, R.id.tvTime).size() == 2 && texts(detail, HBDetailFragment.class, R.id.tvTime).size() == 2));
        assertEquals(List.of("十分钟做一碗担担面", "城市夜跑路线推荐"), texts(detail, WBDetailFragment.class, R.id.tvTitle));
        assertEquals(List.of("Updated 09:40", "Updated 20:10"), texts(detail, WBDetailFragment.class, R.id.tvTime));
        assertEquals(List.of("Sign-up red packet", "Reading red packet"), texts(detail, HBDetailFragment.class, R.id.tvTitle));
        // The red-packet amounts are read from the description field, one per row, in the order
        // listed.
        assertEquals(List.of("3.00", "0.50"), texts(detail, HBDetailFragment.class, R.id.tvDes));
        assertEquals(List.of("Updated 10:00", "Updated 08:30"), texts(detail, HBDetailFragment.class, R.id.tvTime));
    }

    /**
     * Runs on a 1280dp-tall screen instead of the class's 640dp.
     */
    @Test
    @Config(qualifiers = "w360dp-h1280dp")
    public void rankingListsUsersByCoinsWithTheUsersOwnRow() throws Exception {
        MainActivity main = AppDriver.launch();
        click(wallet(main, "13800000003").findViewById(R.id.tvWBTop));
        RankActivity rank = AppDriver.next(RankActivity.class);
        FragmentPagerItemAdapter tabs = (FragmentPagerItemAdapter) ((ViewPager) rank.findViewById(R.id.vpRank)).getAdapter();
        // Tab 0 must show all four ranked users before its order is checked.
        assertTrue(pumpUntil(() -> texts(tabs.getPage(0), R.id.tvNickName).size() == 4));
        assertEquals(List.of("晨跑的小林", "城市观察", "美食日记", "被封的账号"), texts(tabs.getPage(0), R.id.tvNickName));
        // The page's own total row shows the member's 3300 coins.
        assertEquals("3300", text(tabs.getPage(0).getView(), R.id.tvTotalValue));
        // The first three rows show medal pictures and the fourth shows its number, 4, as badges()
        // reports them.
        List<Object> medalsThenFour = List.of(R.drawable.rank_top_1, R.drawable.rank_top_2, R.drawable.rank_top_3, "4");
        assertEquals(medalsThenFour, badges(tabs.getPage(0)));
        // Tapping a ranked row starts a screen whose intent carries that user's uid.
        click(AppDriver.withText(tabs.getPage(0).getView().findViewById(R.id.can_content_view), "晨跑的小林").findViewById(R.id.rl_item));
        assertEquals("1001", AppDriver.nextIntent().getStringExtra("uid"));
        // Switching to the total tab loads tab 1, whose order differs from tab 0.
        AppDriver.clickText(rank.getWindow().getDecorView(), rank.getString(R.string.rank_total_title));
        assertTrue(pumpUntil(() -> texts(tabs.getPage(1), R.id.tvNickName).size() == 4));
        assertEquals(List.of("城市观察", "晨跑的小林", "美食日记", "被封的账号"), texts(tabs.getPage(1), R.id.tvNickName));
        assertEquals(medalsThenFour, badges(tabs.getPage(1)));
        assertEquals(1, FiveLineBackend.calls("ranking/day"));
        // Each ranking endpoint was called exactly once across both tabs.
        assertEquals(1, FiveLineBackend.calls("ranking/accumulateWb"));
    }

    @Test
    public void rateCurveOpensTheServersRateChart() throws Exception {
        MainActivity main = AppDriver.launch();
        click(wallet(main, "13800000003").findViewById(R.id.tvCoinValue));
        H5RateCurveActivity curve = AppDriver.next(H5RateCurveActivity.class);
        H5RateCurveFragment chart = null;
        // Looks through the screen's fragments for the chart fragment; if several match, the last
        // one wins.
        for (Fragment f : curve.getSupportFragmentManager().getFragments()) if (f instanceof H5RateCurveFragment) chart = (H5RateCurveFragment) f;
        // The chart's WebView loads the rate page at FiveLineBackend's start address.
        assertEquals(FiveLineBackend.start() + "H5/wbRateChart.html", chart.webView.getUrl());
    }

    @Test
    public void coinWithdrawalBindsTheAccountAndTakesCoins() throws Exception {
        // Coin page: 5 is refused with the over-maximum toast, then 1 is withdrawn after binding.
        bindAndWithdraw(0, "5", R.string.withdraw_num_overtop_max);
        // A single withdrawal row exists: type 1 and 1.00.
        assertEquals(List.of("withdraw_type=1 money=1.00"), WalletRecords.rows("withdrawals", "13800000001", "withdraw_type", "money"));
        // Here red packets stay at 3.50 and the balance reads 2800. In the red-packet test the
        // balance stays 12800, so this 1.00 withdrawal came out of the coins.
        assertEquals("2800", WalletRecords.user("13800000001", "balance"));
        assertEquals("3.50", WalletRecords.user("13800000001", "hongbao"));
    }

    @Test
    public void redPacketWithdrawalTakesTheRedPacketBalance() throws Exception {
        // Red-packet page: an empty amount is refused with the input-amount toast, then 1 is
        // withdrawn.
        bindAndWithdraw(1, "", R.string.withdraw_num_input_toast);
        assertEquals(List.of("withdraw_type=2 money=1.00"), WalletRecords.rows("withdrawals", "13800000001", "withdraw_type", "money"));
        // Red packets drop to 2.50 (3.50 minus 1.00) while the coin balance is left at 12800.
        assertEquals("2.50", WalletRecords.user("13800000001", "hongbao"));
        assertEquals("12800", WalletRecords.user("13800000001", "balance"));
        // The first red-packet ledger row records the 1.00 taken, with the resource value shown.
        assertEquals("resource=7 reward_value=1.00", WalletRecords.rows("hongbao", "13800000001", "resource", "reward_value").get(0));
    }

    @Test
    public void bindRowBindsTheAlipayAccount() throws Exception {
        ActivityController<WithdrawActivity> withdraw = withdrawPage("13800000001", 0);
        View page = page(withdraw.get(), WithdrawFragment.class);
        // Tapping the Alipay row of an unbound member opens the quick binding screen.
        click(page.findViewById(R.id.llZhifubao));
        // The withdrawal screen is paused and stopped while the binding screen covers it.
        withdraw.pause().stop();
        FastWithdrawBindingActivity binding = AppDriver.next(FastWithdrawBindingActivity.class);
        ((EditText) binding.findViewById(R.id.etName)).setText("林晨");
        ((EditText) binding.findViewById(R.id.etIDCard)).setText("330106199001011234");
        // Name and ID card were filled just above but the Alipay field is empty, so this tap is
        // refused with the empty-input toast.
        click(binding, R.id.tvAlipayBinding);
        assertEquals(binding.getString(R.string.bind_alipay_input_empty_toast), toast());
        bind(binding);
        // The binding saved the name and ID card on the member's record.
        assertEquals("林晨 330106199001011234", WalletRecords.user("13800000001", "realname") + " " + WalletRecords.user("13800000001", "id_card_nums"));
        // Bringing the withdrawal screen back to resumed lets it reload the account the page then
        // shows.
        withdraw.restart().start().resume();
        assertTrue(pumpUntil(() -> text(page, R.id.tvAlipayAccountValue).equals("lin@example.com")));
    }

    @Test
    public void withdrawResultShowsTheApplicationAndItsAdvert() throws Exception {
        MainActivity main = AppDriver.launch();
        AppDriver.signIn(main, "13800000002");
        Intent intent = new Intent(main, WithdrawSuccessActivity.class).putExtra("money", "1.20");
        // The result screen is shown directly with a money extra, not reached through a
        // withdrawal.
        WithdrawSuccessActivity result = AppDriver.show(WithdrawSuccessActivity.class, intent);
        // Waits until the screen has called the apply endpoint once and filled in the account.
        assertTrue(pumpUntil(() -> FiveLineBackend.calls("user/wallet/userWithdrawApply") == 1 && !text(result.getWindow().getDecorView(), R.id.tvAlipay).isEmpty()));
        assertEquals("city@example.com", text(result.getWindow().getDecorView(), R.id.tvAlipay));
        assertTrue(text(result.getWindow().getDecorView(), R.id.tvAmount).contains("1.20"));
        // The advert list is waited for and the screen settled before the advert is tapped.
        assertTrue(pumpUntil(() -> FiveLineBackend.calls("advert/lists") > 0));
        AppDriver.settle();
        click(result, R.id.ivAd);
        // The advert opens the common web screen, and the record link opens the withdrawal
        // history, each read from the started intent.
        assertEquals(CommonWebActivity.class.getName(), AppDriver.nextIntent().getComponent().getClassName());
        click(result, R.id.tvWithdrawRecord);
        assertEquals(WithdrawRecordActivity.class.getName(), AppDriver.nextIntent().getComponent().getClassName());
    }

    @Test
    public void withdrawHistoryListsEachApplicationWithItsState() throws Exception {
        ActivityController<WithdrawActivity> withdraw = withdrawPage("13800000002", 0);
        click(withdraw.get(), R.id.tvRecord);
        WithdrawRecordActivity records = AppDriver.next(WithdrawRecordActivity.class);
        // Both history rows must be loaded before their states are read.
        assertTrue(pumpUntil(() -> texts(records, WithdrawRecordFragment.class, R.id.tvWithdrawStatus).size() == 2));
        assertEquals(List.of(records.getString(R.string.withdraw_status_fail_hb_fail), records.getString(R.string.withdraw_status_success)),
                texts(records, WithdrawRecordFragment.class, R.id.tvWithdrawStatus));
        // Amounts show as negative, in the same order as the states.
        assertEquals(List.of("-1.20", "-5.00"), texts(records, WithdrawRecordFragment.class, R.id.tvWithdrawNum));
    }

    @Test
    public void unbindingClearsTheAccountAfterTheSmsCode() throws Exception {
        ActivityController<WithdrawActivity> withdraw = withdrawPage("13800000002", 0);
        View page = page(withdraw.get(), WithdrawFragment.class);
        // This member is already bound, so tapping the Alipay row asks for confirmation before
        // unbinding.
        click(page.findViewById(R.id.llZhifubao));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm));
        // Waits until the code endpoint has been called twice and the dialog shows code boxes.
        assertTrue(pumpUntil(() -> FiveLineBackend.calls("user/genVerifyCode") == 2 && ShadowDialog.getLatestDialog().findViewById(R.id.gpvVerificationCode) != null));
        ViewGroup code = ShadowDialog.getLatestDialog().findViewById(R.id.gpvVerificationCode);
        // A code that cannot be right: if the real one starts with 0, 111111 differs from it;
        // otherwise 000000 does.
        firstEdit(code).setText(FiveLineBackend.smsCode("13800000002").startsWith("0") ? "111111" : "000000");
        // The wrong code still reaches the unbind endpoint once and then clears the code box.
        assertTrue(pumpUntil(() -> FiveLineBackend.calls("user/UserInfo/accountUnBind") == 1 && firstEdit(code).getText().length() == 0));
        AppDriver.settle();
        // No screen was started after the wrong code, and the account stays bound.
        assertEquals("a wrong code starts no face check", null, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("city@example.com", WalletRecords.user("13800000002", "alipay_account"));
        // The real code typed into the same box completes the unbinding.
        firstEdit(code).setText(FiveLineBackend.smsCode("13800000002"));
        assertTrue(pumpUntil(() -> WalletRecords.user("13800000002", "alipay_account").isEmpty()));
        AppDriver.settle();
        assertEquals(withdraw.get().getString(R.string.unbind_success), toast());
        // The page now shows the unbound state and no longer lists the account, only the Alipay
        // label.
        assertEquals(withdraw.get().getString(R.string.unbound), text(page, R.id.tvAlipayStatus));
        assertFalse(AppDriver.texts(page).contains("city@example.com"));
        assertTrue(AppDriver.texts(page).contains(withdraw.get().getString(R.string.alipay)));
        // The red-packet page's view is looked up before switching to its tab.
        View redPacket = page(withdraw.get(), WithdrawRedPacketFragment.class);
        AppDriver.clickText(withdraw.get().getWindow().getDecorView(), withdraw.get().getString(R.string.withdraw_red_packet_type));
        // Pausing and resuming the screen lets the red-packet page reload the unbound state.
        withdraw.pause().resume();
        assertTrue(pumpUntil(() -> text(redPacket, R.id.tvAlipayStatus).equals(withdraw.get().getString(R.string.unbound))));
        assertFalse(AppDriver.texts(redPacket).contains("city@example.com"));
    }

    @Test
    public void contributionShowsTotalsAndOpensItsRecords() throws Exception {
        MainActivity main = AppDriver.launch();
        click(wallet(main, "13800000003").findViewById(R.id.tvContribution));
        ContributionActivity contribution = AppDriver.next(ContributionActivity.class);
        View root = contribution.getWindow().getDecorView();
        // The contribution screen's total and its 30-day figure both read 310 for this member.
        assertTrue(pumpUntil(() -> text(root, R.id.tvContributionTotalNum).equals("310")));
        assertEquals("310", text(root, R.id.tvContribution30Num));
        AppDriver.clickText(root, contribution.getString(R.string.contribution_record));
        // The record link's intent names the contribution-record screen.
        assertEquals(ContributionRecordActivity.class.getName(), AppDriver.nextIntent().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h1280dp")
    public void contributionRecordsNameEachAction() throws Exception {
        MainActivity main = AppDriver.launch();
        View wallet = wallet(main, "13800000009");
        // Each string splits at its space into the action and the id passed to
        // WalletRecords.earned, recording four actions for this member.
        for (String done : new String[]{"comment 2002", "reading 3001", "like 2001", "share 2003"})
            WalletRecords.earned("13800000009", done.split(" ")[0], done.split(" ")[1]);
        click(wallet.findViewById(R.id.tvContribution));
        ContributionActivity contribution = AppDriver.next(ContributionActivity.class);
        // 62 is the sum of the four rows asserted below: 30 + 2 + 10 + 20.
        assertTrue(pumpUntil(() -> text(contribution.getWindow().getDecorView(), R.id.tvContributionTotalNum).equals("62")));
        click(contribution, R.id.tvGetContributionDesc);
        ContributionRecordActivity records = AppDriver.next(ContributionRecordActivity.class);
        assertTrue(pumpUntil(() -> texts(records, ContributionRecordFragment.class, R.id.tvAction).size() == 4));
        // Rows come in the reverse of the order earned above (comment, reading, like, share).
        assertEquals(List.of("Share", "Contribution like", "Watch video", "Comment"), texts(records, ContributionRecordFragment.class, R.id.tvAction));
        assertEquals(List.of("+30", "+2", "+10", "+20"), texts(records, ContributionRecordFragment.class, R.id.tvCount));
        // The first income line is the contribution-add label followed by the day's 62.
        assertEquals("the day's total is the contribution", records.getString(R.string.contribution_add) + "62", texts(records, ContributionRecordFragment.class, R.id.tvIncome).get(0));
    }

    @Test
    public void faceCheckRunsThroughTheFaceSdkAfterNameAndIdCard() throws Exception {
        // Asking for 1 on the coin page sends this member to the face check.
        faceCheck(withdrawPage("13800000002", 0, "1").get());
        // The stored face-check time must compare, as text, later than a fixed timestamp; with
        // this fixed-width date format, text order is time order.
        assertTrue(WalletRecords.user("13800000002", "face_auth_dt").compareTo("2026-06-01 12:00:00") > 0);
    }

    @Test
    public void verifiedWithdrawalFollowsAPassedFaceCheck() throws Exception {
        ActivityController<WithdrawActivity> withdraw = withdrawPage("13800000002", 0, "1");
        // The withdrawal screen is stopped while the binding and result screens cover it.
        withdraw.pause().stop();
        VerificationResultActivity result = faceCheck(withdraw.get());
        // Next on the result screen finishes it and returns to the withdrawal.
        click(result, R.id.tvNext);
        assertTrue(pumpUntil(result::isFinishing));
        confirm(withdraw);
        // Two earlier withdrawals are followed by the new 1.00 coin withdrawal.
        assertEquals(List.of("withdraw_type=1 money=5.00", "withdraw_type=2 money=1.20", "withdraw_type=1 money=1.00"), WalletRecords.rows("withdrawals", "13800000002", "withdraw_type", "money"));
        assertEquals("46000", WalletRecords.user("13800000002", "balance"));
    }

    /** Signs in, opens the withdrawal screen from the wallet on its page (0 coins, 1 red packet) and asks for each amount in turn. */
    private static ActivityController<WithdrawActivity> withdrawPage(String mobile, int index, String... amounts) throws Exception {
        // Each call launches the app afresh and signs the member in through wallet().
        MainActivity main = AppDriver.launch();
        click(wallet(main, mobile).findViewById(index == 0 ? R.id.tvWithdraw : R.id.tvWithdrawRedPacket));
        // The withdrawal screen is built from the intent the wallet tap started, through a
        // controller the caller can pause, stop and restart.
        ActivityController<WithdrawActivity> withdraw = Robolectric.buildActivity(WithdrawActivity.class, AppDriver.nextIntent()).setup();
        View page = page(withdraw.get(), index == 0 ? WithdrawFragment.class : WithdrawRedPacketFragment.class);
        // The page's content turning visible marks its data loaded, so amounts are only typed once
        // it has.
        assertTrue(pumpUntil(() -> page.findViewById(R.id.sv_content).getVisibility() == View.VISIBLE));
        for (String amount : amounts) {
            ((EditText) page.findViewById(R.id.etWithdrawNum)).setText(amount);
            // Each amount was typed into the field just above; tapping withdraw submits it. With
            // no amounts, nothing is typed or tapped.
            click(page.findViewById(R.id.tvWithdraw));
        }
        return withdraw;
    }

    /** As 13800000001 on the page: an amount the page refuses with that toast, then 1 yuan, the account bound on the screen that opens, and the withdrawal confirmed. */
    private static void bindAndWithdraw(int index, String mistake, int refusal) throws Exception {
        // The mistaken amount comes first, then 1. The toast checked next is still the refusal, so
        // the 1 brought no newer toast.
        ActivityController<WithdrawActivity> withdraw = withdrawPage("13800000001", index, mistake, "1");
        assertEquals(withdraw.get().getString(refusal), toast());
        // The binding screen opened by the 1 now covers the withdrawal screen, which is paused and
        // stopped as a real one would be.
        withdraw.pause().stop();
        bind(AppDriver.next(FastWithdrawBindingActivity.class));
        confirm(withdraw);
    }

    /** Fills the quick binding form and closes its success dialog, which ends the screen. */
    private static void bind(FastWithdrawBindingActivity binding) throws Exception {
        ((EditText) binding.findViewById(R.id.etName)).setText("林晨");
        ((EditText) binding.findViewById(R.id.etIDCard)).setText("330106199001011234");
        ((EditText) binding.findViewById(R.id.etAlipay)).setText("lin@example.com");
        // The fields filled just above are submitted; a dialog then reports the binding.
        click(binding, R.id.tvAlipayBinding);
        assertTrue(pumpUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm));
        // Confirming the dialog must finish the binding screen.
        assertTrue(binding.isFinishing());
        // The account is read back for one fixed member, so this helper fits only flows signed in
        // as that member.
        assertEquals("lin@example.com", WalletRecords.user("13800000001", "alipay_account"));
    }

    /** Back on the withdrawal screen, confirms the withdrawal it offers; the result screen follows. */
    private static void confirm(ActivityController<WithdrawActivity> withdraw) throws Exception {
        // The screen comes back through restart, start and resume, as after the covering screen
        // closes, and then settles.
        withdraw.restart().start().resume();
        AppDriver.settle();
        // The latest dialog is the withdrawal offer; confirming it starts the result screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm));
        assertEquals(WithdrawSuccessActivity.class.getName(), AppDriver.nextIntent().getComponent().getClassName());
    }

    /** The face check the withdrawal asked for: the stored name and ID card in the form, the camera and microphone allowed, the face SDK's verdict. */
    private static VerificationResultActivity faceCheck(WithdrawActivity from) throws Exception {
        WithdrawBindingActivity binding = AppDriver.next(WithdrawBindingActivity.class);
        View form = binding.getWindow().getDecorView();
        // The form arrives filled with the member's stored name and ID card.
        assertEquals("王城 310115198805050011", text(form, R.id.etName) + " " + text(form, R.id.etIDCard));
        // Camera and microphone are granted before the check is started.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        click(binding, R.id.tvNameBinding);
        VerificationResultActivity result = AppDriver.next(VerificationResultActivity.class);
        // The result screen polls the face status endpoint once before it shows a verdict.
        assertTrue(pumpUntil(() -> FiveLineBackend.calls("user/aliAuth/getStatus") == 1));
        AppDriver.settle();
        // from is used only to look up the expected success string.
        assertEquals(from.getString(R.string.binding_verification_success), ((TextView) result.findViewById(R.id.tvResult)).getText().toString());
        return result;
    }

    /** The view of the screen's page (fragment) of that class. */
    private static View page(android.support.v4.app.FragmentActivity screen, Class<? extends Fragment> page) {
        // Gives the view of the first fragment of that class. It may be null if the fragment has
        // no view yet, and an AssertionError is thrown if none matches.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (page.isInstance(f)) return f.getView();
        throw new AssertionError("no page " + page.getSimpleName());
    }

    /** The texts of the views with this id on the screen's fragment of that class, in order. */
    private static List<String> texts(android.support.v4.app.FragmentActivity screen, Class<? extends Fragment> page, int id) {
        // Texts of every matching fragment are joined in the fragment manager's order.
        List<String> out = new java.util.ArrayList<>();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (page.isInstance(f)) out.addAll(texts(f, id));
        return out;
    }

    /** The rank badge of each ranked row on a ranking tab, in order: its medal's picture, or the number it shows. */
    private static List<Object> badges(Fragment tab) {
        List<Object> out = new java.util.ArrayList<>();
        // Reads the children of the tab's list, one per laid-out row.
        ViewGroup list = tab.getView().findViewById(R.id.can_content_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.ImageView medal = list.getChildAt(i).findViewById(R.id.ivRankTop);
            // Children without a medal view are not ranked rows and are skipped.
            if (medal == null) continue;
            // A visible medal gives the drawable resource it was made from, otherwise the row's
            // rank text. The cast gives the conditional the type Object so both fit one list.
            out.add(medal.getVisibility() == View.VISIBLE ? (Object) Shadows.shadowOf(medal.getDrawable()).getCreatedFromResId() : text(list.getChildAt(i), R.id.tvRank));
        }
        return out;
    }

    /** The texts of the views with this id on a tab's page, in order; none before the page has its view. */
    private static List<String> texts(Fragment tab, int id) {
        List<String> out = new java.util.ArrayList<>();
        // An absent tab or one without a view gives an empty list, so size checks can poll before
        // the page exists.
        if (tab != null && tab.getView() != null) collect(tab.getView(), id, out);
        return out;
    }

    private static void collect(View view, int id, List<String> out) {
        // Visits a view before its children, so texts come in view order; only TextViews with the
        // id are taken.
        if (view.getId() == id && view instanceof TextView) out.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, out);
    }
}
