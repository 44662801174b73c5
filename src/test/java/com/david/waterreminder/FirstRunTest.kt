/*
 * Robolectric tests that walk MainActivity's first-run screens, from the profile screen through
 * reminder setup to the home screen. One takes the defaults with notification permission and exact
 * alarms granted, then checks the stored default reminder and its single alarm. The other enters a
 * customised profile, picks a reminder window that fails its check, and then chooses no reminders.
 * tap clicks a view and calls idle, and ok confirms the latest dialog.
 */
package com.david.waterreminder

import android.Manifest
import android.app.Application
import android.view.View
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

@RunWith(RobolectricTestRunner::class)
class FirstRunTest {
    private fun MainActivity.tap(id: Int) { findViewById<View>(id).performClick(); idle() }
    private fun MainActivity.field(id: Int) = findViewById<TextInputLayout>(id)
    private fun ok() { latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); idle() }

    @Test
    fun basicHourlySetupStoresAndSchedulesTheReminderThenShowsHome() {
        // With both granted, the default path ends with notifications on and one alarm.
        shadowOf(appContext as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val activity = startMain()
        activity.tap(R.id.fab_setup_done)
        assertEquals(R.id.ReminderSetupFragment, activity.at())
        activity.tap(R.id.fab_reminder_setup_done)
        assertTrue(prefs.getBoolean("profile_setup_done", false) && prefs.getBoolean("notifications_enabled", false))
        // The stored reminder set holds only the default reminder for hour 8.
        assertEquals(setOf(Reminder.defaultReminder(8).toPrefsString()), prefs.getStringSet(REMINDERS_KEY, null))
        assertEquals(1, alarmIntents().size)
        assertEquals(R.id.FirstFragment, activity.at())
    }

    @Test
    fun customisedProfileAndCustomWindowAreCheckedAndNoneLeavesNotificationsOff() {
        val activity = startMain()
        activity.tap(R.id.card_customized)
        activity.field(R.id.layout_weight).editText!!.setText("400")
        activity.tap(R.id.fab_setup_done)
        // The empty age and the 400 kg weight are flagged together, and the screen stays.
        assertEquals("Enter your age", activity.field(R.id.layout_age).error)
        assertEquals("Enter a weight from 1 to 300 kg", activity.field(R.id.layout_weight).error)
        assertEquals(R.id.ProfileSetupFragment, activity.at())
        activity.field(R.id.layout_age).editText!!.setText("30")
        activity.field(R.id.layout_weight).editText!!.setText("70")
        activity.tap(R.id.fab_setup_done)
        assertTrue(latestDialog().window!!.decorView.texts().any { "1960 ml" in it })
        // For age 30 and 70 kg the dialog shows a goal of 1960 ml, and the same value is stored.
        assertEquals(1960, prefs.getInt("personal_goal_ml", 0))
        ok()

        activity.tap(R.id.card_custom)
        activity.tap(R.id.button_day_begins)
        // A day that begins at 20 makes the custom window fail its check on confirm.
        latestDialog().findViewById<NumberPicker>(R.id.picker_hour)!!.value = 20
        ok()
        activity.tap(R.id.fab_reminder_setup_done)
        assertTrue("Check the hours" in latestDialog().window!!.decorView.texts())
        assertEquals(R.id.ReminderSetupFragment, activity.at())
        ok()

        activity.tap(R.id.card_none)
        activity.tap(R.id.fab_reminder_setup_done)
        assertTrue(prefs.getBoolean("profile_setup_done", false))
        // Choosing none completes setup but leaves notifications off and schedules no alarm.
        assertFalse(prefs.getBoolean("notifications_enabled", true))
        assertTrue(alarmIntents().isEmpty())
        assertEquals(R.id.FirstFragment, activity.at())
    }
}
