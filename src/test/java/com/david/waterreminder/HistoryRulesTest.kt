/*
 * Tests the history helpers on preferences and the Analytics screen built on them. Past day totals
 * live under per-day history keys while today's running total stays in intake_ml, and the first
 * test shows that reads merge the two, with the live value winning for today. The other tests pin
 * the range of editable days, the parsing of an entered day total per unit, and the stats shown
 * after a day rolls over.
 */
package com.david.waterreminder

import android.view.View
import com.github.mikephil.charting.charts.BarChart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

/** The rules under Analytics and All history: stored day totals, the editable days, the day-total check, the stats. */
@RunWith(RobolectricTestRunner::class)
class HistoryRulesTest {
    private val today = LocalDate.now()

    @Test
    fun allHistoryAndDayTotalsReadStoredDaysAndLiveToday() {
        prefs.edit().putInt("intake_ml", 400).putString("date", today.toString())
            .putInt(historyKey(today.minusDays(9)), 500).putInt(historyKey(today.minusDays(3)), -20)
            .putInt(historyKey(today.minusDays(5)), 2_000_000).putInt("history_bad", 7).commit()
        // Results come oldest first: -20 is clamped to 0, 2,000,000 to INTAKE_MAX_ML, the
        // malformed history_bad key is skipped, and today's entry comes from intake_ml.
        assertEquals(listOf(today.minusDays(9) to 500, today.minusDays(5) to INTAKE_MAX_ML,
            today.minusDays(3) to 0, today to 400), prefs.loadAllHistory())

        prefs.edit().putInt(historyKey(today), 50).putInt(historyKey(today.minusDays(1)), 0).commit()
        // A stored entry of 50 for today is ignored; the live 400 still wins.
        assertEquals(today to 400, prefs.loadAllHistory().last())
        // Today gives the live 400, three days back the clamped 0, nine back 500, and two back,
        // never stored, also 0.
        assertEquals(listOf(400, 0, 500, 0), listOf(0L, 3L, 9L, 2L).map { prefs.dayTotal(today.minusDays(it)) })
        // storedDayTotal tells a stored zero (yesterday) apart from no entry at all (two days back
        // gives null).
        assertEquals(listOf(0, null), listOf(1L, 2L).map { prefs.storedDayTotal(today.minusDays(it)) })
        prefs.removeDayTotal(today.minusDays(9))
        assertNull(prefs.storedDayTotal(today.minusDays(9)))
    }

    @Test
    fun editableDaysAreTheSixBeforeToday() {
        assertEquals((6 downTo 1).map { today.minusDays(it.toLong()) }, editableHistoryDays())
    }

    @Test
    fun dayTotalAcceptsZeroToTenThousandMlInTheUsersUnit() {
        // Input is trimmed before parsing; anything outside 0..10000 ml, blank or non-numeric
        // gives null.
        val ml = listOf("0", "10000", " 1800 ", "10001", "11000", "-1", "", "abc").map { it.toValidDayTotalMl("ml") }
        assertEquals(listOf(0, 10000, 1800, null, null, null, null, null), ml)
        // Centilitres are multiplied by 10 and accept a comma decimal (1,5 cl gives 15 ml); 1001
        // cl is 10010 ml, over the limit; 10 oz yields 295, so the fraction is dropped.
        assertEquals(listOf(1500, 15, null, 295), listOf("150" to "cl", "1,5" to "cl", "1001" to "cl", "10" to "oz")
            .map { (text, unit) -> text.toValidDayTotalMl(unit) })
    }

    @Test
    fun statsCoverWholeHistoryAfterRolloverWithoutPersonalGoal() {
        setupDone().putString("date", today.minusDays(1).toString()).putInt("intake_ml", 1600)
            .putInt(historyKey(today.minusDays(20)), 3000).commit()
        val activity = startMain()
        activity.findViewById<View>(R.id.fab_analytics).performClick(); idle()
        // Starting home archived yesterday's 1600 before Analytics opened.
        assertEquals(1600, prefs.getInt(historyKey(today.minusDays(1)), 0))
        val chart = activity.findViewById<BarChart>(R.id.bar_chart)
        // The chart holds seven days ending today: yesterday's 1600 is sixth and today's 0 is
        // last.
        assertEquals(listOf(0f, 0f, 0f, 0f, 0f, 1600f, 0f), chart.data.getDataSetByIndex(0).entries.map { it.y })
        // With no personal goal set, only the 1500 ml recommended line is drawn.
        assertEquals(listOf(1500f), chart.axisLeft.limitLines.map { it.limit })
        // 2300 is (1600 + 3000) / 2, so today's zero is left out; the 3000 from twenty days back
        // lies outside the chart yet still counts, and both days reach 1500.
        assertEquals(listOf("Avg daily intake:  2300 ml", "Best day:  3000 ml", "Goal reached:  2 days"),
            listOf(R.id.text_avg, R.id.text_best, R.id.text_goal_days).map { activity.findViewById<View>(it).texts().single() })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.text_personal_goal_days).visibility)
    }
}
