package com.david.waterreminder

import android.content.Context
import android.os.RemoteException
import android.util.Log
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.records.HydrationRecord
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import java.io.IOException
import java.time.LocalDate
import java.util.concurrent.CancellationException

/**
 * Syncs one day's hydration entries to Health Connect.
 */
class HealthConnectSyncWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // Missing or unparseable input can never succeed on retry, so it fails at once.
        val dayIso = inputData.getString("day") ?: return Result.failure()
        val day = runCatching { LocalDate.parse(dayIso) }.getOrNull() ?: return Result.failure()
        val targetEntries = inputData.getString("entries")
            ?.let(::decodeHydrationEntries)
            ?: return Result.failure()

        val preferences = transientPrefs(applicationContext)
        // Sync switched off, or no Health Connect client below, ends the work as a success so it
        // is not retried.
        if (!healthConnectSyncOn(preferences)) return Result.success()

        val client = healthConnectClientOrNull(applicationContext)
            ?: return Result.success()

        return try {
            if (!client.hasPermissions(HEALTH_CONNECT_SYNC_PERMISSIONS)) {
                Result.success()
            } else {
                val syncedEntries = syncedHydration(preferences, day)
                val changes = healthConnectChanges(
                    targetEntries = targetEntries,
                    syncedEntries = syncedEntries
                )

                if (!changes.isEmpty) {
                    // Saves the entries synced so far with the pending changes before any Health
                    // Connect call, so a retry after a failed write starts from the state that was
                    // partly written.
                    setSyncedHydration(
                        preferences = preferences,
                        day = day,
                        entries = syncedWhileWriting(syncedEntries, changes)
                    )
                    // Inserts and deletes in this run share one version, taken after the save
                    // above.
                    val newVersion = nextHealthConnectVersion(preferences)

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
                setSyncedHydration(preferences, day, targetEntries)
                Result.success()
            }
        } catch (failure: CancellationException) {
            throw failure
        } catch (security: SecurityException) {
            // Health Connect rejected the call; the work is finished as a success.
            Log.w("HealthConnectSync", "Health Connect refused the write", security)
            Result.success()
        } catch (failure: Exception) {
            Log.w("HealthConnectSync", "Health Connect sync failed (attempt ${runAttemptCount + 1})", failure)
            when {
                // Only RemoteException and IOException are retried, for at most MAX_ATTEMPTS runs;
                // runAttemptCount starts at zero, so the log shows attempt 1 on the first run.
                failure is RemoteException || failure is IOException -> {
                    if (runAttemptCount < MAX_ATTEMPTS) Result.retry() else Result.failure()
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
        val corrected = deletes.map { drink -> drink.copy(amountMl = 0) }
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
