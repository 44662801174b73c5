/*
 * Robolectric tests that open the Analytics screen from the home screen's chart button and check
 * what it draws and does with a fixed intake history. The @Before method seeds the shared
 * preferences for every test, and openAnalytics starts MainActivity, clicks the button and checks
 * the destination. The bars and stats helpers then read back the bar chart's entries and the three
 * summary texts. One test checks the week chart, its goal lines and sharing; one edits and clears
 * a past day through the edit dialog; one follows the link to All history and its line chart.
 */
package com.david.waterreminder

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/** Job 9: the Analytics screen (from the home screen's chart FAB) and All history, through the real screens. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsScreenTest {
    /**
     * Every date below is taken relative to this, so the tests do not depend on the calendar day.
     */
    private val today = LocalDate.now()

    /** Stored days 3, 2 and 1 days ago: 0, 1000, 2000 ml; today's live total 300 ml (its mirror key is stale). */
    @Before
    fun history() {
        setupDone().putString("date", today.toString()).putInt("intake_ml", 300).putInt(historyKey(today), 50)
            .putInt(historyKey(today.minusDays(3)), 0).putInt(historyKey(today.minusDays(2)), 1000)
            .putInt(historyKey(today.minusDays(1)), 2000).commit()
        // FileProvider caches its roots statically; each Robolectric test has another cache dir.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    private fun openAnalytics() = startMain().also {
        it.findViewById<View>(R.id.fab_analytics).performClick(); idle()
        assertEquals(R.id.AnalyticsFragment, it.nav().currentDestination?.id)
    }

    /**
     * Pairs of x index and ml value from the first data set, x 0 being six days ago and x 6 today.
     */
    private fun MainActivity.bars() =
        findViewById<BarChart>(R.id.bar_chart).data.getDataSetByIndex(0).entries.map { it.x to it.y }

    private fun MainActivity.stats() = listOf(R.id.text_avg, R.id.text_best, R.id.text_goal_days)
        .map { findViewById<View>(it).texts().single() }


    /** Presses share: [name] is written under cache/share and a chooser streams it through the FileProvider. */
    private fun MainActivity.assertShares(name: String) {
        findViewById<View>(R.id.btn_share).performClick(); idle()
        val chooser = shadowOf(this).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND to "image/png", send.action to send.type)
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        assertEquals("content://com.david.waterreminder.fileprovider/share/$name",
            send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java).toString())
        assertTrue(File(appContext.cacheDir, "share/$name").length() > 0)
    }

    @Test
    fun weekChartStatsLimitLinesAndShare() {
        prefs.edit().putInt("personal_goal_ml", 1800).commit()
        val activity = openAnalytics()
        // Six to four days ago have no key and three days ago is stored as 0, so all of them plot
        // 0; today plots the live 300 ml, not the 50 stored under its history key.
        assertEquals(listOf(0f, 0f, 0f, 0f, 1000f, 2000f, 300f), activity.bars().map { it.second })
        assertEquals((0..6).map { it.toFloat() }, activity.bars().map { it.first })
        val chart = activity.findViewById<BarChart>(R.id.bar_chart)
        // The limit lines sit at 1500 and at the 1800 personal goal set above.
        assertEquals(listOf(1500f, 1800f), chart.axisLeft.limitLines.map { it.limit })
        assertEquals(today.minusDays(6).format(DateTimeFormatter.ofPattern("MMM d", Locale.ENGLISH)),
            chart.xAxis.valueFormatter.getFormattedValue(0f))
        // The average counts only days above zero, (1000 + 2000 + 300) / 3 = 1100; only 2000
        // reaches either 1500 or 1800, so both goal counts are 1.
        assertEquals(listOf("Avg daily intake:  1100 ml", "Best day:  2000 ml", "Goal reached:  1 day"), activity.stats())
        assertEquals(listOf("Personal goal reached:  1 day"), activity.findViewById<View>(R.id.text_personal_goal_days).texts())
        activity.assertShares("weekly_history.png")
    }

    @Test
    fun editDayRefusesOutOfRangeSavesAndClears() {
        val activity = openAnalytics()
        val fab = activity.findViewById<View>(R.id.fab_edit_day)
        fab.performClick(); idle()
        val rows = latestDialog().findViewById<ViewGroup>(R.id.container_items)!!
        // Six rows run from six days ago down to yesterday: today is not offered for editing.
        assertEquals(6, rows.childCount)
        val fmt = DateTimeFormatter.ofPattern("MMM d", Locale.ENGLISH)
        assertEquals((6 downTo 1).map { listOf(today.minusDays(it.toLong()).format(fmt)) },
            (0 until 6).map { rows.getChildAt(it).texts().take(1) })
        assertEquals(listOf("0 ml", "0 ml", "0 ml", "0 ml", "1000 ml", "2000 ml"),
            (0 until 6).map { rows.getChildAt(it).findViewById<View>(R.id.text_day_total).texts().single() })
        // Only the 2000 ml row shows the goal mark; 1000 ml falls short.
        assertEquals(listOf(false, false, false, false, false, true),
            (0 until 6).map { rows.getChildAt(it).findViewById<View>(R.id.icon_day_goal_met).visibility == View.VISIBLE })

        rows.getChildAt(0).performClick(); idle()
        assertEquals(View.GONE, latestDialog().getButton(AlertDialog.BUTTON_NEUTRAL).visibility) // nothing stored to clear
        latestDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // Row 4 is two days ago, holding 1000 ml.
        val editTwoDaysAgo = { fab.performClick(); idle(); latestDialog().findViewById<ViewGroup>(R.id.container_items)!!.getChildAt(4).performClick(); idle() }
        editTwoDaysAgo()
        val edit = latestDialog()
        val input = editText(edit.window!!.decorView)!!
        assertEquals("1000", input.text.toString())
        input.setText("11000")
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); idle()
        // 11000 is above the 10000 limit: the error is set, the dialog stays and the stored value
        // is unchanged.
        assertEquals("Enter a total from 0 ml to 10000 ml", input.error)
        assertTrue(edit.isShowing)
        assertEquals(1000, prefs.getInt(historyKey(today.minusDays(2)), -1))
        input.setText("1800")
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); idle()
        assertFalse(edit.isShowing)
        assertEquals(1800, prefs.getInt(historyKey(today.minusDays(2)), -1))
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("saved: 1800 ml"))
        assertEquals(1800f, activity.bars()[4].second)
        // With 1800 in place of 1000 the average is (1800 + 2000 + 300) / 3 = 4100 / 3, truncated
        // to 1366.
        assertEquals("Avg daily intake:  1366 ml", activity.stats()[0])

        editTwoDaysAgo()
        latestDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick(); idle()
        // Clearing removes the key rather than storing 0; the bar drops to 0 and the average
        // becomes (2000 + 300) / 2 = 1150.
        assertFalse(prefs.contains(historyKey(today.minusDays(2))))
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("cleared"))
        assertEquals(0f, activity.bars()[4].second)
        assertEquals("Avg daily intake:  1150 ml", activity.stats()[0])
    }

    @Test
    fun allHistoryChartMarkerAndShare() {
        val activity = openAnalytics()
        activity.findViewById<View>(R.id.text_view_all_history).performClick(); idle()
        assertEquals(R.id.AllHistoryFragment, activity.nav().currentDestination?.id)
        // Days tracked counts all four days from three days ago to today, including the 0 ml day,
        // while the average 3300 / 3 = 1100 again leaves that day out.
        assertEquals(listOf("Days tracked: 4", "Overall average: 1100 ml"),
            activity.findViewById<View>(R.id.layout_summary).texts())
        val chart = activity.findViewById<LineChart>(R.id.line_chart_all)
        val entries = chart.data.getDataSetByIndex(0).entries
        // One point per tracked day, x 0 being three days ago and x 3 today's live 300 ml.
        assertEquals(listOf(0f to 0f, 1f to 1000f, 2f to 2000f, 3f to 300f), entries.map { it.x to it.y })
        // refreshContent is called directly with the point for two days ago, then the marker's
        // texts are read.
        chart.marker.refreshContent(entries[1], null)
        val day = today.minusDays(2).format(DateTimeFormatter.ofPattern("EEE, MMM d yyyy", Locale.ENGLISH))
        assertEquals(listOf(day, "1000 ml"), chart.marker.texts())
        activity.assertShares("all_history.png")
    }
}
