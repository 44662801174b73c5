/*
 * Logs a water amount sent from a reminder notification action, marks backup data as changed and
 * updates widgets. The reminder time extra then chooses the path: the idle key restarts the idle
 * countdown and its notification, while any other value refreshes that reminder's notification and
 * calls onIntakeLogged.
 */
package com.david.waterreminder

import android.app.backup.BackupManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Handles quick-log actions from reminder notifications.
 */
class QuickLogReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val amount = intent.getIntExtra(EXTRA_LOG_ML, 0)
        // A missing amount reads as 0, so intents without a positive amount or without a reminder
        // time are dropped before anything is logged.
        if (amount <= 0) return
        val anchorTime = intent.getStringExtra(EXTRA_LOG_REMINDER_TIME) ?: return
        val prefs = context.waterPrefs()

        prefs.logIntake(amount)
        BackupManager(context).dataChanged()
        updateWaterWidgets(context)
        if (anchorTime == IDLE_REMINDER_KEY) {
            // Restart the idle countdown and refresh its notification.
            IdleReminderScheduler.schedule(context)
            refreshIdleReminderNotification(context, prefs)
        } else {
            refreshReminderNotification(context, prefs, anchorTime)
            onIntakeLogged(context)
        }
    }
}
