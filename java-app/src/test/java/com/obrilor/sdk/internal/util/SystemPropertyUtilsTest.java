/*
 * Checks that SystemPropertyUtils.getProperty reads ro.build.version.sdk as the same string that
 * Build.VERSION.SDK_INT gives under Robolectric.
 */
package com.obrilor.sdk.internal.util;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemPropertyUtilsTest {
    @Test
    public void readsTheSystemProperty() {
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), SystemPropertyUtils.getProperty("ro.build.version.sdk"));
    }
}
