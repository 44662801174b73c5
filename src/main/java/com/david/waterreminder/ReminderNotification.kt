/*
 * Builds, posts, refreshes and cancels the water-reminder notifications, reading intake, goal,
 * unit, sound and quick-log amounts from SharedPreferences. A scheduled reminder goes through
 * postReminderNotification into updateReminderNotification, which either cancels or notifies under
 * an id taken from the reminder's time string. The idle card follows the same path and id scheme,
 * using IDLE_REMINDER_KEY as its time string. A successful scheduled post records its time in
 * transient prefs and removes the idle card. The idle path then reads that post time back when
 * deciding whether to show. Refresh paths pass onlyAlertOnce = true so redrawing progress updates
 * the card without alerting again.
 */
package com.david.waterreminder

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.AudioAttributes
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import java.time.LocalDate
import java.util.Calendar
import kotlin.random.Random

// ---------------------------------------------------------------------------
// Constants
// ---------------------------------------------------------------------------

const val REMINDER_CHANNEL_ID = "water_reminder_channel"
const val PREF_REMINDER_SOUND = "reminder_sound"
const val IDLE_REMINDER_KEY = "idle"
const val EXTRA_LOG_REMINDER_TIME = "log_reminder_time"
const val EXTRA_LOG_ML = "log_ml"

/**
 * Built once, on first access, and the same instance is returned after that.
 */
val NOTIFICATION_AUDIO_ATTRIBUTES: AudioAttributes by lazy {
    AudioAttributes.Builder()
        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
        .build()
}

// ---------------------------------------------------------------------------
// Preference helpers
// ---------------------------------------------------------------------------

fun SharedPreferences.reminderSound(): ReminderSound =
    ReminderSound.entries.firstOrNull { it.key == getString(PREF_REMINDER_SOUND, null) }
        ?: ReminderSound.DEFAULT

fun SharedPreferences.setReminderSound(sound: ReminderSound) {
    edit().putString(PREF_REMINDER_SOUND, sound.key).apply()
}

/**
 * String.hashCode depends only on the characters, so a given time string maps to the same id on
 * every call and after a restart, and reposting replaces the card instead of adding one.
 */
private fun reminderNotificationId(reminderTime: String): Int = reminderTime.hashCode()

/**
 * A missing set is read as empty, so this returns null both when nothing is stored and when no
 * reminder has this exact time.
 */
fun SharedPreferences.reminderAt(time: String): Reminder? =
    Reminder.parseAll(getStringSet(REMINDERS_KEY, emptySet())).firstOrNull { it.time == time }

fun SharedPreferences.todayIntake(): Int {
    val today = LocalDate.now().toString()
    val savedDate = getString("date", "")
    // Intake counts only when the stored "date" equals today's ISO date (yyyy-MM-dd). A value
    // saved yesterday reads as 0 here without being cleared.
    return (if (savedDate == today) getInt("intake_ml", 0) else 0).asDayIntake()
}

fun SharedPreferences.notificationProgress(): NotificationProgress {
    // A missing, zero or negative stored goal falls back to DEFAULT_DAILY_GOAL_ML.
    val goalMl = getInt("personal_goal_ml", 0).takeIf { it > 0 } ?: DEFAULT_DAILY_GOAL_ML
    return NotificationProgress(intakeMl = todayIntake(), goalMl = goalMl)
}

// ---------------------------------------------------------------------------
// Post / refresh / cancel reminder notification
// ---------------------------------------------------------------------------

fun postReminderNotification(
    context: Context,
    prefs: SharedPreferences,
    reminder: Reminder,
): Boolean {
    // onlyAlertOnce = false so a fired reminder alerts even if a card with the same id is still
    // showing.
    val posted = updateReminderNotification(context, prefs, reminder, reminder.time, onlyAlertOnce = false)
    // A suppressed reminder leaves both the last-post timestamp and any idle card untouched.
    if (posted) {
        context.transientPrefs().edit()
            .putLong(PREF_LAST_REMINDER_POST_AT, System.currentTimeMillis())
            .apply()
        cancelIdleReminderNotification(context)
    }
    return posted
}

