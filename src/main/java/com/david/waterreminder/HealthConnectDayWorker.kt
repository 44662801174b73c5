package com.david.waterreminder

import android.content.Context
import android.os.RemoteException
import android.util.Log
import androidx.health.connect.client.records.HydrationRecord
import androidx.health.connect.client.time.TimeRangeFilter
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import java.io.IOException
import java.time.Instant
import java.time.LocalDate
import java.util.concurrent.CancellationException

/**
 * Rebuilds the Health Connect hydration data of exactly one day: input "day" names the day
 * (ISO date), input "ml" is that day's total. Everything in the day's window is deleted, then the
 * total is written back as a single record under the day's id when it is above zero.
 */
class HealthConnectDayWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // A missing or unparsable day cannot be fixed by retrying, so the work fails at once.
        val day = inputData.getString(KEY_DAY)?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
            ?: return Result.failure()
        val totalMl = inputData.getInt(KEY_ML, 0)

        val prefs = applicationContext.transientPrefs()
        if (!prefs.healthConnectSyncOn()) return Result.success() // sync is turned off
        // With no usable client or no permission there is nothing to write, so the work counts as
        // done rather than retried.
        val client = healthConnectClientOrNull(applicationContext) ?: return Result.success()
        return try {
            if (!client.hasPermissions(HEALTH_CONNECT_SYNC_PERMISSIONS)) return Result.success()

            // The day's window is [start of day, start of next day).
            val startMillis = day.startOfDayMillis()
            // Using the next day's start rather than adding 24 hours keeps days of 23 or 25 hours
            // correct.
            val endMillis = day.plusDays(1).startOfDayMillis()

            // Clear whatever the day already holds before writing the new total.
            client.deleteRecords(HydrationRecord::class, TimeRangeFilter.between(Instant.ofEpochMilli(startMillis), Instant.ofEpochMilli(endMillis)))
            if (totalMl > 0) {
                // A zero total leaves the day empty.
                val entry = HydrationEntry(
                    clientId = dayTotalClientId(day),
                    startMillis = startMillis,
                    endMillis = endMillis - 1,
                    ml = totalMl,
                )
                // The entry ends one millisecond before the next day, so it stays inside this
                // day's window. A null record means nothing is inserted, and the day stays empty
                // after the delete.
                entry.toRecordOrNull(prefs.nextHealthConnectVersion())?.let { client.insertRecords(listOf(it)) }
            }
            Result.success()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so WorkManager can stop the coroutine; the broad Exception
            // catch below would otherwise swallow it.
            throw e
        } catch (e: SecurityException) {
            Log.w("HealthConnectSync", "Health Connect refused the day correction", e)
            // A refused permission is reported as success, because retrying cannot grant it.
            Result.success()
        } catch (e: Exception) {
            Log.w("HealthConnectSync", "Health Connect day correction failed (attempt ${runAttemptCount + 1})", e)
            // Only remote and I/O errors are retried, and only while runAttemptCount is below
            // MAX_ATTEMPTS: attempts 0 to 4 may retry, so at most six runs happen before any error
            // gives failure.
            if ((e is RemoteException || e is IOException) && runAttemptCount < MAX_ATTEMPTS) Result.retry()
            else Result.failure()
        }
    }

    private companion object {
        private const val MAX_ATTEMPTS = 5
    }
}
