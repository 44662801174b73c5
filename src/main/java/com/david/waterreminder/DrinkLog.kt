package com.david.waterreminder

import android.content.SharedPreferences
import java.time.LocalDate

/** The day the stored drink log belongs to, as an ISO date. */
const val PREF_DRINK_LOG_DATE = "drink_log_date"

/** Drinks logged during [PREF_DRINK_LOG_DATE], newest last, encoded "epochMillis:ml" joined by ";". */
const val PREF_DRINK_LOG = "drink_log"

const val DRINK_LOG_MAX_ENTRIES = 100

/**
 * Today's drink entries, oldest first. Malformed records are dropped rather than failing the parse:
 * a corrupt token must not cost the other entries. Entries of zero or less are dropped too. Entries
 * from an earlier day are ignored, so nothing has to roll the log over at midnight: the first read
 * of a new day simply reads an empty list.
 */
fun SharedPreferences.todaysDrinks(today: LocalDate = LocalDate.now()): List<Drink> {
    if (getString(PREF_DRINK_LOG_DATE, null) != today.toString()) return emptyList()
    return (getString(PREF_DRINK_LOG, null) ?: "").split(';').mapNotNull { entry ->
        val parts = entry.split(':').takeIf { it.size == 2 } ?: return@mapNotNull null
        val (millis, ml) = parts
        val atMillis = millis.toLongOrNull() ?: return@mapNotNull null
        val drinkMl = ml.toIntOrNull() ?: return@mapNotNull null
        Drink(atMillis, drinkMl)
            // A drink of zero or less is no drink.
            .takeIf { it.ml > 0 }
    }
}

/**
 * Adds or removes an amount from today's logged drinks. A positive [amountMl] appends one entry of
 * exactly that amount at [atMillis]. A negative one (undo) consumes the log backward, most recent
 * drink first, dropping whole entries and shrinking the last one it reaches; an empty or too-small
 * log just gives up what it has. Zero is a no-op. Only the newest [DRINK_LOG_MAX_ENTRIES] entries
 * are kept.
 */
fun SharedPreferences.recordDrink(amountMl: Int, today: LocalDate, atMillis: Long) {
    if (amountMl == 0) return
    val drinks = todaysDrinks(today).toMutableList()
    if (amountMl > 0) {
        drinks.add(Drink(atMillis, amountMl))
    } else {
        var remaining = -amountMl
        while (remaining > 0 && drinks.isNotEmpty()) {
            val last = drinks.removeAt(drinks.lastIndex)
            if (last.ml > remaining) {
                // Keep the entry, shrunk by what is left to undo.
                drinks.add(last.copy(ml = last.ml - remaining))
            }
            remaining -= last.ml
        }
    }
    edit()
        .putString(PREF_DRINK_LOG_DATE, today.toString())
        .putString(PREF_DRINK_LOG, drinks.takeLast(DRINK_LOG_MAX_ENTRIES)
            .joinToString(";") { "${it.atMillis}:${it.ml}" })
        .apply()
}

/** Removes an earlier day's leftovers so the prefs don't carry them forward. */
fun SharedPreferences.clearStaleDrinkLog(today: LocalDate = LocalDate.now()) {
    val storedDate = getString(PREF_DRINK_LOG_DATE, null) ?: return
    if (storedDate != today.toString()) {
        edit().remove(PREF_DRINK_LOG_DATE).remove(PREF_DRINK_LOG).apply()
    }
}
