/*
 * Handles each reminder alarm. It looks up the reminder named by the "reminder_time" extra,
 * re-arms the recurring alarms and the idle alarm, and disables a fired one-time reminder. It then
 * posts the notification and updates the widgets. onReceiveWithPrefs takes the prefs as a
 * parameter, so it can run against prefs other than waterPrefs.
 */
package com.david.waterreminder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

class ReminderReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        onReceiveWithPrefs(context, intent, context.waterPrefs())
    }

    fun onReceiveWithPrefs(context: Context, intent: Intent, prefs: SharedPreferences) {
        // A missing extra or a reminder deleted since scheduling ends the call with nothing posted
        // or rescheduled.
        val reminderTime = intent.getStringExtra("reminder_time") ?: return

        // Migration runs before parsing so the lookup below sees converted data.
        Reminder.migrateLegacyHourly(prefs)
        val reminders = Reminder.parseAll(prefs.getStringSet(REMINDERS_KEY, emptySet()))
        val firedReminder = reminders.find { it.time == reminderTime } ?: return

        // Reschedule the next occurrence for recurring reminders
        if (firedReminder.enabled && !firedReminder.isOneTime) {
            ReminderScheduler.schedule(context, firedReminder)
        }

        // Reschedule all other enabled recurring reminders on each alarm.
        reminders
            .filter { it !== firedReminder && it.enabled && !it.isOneTime }
            .forEach { ReminderScheduler.schedule(context, it) }
        IdleReminderScheduler.schedule(context)

        // One-time reminders are disabled after firing so they never repeat.
        if (firedReminder.isOneTime) {
            // Matching by identity swaps out exactly the fired instance.
            val updated = reminders.map { reminder ->
                if (reminder === firedReminder) reminder.copy(enabled = false) else reminder
            }
            prefs.edit()
                .putStringSet(REMINDERS_KEY, updated.map { it.toPrefsString() }.toSet())
                .apply()
        }

        // The original, still-enabled instance is passed here, so the one-time reminder just
        // disabled above still passes the enabled check and shows once.
        postReminderNotification(context, prefs, firedReminder)
        updateWaterWidgets(context)
    }
}
