package com.david.waterreminder

import android.content.SharedPreferences
import java.time.LocalDate

/** Sanity cap on a single day's total (ml) — anything above is bad input, not real intake. */
const val DAY_TOTAL_MAX_ML = 10_000

/** Upper bound (ml) that any stored day total is clamped to. */
const val INTAKE_MAX_ML = 1_000_000

/** A stored day total can't be negative (e.g. a corrupted preference), and it's clamped to
 * [INTAKE_MAX_ML] so a bad value can't display as absurdly large. */
fun Int.asDayIntake(): Int = coerceIn(0, INTAKE_MAX_ML)

/** Parses a retroactively-entered day total into a whole-ml amount, or null if it's not a valid
 * amount (blank/non-numeric, negative, or above [DAY_TOTAL_MAX_ML]). Unit-aware via [toMl]. */
fun String.toValidDayTotalMl(unit: String): Int? {
    val ml = toMl(unit) ?: return null
    // Zero is allowed, so a day can be explicitly recorded as nothing drunk.
    return if (ml in 0..DAY_TOTAL_MAX_ML) ml else null
}

/** Prefix of the SharedPreferences keys under which each day's total is backed up for history. */
const val HISTORY_KEY_PREFIX = "history_"

/** Number of days covered by the weekly history view. */
const val WEEKLY_HISTORY_DAYS = 7

/** Preference key holding the backed-up total for [date]. */
fun historyKey(date: LocalDate): String = "$HISTORY_KEY_PREFIX$date"

/** Intake total for [date]: the live running total ("intake_ml") for today, otherwise that past
 * day's backup. */
fun SharedPreferences.dayTotal(date: LocalDate): Int {
    // Today comes from the live counter, which may not match its history key before logIntake
    // mirrors it.
    val key = if (date == LocalDate.now()) "intake_ml" else historyKey(date)
    return getInt(key, 0).asDayIntake()
}

/**
 * At the start of a new day, carries the stored day's total into its history entry, zeroes today's
 * total, resets the goal-met flag, and updates the streak. The streak is kept only when the stored
 * day was yesterday and its goal was met; otherwise it resets to zero.
 */
fun SharedPreferences.rollOverDayIfNeeded(
    now: LocalDate = LocalDate.now(),
) {
    val today = now.toString()
    val storedDate = getString("date", "").orEmpty()
    // Already rolled over today, so repeated calls within one day are no-ops.
    if (storedDate == today) return

    val yesterday = now.minusDays(1).toString()
    val yesterdayMissed =
        !(storedDate == yesterday && getBoolean("goal_met", false))
    val previousIntake = getInt("intake_ml", 0)
    val previousStreak = getInt("streak", 0)
    edit().apply {
        // Archive the day we're leaving regardless of how many days elapsed.
        if (storedDate.isNotEmpty()) {
            // Writes the raw, unclamped total; readers clamp it with asDayIntake when loading.
            putInt("$HISTORY_KEY_PREFIX$storedDate", previousIntake)
        }
        putString("date", today)
        putInt("intake_ml", 0)
        putBoolean("goal_met", false)
        // A missed day or a gap of several days drops the streak to 0; otherwise the stored streak
        // carries forward unchanged.
        putInt("streak", if (yesterdayMissed) 0 else previousStreak)
    }.apply()
}

/** Past calendar days whose totals can be edited in History, oldest first: six days ago through
 * yesterday. Today is excluded. */
fun editableHistoryDays(): List<LocalDate> {
    val today = LocalDate.now()
    // With 7 days this yields 6 down to 1 days ago, so the list runs oldest first and stops at
    // yesterday.
    return (WEEKLY_HISTORY_DAYS - 1 downTo 1)
        .map { today.minusDays(it.toLong()) }
}

/** Recorded total for [date] (ml), or null if nothing was ever stored for it (distinct from
 * a present-but-zero entry). */
fun SharedPreferences.storedDayTotal(date: LocalDate): Int? {
    // The -1 default is below any valid total, so a missing key maps to null while a stored 0
    // stays 0.
    return getInt(historyKey(date), -1).takeIf { it >= 0 }
}

/** Removes the recorded total for [date] via its date-keyed history entry. */
fun SharedPreferences.removeDayTotal(date: LocalDate) {
    edit().remove(historyKey(date)).apply()
}

