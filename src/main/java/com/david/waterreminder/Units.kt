/*
 * Converts volumes between millilitres and the ml, cl and oz display units, keeps user settings in
 * one private preferences file, and computes goals, bottle fill levels and reminder times. Volumes
 * stay in whole millilitres throughout: toMl parses user text into millilitres, and toDisplay and
 * fmt turn millilitres back into text only for display. Notification amounts depend on quick
 * amounts, so they are filtered against the current quick amounts on every read and write, and
 * setQuickAmounts rewrites them in the same edit. Theme modes mix AppCompat night modes with two
 * extra blue values, which nightModeFor and themeStyleRes split into a night mode and a style.
 */
package com.david.waterreminder

import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatDelegate
import java.util.Calendar
import java.util.Locale

const val UNIT_ML = "ml"
const val UNIT_CL = "cl"
const val UNIT_OZ = "oz"

const val ML_PER_FL_OZ = 29.5735

const val PREF_UNIT = "unit"
const val PREF_THEME_MODE = "theme_mode"
const val PREF_LAST_SEEN_VERSION_CODE = "last_seen_version_code"

/**
 * WaterBackupAgent names this same file, so renaming it means changing both places.
 */
fun Context.waterPrefs(): SharedPreferences = getSharedPreferences("water_prefs", Context.MODE_PRIVATE)
fun isImperial(unit: String) = unit == UNIT_OZ
fun isDecimalUnit(unit: String) = unit == UNIT_CL || unit == UNIT_OZ
fun Int.toDisplay(unit: String) = when (unit) {
    UNIT_CL -> formatCl(this)
    UNIT_OZ -> formatOz(this)
    else -> toString()
}
/**
 * For example, fmt(250, UNIT_CL) gives "25 cl".
 */
fun fmt(ml: Int, unit: String): String = "${ml.toDisplay(unit)} $unit"

fun Int.days(): String = if (this == 1) "1 day" else "$this days"

fun String.toMl(unit: String): Int? {
    // Accepts a comma as the decimal separator, so "2,5" in cl parses as 2.5 and becomes 25 ml.
    val value = trim().replace(',', '.').toDoubleOrNull() ?: return null
    val ml = when (unit) {
        UNIT_CL -> value * 10
        UNIT_OZ -> value * ML_PER_FL_OZ
        else -> value
    }
    // Negative values or values beyond Int range give null. The cast truncates, so 1 oz (29.5735
    // ml) becomes 29.
    return if (ml < 0 || ml > Int.MAX_VALUE) null else ml.toInt()
}

const val PREF_QUICK_AMOUNTS_ML = "quick_amounts_ml"
const val PREF_CUSTOM_QUICK_ML = "custom_quick_ml"
val DEFAULT_QUICK_AMOUNTS_ML = listOf(100, 200)
const val QUICK_AMOUNTS_MAX = 6

/**
 * Keeps only values in 1..CUSTOM_MAX_ML, then removes duplicates, sorts ascending and keeps at
 * most six, so [200, 0, 100, 200] becomes [100, 200].
 */
fun List<Int>.asQuickAmounts() = filter { it in 1..CUSTOM_MAX_ML }.distinct().sorted().take(QUICK_AMOUNTS_MAX)

fun List<Int>.encodeAmountCsv() = joinToString(",")
/**
 * Pieces that are not integers are dropped, so an empty string decodes to an empty list.
 */
fun String.decodeAmountCsv() = split(',').mapNotNull { it.trim().toIntOrNull() }

fun quickAmountsFrom(stored: String?, legacyCustomMl: Int): List<Int> {
    // With nothing stored, the defaults plus the legacy custom amount are used. A legacy 0 is
    // filtered out and a legacy 250 gives [100, 200, 250].
    val amounts = stored?.decodeAmountCsv()
        ?: (DEFAULT_QUICK_AMOUNTS_ML + legacyCustomMl)
    return amounts.asQuickAmounts()
}

fun SharedPreferences.quickAmounts() =
    quickAmountsFrom(getString(PREF_QUICK_AMOUNTS_ML, null), getInt(PREF_CUSTOM_QUICK_ML, 0))

