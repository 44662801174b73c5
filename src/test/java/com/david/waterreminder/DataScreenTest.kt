/*
 * Robolectric tests of the Data screen's export and import, reached through the Settings screen.
 * The shadow content resolver serves the document: export writes into a registered output stream
 * and import reads a registered input stream. answerPicker returns the launched picker intent as a
 * result carrying that document's URI. One test round-trips prefs, the tour flag and the idle
 * alarm; the other imports text that is not JSON.
 */
package com.david.waterreminder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class DataScreenTest {
    /**
     * The default zone is captured at construction and set back after each test, since the export
     * test calls useMiddayTimeZone.
     */
    private val zone = TimeZone.getDefault()
    private val tour get() = appContext.getSharedPreferences("tour_prefs", Context.MODE_PRIVATE)
    private val doc = Uri.parse("content://documents.test/backup.json")

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /** Answers the document picker the Data screen launched with [doc]. */
    private fun answerPicker(activity: MainActivity, action: String) {
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(action, picker.action)
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(doc))
        idle()
    }

    private fun import(activity: MainActivity, text: String) = SettingsUi.run {
        shadowOf(activity.contentResolver).registerInputStream(doc, ByteArrayInputStream(text.toByteArray()))
        tapRow(activity, R.id.row_import_data)
        press()
        answerPicker(activity, Intent.ACTION_OPEN_DOCUMENT)
    }

    private fun openData() = SettingsUi.openSettings().get().also { SettingsUi.tapRow(it, R.id.row_data) }

    @Test
    fun exportThenImportRestoresPrefsTourFlagAndIdleAlarm() {
        useMiddayTimeZone()
        val now = System.currentTimeMillis()
        prefs.edit().putString("unit", "cl").putFloat("profile_weight_kg", 70.5f).putLong("last_intake_at", now)
            .putStringSet("reminders_v3", setOf("09:30|daily|true")).putInt("idle_reminder_minutes", 30)
            .putBoolean("notifications_enabled", true).commit()
        val activity = openData()
        // Snapshot of every pref before export; the import must reproduce it exactly.
        val saved = prefs.all
        val file = ByteArrayOutputStream()
        shadowOf(activity.contentResolver).registerOutputStream(doc, file)
        SettingsUi.tapRow(activity, R.id.row_export_data)
        answerPicker(activity, Intent.ACTION_CREATE_DOCUMENT)
        assertEquals("Data exported", ShadowToast.getTextOfLatestToast())
        val json = JSONObject(file.toString())
        assertEquals(now, json.getJSONObject("longs").getLong("last_intake_at"))
        assertEquals(70.5, json.getJSONObject("floats").getDouble("profile_weight_kg"), 0.0)
        assertTrue(json.getJSONObject("booleans").getBoolean("tour_done"))

        // The alarm is cancelled, prefs are replaced with a different unit and the tour prefs are
        // emptied, so each can only come back through the import.
        IdleReminderScheduler.cancel(appContext)
        prefs.edit().clear().putString("unit", "oz").commit()
        tour.edit().clear().commit()
        import(activity, file.toString())
        assertEquals("Data imported", ShadowToast.getTextOfLatestToast())
        assertEquals(saved, prefs.all)
        assertTrue(tour.getBoolean("tour_done", false))
        // An alarm for IdleReminderReceiver is scheduled again after the import.
        assertTrue("IdleReminderReceiver" in alarmTargets())
    }

    @Test
    fun importOfAFileThatIsNotJsonFailsAndChangesNothing() {
        val activity = openData()
        val before = prefs.all
        import(activity, "not json")
        // A parse failure shows the error toast and leaves both prefs and the tour flag as they
        // were.
        assertEquals("Import failed: the file could not be read", ShadowToast.getTextOfLatestToast())
        assertEquals(before, prefs.all)
        assertTrue(tour.getBoolean("tour_done", false))
    }
}
