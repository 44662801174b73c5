/*
 * Tests the pipe-separated reminder rows kept under the reminders key: parsing them into Reminder
 * values, dropping malformed rows, writing them back, and turning legacy hourly rows into daily
 * rows that repeat every hour. The legacy test runs migrateLegacyHourly three times on the same
 * prefs, in order. The window stored by the second call must still be there after the third.
 */
package com.david.waterreminder

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** How reminders are read from and written to `reminders_v3`, legacy hourly rows included. */
@RunWith(RobolectricTestRunner::class)
class ReminderRulesTest {

    @Test
    fun rowsParseWriteBackAndBadRowsAreDropped() {
        // A linked set keeps insertion order, so the parsed list can be compared by position. The
        // last three rows are dropped: a time with no colon, a non-numeric hour, and a row with no
        // enabled flag. The non-numeric interval "x" on the 09:30 row is kept as 0.
        val parsed = Reminder.parseAll(linkedSetOf(
            "07:15|onetime|false", "08:00|daily|true|-1|2", "09:30|daily|true|-1|x",
            "0930|daily|true", "aa:00|daily|true", "10:00|daily"
        ))
        assertEquals(listOf(
            Reminder("07:15", 7, 15, Reminder.TYPE_ONETIME, false),
            Reminder("08:00", 8, 0, Reminder.TYPE_DAILY, true, 2),
            Reminder("09:30", 9, 30, Reminder.TYPE_DAILY, true, 0)
        ), parsed)
        // Only the 08:00 row, with interval 2, counts as repeating; the 09:30 row, with interval
        // 0, does not.
        assertEquals(listOf(true to false, false to true, false to false), parsed.map { it.isOneTime to it.isInterval })
        // A zero interval is written back without the "-1|interval" tail, so the "x" does not
        // survive a round trip.
        assertEquals(listOf("07:15|onetime|false", "08:00|daily|true|-1|2", "09:30|daily|true"),
            parsed.map { it.toPrefsString() })
        assertEquals(emptyList<Reminder>(), Reminder.parseAll(null))
        assertEquals("09:00|daily|true|-1|1", Reminder.defaultReminder(9).toPrefsString())
    }

    @Test
    fun legacyHourlyRowsRepeatHourlyAndGiveTheWindowOnce() {
        // The trailing 20 of the legacy row does not appear in the Reminder; only interval 1 does.
        val legacy = Reminder.parseAll(setOf("08:00|hourly|true|20")).single()
        assertEquals(Reminder("08:00", 8, 0, Reminder.TYPE_DAILY, true, 1), legacy)
        assertEquals("08:00|daily|true|-1|1", legacy.toPrefsString())

        // No legacy row, or one without its window end: nothing is stored.
        prefs.edit().putStringSet(REMINDERS_KEY, setOf("07:00|daily|true", "06:00|hourly|true")).commit()
        // The only hourly row here has no end hour, so there is no window to take from it.
        Reminder.migrateLegacyHourly(prefs)
        assertFalse(prefs.contains(PREF_WINDOW_END_HOUR))

        prefs.edit().putStringSet(REMINDERS_KEY, setOf("07:00|hourly|true|19")).commit()
        Reminder.migrateLegacyHourly(prefs)
        // The window runs from the row's own hour, 7, to its stored end, 19.
        assertEquals(7 to 19, reminderWindow(prefs))

        // A stored window is kept.
        prefs.edit().putStringSet(REMINDERS_KEY, setOf("09:00|hourly|true|22")).commit()
        // A window is already stored, so 09:00 to 22 does not replace 7 to 19.
        Reminder.migrateLegacyHourly(prefs)
        assertEquals(7 to 19, reminderWindow(prefs))
    }
}
