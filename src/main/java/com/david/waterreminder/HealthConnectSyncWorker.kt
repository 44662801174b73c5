package com.david.waterreminder

import android.content.Context
import android.content.SharedPreferences
import android.os.RemoteException
import android.util.Log
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.records.HydrationRecord
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.units.Volume
import androidx.work.BackoffPolicy
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import java.io.IOException
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

/**
 * Syncs one day's hydration entries to Health Connect.
 */
class HealthConnectSyncWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // Missing or unparseable input can never succeed on retry, so it fails at once.
        val dayIso = inputData.getString(KEY_DAY) ?: return Result.failure()
        val day = runCatching { LocalDate.parse(dayIso) }.getOrNull() ?: return Result.failure()
        val targetEntries = inputData.getString(KEY_ENTRIES)
            ?.let(::decodeHydrationEntries)
            ?: return Result.failure()

        val preferences = applicationContext.transientPrefs()
        // Sync switched off, or no Health Connect client below, ends the work as a success so it
        // is not retried.
        if (!preferences.healthConnectSyncOn()) return Result.success()

        val client = healthConnectClientOrNull(applicationContext)
            ?: return Result.success()

        return try {
            if (!client.hasPermissions(HEALTH_CONNECT_SYNC_PERMISSIONS)) {
                Result.success()
            } else {
                val syncedEntries = preferences.syncedHydration(day)
                val changes = healthConnectChanges(
                    wanted = targetEntries,
                    synced = syncedEntries
                )

                if (!changes.isEmpty) {
                    // Saves the entries synced so far with the pending changes before any Health
                    // Connect call, so a retry after a failed write starts from the state that was
                    // partly written.
                    preferences.setSyncedHydration(
                        day = day,
                        entries = syncedWhileWriting(syncedEntries, changes)
                    )
                    // Inserts and deletes in this run share one version, taken after the save
                    // above.
                    val newVersion = preferences.nextHealthConnectVersion()

                    if (changes.deletes.isNotEmpty()) {
                        deleteDrinks(client, changes.deletes, newVersion)
                    }
                    if (changes.upserts.isNotEmpty()) {
                        client.insertRecords(
                            changes.upserts.mapNotNull { drink ->
                                drink.toRecordOrNull(newVersion)
                            }
                        )
                    }
                }

                // Record the target entries as the synced state for this day.
                preferences.setSyncedHydration(day, targetEntries)
                Result.success()
            }
        } catch (failure: CancellationException) {
            throw failure
        } catch (security: SecurityException) {
            // Health Connect rejected the call; the work is finished as a success.
            Log.w(TAG, "Health Connect refused the write", security)
            Result.success()
        } catch (failure: Exception) {
            Log.w(TAG, "Health Connect sync failed (attempt ${runAttemptCount + 1})", failure)
            when {
                // Only RemoteException and IOException are retried, for at most MAX_ATTEMPTS runs;
                // runAttemptCount starts at zero, so the log shows attempt 1 on the first run.
                failure is RemoteException || failure is IOException -> {
                    if (runAttemptCount + 1 < MAX_ATTEMPTS) Result.retry() else Result.failure()
                }
                else -> Result.failure()
            }
        }
    }

    /**
     * Zeroes each deleted drink and writes it under the new version before deleting it by
     * clientRecordId, so the delete step never starts while a stale amount is left with an older
     * version; an entry with no record produces nothing.
     */
    private suspend fun deleteDrinks(client: HealthConnectClient, deletes: List<HydrationEntry>, newVersion: Long) {
        // A delete first rewrites each record with a zero amount and the newer version,
        // then removes the records by clientRecordId.
        val corrected = deletes.map { drink -> drink.copy(ml = 0) }
            .mapNotNull { drink -> drink.toRecordOrNull(newVersion) }
        if (corrected.isEmpty()) return
        client.insertRecords(corrected)
        val ids = corrected
            .mapNotNull { it.metadata.clientRecordId }
        client.deleteRecords(HydrationRecord::class, emptyList(), ids)
    }

    private companion object {
        const val MAX_ATTEMPTS = 5
    }
}

/*
 * The WorkManager plumbing around the Health Connect sync: it enqueues the jobs
 * that write the user's drinks, and turns entries into Health Connect records.
 */

/**
 * Put off writing to Health Connect by a few seconds, so that a burst of taps
 * is coalesced into one write by the REPLACE below.
 */
private const val HEALTH_CONNECT_SYNC_DELAY_SECONDS = 5L

