package com.david.waterreminder

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import java.util.Calendar

/**
 * Plans the exact alarm that posts the idle "you haven't logged water" reminder.
 *
 * The interval is measured from the last logged intake ([PREF_LAST_INTAKE_AT]).
 * At most one alarm is outstanding.
 */
object IdleReminderScheduler {

    /**
     * Must stay unique among this app's broadcasts; cancel depends on this same code to match the
     * alarm set here.
     */
    private const val REQUEST_CODE = 7454

    /**
     * Re-plans the idle reminder from the last logged intake and today's
     * reminder window.
     */
    fun schedule(context: Context) {
        val prefs = context.waterPrefs()
        val target =
            if (!prefs.getBoolean("notifications_enabled", false)) {
                null
            } else {
                val (startHour, endHour) = reminderWindow(prefs)
                val now = Calendar.getInstance()
                nextIdleFireTime(
                    now,
                    lastIntakeMillis = prefs.lastIntakeAt(),
                    idleMinutes = prefs.idleReminderMinutes(),
                    windowStartHour = startHour,
                    windowEndHour = endHour,
                )
            }
        // Cancelling when there is no target removes any earlier alarm, which keeps at most one
        // outstanding.
        if (target == null) {
            cancel(context)
            return
        }
        val alarmManager =
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // From Android 12 exact alarms need permission. Without it nothing is set, and any earlier
        // alarm is also left in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            !alarmManager.canScheduleExactAlarms()
        ) {
            return
        }
        // Allowed while the device is idle, so the reminder is not put off by Doze.
        alarmManager.setExactAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            target.timeInMillis,
            buildPendingIntent(context),
        )
    }

    fun cancel(context: Context) {
        val alarmManager =
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The PendingIntent is rebuilt with the same request code, target and flags, so it matches
        // the one that was scheduled.
        alarmManager.cancel(buildPendingIntent(context))
    }

    private fun buildPendingIntent(context: Context): PendingIntent =
        PendingIntent.getBroadcast(
            context,
            REQUEST_CODE,
            Intent(context, IdleReminderReceiver::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
}
