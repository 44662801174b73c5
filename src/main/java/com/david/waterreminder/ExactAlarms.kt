package com.david.waterreminder

import android.app.AlarmManager
import android.content.Intent
import android.os.Build
import android.provider.Settings

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

// Call before arming any exact alarm. Returns false when the grant is missing, after
// showing a dialog that opens system settings.
// The permission only exists on Android 12 (S, API 31)+, so older versions always return true.
fun Fragment.ensureExactAlarmPermission(): Boolean {
    // Below S the exact-alarm grant does not exist, so arming is always allowed.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return true
    if (requireContext().getSystemService(AlarmManager::class.java).canScheduleExactAlarms()) return true

    AlertDialog.Builder(requireContext())
        .setTitle(getString(R.string.dialog_exact_alarm_title))
        .setMessage(getString(R.string.dialog_exact_alarm_message))
        .setPositiveButton(getString(R.string.dialog_exact_alarm_open_settings)) { _, _ ->
            startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM))
        }
        .setNegativeButton(getString(R.string.dialog_cancel), null)
        .show()
    // Returning false tells the caller to skip arming now; the user retries after granting the
    // permission in settings.
    return false
}
