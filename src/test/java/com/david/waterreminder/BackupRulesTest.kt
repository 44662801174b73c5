/*
 * Robolectric tests of preference rules, run directly on prefs without starting a screen. They
 * cover the JSON that export builds and import applies, the amounts offered in notifications as
 * the quick amounts change, and the fallback for an invalid reminder window.
 */
package com.david.waterreminder

import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules under export/import (Backup.kt) and the notification settings (Units.kt). */
@RunWith(RobolectricTestRunner::class)
class BackupRulesTest {
    @Test
    fun backupJsonGroupsByTypeAndAppliesBack() {
        // The null entry is dropped, and tour_done is added to booleans from the second argument,
        // not taken from the map.
        val all = mapOf("s" to "x", "i" to 3, "l" to 4L, "f" to 1.5f, "b" to true, "set" to setOf("a"), "n" to null)
        assertEquals("""{"strings":{"s":"x"},"ints":{"i":3},"longs":{"l":4},"floats":{"f":1.5},""" +
            """"booleans":{"b":true,"tour_done":false},"sets":{"set":["a"]}}""", buildBackupJson(all, false).toString())
        assertEquals("""{"strings":{},"ints":{},"longs":{},"floats":{},"booleans":{"tour_done":true},"sets":{}}""",
            buildBackupJson(emptyMap<String, Any>(), true).toString())
        var tour: Boolean? = null
        val editor = prefs.edit().putInt("old", 1)
        // The duplicate a in the set collapses, missing buckets are skipped, and tour_done goes to
        // the callback, not into prefs.
        applyBackupJson(JSONObject("""{"booleans":{"tour_done":true},"sets":{"k":["a","a","b"]}}"""), editor) { tour = it }
        editor.commit()
        assertEquals(mapOf("old" to 1, "k" to setOf("a", "b")), prefs.all) // missing buckets skipped, no tour_done
        assertEquals(true, tour)
        assertThrows(JSONException::class.java) {
            applyBackupJson(JSONObject("""{"ints":{"goal":"lots"}}"""), prefs.edit()) {}
        }
    }

    @Test
    fun notificationAmountsFollowTheQuickAmounts() {
        prefs.setQuickAmounts(listOf(100, 200, 300, 400))
        assertEquals(listOf(100, 200, 300), prefs.notificationAmounts()) // none chosen: the first three
        prefs.setNotificationAmounts(listOf(400, 250, 300, 300))
        // 250 is not a quick amount and is dropped, the duplicate 300 collapses, and the rest is
        // stored sorted.
        assertEquals("300,400", prefs.getString(PREF_NOTIFICATION_AMOUNTS_ML, null))
        prefs.setQuickAmounts(listOf(100, 300))
        assertEquals(listOf(300), prefs.notificationAmounts())
        prefs.setQuickAmounts(listOf(100, 200)) // no chosen amount left: back to the default
        assertFalse(prefs.contains(PREF_NOTIFICATION_AMOUNTS_ML))
        assertEquals(listOf(100, 200), prefs.notificationAmounts())
    }

    @Test
    fun reminderWindowMustStartBeforeItEnds() {
        prefs.setReminderWindow(6, 22)
        assertEquals(6 to 22, reminderWindow(prefs))
        // A start after the end, a start equal to the end, a negative start and an end of 24 all
        // fall back to 8 to 20.
        for ((start, end) in listOf(21 to 7, 9 to 9, -1 to 5, 5 to 24)) {
            prefs.setReminderWindow(start, end)
            assertEquals(8 to 20, reminderWindow(prefs))
        }
    }
}
