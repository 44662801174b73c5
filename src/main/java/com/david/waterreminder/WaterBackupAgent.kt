/*
 * Registers the "water_prefs" file that waterPrefs opens with Android backup under the key
 * "water".
 */
package com.david.waterreminder

import android.app.backup.BackupAgentHelper
import android.app.backup.SharedPreferencesBackupHelper

/** Backs up the water preferences. */
class WaterBackupAgent : BackupAgentHelper() {
    override fun onCreate() {
        addHelper("water", SharedPreferencesBackupHelper(this, "water_prefs"))
    }
}
