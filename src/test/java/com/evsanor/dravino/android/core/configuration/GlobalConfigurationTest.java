package com.evsanor.dravino.android.core.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Screen classes and dp conversion as the SDK's layouts use them. */
@RunWith(RobolectricTestRunner.class)
public class GlobalConfigurationTest {

    @Test
    @Config(qualifiers = "w411dp-h891dp-normal-port-xxhdpi")
    public void phoneIsNoTablet() {
        GlobalConfiguration.init(RuntimeEnvironment.getApplication());
        assertEquals(3f, GlobalConfiguration.DPI, 0f);
        assertFalse(GlobalConfiguration.isTablet());
        assertTrue(GlobalConfiguration.isPortrait(RuntimeEnvironment.getApplication()));
        assertEquals(48, GlobalConfiguration.getDimensionSize(16));
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
    public void xlargeScreenIsABigTablet() {
        GlobalConfiguration.init(RuntimeEnvironment.getApplication());
        assertTrue(GlobalConfiguration.isTablet());
        assertTrue(GlobalConfiguration.isTabletBig());
        assertFalse(GlobalConfiguration.isTabletSmall());
        assertFalse(GlobalConfiguration.isPortrait(RuntimeEnvironment.getApplication()));
        assertEquals(16, GlobalConfiguration.getDimensionSize(16));
    }
}
