package com.solmera.fiveline;

import static com.solmera.fiveline.AppDriver.click;
import static com.solmera.fiveline.AppDriver.pumpUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmera.fiveline.backend.FiveLineBackend;
import com.solmera.fiveline.backend.WalletRecords;
import com.solmera.fiveline.ui.main.MainActivity;
import com.solmera.fiveline.ui.main.wallet.WalletFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The wallet's jobs W1-W15, each from the launcher as a signed-in user reaches it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WalletTest {

    @Before
    public void start() throws Exception {
        AppDriver.reset();
    }

    /** Signs in from the launcher and opens the wallet tab once its data has come. */
    private static View wallet(MainActivity main, String mobile) throws Exception {
        AppDriver.signIn(main, mobile);
        click(main, R.id.flMainWallet);
        WalletFragment fragment = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof WalletFragment) fragment = (WalletFragment) f;
        View root = fragment.getView();
        assertTrue("no wallet data", pumpUntil(() -> FiveLineBackend.calls("user/wallet/info") > 0
                && !text(root, R.id.tvTotalProfitNum).isEmpty() && text(root, R.id.tvTotalProfitNum).matches("\\d+")));
        AppDriver.settle();
        return root;
    }

    /** The text of the latest toast, also of the app's own toasts, which carry it in a view of theirs. */
    private static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : toast.getView() == null ? ShadowToast.getTextOfLatestToast() : firstText(toast.getView());
    }

    private static String firstText(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) return ((TextView) view).getText().toString();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = firstText(((ViewGroup) view).getChildAt(i));
            if (text != null) return text;
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void overviewShowsBalanceRedPacketAndTotals() throws Exception {
        View root = wallet(AppDriver.launch(), "13800000003");
        assertEquals("3300", text(root, R.id.tvTotalProfitNum));
        assertTrue(text(root, R.id.tvContribution).contains("310"));
        assertTrue(text(root, R.id.tvTotalWBCount), text(root, R.id.tvTotalWBCount).equals("30"));
        assertEquals(1, FiveLineBackend.calls("user/action/totalDataList"));
    }

    @Test
    public void claimMovesPendingCoinsIntoTheBalance() throws Exception {
        MainActivity main = AppDriver.launch();
        View root = wallet(main, "13800000003");
        android.widget.AdapterView<?> grid = root.findViewById(R.id.gv_detail_profit);
        assertEquals(6, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertTrue(AppDriver.animateUntil(main, () -> FiveLineBackend.calls("user/wallet/checkOrderStatus") > 0
                && text(root, R.id.tvTotalProfitNum).startsWith("3332")));
        assertEquals("3332", WalletRecords.user("13800000003", "balance"));
        assertEquals(List.of("actionType=comment claimed=true", "actionType=reading claimed=true", "actionType=like claimed=true", "actionType=share claimed=true"),
                WalletRecords.rows("ledger", "13800000003", "actionType", "claimed"));
        AppDriver.settle();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_profit_to_reap), toast());
        assertEquals(1, FiveLineBackend.calls("user/wallet/getReward"));
    }
}
