/*
 * Checks the ad counting kept in RandomUtil and AdManager, the messages AdEventListener keeps for
 * load failures, and RandomUtil.randomInt's bounds. The two counters are static fields shared
 * across tests, so the counting test sets both before it calls.
 */
package com.example.admin.statussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Calls counter A (or B) until it hits; returns how many calls that took. */
    private int callsToHit(boolean counterA) {
        // Gives up after 20 calls and returns -1, which then fails the caller's bound check.
        for (int calls = 1; calls <= 20; calls++) {
            if (counterA ? AdManager.countAndShowAdA(context) : AdManager.countAndShowAdB(context)) {
                return calls;
            }
        }
        return -1;
    }

    @Test
    public void eachCounterHitsWithinItsBoundsResetsAndLoadsAnInterstitialThatReportsNoFill() throws Exception {
        // Setting both counters here removes any dependence on what earlier tests left in them.
        RandomUtil.countA = 0;
        RandomUtil.countB = 3;
        int calls = callsToHit(true);
        // Counter A hits after 6 to 8 calls and then resets to 0, and it leaves B at 3. A hit also
        // starts loading an interstitial.
        assertTrue("A hit after " + calls, calls >= 6 && calls <= 8);
        assertEquals(0, RandomUtil.countA);
        assertEquals(3, RandomUtil.countB);
        assertTrue(AdManager.interstitialAd.isLoading());

        shadowOf(Looper.getMainLooper()).idle();
        // Reflection reaches the private listener the interstitial was given, so the test can read
        // the message the failed load left behind.
        Field listener = InterstitialAd.class.getDeclaredField("listener");
        listener.setAccessible(true);
        assertEquals("No fill", ((AdEventListener) listener.get(AdManager.interstitialAd)).errorMessage);
        assertFalse(AdManager.interstitialAd.isLoading());

        RandomUtil.countB = 0;
        calls = callsToHit(false);
        // Counter B hits after 5 to 8 calls and leaves A at its reset value 0.
        assertTrue("B hit after " + calls, calls >= 5 && calls <= 8);
        assertEquals(0, RandomUtil.countB);
        assertEquals(0, RandomUtil.countA);
    }

    @Test
    public void listenerKeepsAMessageForCodesZeroToThreeAndIgnoresOthers() {
        AdEventListener listener = new AdEventListener(context);
        String[] messages = {"Internal error", "Invalid request", "Network Error", "No fill"};
        // An unknown code leaves the message unchanged: empty at first, and later the last known
        // message, as the final check shows.
        listener.onAdFailedToLoad(9);
        assertEquals("", listener.errorMessage);
        for (int code = 0; code < messages.length; code++) {
            listener.onAdFailedToLoad(code);
            assertEquals(messages[code], listener.errorMessage);
        }
        listener.onAdFailedToLoad(9);
        assertEquals("No fill", listener.errorMessage);
    }

    @Test
    public void randomIntIncludesBothEndsAndRefusesAReversedRange() {
        Set<Integer> seen = new TreeSet<>();
        // Across 300 draws, every value from 6 to 8 shows up, so both ends are included.
        for (int draw = 0; draw < 300; draw++) {
            seen.add(RandomUtil.randomInt(6, 8));
        }
        assertEquals("[6, 7, 8]", seen.toString());
        try {
            RandomUtil.randomInt(8, 6);
            // AssertionError is not an IllegalArgumentException, so it escapes the catch and fails
            // the test when no exception comes.
            throw new AssertionError("no exception");
        } catch (IllegalArgumentException expected) {
        }
    }
}