fun SharedPreferences.setQuickAmounts(amounts: List<Int>): List<Int> {
    val updated = amounts.asQuickAmounts()
    // The notification list is adjusted only if one was stored; otherwise reads keep falling back
    // to the quick amounts.
    val oldNotif = getString(PREF_NOTIFICATION_AMOUNTS_ML, null)?.decodeAmountCsv()
    val newNotif = oldNotif?.asNotificationAmounts(updated)

    edit().putString(PREF_QUICK_AMOUNTS_ML, updated.encodeAmountCsv()).apply {
        if (newNotif != null) {
            // If filtering removed every previously chosen amount, the key is deleted so that
            // reads fall back to the first three quick amounts. A list that was already empty is
            // stored empty again.
            if (newNotif.isEmpty() && !oldNotif.isNullOrEmpty()) {
                remove(PREF_NOTIFICATION_AMOUNTS_ML)
            } else {
                putString(PREF_NOTIFICATION_AMOUNTS_ML, newNotif.encodeAmountCsv())
            }
        }
        // Inside this scope the call resolves to Editor.apply, which writes both keys together.
        apply()
    }
    return updated
}

const val PREF_NOTIFICATION_AMOUNTS_ML = "notification_amounts_ml"
const val NOTIFICATION_ACTIONS_MAX = 3

fun List<Int>.asNotificationAmounts(available: List<Int>) = filter { it in available }
    .distinct().sorted().take(NOTIFICATION_ACTIONS_MAX)

/**
 * Without a stored list, this returns the first three quick amounts in ascending order.
 */
fun SharedPreferences.notificationAmounts(): List<Int> {
    val available = quickAmounts()
    return getString(PREF_NOTIFICATION_AMOUNTS_ML, null)
        ?.decodeAmountCsv()
        ?.asNotificationAmounts(available)
        ?: available.asNotificationAmounts(available)
}

fun SharedPreferences.setNotificationAmounts(amounts: List<Int>) =
    edit().putString(PREF_NOTIFICATION_AMOUNTS_ML, amounts.asNotificationAmounts(quickAmounts()).encodeAmountCsv()).apply()

/**
 * Removes the amount if present; otherwise appends it and keeps the last three, so toggling 500 on
 * [100, 200, 300] gives [200, 300, 500].
 */
fun List<Int>.toggleNotificationAmount(ml: Int): List<Int> =
    if (ml in this) this - ml else (this + ml).takeLast(NOTIFICATION_ACTIONS_MAX)

const val PREF_CELEBRATIONS_ENABLED = "celebrations_enabled"
const val PREF_STOP_NOTIFICATIONS_ON_GOAL = "stop_notifications_on_goal"

fun SharedPreferences.celebrationsEnabled(): Boolean = getBoolean(PREF_CELEBRATIONS_ENABLED, true)

/**
 * The stored flag is inverted ("stop"), so the default false means notifications continue after
 * the goal.
 */
fun SharedPreferences.showNotificationsAfterGoal(): Boolean =
    !getBoolean(PREF_STOP_NOTIFICATIONS_ON_GOAL, false)

fun SharedPreferences.setShowNotificationsAfterGoal(show: Boolean) =
    edit().putBoolean(PREF_STOP_NOTIFICATIONS_ON_GOAL, !show).apply()

const val ML_PER_BOTTLE = 500
const val BOTTLE_FILL_STEPS = 5

/**
 * Ceiling division in Long arithmetic avoids overflow near Int.MAX_VALUE. A goal of 1200 gives
 * (1200 + 499) / 500 = 3, and the result is clamped to 1..10000.
 */
fun bottleCount(goalMl: Int): Int =
    ((goalMl.coerceAtLeast(1) + (ML_PER_BOTTLE - 1L)) / ML_PER_BOTTLE).coerceIn(1L, 10_000L).toInt()

/**
 * Each bottle's capacity is the remaining goal, up to 500, so the last bottle can be smaller. Each
 * entry is 0..BOTTLE_FILL_STEPS. For a goal of 1200 and a current 700 the result is [5, 2, 0].
 */
fun bottleFillSteps(currentMl: Int, goalMl: Int): List<Int> {
    val goal = goalMl.coerceAtLeast(1)
    return List(bottleCount(goal)) { bottle ->
        val start = bottle * ML_PER_BOTTLE.toLong()
        val capacity = (goal - start).coerceIn(1L, ML_PER_BOTTLE.toLong())
        ((currentMl - start).coerceIn(0L, capacity) * BOTTLE_FILL_STEPS / capacity).toInt()
    }
}