/** Stores a recorded total for [date] in its date-keyed history entry. Today's live total
 * ("intake_ml") is untouched. */
fun SharedPreferences.writeDayTotal(date: LocalDate, totalMl: Int) {
    edit().putInt(historyKey(date), totalMl).apply()
}

/** Loads every recorded day as a date→amount pair, sorted oldest first, with today taken from its
 * live running total. Covers however far the history has accumulated. */
fun SharedPreferences.loadAllHistory(): List<Pair<LocalDate, Int>> {
    val today = LocalDate.now()
    return all.keys
        .filter { it.startsWith(HISTORY_KEY_PREFIX) }
        .mapNotNull { key ->
            runCatching { LocalDate.parse(key.removePrefix(HISTORY_KEY_PREFIX)) }
                .getOrNull()
                ?.let { date -> date to getInt(key, 0).asDayIntake() }
        }
        .toMap()
        .toMutableMap()
        .apply { this[today] = getInt("intake_ml", 0).asDayIntake() }
        .toList()
        .sortedBy { it.first }
}

/**
 * Pure result of adding [deltaMl] to a day that currently totals [currentMl], where
 * [personalGoalMl] is the user's own goal (0 when unset) and [streak] the running streak.
 * A day's total can't be negative — removing more than was drunk clamps to zero.
 *
 * Going over the daily goal (1500 ml) *adds* a day to the streak, dipping back under it
 * *removes* one, and a streak never goes below zero.
 */
fun intakeAfter(currentMl: Int, deltaMl: Int, personalGoalMl: Int, streak: Int): IntakeResult {
    val wasMetDaily = currentMl >= DEFAULT_DAILY_GOAL_ML
    val wasMetPersonal = personalGoalMl > 0 && currentMl >= personalGoalMl
    // Clamping keeps removals from going negative, e.g. 300 ml minus 500 ml gives 0.
    val newTotal = (currentMl + deltaMl).asDayIntake()
    val metDaily = newTotal >= DEFAULT_DAILY_GOAL_ML
    val crossedDaily = !wasMetDaily && metDaily
    val fellBelowDaily = wasMetDaily && !metDaily
    val crossedPersonal =
        deltaMl > 0 && personalGoalMl > 0 && !wasMetPersonal && newTotal >= personalGoalMl
    val newStreak = when {
        crossedDaily -> streak + 1
        // Example: at 1600 ml with streak 0, removing 200 ml gives 1400 ml and the streak stays 0.
        fellBelowDaily -> (streak - 1).coerceAtLeast(0)
        else -> streak
    }
    return IntakeResult(newTotal, crossedDaily, fellBelowDaily, crossedPersonal, newStreak)
}

/**
 * Adds [deltaMl] to today's total, rolling the day over first, and advances the streak. The
 * running total is also mirrored into today's history key. [atMillis] records when water was
 * added (only for positive amounts). Returns what changed so the caller can decide what to
 * celebrate.
 */
fun SharedPreferences.logIntake(
    deltaMl: Int,
    now: LocalDate = LocalDate.now(),
    atMillis: Long = System.currentTimeMillis(),
): IntakeResult {
    rollOverDayIfNeeded(now)
    val currentIntake = getInt("intake_ml", 0).asDayIntake()
    val result =
        intakeAfter(
            currentIntake,
            deltaMl,
            getInt("personal_goal_ml", 0),
            getInt("streak", 0),
        )
    edit().apply {
        putInt("intake_ml", result.newTotal)
        // Mirroring today's total into its history key means the rollover's archive write for this
        // date later overwrites it with the same value.
        putInt(historyKey(now), result.newTotal)
        if (deltaMl > 0) putLong(PREF_LAST_INTAKE_AT, atMillis)
        // Only persist the streak and goal-met flag when the daily-goal status actually changed.
        if (result.crossedDailyGoal || result.fellBelowDailyGoal) {
            putInt("streak", result.streak)
            // Written only on a crossing, so goal_met stays true after the goal is met until a
            // fall below resets it; rollover reads it to keep the streak.
            putBoolean("goal_met", result.crossedDailyGoal)
        }
    }.apply()
    return result
}
