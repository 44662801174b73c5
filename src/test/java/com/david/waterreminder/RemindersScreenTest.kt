/*
 * Drives the Reminders screen through a started MainActivity and checks each action in two places.
 * stored() reads the sorted reminder rows from prefs, and armed() reads the reminder_time extras
 * of the alarm intents that are armed. The first test runs every step on one activity, so each
 * assertion depends on the rows the step before it left behind. The second test shows that rows
 * are stored but no alarms are armed until notifications are enabled and exact alarms may be
 * scheduled.
 */
package com.david.waterreminder

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog

/** The Reminders screen (home's bell FAB), driven through MainActivity. */
@RunWith(RobolectricTestRunner::class)
class RemindersScreenTest {

    /** Times of the reminder alarms armed, in order. */
    private fun armed() = alarmIntents().mapNotNull { it.getStringExtra("reminder_time") }.sorted()

    /**
     * The prefs hold a set with no order, so the rows are sorted as strings before they are
     * compared.
     */
    private fun stored() = prefs.getStringSet(REMINDERS_KEY, emptySet())!!.sorted()

    /**
     * Opens the screen from the home bell FAB and fails at once if navigation did not reach
     * RemindersFragment.
     */
    private fun openReminders(): MainActivity = startMain().also {
        it.findViewById<View>(R.id.fab_reminders).performClick()
        idle()
        assertEquals(R.id.RemindersFragment, it.nav().currentDestination?.id)
    }

    /**
     * Rows are indexed in display order, which follows the time. After an edit the same index can
     * point to a different reminder.
     */
    private fun MainActivity.row(i: Int): View = findViewById<ViewGroup>(R.id.container_reminders).getChildAt(i)

    /**
     * Empty texts are dropped, so views with no text do not shift the expected time and type
     * pairs.
     */
    private fun MainActivity.rowTexts() = findViewById<View>(R.id.container_reminders).texts().filter { it.isNotEmpty() }

