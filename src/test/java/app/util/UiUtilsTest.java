/*
 * Checks UiUtils' duration text, its conversions between the app's date formats, the six-letter
 * code rule and the text test.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UiUtilsTest {

    @Test
    public void durationsInMinutesReadAsHoursAndMinutes() {
        Context app = RuntimeEnvironment.getApplication();
        // 135 minutes give 135 / 60 = 2 h and 135 - 120 = 15 min. 60 keeps its zero minutes, and
        // below an hour only minutes show.
        assertEquals("2 h 15 min", UiUtils.formatDuration(app, 135));
        assertEquals("1 h 0 min", UiUtils.formatDuration(app, 60));
        assertEquals("45 min", UiUtils.formatDuration(app, 45));
    }

    @Test
    public void datesConvertBetweenTheAppsFormatsAndUnreadableOnesGiveNull() {
        assertEquals("14. Mar 1990", UiUtils.formatDateToLongMonth("14.03.1990"));
        assertEquals("14.03.1990", UiUtils.formatLongDateToDot("14. Mar 1990"));
        assertEquals("1990-03-14", UiUtils.formatDateToIso("14.03.1990"));
        // The timestamp is read as seconds, since as milliseconds it would fall in the epoch's
        // first weeks. It lies at noon UTC, so the day holds in most time zones.
        assertEquals("15.11.2023", UiUtils.formatTimestamp(1700049600L));
        // A date in another of the formats yields null rather than an exception.
        assertNull(UiUtils.formatDateToLongMonth("1990-03-14"));
        assertNull(UiUtils.formatLongDateToDot("14.03.1990"));
        assertNull(UiUtils.formatDateToIso("March"));
    }

    @Test
    public void codesAreSixLettersAndTextIsNeitherEmptyNorNull() {
        assertTrue(UiUtils.isValidCode("ANNAap"));
        assertFalse(UiUtils.isValidCode("ANNA1P"));
        assertFalse(UiUtils.isValidCode("ANNAAPX"));
        assertFalse(UiUtils.isValidCode(null));
        assertTrue(UiUtils.hasText("030 1234"));
        // The literal text null counts as no text, like an empty or null value.
        assertFalse(UiUtils.hasText("null"));
        assertFalse(UiUtils.hasText(""));
        assertFalse(UiUtils.hasText(null));
    }
}
