package com.david.waterreminder

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import java.util.Calendar
import kotlin.math.ceil

/**
 * Optional reminder posted when no water intake has been logged for the
 * chosen number of minutes ([PREF_IDLE_REMINDER_MINUTES]).
 */
internal const val PREF_IDLE_REMINDER_MINUTES = "idle_reminder_minutes"
internal const val PREF_LAST_INTAKE_AT = "last_intake_at"
internal const val PREF_LAST_REMINDER_POST_AT = "last_reminder_post_at"

/** Idle thresholds the user can choose from, in minutes; 0 turns the reminder off. */
internal val IDLE_REMINDER_CHOICES_MINUTES = listOf(0, 30, 60, 90, 120, 180, 240)

internal const val IDLE_REMINDER_MAX_MINUTES = 24 * 60

internal fun Context.transientPrefs(): SharedPreferences =
    getSharedPreferences("transient_prefs", Context.MODE_PRIVATE)

internal fun SharedPreferences.lastReminderPostAt(nowMillis: Long = System.currentTimeMillis()): Long {
    val saved = getLong(PREF_LAST_REMINDER_POST_AT, 0L)
    // Zero, negative or future timestamps, for example after a clock change, read as "never
    // posted".
    return if (saved in 1..nowMillis) saved else 0L
}

internal fun SharedPreferences.idleReminderMinutes(): Int {
    val saved = getInt(PREF_IDLE_REMINDER_MINUTES, 0)
    // Anything outside 1..1440 minutes, including the 0 default, reads as turned off.
    return if (saved in 1..IDLE_REMINDER_MAX_MINUTES) saved else 0
}

internal fun SharedPreferences.setIdleReminderMinutes(minutes: Int) {
    edit {
        putInt(
            PREF_IDLE_REMINDER_MINUTES,
            if (minutes in 1..IDLE_REMINDER_MAX_MINUTES) minutes else 0,
        )
    }
}

internal fun SharedPreferences.lastIntakeAt(nowMillis: Long = System.currentTimeMillis()): Long {
    val saved = getLong(PREF_LAST_INTAKE_AT, 0L)
    // A future or unset timestamp counts as no intake, so the idle countdown is not started from a
    // bad value.
    return if (saved in 1..nowMillis) saved else 0L
}

/**
 * Whole minutes elapsed since [lastIntakeMillis], rounded down to a multiple
 * of 30; 0 when there is no valid last intake.
 */
internal fun idleElapsedMinutes(nowMillis: Long, lastIntakeMillis: Long): Int {
    if (lastIntakeMillis <= 0L || lastIntakeMillis > nowMillis) return 0
    // For example, 95 minutes idle gives 95 / 30 = 3, and 3 * 30 = 90.
    return (((nowMillis - lastIntakeMillis) / 60_000L / 30L) * 30L).toInt()
}

internal fun durationHoursAndMinutes(minutes: Int): Pair<Int, Int> =
    minutes / 60 to minutes % 60

internal fun Context.durationLabel(minutes: Int): String {
    val (hours, mins) = durationHoursAndMinutes(minutes)

    val hoursLabel = resources.getQuantityString(R.plurals.idle_reminder_hours, hours, hours)
    val minutesLabel = resources.getQuantityString(R.plurals.idle_reminder_minutes, mins, mins)

    // For example, 90 minutes reads as "1 hour" plus "30 minutes"; 60 gives only the hours label
    // and 45 only the minutes label.
    return when {
        hours == 0 -> minutesLabel
        mins == 0 -> hoursLabel
        else -> getString(R.string.duration_hours_minutes, hoursLabel, minutesLabel)
    }
}

internal fun idleReminderChoiceIndex(minutes: Int): Int =
    IDLE_REMINDER_CHOICES_MINUTES.indexOf(minutes).coerceAtLeast(0)

/**
 * Start of the current idle stretch: the last logged intake when it falls
 * between today's midnight and [now], otherwise null.
 */
internal fun idleCountdownAnchor(now: Calendar, lastIntakeMillis: Long): Long? {
    val dayStart = atHour(now, 0).timeInMillis
    return when {
        // An intake from an earlier day gives no anchor, so no idle reminder fires until something
        // is logged today.
        lastIntakeMillis in dayStart..now.timeInMillis -> lastIntakeMillis
        else -> null
    }
}

