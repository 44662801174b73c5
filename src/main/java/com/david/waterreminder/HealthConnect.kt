package com.david.waterreminder

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import androidx.core.content.edit
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.HydrationRecord

// ─── Health Connect ─────────────────────────────────────────────────────────────
//
// Write-only mirror of the history into Google Health Connect as Hydration records,
// off unless the user turns it on.

/** Package of the Health Connect provider app. */
private const val HEALTH_CONNECT_PACKAGE = "com.google.android.apps.healthdata"

/**
 * This key is shared by healthConnectSyncOn and setHealthConnectSync; renaming it would turn sync
 * off for existing users.
 */
const val PREF_HEALTH_CONNECT_SYNC = "health_connect_sync"

/** Write permission for hydration records, the only permission the sync needs. */
val HEALTH_CONNECT_SYNC_PERMISSIONS: Set<String> by lazy { setOf(HealthPermission.getWritePermission(HydrationRecord::class)) }


/** Health Connect needs Android 9 (API 28) or newer. */
fun healthConnectPossible() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

/** Maps the SDK status onto [HealthConnectAvailability]. */
fun healthConnectAvailability(context: Context): HealthConnectAvailability {
    // This check comes before the SDK is asked at all, so older devices always report UNAVAILABLE.
    if (!healthConnectPossible()) return HealthConnectAvailability.UNAVAILABLE
    return when (HealthConnectClient.getSdkStatus(context)) {
        HealthConnectClient.SDK_AVAILABLE -> HealthConnectAvailability.AVAILABLE
        // The provider is installed but too old; callers can send the user to
        // healthConnectUpdateIntent to update it.
        HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED -> HealthConnectAvailability.UPDATE_REQUIRED
        else -> HealthConnectAvailability.UNAVAILABLE
    }
}

/** The client, or null unless Health Connect is available on this device. */
fun healthConnectClientOrNull(context: Context): HealthConnectClient? =
    if (healthConnectAvailability(context) == HealthConnectAvailability.AVAILABLE) HealthConnectClient.getOrCreate(context)
    else null

/** Whether all of [permissions] are currently granted. */
suspend fun HealthConnectClient.hasPermissions(permissions: Set<String>): Boolean = permissionController.getGrantedPermissions().containsAll(permissions)

/** Off unless the user turned it on. */
fun SharedPreferences.healthConnectSyncOn(): Boolean = getBoolean(PREF_HEALTH_CONNECT_SYNC, false)

fun SharedPreferences.setHealthConnectSync(on: Boolean) {
    // The edit is applied asynchronously, so a worker reading right away may still see the old
    // value.
    edit { putBoolean(PREF_HEALTH_CONNECT_SYNC, on) }
}

/** Play Store sheet that installs or updates the Health Connect provider. */
fun healthConnectUpdateIntent(context: Context) =
    Intent(Intent.ACTION_VIEW).apply {
        // This is pinned to the Play Store package, so no other app is offered for the market
        // link.
        setPackage("com.android.vending")
        // The url parameter asks the store to open Health Connect onboarding once the provider is
        // installed or updated.
        data = Uri.parse("market://details?id=$HEALTH_CONNECT_PACKAGE&url=healthconnect%3A%2F%2Fonboarding")
        putExtra("overlay", true)
        putExtra("callerId", context.packageName)
    }
