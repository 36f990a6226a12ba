/*
 * Two Robolectric checks on the assembled app: the application object and a string resource are
 * the app's own, and WelcomeActivity, run against FiveLineBackend, finishes and starts another
 * screen once its start request is answered.
 */
package com.solmera.fiveline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.solmera.fiveline.backend.FiveLineBackend;
import com.solmera.fiveline.ui.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The app starts as its own Application, with the resources that aapt compiled, and its launcher screen routes on once the start request is answered. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void compiledResourcesReachTheHost() {
        assertEquals("FiveLine", RuntimeEnvironment.getApplication().getString(R.string.app_name));
        assertEquals(Application.class, RuntimeEnvironment.getApplication().getClass());
    }

    @Test
    public void launcherScreenStartsAgainstTheBackend() throws Exception {
        FiveLineBackend.start();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Polls at most 100 rounds of a 50 ms sleep plus a looper idle, about five seconds of wall
        // time, because the HTTP answer arrives on other threads.
        for (int i = 0; i < 100 && !welcome.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
        assertTrue(welcome.isFinishing());
        // Only checks that some screen was started; which one depends on first-run state and is
        // left to AppDriver.launchController.
        assertNotNull(Shadows.shadowOf(welcome).getNextStartedActivity());
    }
}