fun postIdleReminderNotification(
    context: Context,
    prefs: SharedPreferences,
): Boolean {
    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val progress = prefs.notificationProgress()
    val now = Calendar.getInstance()
    val nowMs = now.timeInMillis
    val lastReminderPostAt = context.transientPrefs().lastReminderPostAt(nowMs)
    // The decision combines prefs, today's progress, the current time and the last scheduled post.
    // A refusal also removes an idle card that is already visible.
    if (!shouldShowIdleReminder(prefs, progress, now, lastReminderPostAt)) {
        cancelIdleReminderNotification(context)
        return false
    }

    // The elapsed-time text replaces the random encouragement, but it only shows while the goal is
    // unmet. The goal-reached branch returns before the override is read.
    val notification = buildReminderNotification(
        context = context,
        prefs = prefs,
        reminderTime = IDLE_REMINDER_KEY,
        progress = progress,
        onlyAlertOnce = false,
        encouragementOverride = idleBody(context, prefs, nowMs),
    )
    notificationManager.notify(reminderNotificationId(IDLE_REMINDER_KEY), notification)
    return true
}

private fun idleBody(context: Context, prefs: SharedPreferences, nowMs: Long): String {
    val lastIntakeAt = prefs.lastIntakeAt(nowMs)
    val elapsed = idleElapsedMinutes(nowMs, lastIntakeAt)
    // Under 5 minutes since the last intake, the generic idle text is used. From 5 minutes on, the
    // elapsed time is formatted into the message.
    return if (elapsed >= 5) {
        context.getString(R.string.notification_body_idle_elapsed, context.durationLabel(elapsed))
    } else {
        context.getString(R.string.notification_body_idle)
    }
}

/**
 * Checks only idleCardAllowed, not the time or last-post rules, and calling notify posts the card
 * even if it was not showing.
 */
fun refreshIdleReminderNotification(context: Context, prefs: SharedPreferences) {
    val progress = prefs.notificationProgress()
    if (!idleCardAllowed(prefs, progress)) {
        cancelIdleReminderNotification(context)
        return
    }

    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val notification = buildReminderNotification(
        context = context,
        prefs = prefs,
        reminderTime = IDLE_REMINDER_KEY,
        progress = progress,
        onlyAlertOnce = true,
    )
    notificationManager.notify(reminderNotificationId(IDLE_REMINDER_KEY), notification)
}

fun cancelIdleReminderNotification(context: Context) {
    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    notificationManager.cancel(reminderNotificationId(IDLE_REMINDER_KEY))
}

fun refreshReminderNotification(context: Context, prefs: SharedPreferences, reminderTime: String) {
    // When the reminder has since been deleted, reminderAt gives null and the update cancels the
    // card for that time.
    val reminder = prefs.reminderAt(reminderTime)
    updateReminderNotification(context, prefs, reminder, reminderTime, onlyAlertOnce = true)
}

private fun updateReminderNotification(
    context: Context,
    prefs: SharedPreferences,
    reminder: Reminder?,
    reminderTime: String,
    onlyAlertOnce: Boolean,
): Boolean {
    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val notificationId = reminderNotificationId(reminderTime)
    val progress = prefs.notificationProgress()
    // Cancelling here clears a card from an earlier post once the rules reject it, such as when
    // notifications are switched off or the goal is reached.
    if (reminder == null || !shouldShowReminder(prefs, reminder, progress)) {
        notificationManager.cancel(notificationId)
        return false
    }
    val notification = buildReminderNotification(context, prefs, reminderTime, progress, onlyAlertOnce)
    notificationManager.notify(notificationId, notification)
    return true
}

fun shouldShowReminder(
    prefs: SharedPreferences,
    reminder: Reminder,
    progress: NotificationProgress,
    currentHour: Int = Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
): Boolean {
    // The master switch defaults to off, so nothing is shown until it has been stored as true.
    if (!prefs.getBoolean("notifications_enabled", false)) return false
    if (!reminder.enabled) return false
    val (wakeHour, sleepHour) = reminderWindow(prefs)
    if (reminder.firedOutsideWindow(currentHour, wakeHour, sleepHour)) return false
    // Once the goal is reached, a reminder shows only when showNotificationsAfterGoal allows it.
    return !progress.goalReached || prefs.showNotificationsAfterGoal()
}