const val CUSTOM_MAX_ML = 5000
const val GOAL_MIN_ML = 100
const val GOAL_MAX_ML = 10000
const val PROFILE_WEIGHT_KG_MIN = 1.0
const val PROFILE_WEIGHT_KG_MAX = 300.0
const val PROFILE_AGE_MIN = 1
const val PROFILE_AGE_MAX = 120
const val DEFAULT_DAILY_GOAL_ML = 1500

const val KG_PER_LB = 0.45359237
const val TOTAL_WATER_ML_PER_KG = 35.0
const val DRINKING_WATER_SHARE = 0.8

const val PREF_PROFILE_WEIGHT_KG = "profile_weight_kg"
const val PREF_PROFILE_AGE = "profile_age"
const val PREF_PROFILE_SETUP_DONE = "profile_setup_done"

const val DEFAULT_REMINDER_START_HOUR = 8
const val DEFAULT_REMINDER_END_HOUR = 20
const val PREF_WINDOW_START_HOUR = "reminder_window_start_hour"
const val PREF_WINDOW_END_HOUR = "reminder_window_end_hour"

/**
 * Under 18 the fixed default applies. Otherwise 70 kg gives 70 × 35 × 0.8 = 1960 ml, clamped to
 * GOAL_MIN_ML..GOAL_MAX_ML.
 */
fun recommendedGoalMl(ageYears: Int, weightKg: Double): Int {
    if (ageYears < 18) return DEFAULT_DAILY_GOAL_ML
    val totalMl = weightKg * TOTAL_WATER_ML_PER_KG * DRINKING_WATER_SHARE
    return totalMl.toInt().coerceIn(GOAL_MIN_ML, GOAL_MAX_ML)
}

const val THEME_MODE_BLUE_DARK = 100
const val THEME_MODE_BLUE_LIGHT = 101

val DEFAULT_THEME_MODE = AppCompatDelegate.MODE_NIGHT_NO

/** Selection order for the theme radio dialog (System / Light / Dark / Blue light / Blue dark). */
val THEME_MODES = intArrayOf(
    AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
    AppCompatDelegate.MODE_NIGHT_NO,
    AppCompatDelegate.MODE_NIGHT_YES,
    THEME_MODE_BLUE_LIGHT,
    THEME_MODE_BLUE_DARK,
)

/**
 * Unknown modes select index 0, the system-default entry.
 */
fun themeModeDialogIndex(mode: Int): Int =
    THEME_MODES.indexOf(mode).coerceAtLeast(0)

fun themeModeLabelRes(mode: Int): Int = when (mode) {
    AppCompatDelegate.MODE_NIGHT_NO -> R.string.theme_light
    AppCompatDelegate.MODE_NIGHT_YES -> R.string.theme_dark
    THEME_MODE_BLUE_DARK -> R.string.theme_blue_dark
    THEME_MODE_BLUE_LIGHT -> R.string.theme_blue_light
    else -> R.string.theme_system_default
}

fun themeStyleRes(mode: Int): Int = when (mode) {
    THEME_MODE_BLUE_DARK -> R.style.Theme_WaterReminder_BlueDark
    THEME_MODE_BLUE_LIGHT -> R.style.Theme_WaterReminder_BlueLight
    else -> R.style.Theme_WaterReminder
}

private fun formatCl(ml: Int): String {
    val cl = ml / 10.0
    // Whole centilitres print without decimals (250 ml → "25"), and others print with one decimal
    // (255 ml → "25.5"). Locale.US keeps a dot as the separator.
    return if (cl == cl.toInt().toDouble()) cl.toInt().toString()
    else "%.1f".format(Locale.US, cl)
}

fun asHourLabel(hour: Int): String = "%02d:00".format(Locale.US, hour)

/**
 * Both hours must be in 0..23 and start strictly before end; otherwise the whole pair resets to
 * 8..20.
 */
fun usableWindow(start: Int, end: Int): Pair<Int, Int> =
    if (start in 0..23 && end in 0..23 && start < end) start to end
    else DEFAULT_REMINDER_START_HOUR to DEFAULT_REMINDER_END_HOUR

