package com.solmera.fiveline;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts as its own Application, with the resources that aapt compiled. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void compiledResourcesReachTheHost() {
        assertEquals("FiveLine", RuntimeEnvironment.getApplication().getString(R.string.app_name));
        assertEquals(Application.class, RuntimeEnvironment.getApplication().getClass());
    }
}
