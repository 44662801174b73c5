package com.david.waterreminder

import android.content.SharedPreferences
import java.time.LocalDate

/**
 * Planning logic for mirroring the drink log into Health Connect hydration
 * entries. It uses no Health Connect types.
 *
 * The entries already written are kept in preferences for the day they
 * belong to. Each pass compares what the drink log wants with that mirror
 * (see [healthConnectChanges]).
 */

/** Longest time one drink's hydration entry spans after its start. */
const val HYDRATION_SPAN_MILLIS = 60_000L

/** Amount stored for an entry whose write has not been confirmed yet. It
 *  never matches a wanted entry, so the entry is sent again next pass. */
const val HYDRATION_UNCONFIRMED_ML = -1

const val PREF_HEALTH_CONNECT_SYNCED = "health_connect_synced"
const val PREF_HEALTH_CONNECT_SYNCED_DATE = "health_connect_synced_date"

/** Stable entry id derived from the drink's own timestamp. */
fun hydrationClientId(drinkAtMillis: Long): String = "fillmeup-drink-$drinkAtMillis"

fun dayTotalClientId(day: LocalDate): String = "fillmeup-day-$day"

/**
 * One hydration entry per drink. An entry runs from its drink for at most
 * [HYDRATION_SPAN_MILLIS], never past the next drink or [dayEndMillis], and
 * always ends at least 1 ms after its start.
 */
fun hydrationEntriesFor(
    drinks: List<Drink>,
    dayEndMillis: Long = Long.MAX_VALUE,
): List<HydrationEntry> =
    drinks.mapIndexed { i, drink ->
        val nextAt = drinks.getOrNull(i + 1)?.atMillis ?: dayEndMillis
        val end = minOf(drink.atMillis + HYDRATION_SPAN_MILLIS, minOf(nextAt, dayEndMillis))
        HydrationEntry(
            hydrationClientId(drink.atMillis),
            drink.atMillis,
            maxOf(end, drink.atMillis + 1),
            drink.ml,
        )
    }

/**
 * Diff [wanted] (what the drink log says should exist now) against [synced]
 * (what an earlier pass already wrote).
 *
 * - A wanted entry that is absent from [synced], or present with different
 *   data, is an upsert.
 * - A synced entry whose id is no longer wanted is a delete, but only if it
 *   starts after the earliest wanted entry. With nothing wanted, every
 *   synced entry is a delete.
 */
fun healthConnectChanges(
    wanted: List<HydrationEntry>,
    synced: List<HydrationEntry>,
): HealthConnectChanges {
    val syncedById = synced.associateBy { it.clientId }
    val wantedIds = wanted.mapTo(HashSet()) { it.clientId }
    val rangeStart = wanted.minOfOrNull { it.startMillis }
    val upserts = wanted.filter { syncedById[it.clientId] != it }
    val deletes = synced.filter {
        it.clientId !in wantedIds && (rangeStart == null || it.startMillis > rangeStart)
    }
    return HealthConnectChanges(upserts, deletes)
}

/**
 * The hydration entries to mirror now, only when the drink log belongs to
 * [today], else null.
 */
fun SharedPreferences.hydrationToSend(today: LocalDate, dayEndMillis: Long): List<HydrationEntry>? =
    if (drinkLogDay() == today) hydrationEntriesFor(todaysDrinks(today), dayEndMillis) else null

/**
 * The mirror to keep while a write is in flight: [synced] plus every new
 * upsert, marked with [HYDRATION_UNCONFIRMED_ML].
 */
fun syncedWhileWriting(
    synced: List<HydrationEntry>,
    changes: HealthConnectChanges,
): List<HydrationEntry> {
    val syncedIds = synced.mapTo(HashSet()) { it.clientId }
    return synced + changes.upserts
        .filter { it.clientId !in syncedIds }
        .map { it.copy(ml = HYDRATION_UNCONFIRMED_ML) }
}

/** Entries as "start:end:ml" joined by ';'. */
fun encodeHydrationEntries(entries: List<HydrationEntry>): String =
    entries.joinToString(";") { "${it.startMillis}:${it.endMillis}:${it.ml}" }

/** Reverse of [encodeHydrationEntries]; malformed parts are skipped. */
fun decodeHydrationEntries(encoded: String?): List<HydrationEntry> =
    (encoded ?: "").split(';').mapNotNull { part ->
        val fields = part.split(':').takeIf { it.size == 3 } ?: return@mapNotNull null
        val start = fields[0].toLongOrNull() ?: return@mapNotNull null
        val end = fields[1].toLongOrNull() ?: return@mapNotNull null
        val ml = fields[2].toIntOrNull() ?: return@mapNotNull null
        HydrationEntry(hydrationClientId(start), start, end, ml)
    }

/** The stored mirror for [day]; empty if the mirror belongs to another day. */
fun SharedPreferences.syncedHydration(day: LocalDate): List<HydrationEntry> =
    if (getString(PREF_HEALTH_CONNECT_SYNCED_DATE, null) != day.toString()) {
        emptyList()
    } else {
        decodeHydrationEntries(getString(PREF_HEALTH_CONNECT_SYNCED, null))
    }

/** Stores the mirror for [day], unless a later day's mirror is already stored. */
fun SharedPreferences.setSyncedHydration(day: LocalDate, entries: List<HydrationEntry>) {
    val storedDay = getString(PREF_HEALTH_CONNECT_SYNCED_DATE, null)
        ?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
    if (storedDay != null && storedDay.isAfter(day)) return
    edit()
        .putString(PREF_HEALTH_CONNECT_SYNCED_DATE, day.toString())
        .putString(PREF_HEALTH_CONNECT_SYNCED, encodeHydrationEntries(entries))
        .apply()
}

/** The day the stored drink log belongs to, or null if missing or unparsable. */
fun SharedPreferences.drinkLogDay(): LocalDate? =
    getString(PREF_DRINK_LOG_DATE, null)?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
