/*
 * Inflates every layout resource the app declares, found by reflecting over the public fields of
 * R.layout, into a new FrameLayout of a plain Activity given the app theme. It records one line
 * for each layout that fails, so a single assertion reports them all at once.
 */
package com.solmera.fiveline;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Every layout of the app inflates in its theme, in a parent as a list or a screen puts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        for (Field field : R.layout.class.getFields()) {
            FrameLayout parent = new FrameLayout(activity);
            try {
                // The layout is first inflated unattached, as an adapter row is, so the parent
                // only supplies layout params and keeps nothing.
                inflater.inflate(field.getInt(null), parent, false);
            } catch (RuntimeException e) {
                try {
                    // A <merge> root inflates only into its parent.
                    inflater.inflate(field.getInt(null), parent, true);
                } catch (RuntimeException again) {
                    // The line records the innermost cause rather than the outermost exception, so
                    // it names the first error raised.
                    Throwable cause = again;
                    while (cause.getCause() != null) cause = cause.getCause();
                    failed.add(field.getName() + ": " + cause);
                }
            }
        }
        assertTrue(failed.size() + " layouts don't inflate:\n" + String.join("\n", failed), failed.isEmpty());
    }
}
