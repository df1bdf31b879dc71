/*
 * Checks two `UiUtils` helpers: the fast-click guard and the formatting of float and double
 * scores, which drops a zero fraction.
 */
package com.torvitor.pinsdoctor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UiUtilsTest {

    @Test
    public void fastClickIsRejectedUntilTheWindowPasses() {
        // The first click is not fast, and an immediate second one is.
        assertFalse(UiUtils.isFastClick());
        assertTrue(UiUtils.isFastClick());
        // Idling the paused main looper moves the clock on; FAST_CLICK_MS - 100 is still inside
        // the window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(UiUtils.FAST_CLICK_MS - 100));
        assertTrue(UiUtils.isFastClick());
        // A further full FAST_CLICK_MS passes the window even if the last rejected click restarted
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(UiUtils.FAST_CLICK_MS));
        assertFalse(UiUtils.isFastClick());
    }

    @Test
    public void scoresDropAZeroFraction() {
        // A whole value loses ".0", e.g. 5f gives "5", while 5.5f keeps its fraction.
        assertEquals("5", UiUtils.changeFloatInt2String(5f));
        assertEquals("0", UiUtils.changeFloatInt2String(0f));
        assertEquals("5.5", UiUtils.changeFloatInt2String(5.5f));
        assertEquals("12", UiUtils.changeDoubleInt2String(12.0));
        assertEquals("12.25", UiUtils.changeDoubleInt2String(12.25));
    }
}