internal const val KEY_DAY = "day"
private const val KEY_ENTRIES = "entries"
internal const val KEY_ML = "ml"
private const val PREF_HEALTH_CONNECT_VERSION = "health_connect_version"
private const val TAG = "HealthConnectSync"

/** Epoch milliseconds at the start of this date in the phone's time zone. */
internal fun LocalDate.startOfDayMillis(): Long =
    atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()

/**
 * This entry as a Health Connect record with the given version, or null when
 * Health Connect rejects its values.
 */
internal fun HydrationEntry.toRecordOrNull(version: Long): HydrationRecord? = try {
    val start = Instant.ofEpochMilli(startMillis)
    val end = Instant.ofEpochMilli(endMillis)
    // Each end gets its own offset, so a drink spanning a daylight-saving change records the
    // offset in force at that instant.
    val rules = ZoneId.systemDefault().rules
    HydrationRecord(
        startTime = start,
        startZoneOffset = rules.getOffset(start),
        endTime = end,
        endZoneOffset = rules.getOffset(end),
        volume = Volume.milliliters(ml.toDouble()),
        metadata = Metadata.manualEntry(clientRecordId = clientId, clientRecordVersion = version),
    )
} catch (e: IllegalArgumentException) {
    // One bad entry is logged and dropped rather than failing the whole batch.
    Log.w(TAG, "Skipping an entry Health Connect won't take: $this", e)
    null
}

/**
 * The next record version: always above the last one handed out, and at least
 * the current time, so it keeps increasing even if the clock moves back.
 */
internal fun SharedPreferences.nextHealthConnectVersion(): Long {
    // The stored value plus one keeps versions strictly increasing across calls; the clock floor
    // lets them stay ahead after prefs are cleared. Example: stored 1000, clock 900 gives 1001.
    val version = maxOf(getLong(PREF_HEALTH_CONNECT_VERSION, 0L) + 1, System.currentTimeMillis())
    // apply() writes asynchronously, but the in-memory prefs already hold the new value, so a call
    // straight after still sees it.
    edit().putLong(PREF_HEALTH_CONNECT_VERSION, version).apply()
    return version
}

/**
 * Keyed by ISO date, so each day has its own queue slot and syncs for different days never replace
 * each other.
 */
private fun healthConnectSyncWorkName(date: LocalDate): String = "health_connect_sync_$date"

/**
 * Store today's drinks in Health Connect. Skipped when the user has it turned
 * off, or when there is nothing to send.
 *
 * Enqueued as unique work on the day, so a newer request replaces one that is
 * still waiting.
 */
fun requestHealthConnectSync(context: Context) {
    // Both requesters read the on/off switch at enqueue time; turning sync off later does not
    // cancel work already queued.
    val prefs = context.transientPrefs()
    if (!prefs.healthConnectSyncOn()) return
    val today = LocalDate.now()
    // The bound is the start of tomorrow, so every entry up to midnight is included; null means
    // nothing to send.
    val entries = prefs.hydrationToSend(
        today,
        today.plusDays(1).startOfDayMillis(),
    ) ?: return
    val request = OneTimeWorkRequestBuilder<HealthConnectSyncWorker>()
        .setInputData(
            workDataOf(
                KEY_DAY to today.toString(),
                KEY_ENTRIES to encodeHydrationEntries(entries),
            )
        )
        .setInitialDelay(HEALTH_CONNECT_SYNC_DELAY_SECONDS, TimeUnit.SECONDS)
        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
        .build()
    // REPLACE rather than KEEP: every write sends the whole day, so the newer
    // one is a superset of the older.
    WorkManager.getInstance(context)
        .enqueueUniqueWork(healthConnectSyncWorkName(today), ExistingWorkPolicy.REPLACE, request)
}

/**
 * Write one day's total to Health Connect (0 when [ml] is null). Skipped when
 * the user has it turned off.
 *
 * A pending sync for the same day is cancelled first, so it cannot run after
 * this one.
 */
fun requestHealthConnectDaySync(context: Context, day: LocalDate, ml: Int?) {
    if (!context.transientPrefs().healthConnectSyncOn()) return
    val request = OneTimeWorkRequestBuilder<HealthConnectDayWorker>()
        .setInputData(workDataOf(KEY_DAY to day.toString(), KEY_ML to (ml ?: 0)))
        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
        .build()
    val workManager = WorkManager.getInstance(context)
    // Cancelling first stops a waiting whole-day sync from running after this total and
    // overwriting it with an older picture of the day.
    workManager.cancelUniqueWork(healthConnectSyncWorkName(day))
    workManager.enqueueUniqueWork(
        "health_connect_day_$day",
        ExistingWorkPolicy.REPLACE,
        request,
    )
}
