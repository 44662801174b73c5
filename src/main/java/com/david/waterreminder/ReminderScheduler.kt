/*
 * Arms exact alarms that deliver a reminder's time string to ReminderReceiver. Each PendingIntent
 * is keyed by the time's hash, so scheduling again replaces the earlier alarm and cancel finds the
 * same one. Every alarm fires once, and recurrence comes from ReminderReceiver calling schedule
 * after each fire.
 */
package com.david.waterreminder

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import java.util.Calendar

object ReminderScheduler {

    fun schedule(context: Context, reminder: Reminder) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // On Android S and later, without exact-alarm permission, the reminder is skipped with no
        // fallback alarm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) return

        alarmManager.setExactAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            nextFireTime(context, reminder).timeInMillis,
            buildPendingIntent(context, reminder)
        )
    }

    /**
     * Does nothing while notifications are off. Unlike the receiver's loop, this also arms enabled
     * one-time reminders.
     */
    fun rescheduleAll(context: Context) {
        val prefs = context.waterPrefs()
        if (!prefs.getBoolean("notifications_enabled", false)) return
        Reminder.parseAll(prefs.getStringSet(REMINDERS_KEY, emptySet()))
            .filter { it.enabled }
            .forEach { schedule(context, it) }
    }

    fun cancel(context: Context, reminder: Reminder) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Cancelling works because buildPendingIntent rebuilds an equal intent with the same
        // request code.
        alarmManager.cancel(buildPendingIntent(context, reminder))
    }

    private fun nextFireTime(context: Context, reminder: Reminder): Calendar {
        val now = Calendar.getInstance()
        if (reminder.isInterval) {
            val (wake, sleep) = reminderWindow(context.waterPrefs())
            // reminderWindow yields (wake, sleep), and the values are passed here as sleep, then
            // wake, together with the start time and the interval.
            return nextIntervalFireTime(now, reminder.hour, reminder.minute, reminder.intervalHours, sleep, wake)
        }
        return now.nextOccurrenceOf(reminder.hour, reminder.minute)
    }

    // requestCode derived from the time so each reminder has a stable, distinct PendingIntent
    private fun buildPendingIntent(context: Context, reminder: Reminder): PendingIntent {
        val intent = Intent(context, ReminderReceiver::class.java).apply {
            putExtra("reminder_time", reminder.time)
        }
        return PendingIntent.getBroadcast(
            context,
            reminder.time.hashCode(),
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

}
