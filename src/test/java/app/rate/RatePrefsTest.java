/*
 * Checks RatePrefs on fresh application preferences. The counter reads 1 before any increment and
 * 3 after two, and the rated flag stays false until it is set.
 */
package app.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RatePrefsTest {
    @Test
    public void counterStartsAtOneAndGrowsUntilRated() {
        Context context = RuntimeEnvironment.getApplication();
        // A fresh store has no counter saved, yet it reads as 1, not 0.
        assertEquals(1, RatePrefs.getCounter(context));
        RatePrefs.incrementCounter(context);
        RatePrefs.incrementCounter(context);
        assertEquals(3, RatePrefs.getCounter(context));
        assertFalse(RatePrefs.isRated(context));
        RatePrefs.setRated(context, true);
        assertTrue(RatePrefs.isRated(context));
    }
}
