/*
 * Unit tests for the notification rules: the figures of NotificationProgress, whether interval and
 * daily reminders and the idle card may show, and the next fire times of interval and idle alarms.
 * Every time is built with at() on one fixed day, so expected values are written as day and hh:mm
 * through hm(). Preference switches are changed between assertions, so each check depends on the
 * ones set before it.
 */
package com.david.waterreminder

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** The rules behind the reminder and idle cards, with the time passed in. */
@RunWith(RobolectricTestRunner::class)
class NotificationRulesTest {
    /** 10 May 2024 at [hour]:[minute]; a negative hour goes back into the day before. */
    private fun at(hour: Int, minute: Int = 0): Calendar =
        Calendar.getInstance().apply { clear(); set(2024, Calendar.MAY, 10); add(Calendar.MINUTE, hour * 60 + minute) }

    /**
     * Formats as day of month and 24-hour time, and returns null for a null Calendar so an absent
     * fire time compares as null.
     */
    private fun Calendar?.hm() = this?.let { "%d %02d:%02d".format(get(Calendar.DAY_OF_MONTH), get(Calendar.HOUR_OF_DAY), get(Calendar.MINUTE)) }

    /**
     * onTrack is 25% of a 2000 ml goal; reached sits exactly at the goal.
     */
    private val onTrack = NotificationProgress(500, 2000)
    private val reached = NotificationProgress(2000, 2000)

    @Test
    fun notificationProgressPercentRemainingAndGoal() {
        fun NotificationProgress.facts() = Triple(percent, remainingMl, goalReached)
        assertEquals(Triple(75, 500, false), NotificationProgress(1500, 2000).facts())
        // Past the goal the percent stops at 100 and nothing remains; a zero goal gives 0% and
        // counts as not reached.
        assertEquals(Triple(100, 0, true), NotificationProgress(2500, 2000).facts())
        assertEquals(Triple(0, 0, false), NotificationProgress(0, 0).facts())
    }

    @Test
    fun shouldShowReminderFollowsSwitchWindowAndGoal() {
        // The trailing 1 makes this the interval reminder; daily has no interval.
        val hourly = Reminder("09:00", 9, 0, Reminder.TYPE_DAILY, true, 1)
        val daily = Reminder("09:00", 9, 0, Reminder.TYPE_DAILY, true)
        assertFalse(shouldShowReminder(prefs, hourly, onTrack, 12)) // notifications off
        prefs.edit().putBoolean("notifications_enabled", true).commit()
        assertTrue(shouldShowReminder(prefs, hourly, onTrack, 12))
        assertFalse(shouldShowReminder(prefs, hourly.copy(enabled = false), onTrack, 12))
        // The default window is 8..20, both ends inside; only interval reminders keep to it.
        assertTrue(shouldShowReminder(prefs, hourly, onTrack, 20))
        assertFalse(shouldShowReminder(prefs, hourly, onTrack, 21))
        assertTrue(shouldShowReminder(prefs, daily, onTrack, 21))
        // A reached goal silences reminders only once showing after the goal is turned off.
        assertTrue(shouldShowReminder(prefs, hourly, reached, 12))
        prefs.setShowNotificationsAfterGoal(false)
        assertFalse(shouldShowReminder(prefs, hourly, reached, 12))
    }

    @Test
    fun nextIntervalFireTimeStepsOnTheAnchorGridInsideTheWindow() {
        // On a one-hour grid from 9:00 the next slot after 12:30 is 13:00; on a two-hour grid from
        // 9:15 the slots run 11:15, 13:15.
        assertEquals("10 13:00", nextIntervalFireTime(at(12, 30), 9, 0, 1, 20, 8).hm())
        assertEquals("10 13:15", nextIntervalFireTime(at(12, 30), 9, 15, 2, 20, 8).hm())
        // An anchor before the window start moves forward in whole intervals: 6 -> 10.
        assertEquals("10 10:00", nextIntervalFireTime(at(7), 6, 0, 4, 20, 8).hm())
        // No slot left today (21 is past the end): tomorrow's first slot.
        assertEquals("11 09:00", nextIntervalFireTime(at(18, 30), 9, 0, 3, 20, 8).hm())
        assertEquals("10 14:00", nextIntervalFireTime(at(13), 9, 0, 1, 20, 8).hm()) // now itself is past
    }

    @Test
    fun nextIdleFireTimeCountsFromTodaysLastIntake() {
        val noon = at(12)
        // 10:50 + 30 gives 11:20 and then 11:50, both already past noon's start, so the count
        // steps on to 12:20.
        assertEquals("10 12:20", nextIdleFireTime(noon, at(10, 50).timeInMillis, 30, 8, 20).hm())
        assertEquals("10 13:00", nextIdleFireTime(noon, at(11).timeInMillis, 60, 8, 20).hm()) // not now
        // 5:30 + 60 is 6:30, before the 8:00 window start, so the time moves to 8:00.
        assertEquals("10 08:00", nextIdleFireTime(at(6), at(5, 30).timeInMillis, 60, 8, 20).hm())
        // 19:59 + 60 is 20:59, still within hour 20, which is inside the window.
        assertEquals("10 20:59", nextIdleFireTime(at(20), at(19, 59).timeInMillis, 60, 8, 20).hm())
        assertNull(nextIdleFireTime(at(20, 30), at(20).timeInMillis, 60, 8, 20)) // 21:00 is after the window
        // 23:00 + 60 rolls past midnight, and no time on the next day is returned.
        assertNull(nextIdleFireTime(at(23, 30), at(23).timeInMillis, 60, 0, 23)) // tomorrow
        assertNull(nextIdleFireTime(noon, at(-1).timeInMillis, 60, 8, 20)) // yesterday's intake
        assertNull(nextIdleFireTime(noon, at(11).timeInMillis, 0, 8, 20)) // idle reminder off
    }

    @Test
    fun shouldShowIdleReminderNeedsAFullIdleSpellInsideTheWindow() {
        val noon = at(12)
        // Last intake at 10:00 with a 60 minute idle time: by noon the spell is two hours long.
        prefs.edit().putLong("last_intake_at", at(10).timeInMillis).commit()
        prefs.setIdleReminderMinutes(60)
        assertFalse(shouldShowIdleReminder(prefs, onTrack, noon)) // notifications off
        prefs.edit().putBoolean("notifications_enabled", true).commit()
        assertTrue(shouldShowIdleReminder(prefs, onTrack, noon))
        // At 10:59 only 59 minutes have passed, and 21:00 is outside the window.
        assertFalse(shouldShowIdleReminder(prefs, onTrack, at(10, 59)))
        assertFalse(shouldShowIdleReminder(prefs, onTrack, at(21)))
        // A reminder posted under two minutes ago suppresses the idle card.
        assertFalse(shouldShowIdleReminder(prefs, onTrack, noon, at(11, 59).timeInMillis))
        // A reminder exactly two minutes ago no longer suppresses the idle card.
        assertTrue(shouldShowIdleReminder(prefs, onTrack, noon, at(11, 58).timeInMillis))
        // As with reminders, a reached goal silences the idle card only after showing after the
        // goal is turned off.
        assertTrue(shouldShowIdleReminder(prefs, reached, noon))
        prefs.setShowNotificationsAfterGoal(false)
        assertFalse(shouldShowIdleReminder(prefs, reached, noon))
        prefs.setIdleReminderMinutes(0)
        assertFalse(shouldShowIdleReminder(prefs, onTrack, noon))
    }
}
