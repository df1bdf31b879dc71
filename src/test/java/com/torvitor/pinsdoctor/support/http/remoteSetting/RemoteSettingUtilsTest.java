/*
 * Checks that the stored environment name selects the environment singleton: production by
 * default, test for "test", dev for "dev", and production again for any other name, where `isTest`
 * holds only in the test environment.
 */
package com.torvitor.pinsdoctor.support.http.remoteSetting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteSettingUtilsTest {

    @Test
    public void productionUnlessAnotherEnvironmentIsStored() {
        // Assumes no environment was stored before this test runs.
        assertSame(Environment.ProductionEnvironment.INSTANCE, RemoteSettingUtils.getEnvironment());
        assertFalse(RemoteSettingUtils.isTest());

        RemoteSettingUtils.setEnvironment("test");
        assertSame(Environment.TestEnvironment.INSTANCE, RemoteSettingUtils.getEnvironment());
        assertTrue(RemoteSettingUtils.isTest());

        RemoteSettingUtils.setEnvironment("dev");
        assertSame(Environment.DevEnvironment.INSTANCE, RemoteSettingUtils.getEnvironment());

        // An unknown name falls back to production, not to the last environment set.
        RemoteSettingUtils.setEnvironment("unknown");
        assertSame(Environment.ProductionEnvironment.INSTANCE, RemoteSettingUtils.getEnvironment());
        assertFalse(RemoteSettingUtils.isTest());
    }
}
