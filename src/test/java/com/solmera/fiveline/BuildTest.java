package com.solmera.fiveline;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The build hands the resources that aapt compiled to Robolectric. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BuildTest {
    @Test
    public void compiledResourcesReachTheHost() {
        assertEquals("FiveLine", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
