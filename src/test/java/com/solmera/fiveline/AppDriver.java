package com.solmera.fiveline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fentarex.library.util.ClickThrottle;
import com.solmera.fiveline.backend.FiveLineBackend;
import com.solmera.fiveline.ui.main.MainActivity;
import com.solmera.fiveline.ui.user.auth.UserAuthActivity;
import com.solmera.fiveline.ui.welcome.GuildActivity;
import com.solmera.fiveline.ui.welcome.WelcomeActivity;
import com.solmera.fiveline.util.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as a user does: from the launcher against the backend stand-in, pumping the main looper while OkHttp
 * answers on its own threads, following the screens the app starts and signing in through its own login screen.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /** A known start: the backend from its seed, nobody signed in, no subscriber of an earlier test on the EventBus. */
    public static void reset() throws Exception {
        FiveLineBackend.reset();
        UserManager.logout();
        EventBus bus = EventBus.getDefault();
        for (String name : new String[]{"subscriptionsByEventType", "typesBySubscriber", "stickyEvents"}) {
            Field f = EventBus.class.getDeclaredField(name);
            f.setAccessible(true);
            ((Map<?, ?>) f.get(bus)).clear();
        }
    }

    /** Pumps the main looper until the condition holds, at most about ten seconds; false if it never did. */
    public static boolean pumpUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            if (done.getAsBoolean()) return true;
            pump();
        }
        return done.getAsBoolean();
    }

    /** One round: lets the backend answer, then runs what is due on the main looper. */
    public static void pump() throws InterruptedException {
        Thread.sleep(50);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    /** Pumps a few rounds, for requests whose answer changes nothing that a condition can wait for. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) pump();
    }

    /** The next screen the app started, built and shown as the system would; it must be of the given class. */
    public static <T extends Activity> T next(Class<T> expected) throws InterruptedException {
        Intent intent = nextIntent();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        settle();
        return activity;
    }

    /** The next intent the app started an activity with, waiting for it if needed. */
    public static Intent nextIntent() throws InterruptedException {
        Intent[] next = new Intent[1];
        pumpUntil(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull("no screen was started", next[0]);
        return next[0];
    }

    /** Starts the launcher, waits for it to route on and follows the first-run guide to the main screen. */
    public static MainActivity launch() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        pumpUntil(welcome::isFinishing);
        Intent intent = nextIntent();
        if (!MainActivity.class.getName().equals(intent.getComponent().getClassName())) {
            assertEquals(GuildActivity.class.getName(), intent.getComponent().getClassName());
            Activity guide = Robolectric.buildActivity(GuildActivity.class, intent).setup().get();
            guide.findViewById(R.id.gvContent).performClick();
            intent = nextIntent();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
        settle();
        return main;
    }

    /** Signs in on the app's login screen by SMS code, as a user opening it from the given screen. */
    public static void signIn(Activity from, String mobile) throws Exception {
        UserAuthActivity.start(from);
        UserAuthActivity auth = next(UserAuthActivity.class);
        ((EditText) auth.findViewById(R.id.et_phone_number)).setText(mobile);
        View agree = auth.findViewById(R.id.cb_user_agreement);
        if (agree instanceof android.widget.CheckBox) ((android.widget.CheckBox) agree).setChecked(true);
        click(auth, R.id.iv_next_step);
        assertTrue("no SMS code was sent", pumpUntil(() -> auth.findViewById(R.id.gpv_verification_Code) != null
                && FiveLineBackend.smsCode(mobile) != null));
        ViewGroup grid = auth.findViewById(R.id.gpv_verification_Code);
        firstEditText(grid).setText(FiveLineBackend.smsCode(mobile));
        assertTrue("not signed in: " + ShadowToast.getTextOfLatestToast(), pumpUntil(UserManager::isLoggedIn));
        settle();
    }

    /** Taps a view of the screen. */
    public static void click(Activity activity, int id) throws Exception {
        View view = activity.findViewById(id);
        assertNotNull("no view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), view);
        click(view);
    }

    /** Taps a view as a user does after a pause, so the app's guard against rapid taps (wall-clock time) lets it through. */
    public static void click(View view) throws Exception {
        Field last = ClickThrottle.class.getDeclaredField("lastTapTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        assertTrue("not clickable", view.performClick());
        pump();
    }

    private static EditText firstEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) return (EditText) child;
            if (child instanceof ViewGroup) {
                EditText found = firstEditText((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view of the screen's top fragment, where the user now types and taps (the fragments below keep their views). */
    public static View top(android.support.v4.app.FragmentActivity activity) {
        java.util.List<android.support.v4.app.Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1).getView();
    }

    /** Taps the view that shows the text, or the nearest clickable view around it. */
    public static void clickText(View root, String text) throws Exception {
        View view = withText(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        click(view);
    }

    /** The first shown view whose text is the given text, or null. */
    public static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
