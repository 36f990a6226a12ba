/*
 * Drives the message centre and two message pages through the app's screens under Robolectric,
 * after AppDriver.reset before each test. The first test signs in, reaches the centre from the
 * Mine tab, and follows each kind of item to the intent or screen it starts. The second test
 * builds the system message page and the family invitation page straight from intents. Both tests
 * check effects on the backend, such as a message recorded as read, and not only what the screen
 * shows.
 */
package com.solmera.fiveline;

import static com.solmera.fiveline.AppDriver.clickText;
import static com.solmera.fiveline.AppDriver.next;
import static com.solmera.fiveline.AppDriver.nextIntent;
import static com.solmera.fiveline.AppDriver.pumpUntil;
import static com.solmera.fiveline.AppDriver.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.solmera.fiveline.backend.BackendData;
import com.solmera.fiveline.backend.FiveLineBackend;
import com.solmera.fiveline.ui.comment.CommentDetailActivity;
import com.solmera.fiveline.ui.main.MainActivity;
import com.solmera.fiveline.ui.main.consult.ConsultDetailActivity;
import com.solmera.fiveline.ui.message.FamilyMemberInvitationActivity;
import com.solmera.fiveline.ui.message.MessageCenterActivity;
import com.solmera.fiveline.ui.message.SystemMessageDetailActivity;
import com.solmera.fiveline.ui.web.CommonWebActivity;
import com.solmera.fiveline.util.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The message centre (M1) and the system message and family invitation pages (M3). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MessageTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.reset();
    }

    /** M1: a comment opens its article, its text the comment's thread, and the notice opens its page on this server and is marked read. */
    @Test
    public void messageCentreOpensItsItems() throws Exception {
        MainActivity main = AppDriver.launch();
        AppDriver.signIn(main, "13800000001");
        AppDriver.click(main, R.id.flMainMine);
        clickText(main.findViewById(R.id.mPullToZoomScrollViewEx), main.getString(R.string.title_mine_message));
        MessageCenterActivity centre = AppDriver.nextShown(MessageCenterActivity.class);
        // The centre's list arrives after it is shown, so the test polls for it; pumpUntil returns
        // false if the text never appears, which fails the assertion.
        assertTrue(pumpUntil(() -> AppDriver.textView(top(centre), "谢谢，注意安全") != null));
        clickText(top(centre), "城市观察");
        // Clicking the article title starts the detail activity, and the test reads the started
        // intent rather than building that screen.
        Intent article = nextIntent();
        assertEquals(ConsultDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("2001", article.getStringExtra("consultId"));
        clickText(top(centre), "谢谢，注意安全");
        // The comment's own text leads to its thread, not to the article its title opened.
        CommentDetailActivity thread = next(CommentDetailActivity.class);
        assertTrue(pumpUntil(() -> AppDriver.shows(thread, "谢谢，注意安全")));

        ((ViewPager) centre.findViewById(R.id.vp_stl)).setCurrentItem(2);
        assertTrue(pumpUntil(() -> AppDriver.textView(top(centre), "欢迎来到五线") != null));
        clickText(top(centre), "欢迎来到五线");
        Intent page = nextIntent();
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        // The expected URL is built from the token read back from UserManager, so the check
        // follows whichever user signed in, plus the message id.
        assertEquals(FiveLineBackend.start() + "user/message/sysMsgDetail?token=" + UserManager.getToken() + "&msgid=7001",
                page.getStringExtra("url"));
        // The read mark comes from a separate backend call that may finish after the page intent,
        // so it is polled and not checked at once.
        assertTrue(pumpUntil(() -> BackendData.has("msgread", UserManager.getUid(), "7001")));
    }

    /** M3: opened by intent, the system message page shows the seed's notice, and the family invitation page its result. */
    @Test
    public void systemMessageAndInvitationPagesOpen() throws Exception {
        MainActivity main = AppDriver.launch();
        AppDriver.signIn(main, "13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemMessageDetailActivity.class)
                .putExtra("system_message_detail_title", "欢迎来到五线").putExtra("system_message_detail_id", "7001");
        // Robolectric's setup runs the activity through create, start and resume, so the page
        // fetches its notice with no click.
        SystemMessageDetailActivity detail = Robolectric.buildActivity(SystemMessageDetailActivity.class, intent).setup().get();
        assertTrue(pumpUntil(() -> ((TextView) detail.findViewById(R.id.htv_content)).getText().toString().contains("金币可以在钱包里提现到支付宝")));
        // This is checked without waiting: once the content has shown, the read mark is expected
        // to be in place.
        assertTrue(BackendData.has("msgread", UserManager.getUid(), "7001"));

        // The page is built without an intent and without a sign-in of its own, so it relies on
        // the user signed in above.
        FamilyMemberInvitationActivity family = Robolectric.buildActivity(FamilyMemberInvitationActivity.class).setup().get();
        // top(family) can be null before the page has laid out, so it is tested before
        // findViewById is called on it.
        assertTrue(pumpUntil(() -> top(family) != null && top(family).findViewById(R.id.tv_time) != null));
        assertEquals("2018", ((TextView) top(family).findViewById(R.id.tv_time)).getText().toString());
    }
}
