/*
 * Tests the notification settings screen by tapping its rows and checking the alarms AlarmManager
 * holds, the posted cards, the stored preferences and the notification channels. The top-level
 * helpers, also used by ReminderAlarmTest, read scheduled alarms through Robolectric shadows and
 * move the default time zone so the local clock sits at a chosen minute, keeping the reminders'
 * day and window stable. Before each test midday is pinned, POST_NOTIFICATIONS granted and one
 * daily reminder with a due idle spell stored; afterwards the original zone is restored.
 */
package com.david.waterreminder

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import java.time.ZoneOffset
import java.util.TimeZone

/** Intents of the scheduled alarms. */
internal fun alarmIntents() = shadowOf(appContext.getSystemService(AlarmManager::class.java)).scheduledAlarms
    .map { shadowOf(it.operation).savedIntent }

/** Receiver classes of the scheduled alarms, sorted. */
internal fun alarmTargets() = alarmIntents().map { it.component!!.className.substringAfterLast('.') }.sorted()

/** A default time zone with the local clock at [localMinute] of the day, by default midday, so the reminders' day and window hold. */
internal fun useMiddayTimeZone(localMinute: Int = 720) {
    // ShadowAlarmManager keeps the zone it finds when it loads and restores it after each test: load it first.
    ShadowAlarmManager.setCanScheduleExactAlarms(true)
    // Minutes past midnight UTC, since epoch milliseconds count UTC time.
    val utcMinute = System.currentTimeMillis() / 60_000 % 1440
    // The offset is the local minute minus the UTC minute: at 10:00 UTC and 720 it is +120
    // minutes. With 720 the difference stays within 12 hours either way, inside the range
    // ZoneOffset accepts.
    TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(((localMinute - utcMinute) * 60).toInt())))
}

@RunWith(RobolectricTestRunner::class)
class NotificationSettingsTest {
    private val zone = TimeZone.getDefault()
    /**
     * Sorted like alarmTargets(), so it matches when both alarms are armed.
     */
    private val both = listOf("IdleReminderReceiver", "ReminderReceiver")

    @Before
    fun grants() {
        useMiddayTimeZone()
        shadowOf(appContext as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The last intake 31 minutes ago is one minute past the 30 minute idle time, so an idle
        // card is due.
        prefs.edit().putStringSet("reminders_v3", setOf("09:30|daily|true")).putInt("idle_reminder_minutes", 30)
            .putLong("last_intake_at", System.currentTimeMillis() - 31 * 60_000).commit()
    }

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    private fun openNotifications(enabled: Boolean) = SettingsUi.run {
        prefs.edit().putBoolean("notifications_enabled", enabled).commit()
        openSettings().get().also { tapRow(it, R.id.row_notifications) }
    }

    @Test
    fun enableArmsAlarmsAndDisableCancelsIdleAlarmAndCard() = with(SettingsUi) {
        val activity = openNotifications(false)
        assertEquals(emptyList<String>(), alarmTargets())
        tapRow(activity, R.id.row_enable_notifications)
        assertTrue(prefs.getBoolean("notifications_enabled", false))
        // Enabling arms both the daily reminder and the idle alarm.
        assertEquals(both, alarmTargets())
        tapRow(activity, R.id.row_show_after_goal)
        assertFalse(prefs.showNotificationsAfterGoal())
        val cards = shadowOf(appContext.getSystemService(NotificationManager::class.java))
        // The receiver is called directly with the armed intent, so the card appears without
        // waiting for the alarm.
        IdleReminderReceiver().onReceive(appContext, alarmIntents().first { "Idle" in it.component!!.className })
        assertEquals(1, cards.allNotifications.size)
        tapRow(activity, R.id.row_enable_notifications)
        assertFalse(prefs.getBoolean("notifications_enabled", true))
        // Disabling cancels only the idle alarm and removes its card; the reminder alarm stays
        // armed.
        assertEquals(listOf("ReminderReceiver"), alarmTargets())
        assertEquals(0, cards.allNotifications.size)
    }

    @Test
    fun idleMinutesQuickLogActionsAndSound() = with(SettingsUi) {
        prefs.edit().putInt("idle_reminder_minutes", 0).putString("quick_amounts_ml", "100,200,300,400").commit()
        val activity = openNotifications(true)
        // With idle minutes at 0, no idle alarm is armed.
        assertEquals(listOf("ReminderReceiver"), alarmTargets())
        tapRow(activity, R.id.row_idle_reminder)
        // The third choice stores 60 minutes and arms the idle alarm.
        pick(2)
        assertEquals(60, prefs.idleReminderMinutes())
        assertEquals(both, alarmTargets())
        tapRow(activity, R.id.row_idle_reminder)
        pick(0) // Off
        assertEquals(0 to listOf("ReminderReceiver"), prefs.idleReminderMinutes() to alarmTargets())

        tapRow(activity, R.id.row_quick_log_actions)
        val rows = latestDialog().findViewById<ViewGroup>(R.id.container_items)!!
        assertEquals(4, rows.childCount)
        rows.getChildAt(3).performClick() // a fourth pick drops the oldest of 100, 200, 300
        rows.getChildAt(1).performClick() // a picked one is unpicked
        press()
        // 400 pushed out 100, giving 200, 300, 400, and unpicking 200 leaves 300 and 400.
        assertEquals("300,400", prefs.getString(PREF_NOTIFICATION_AMOUNTS_ML, null))
        assertEquals("300 ml, 400 ml", subtitle(activity, R.id.row_quick_log_actions))
        prefs.setQuickAmounts(emptyList())
        tapRow(activity, R.id.row_quick_log_actions)
        // With no quick amounts the dialog shows this message instead of the list.
        assertEquals("Add some quick amounts on the main screen first.", message())

        tapRow(activity, R.id.row_reminder_sound)
        pick(1)
        press()
        assertEquals(ReminderSound.DROP, prefs.reminderSound())
        val channels = appContext.getSystemService(NotificationManager::class.java).notificationChannels
        // Only the channel of the chosen sound is registered.
        assertEquals(listOf("water_reminder_channel_drop"), channels.map { it.id })
    }

    @Test
    fun reminderWindowRefusesStartAfterEndAndStoresAValidOne() = with(SettingsUi) {
        val activity = openNotifications(true)
        tapRow(activity, R.id.row_reminder_window)
        val window = latestDialog()
        fun setHour(button: Int, hour: Int) {
            window.findViewById<View>(button)!!.performClick()
            idle()
            latestDialog().findViewById<NumberPicker>(R.id.picker_hour)!!.value = hour
            press()
        }
        // -1 is AlertDialog.BUTTON_POSITIVE.
        fun save() = window.getButton(-1).performClick().also { idle() } // Save
        setHour(R.id.button_get_up, 21)
        save()
        // A start at 21 after the 20 end is refused: the dialog stays open and 8..20 stays stored.
        assertEquals("The start time must be before the end time.", message())
        assertTrue(window.isShowing)
        assertEquals(8 to 20, reminderWindow(prefs))
        setHour(R.id.button_get_up, 6)
        setHour(R.id.button_go_to_bed, 22)
        // Both alarms are cancelled first so the check below shows that saving the window arms
        // them again.
        IdleReminderScheduler.cancel(appContext)
        ReminderScheduler.cancel(appContext, Reminder.fromPrefsString("09:30|daily|true")!!)
        save()
        assertFalse(window.isShowing)
        assertEquals("06:00 – 22:00", subtitle(activity, R.id.row_reminder_window))
        assertEquals(both, alarmTargets())
    }
}