    /**
     * Sets the time on the newest TimePickerDialog and confirms it with the positive button, which
     * is the step that saves.
     */
    private fun pickTime(hour: Int, minute: Int) {
        val dialog = ShadowDialog.getLatestDialog() as TimePickerDialog
        dialog.updateTime(hour, minute)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** Drags the row's foreground by [dx] (right > 0), checks the background it reveals, releases. */
    private fun swipe(row: View, dx: Float) {
        // The touch events go to the row's foreground view, the part that moves; the backgrounds
        // under it stay in place.
        val fg = row.findViewById<View>(R.id.foreground)
        // Each event is built at y = 10 with time 0; only the x coordinate varies.
        fun send(action: Int, x: Float) = fg.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10f, 0))
        send(MotionEvent.ACTION_DOWN, 150f)
        send(MotionEvent.ACTION_MOVE, 150f + dx)
        // A drag to the right shows the edit background and hides the delete one; a drag to the
        // left does the reverse.
        val shown = if (dx > 0) R.id.edit_background else R.id.delete_background
        val hidden = if (dx > 0) R.id.delete_background else R.id.edit_background
        assertEquals(View.VISIBLE to View.INVISIBLE,
            row.findViewById<View>(shown).visibility to row.findViewById<View>(hidden).visibility)
        // Releasing at the dragged position fires the action: an edit opens the time picker, and a
        // delete removes the row.
        send(MotionEvent.ACTION_UP, 150f + dx)
        idle()
    }

    @Test
    fun addToggleRetypeEditDeleteResetAndOpenNotificationSettings() {
        // Notifications are on, the window is 9 to 21 and exact alarms are granted, so every
        // enabled row is armed.
        setupDone().putBoolean("notifications_enabled", true).commit()
        prefs.setReminderWindow(9, 21)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val activity = openReminders()
        val empty = activity.findViewById<TextView>(R.id.text_no_reminders)
        assertEquals(View.VISIBLE, empty.visibility)

        val add = activity.findViewById<View>(R.id.button_add_reminder)
        add.performClick(); pickTime(21, 0)
        add.performClick(); pickTime(7, 15)
        // Adding 07:15 a second time leaves two stored rows, not three.
        add.performClick(); pickTime(7, 15) // a taken time is not stored twice
        assertEquals(listOf("07:15|daily|true", "21:00|daily|true"), stored())
        assertEquals(listOf("07:15", "21:00"), armed())
        // Each row shows its time followed by its type label, and the rows appear in time order.
        assertEquals(listOf("07:15", "Daily", "21:00", "Daily"), activity.rowTexts())
        assertEquals(View.GONE, empty.visibility)

        // Turning the switch off stores false and disarms only the 07:15 alarm; the second click
        // arms it again.
        activity.row(0).findViewById<View>(R.id.switch_reminder_enabled).performClick(); idle()
        assertEquals(listOf("07:15|daily|false", "21:00|daily|true"), stored())
        assertEquals(listOf("21:00"), armed())
        activity.row(0).findViewById<View>(R.id.switch_reminder_enabled).performClick(); idle()
        assertEquals(listOf("07:15", "21:00"), armed())

        activity.row(0).findViewById<View>(R.id.text_reminder_type).performClick(); idle()
        // Item 1 of the type dialog is "Once", which stores the row as onetime.
        latestDialog().listView.performItemClick(null, 1, 1L); idle()
        assertEquals(listOf("07:15|onetime|true", "21:00|daily|true"), stored())
        assertEquals(listOf("07:15", "Once", "21:00", "Daily"), activity.rowTexts())

        // Row 1 is 21:00 because rows are in time order. The edited row keeps its daily type and
        // moves to the top as 06:45.
        swipe(activity.row(1), 200f); pickTime(6, 45) // right: edit 21:00
        assertEquals(listOf("06:45|daily|true", "07:15|onetime|true"), stored())
        assertEquals(listOf("06:45", "07:15"), armed())

        // With 06:45 now first, row 1 is the one-time 07:15.
        swipe(activity.row(1), -200f) // left: delete 07:15
        assertEquals(listOf("06:45|daily|true"), stored())
        assertEquals(listOf("06:45"), armed())

        // Reset replaces every row with one every-hour row. Here it is 09:00, the start of the
        // window set above; the second test, with no window stored, gets 08:00.
        activity.findViewById<View>(R.id.button_reset_reminders).performClick(); idle()
        assertEquals(listOf("09:00|daily|true|-1|1"), stored())
        assertEquals(listOf("09:00"), armed())
        assertEquals(listOf("09:00", "Every hour"), activity.rowTexts())

        // The settings entry is clicked through its inner row_container, not its outer view.
        activity.findViewById<View>(R.id.row_notification_settings).findViewById<View>(R.id.row_container).performClick()
        idle()
        assertEquals(R.id.NotificationsFragment, activity.nav().currentDestination?.id)
    }

    @Test
    fun alarmsWaitForNotificationsAndTheExactAlarmGrant() {
        // notifications_enabled is never set here, so the added row is stored but not armed.
        setupDone().commit()
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val activity = openReminders()
        activity.findViewById<View>(R.id.button_add_reminder).performClick(); pickTime(7, 15)
        assertEquals(listOf("07:15|daily|true"), stored())
        assertEquals(emptyList<String>(), armed())

        prefs.edit().putBoolean("notifications_enabled", true).commit()
        // Notifications are now on but the exact-alarm grant is withdrawn, so the reset row is
        // stored but still not armed.
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        activity.findViewById<View>(R.id.button_reset_reminders).performClick(); idle()
        assertEquals(listOf("08:00|daily|true|-1|1"), stored())
        assertEquals(emptyList<String>(), armed())
        // A dialog explains the missing exact-alarm grant.
        val dialog = latestDialog()
        assertEquals(appContext.getString(R.string.dialog_exact_alarm_message),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