fun reminderWindow(prefs: SharedPreferences): Pair<Int, Int> = usableWindow(
    prefs.getInt(PREF_WINDOW_START_HOUR, DEFAULT_REMINDER_START_HOUR),
    prefs.getInt(PREF_WINDOW_END_HOUR, DEFAULT_REMINDER_END_HOUR),
)

fun SharedPreferences.setReminderWindow(startHour: Int, endHour: Int) =
    edit().putInt(PREF_WINDOW_START_HOUR, startHour)
        .putInt(PREF_WINDOW_END_HOUR, endHour).apply()

/**
 * Returns a clone of from at anchorMinute with seconds zeroed; from itself is not changed.
 */
fun nextIntervalFireTime(
    from: Calendar,
    anchorHour: Int,
    anchorMinute: Int,
    intervalHours: Int,
    windowEndHour: Int,
    windowStartHour: Int = 0,
): Calendar {
    val interval = intervalHours.coerceAtLeast(1)
    // Earliest on-interval hour not before the window start, as long as it stays within the day.
    var first = anchorHour
    // Only steps forward: an anchor already at or after windowStartHour stays. For anchor 7,
    // interval 3 and start 9, first becomes 10.
    while (first < windowStartHour && first + interval <= 23) first += interval

    var step = 0
    while (true) {
        val hour = first + step * interval
        // The first slot is exempt from the window-end check. With first 10, interval 3 and end
        // 20, the candidates are 10, 13, 16 and 19, so a from of 14:30 yields 16:00.
        if (hour > 23 || (step > 0 && hour > windowEndHour)) break
        val candidate = from.sameDayAt(hour, anchorMinute)
        if (candidate.after(from)) return candidate
        step++
    }
    // When no slot today is later than from, the first slot tomorrow is used.
    return from.sameDayAt(first, anchorMinute).apply { add(Calendar.DAY_OF_MONTH, 1) }
}

fun Calendar.nextOccurrenceOf(hour: Int, minute: Int): Calendar {
    val candidate = sameDayAt(hour, minute)
    // A time equal to now counts as passed and moves to tomorrow.
    if (!candidate.after(this)) candidate.add(Calendar.DAY_OF_MONTH, 1)
    return candidate
}

/**
 * Clones so the receiver is untouched, and zeroes seconds and milliseconds so comparisons with
 * after are exact to the minute.
 */
private fun Calendar.sameDayAt(hour: Int, minute: Int): Calendar = (clone() as Calendar).apply {
    set(Calendar.HOUR_OF_DAY, hour)
    set(Calendar.MINUTE, minute)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}

/** Parse user-entered custom volume. */
fun String.toValidCustomMl(unit: String): Int? =
    toMl(unit)?.takeIf { it in 1..CUSTOM_MAX_ML }

fun String.toValidGoalMl(unit: String): Int? =
    toMl(unit)?.takeIf { it in GOAL_MIN_ML..GOAL_MAX_ML }

fun weightUnitLabel(unit: String): String = if (isImperial(unit)) "lb" else "kg"

fun weightBoundsDisplay(unit: String): Pair<Int, Int> = if (isImperial(unit)) {
    2 to 661
} else {
    1 to 300
}

/**
 * Always returns kilograms, converting pounds for oz users. No range check is done here.
 */
fun String.parseWeightInput(unit: String): Double? {
    val value = trim().replace(',', '.').toDoubleOrNull() ?: return null
    return if (isImperial(unit)) value * KG_PER_LB else value
}

fun Float.formatWeight(unit: String): String {
    // The value held is in kilograms and is converted to pounds for imperial display.
    val display: Number = if (isImperial(unit)) this / KG_PER_LB else this
    return if (display == display.toInt().toFloat()) display.toInt().toString()
    else "%.1f".format(Locale.US, display)
}

private fun formatOz(ml: Int): String {
    // For example, 250 ml is 8.4535 oz and prints as "8.5".
    val oz = ml / ML_PER_FL_OZ
    return if (oz == oz.toInt().toDouble()) oz.toInt().toString()
    else "%.1f".format(Locale.US, oz)
}

/** Maps the blue theme modes onto the matching AppCompat night mode. */
fun nightModeFor(mode: Int): Int = when (mode) {
    // Modes other than the two blue ones are already AppCompat night modes and pass through
    // unchanged.
    THEME_MODE_BLUE_DARK -> AppCompatDelegate.MODE_NIGHT_YES
    THEME_MODE_BLUE_LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
    else -> mode
}
