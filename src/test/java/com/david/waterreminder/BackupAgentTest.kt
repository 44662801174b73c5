/*
 * Robolectric test that builds the backup agent class the manifest names, the way the backup host
 * would, and checks by reflection that its single helper backs up only the water_prefs preferences
 * file. It then reads the include paths from both backup rule XMLs, and checks that a quick-add
 * tap on the home screen raises BackupManager's data-changed count.
 */
package com.david.waterreminder

import android.app.backup.BackupAgentHelper
import android.app.backup.BackupHelper
import android.app.backup.BackupManager
import android.view.ViewGroup
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.xmlpull.v1.XmlPullParser

/** Android backup: the agent the manifest names, created as the backup host creates it. */
@RunWith(RobolectricTestRunner::class)
class BackupAgentTest {
    @Test
    fun declaredAgentBacksUpWaterPrefsAndAppChangesRequestBackup() {
        val info = appContext.applicationInfo
        @Suppress("UNCHECKED_CAST")
        val agentClass = Class.forName(info.backupAgentName) as Class<BackupAgentHelper>
        val agent = Robolectric.buildBackupAgent(agentClass).create().get()
        // The helper map and its file list are private fields, so ReflectionHelpers reads them.
        val helpers = ReflectionHelpers.getField<Map<String, BackupHelper>>(agent.dispatcher, "mHelpers")
        val files = ReflectionHelpers.getField<Array<String>>(helpers.values.single(), "mPrefGroups")
        assertArrayEquals(arrayOf("water_prefs"), files)
        // The full-backup and data-extraction rules name the same file.
        fun includes(rules: Int) = appContext.resources.getXml(rules).let { xml ->
            generateSequence { xml.next().takeIf { it != XmlPullParser.END_DOCUMENT } }
                .filter { it == XmlPullParser.START_TAG && xml.name == "include" }.map { xml.getAttributeValue(null, "path") }.toList()
        }
        assertEquals(listOf("water_prefs.xml"), includes(R.xml.backup_rules))
        // The data extraction rules hold two include elements, both for the same file.
        assertEquals(listOf("water_prefs.xml", "water_prefs.xml"), includes(R.xml.data_extraction_rules))

        setupDone().commit()
        val activity = startMain()
        val backups = shadowOf(BackupManager(appContext))
        // The count is taken just before the tap, so only changes caused by it are measured.
        val before = backups.dataChangedCount
        activity.findViewById<ViewGroup>(R.id.container_quick_add).getChildAt(0).performClick()
        idle()
        assertEquals(true, backups.dataChangedCount > before)
    }
}
