/*
 * Checks, under Robolectric, that FastSave's singleton and a new FastSave read and clear one
 * shared store, and that Utility turns server date-time strings and plain amounts into display
 * text.
 */
package com.zaltefen.cojek_v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zaltefen.cojek_v.custom.FastSave;
import com.zaltefen.cojek_v.utills.Constant;
import com.zaltefen.cojek_v.utills.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shared rules the screens rest on: the session store, the server's dates, money. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void sessionStoreIsSharedAndClearedAtLogout() {
        // Written through the singleton but read through a fresh instance, so the pass shows both
        // reach the same saved values.
        FastSave.getInstance().saveString("access_token", "t1");
        assertEquals("t1", new FastSave().getString("access_token"));
        assertNull(FastSave.getInstance().getString("never_saved"));
        new FastSave().clearSession();
        assertNull(FastSave.getInstance().getString("access_token"));
    }

    @Test
    public void serverDatesAndAmountsAreShownInTheAppsFormat() {
        assertEquals("01 May 2024", Utility.parseDate("2024-05-01 10:15:00"));
        assertEquals("01 May, 10:15 PM", Utility.parseTIME("2024-05-01 22:15:00"));
        // Text that does not parse as a date comes back unchanged, not as null or an error.
        assertEquals("not a date", Utility.parseDate("not a date"));
        // The symbol is a static setting the formatter reads, so it is set before the call; 150.5
        // shows with two decimals.
        Constant.USER_CURRENCY_SYMBOL = "$";
        assertEquals("$150.50", Utility.getFormmattedCurrency(150.5));
    }
}