/**
 * The next moment the idle reminder should fire: the first multiple of
 * [idleMinutes] after the stretch anchor that lies in the future. Returns null
 * when there is no anchor, when that moment falls on a later day or after
 * [windowEndHour]; a moment before [windowStartHour] is moved to the start of
 * the window.
 */
internal fun nextIdleFireTime(
    now: Calendar,
    lastIntakeMillis: Long,
    idleMinutes: Int,
    windowStartHour: Int,
    windowEndHour: Int,
): Calendar? {
    if (idleMinutes <= 0) return null
    val intervalMillis = idleMinutes * 60_000L
    val anchor = idleCountdownAnchor(now, lastIntakeMillis) ?: return null

    val elapsed = now.timeInMillis - anchor
    // Counts whole intervals up to now, at least one. For example, 70 minutes elapsed with a 30
    // minute interval gives 3, a target 90 minutes after the anchor.
    val intervals = ceil(elapsed.toDouble() / intervalMillis).toLong().coerceAtLeast(1)
    var targetMillis = anchor + intervals * intervalMillis
    // When now lands exactly on a multiple, that moment is not in the future, so the next interval
    // is used.
    if (targetMillis <= now.timeInMillis) targetMillis += intervalMillis

    val tomorrowStartMillis = atHour(now, 0).apply { add(Calendar.DAY_OF_MONTH, 1) }.timeInMillis
    val target = (now.clone() as Calendar).apply { timeInMillis = targetMillis }
    val hourOfDay = target.get(Calendar.HOUR_OF_DAY)

    return when {
        targetMillis >= tomorrowStartMillis -> null // past today: nothing to schedule
        // The end hour itself is allowed, so 21:59 passes when windowEndHour is 21.
        hourOfDay > windowEndHour -> null
        // Moves an early target to the start of the window on the same day, which keeps it within
        // today.
        hourOfDay < windowStartHour -> atHour(target, windowStartHour)
        else -> target
    }
}

private fun atHour(calendar: Calendar, hour: Int): Calendar =
    (calendar.clone() as Calendar).apply {
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

/** Whether the persistent idle reminder card may be posted right now. */
internal fun idleCardAllowed(
    prefs: SharedPreferences,
    progress: NotificationProgress,
    now: Calendar = Calendar.getInstance(),
): Boolean {
    if (!prefs.getBoolean("notifications_enabled", false)) return false
    if (prefs.idleReminderMinutes() <= 0) return false

    val (windowStartHour, windowEndHour) = reminderWindow(prefs)
    val hour = now.get(Calendar.HOUR_OF_DAY)
    // Both ends are inclusive, matching nextIdleFireTime.
    if (hour !in windowStartHour..windowEndHour) return false
    if (progress.goalReached && !prefs.showNotificationsAfterGoal()) return false
    return true
}

/**
 * Whether the idle reminder card should be visible right now.
 *
 * @param lastReminderPostAt epoch millis of the last posted reminder; nothing
 *   is shown within [IDLE_REMINDER_DEDUPE_MS] of it.
 */
internal fun shouldShowIdleReminder(
    prefs: SharedPreferences,
    progress: NotificationProgress,
    now: Calendar = Calendar.getInstance(),
    lastReminderPostAt: Long = 0L,
): Boolean {
    if (!idleCardAllowed(prefs, progress, now)) return false
    val anchor = idleCountdownAnchor(now, prefs.lastIntakeAt(now.timeInMillis)) ?: return false
    val elapsed = now.timeInMillis - anchor
    // Nothing is shown until a full interval has passed since today's last intake.
    if (elapsed < prefs.idleReminderMinutes() * 60_000L) return false
    // Skip when a reminder was already posted within the dedupe interval.
    return now.timeInMillis - lastReminderPostAt >= IDLE_REMINDER_DEDUPE_MS
}

internal const val IDLE_REMINDER_DEDUPE_MS = 2 * 60 * 1000L

/** Called after any logged intake. Clears any shown idle card and plans the next one. */
fun onIntakeLogged(context: Context) {
    // When the idle reminder is off, no card is cleared and no alarm is set.
    if (context.waterPrefs().idleReminderMinutes() <= 0) return
    // The old card is cleared before the next alarm is planned, so a stale "no water logged" card
    // does not remain after an intake.
    cancelIdleReminderNotification(context)
    IdleReminderScheduler.schedule(context)
}

/** Re-plans both the regular and the idle reminder alarms. */
internal fun rescheduleAllAlarms(context: Context) {
    ReminderScheduler.rescheduleAll(context)
    IdleReminderScheduler.schedule(context)
}
