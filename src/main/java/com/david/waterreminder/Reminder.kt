package com.david.waterreminder

import android.content.SharedPreferences

/**
 * A single water reminder. Persisted in SharedPreferences as
 * "time|type|enabled" or, for interval reminders, "time|type|enabled|-1|intervalHours".
 *
 * [intervalHours] > 0 means this is a repeating interval reminder with that
 * spacing; 0 means a plain daily/one-time reminder. Records without the field
 * parse with 0.
 */
data class Reminder(
    val time: String,
    val hour: Int,
    val minute: Int,
    var type: String,
    var enabled: Boolean,
    val intervalHours: Int = 0
) {
    val isInterval get() = intervalHours > 0
    val isOneTime get() = type == TYPE_ONETIME

    /**
     * True for an interval reminder whose hour lies inside the daily window
     * while [currentHour] is outside it.
     */
    fun firedOutsideWindow(currentHour: Int, windowStart: Int, windowEnd: Int): Boolean =
        isInterval &&
            hour in windowStart..windowEnd &&
            currentHour !in windowStart..windowEnd

    fun toPrefsString(): String {
        // Interval reminders carry a placeholder -1 in the fourth field, so the interval always
        // sits fifth, where fromPrefsString reads it.
        val extra = if (intervalHours > 0) "|-1|$intervalHours" else ""
        return "$time|$type|$enabled$extra"
    }

    companion object {
        private const val LEGACY_TYPE_HOURLY = "hourly"
        const val TYPE_DAILY = "daily"
        const val TYPE_ONETIME = "onetime"

        /**
         * Uses a one-hour interval, so the default reminder repeats hourly from startHour.
         */
        fun defaultReminder(startHour: Int): Reminder =
            Reminder(asHourLabel(startHour), startHour, 0, TYPE_DAILY, true, 1)

        fun parseAll(saved: Set<String>?): List<Reminder> =
            saved?.mapNotNull { fromPrefsString(it) } ?: emptyList()

        fun fromPrefsString(s: String): Reminder? {
            val p = s.split("|")
            // Rows with fewer than time, type and enabled are dropped instead of throwing.
            if (p.size < 3) return null
            val hm = p[0].split(":")
            if (hm.size != 2) return null
            // A legacy row keeps its window end in the fourth field; that is read separately by
            // legacyHourlyWindow, not here.
            val legacyHourly = p[1] == LEGACY_TYPE_HOURLY
            return Reminder(
                time = p[0],
                hour = hm[0].toIntOrNull() ?: return null,
                minute = hm[1].toIntOrNull() ?: return null,
                // Legacy hourly rows become daily reminders.
                type = if (legacyHourly) TYPE_DAILY else p[1],
                enabled = p[2].toBoolean(),
                // Legacy hourly rows repeat every hour; other rows may carry an interval as the fifth field.
                intervalHours = when {
                    // A non-numeric or absent fifth field yields 0, making the row a plain
                    // reminder.
                    legacyHourly -> 1
                    else -> p.getOrNull(4)?.toIntOrNull() ?: 0
                }
            )
        }

        /**
         * Start and end hour stored in the first legacy hourly row, or null if there is none.
         */
        fun legacyHourlyWindow(saved: Set<String>?): Pair<Int, Int>? {
            val parsed = (saved ?: emptySet()).map { it.split("|") }
            // Only the first legacy row found is used, and Set order is unspecified, so with
            // several rows the choice is arbitrary.
            val reminder = parsed.firstOrNull { it.size >= 4 && it[1] == LEGACY_TYPE_HOURLY }
                ?: return null
            val start = reminder[0].substringBefore(":").toIntOrNull() ?: return null
            // For example "08:00|hourly|true|20" gives a window of 8 to 20.
            val end = reminder[3].toIntOrNull() ?: return null
            return start to end
        }

        /**
         * Stores the reminder window taken from a legacy hourly row when no window end
         * has been saved yet.
         */
        fun migrateLegacyHourly(prefs: SharedPreferences) {
            // Runs only once in effect: after a window end is stored, later calls leave it
            // untouched.
            if (!prefs.contains(PREF_WINDOW_END_HOUR)) {
                legacyHourlyWindow(prefs.getStringSet(REMINDERS_KEY, null))
                    ?.let { (start, end) -> prefs.setReminderWindow(start, end) }
            }
        }
    }
}