private fun buildReminderNotification(
    context: Context,
    prefs: SharedPreferences,
    reminderTime: String,
    progress: NotificationProgress,
    onlyAlertOnce: Boolean,
    encouragementOverride: String? = null,
): Notification {
    val reminderSound = prefs.reminderSound()
    // On Android O and later the sound comes from the channel returned here. Older versions get it
    // from setSound below.
    val channelId = reminderSound.ensureChannel(context)
    val unit = prefs.getString(PREF_UNIT, UNIT_ML) ?: UNIT_ML
    val builder = NotificationCompat.Builder(context, channelId)
        .setSmallIcon(R.drawable.ic_water_drop)
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .setContentIntent(openAppPendingIntent(context))
        .setAutoCancel(true)
        .setOnlyAlertOnce(onlyAlertOnce)

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        builder.setSound(reminderSound.uri(context), AudioManager.STREAM_NOTIFICATION)
    }

    // Adds one action per configured amount, each with its own broadcast PendingIntent.
    prefs.notificationAmounts().forEach { ml ->
        builder.addAction(
            NotificationCompat.Action(
                R.drawable.ic_water_drop,
                context.getString(R.string.notification_action_add, fmt(ml, unit)),
                quickLogPendingIntent(context, reminderTime, ml),
            ),
        )
    }

    // A reached goal gets a fixed body and no progress bar.
    if (progress.goalReached) {
        return builder
            .setContentTitle(progressTitle(context, progress, unit))
            .setContentText(context.getString(R.string.notification_body_goal_reached))
            .build()
    }

    // The seed mixes the time string's hash with the epoch day. Refreshing the same reminder
    // within a day therefore picks the same line, while another day or another time usually picks
    // a different one.
    val rng = Random(reminderTime.hashCode() + LocalDate.now().toEpochDay())
    val encouragement = encouragementOverride
        ?: context.resources.getStringArray(R.array.notification_bodies).random(rng)
    // The bar is clamped to the goal, so 2500 ml against a 2000 ml goal draws a full 2000/2000
    // bar.
    return builder
        .setContentTitle(progressTitle(context, progress, unit))
        .setContentText(
            context.getString(
                R.string.notification_body_progress,
                fmt(progress.remainingMl, unit),
                encouragement,
            ),
        )
        .setProgress(progress.goalMl, progress.intakeMl.coerceAtMost(progress.goalMl), false)
        .build()
}

private fun progressTitle(context: Context, progress: NotificationProgress, unit: String): String =
    context.getString(
        R.string.notification_title_progress,
        progress.intakeMl.toDisplay(unit),
        fmt(progress.goalMl, unit),
        progress.percent,
    )

/**
 * Request code 0 together with FLAG_UPDATE_CURRENT makes every card share one open-app
 * PendingIntent. CLEAR_TOP reuses a running MainActivity.
 */
fun openAppPendingIntent(context: Context): PendingIntent {
    val openIntent = Intent(context, MainActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
    }
    return PendingIntent.getActivity(
        context,
        0,
        openIntent,
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
    )
}

private fun quickLogPendingIntent(context: Context, reminderTime: String, ml: Int): PendingIntent {
    val intent = Intent(context, QuickLogReceiver::class.java).apply {
        // The data URI differs per time and amount. Intents that differ only in extras would count
        // as equal and collapse into one PendingIntent.
        data = Uri.parse("waterreminder://log/$reminderTime/$ml")
        putExtra(EXTRA_LOG_ML, ml)
        putExtra(EXTRA_LOG_REMINDER_TIME, reminderTime)
    }
    return PendingIntent.getBroadcast(
        context,
        reminderTime.hashCode() * 31 + ml,
        intent,
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
    )
}
