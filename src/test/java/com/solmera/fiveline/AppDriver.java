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
import com.solmera.fiveline.widgets.dialog.LoginDialog;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as a user does: from the launcher against the backend stand-in, pumping the main looper while OkHttp
 * answers on its own threads, following the screens the app starts and signing in through its own login screen.
 */
public final class AppDriver {

    /** The screens shown, until they finish. */
    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();

    private AppDriver() {
    }

    /** A known start: the backend from its seed, nobody signed in, no subscriber of an earlier test on the EventBus. */
    public static void reset() throws Exception {
        FiveLineBackend.reset();
        UserManager.logout();
        SCREENS.clear();
        // The login dialog is one instance per process: one still added to an earlier test's screen would never show again.
        Field dialog = LoginDialog.class.getDeclaredField("sInstance");
        dialog.setAccessible(true);
        dialog.set(null, null);
        // ButterKnife takes clicks again on the next frame after one: a test that ended in between would leave it off.
        Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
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

    /** One round: lets the backend answer, runs what is due on the main looper and ends the screens that finished. */
    public static void pump() throws InterruptedException {
        Thread.sleep(50);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        for (Iterator<ActivityController<?>> it = SCREENS.iterator(); it.hasNext(); ) {
            ActivityController<?> screen = it.next();
            if (screen.get().isFinishing()) {
                it.remove();
                screen.pause().stop().destroy();
            }
        }
    }

    /** Builds and shows a screen as the system does; it is destroyed once it finishes. */
    public static <T extends Activity> T show(Class<T> cls, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        SCREENS.add(screen);
        return screen.get();
    }

    /** Pumps a few rounds, for requests whose answer changes nothing that a condition can wait for. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) pump();
    }

    /** The next screen the app started, built and shown as the system would; it must be of the given class. */
    public static <T extends Activity> T next(Class<T> expected) throws InterruptedException {
        Intent intent = nextIntent();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = show(expected, intent);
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
        return launchController().get();
    }

    /** As launch, with the main screen's controller, for the intents the app hands back to it. */
    public static ActivityController<MainActivity> launchController() throws Exception {
        WelcomeActivity welcome = show(WelcomeActivity.class, null);
        pumpUntil(welcome::isFinishing);
        Intent intent = nextIntent();
        if (!MainActivity.class.getName().equals(intent.getComponent().getClassName())) {
            assertEquals(GuildActivity.class.getName(), intent.getComponent().getClassName());
            Activity guide = show(GuildActivity.class, intent);
            guide.findViewById(R.id.gvContent).performClick();
            intent = nextIntent();
        }
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup().visible();
        SCREENS.add(main);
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
        assertTrue("not signed in: " + ShadowToast.getTextOfLatestToast() + " login requests " + FiveLineBackend.calls("user/loginByVerify"),
                pumpUntil(UserManager::isLoggedIn));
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
        pause();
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

    /** The first view of the given class in a view tree, depth first. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    /** The texts a view tree shows, in order, as a user reads them. */
    public static java.util.List<String> texts(View root) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (root instanceof android.widget.TextView && root.isShown()) out.add(((android.widget.TextView) root).getText().toString());
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        return out;
    }

    /** The text view of a view tree that shows the given text. */
    public static android.widget.TextView textView(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) return (android.widget.TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                android.widget.TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** The row of a list (its direct child) that shows the given text. */
    public static View withText(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        throw new AssertionError("no row shows " + text + " in " + texts(list));
    }

    /** Pumps as pumpUntil does and steps the views' animations as drawn frames would, so that their end listeners run. */
    public static boolean animateUntil(Activity activity, BooleanSupplier done) throws InterruptedException {
        return pumpUntil(() -> {
            stepAnimations(activity.getWindow().getDecorView());
            return done.getAsBoolean();
        });
    }

    private static void stepAnimations(View view) {
        android.view.animation.Animation a = view.getAnimation();
        if (a != null && !a.hasEnded())
            a.getTransformation(android.view.animation.AnimationUtils.currentAnimationTimeMillis(), new android.view.animation.Transformation());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) stepAnimations(((ViewGroup) view).getChildAt(i));
    }

    /** Whether a text view of the screen shows the text (or a text that contains it). */
    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** Whether a text view in the view (a dialog's, say) shows the text (or a text that contains it). */
    public static boolean shows(View view, String text) {
        if (view instanceof android.widget.TextView && String.valueOf(((android.widget.TextView) view).getText()).contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Runs the next service the app started of this class, as the system does: created, then started (an IntentService works on its own thread). */
    public static <T extends android.app.Service> T runService(Class<T> service) {
        Intent intent;
        do {
            intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("no " + service.getSimpleName() + " was started", intent);
        } while (!service.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildService(service, intent).create().startCommand(0, 1).get();
    }

    /** Pumps until the condition holds, and fails with the message if it never does. */
    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        assertTrue(what, pumpUntil(done));
    }

    /** A user's pause before the next tap or key: the app's guard against rapid taps (wall-clock time) lets it through. */
    public static void pause() throws Exception {
        Field last = ClickThrottle.class.getDeclaredField("lastTapTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /** The view of the screen's top fragment, where the user now types and taps (the fragments below keep their views). */
    public static View top(android.support.v4.app.FragmentActivity activity) {
        java.util.List<android.support.v4.app.Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i > 0; i--) {
            if (fragments.get(i).getView() != null && !fragments.get(i).isHidden()) return fragments.get(i).getView();
        }
        return fragments.get(0).getView();
    }

    /** Taps the view that shows the text, or the nearest clickable view around it. */
    public static void clickText(View root, String text) throws Exception {
        View view = textView(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        click(view);
    }

    /** As next, with the screen made visible, so that its lists measure and draw their rows. */
    public static <T extends Activity> T nextShown(Class<T> expected) throws InterruptedException {
        Intent intent = nextIntent();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().visible().get();
        settle();
        return activity;
    }
}
