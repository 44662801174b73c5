/*
 * Drives the home screen of MainActivity under Robolectric through its quick-add and quick-remove
 * buttons, found by their label text. Each tap is followed by idle() before anything is read, and
 * the dialog helpers always act on latestDialog() and the EditText it holds. The tests cover the
 * intake label and bottle images, goal popups and the streak, adding, editing and removing quick
 * amounts, the archive of yesterday's total, and the first-run tour.
 */
package com.david.waterreminder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.getkeepsafe.taptargetview.TapTargetView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    private fun ViewGroup.kids() = (0 until childCount).map(::getChildAt)
    /**
     * Searches the add row, then the remove row, and returns the first child whose text equals the
     * label exactly; a label with no button throws NoSuchElementException.
     */
    private fun MainActivity.button(label: String) =
        listOf(R.id.container_quick_add, R.id.container_quick_remove).flatMap { findViewById<ViewGroup>(it).kids() }
            .first { (it as TextView).text == label }
    private fun MainActivity.tap(label: String, times: Int = 1) = repeat(times) { button(label).performClick(); idle() }
    private fun MainActivity.amount() = findViewById<TextView>(R.id.text_intake_amount).text.toString()
    private fun MainActivity.quickAdd() = findViewById<ViewGroup>(R.id.container_quick_add).childTexts()
    /**
     * Gives an empty list once the latest dialog is dismissed, so a tap that opens nothing new
     * reads as empty even though an older dialog exists.
     */
    private fun shown() = latestDialog().takeIf { it.isShowing }?.window?.decorView?.texts().orEmpty()
    private fun input() = editText()!!
    /**
     * Types into the dialog's field and presses its positive button; a refused value keeps the
     * dialog open, so error() can then be read.
     */
    private fun save(text: String) { input().setText(text); latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); idle() }
    private fun error() = input().error?.toString()

    @Test
    fun quickAddLogsWaterFillsTheBottlesAndTheChartFabOpensAnalytics() {
        setupDone().commit()
        val activity = startMain()
        activity.tap("+100 ml", 2)
        assertEquals("200 ml / 1500 ml", activity.amount())
        // Each child of container_bottles is a group of bottle images; flattening gives the
        // bottles in display order.
        val bottles = activity.findViewById<ViewGroup>(R.id.container_bottles).kids().flatMap { (it as ViewGroup).kids() }
        // createdFromResId names the drawable each bottle was given: at 200 of 1500 ml the first
        // is half full and the other two empty.
        assertEquals(listOf(R.drawable.ic_bottle_half, R.drawable.ic_bottle_empty, R.drawable.ic_bottle_empty),
            bottles.map { shadowOf((it as ImageView).drawable).createdFromResId })
        // The bell FAB's screen, RemindersFragment, is issue 5's; the chart FAB is tried here.
        activity.findViewById<View>(R.id.fab_analytics).performClick(); idle()
        assertEquals(R.id.AnalyticsFragment, activity.nav().currentDestination?.id)
    }

    @Test
    fun goalPopupsShowOncePerCrossingAndRemovingStopsAtZero() {
        // Starts at 1400 ml with a 1700 ml personal goal and a two-day streak, so one +200 crosses
        // the 1500 recommendation and the next crosses 1700.
        setupDone().putString("date", LocalDate.now().toString()).putInt("intake_ml", 1400).putInt("personal_goal_ml", 1700).putInt("streak", 2).commit()
        val activity = startMain()
        activity.tap("+200 ml")
        // Crossing 1500 raises the streak from 2 to 3, and the popup reports the new count.
        assertTrue("You drank the recommended 1500 ml today. Well done!\n\uD83D\uDD25 3 day streak — keep it up!" in shown())
        latestDialog().dismiss()
        activity.tap("+200 ml")
        assertTrue("Personal goal reached!" in shown())
        latestDialog().dismiss()
        activity.tap("+100 ml")
        // 1800 + 100 crosses no goal, so no new popup appears.
        assertEquals(emptyList<String>(), shown())
        assertEquals(3, prefs.getInt("streak", 0))
        activity.tap("-200 ml", 3)
        // Three removals take 1900 to 1300, below 1500, and the streak falls back to 2.
        assertEquals(2, prefs.getInt("streak", 0))
        activity.tap("-200 ml", 7)
        // Seven more removals would reach -100; the total stops at 0, and the label shows the 1700
        // personal goal as the target.
        assertEquals("0 ml / 1700 ml", activity.amount())
    }

    @Test
    fun quickAmountDialogChecksRangeAndDuplicatesAndLongPressEditsOrRemoves() {
        setupDone().commit()
        val activity = startMain()
        activity.tap("+")
        // 0 is outside the accepted range and 200 already has a button; both keep the dialog open
        // with an error.
        save("0"); assertEquals("Enter an amount above 0, up to 5000 ml", error())
        save("200"); assertEquals("This amount already has a button", error())
        save("250")
        assertFalse(latestDialog().isShowing)
        // The new amount is placed in ascending order, with the + button kept last.
        assertEquals(listOf("+100 ml", "+200 ml", "+250 ml", "+"), activity.quickAdd())
        activity.button("+250 ml").performLongClick(); idle()
        // The neutral button of the long-press dialog removes +250.
        latestDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick(); idle()
        activity.button("+200 ml").performLongClick(); idle()
        save("300")
        // Saving 300 from the +200 dialog replaces that amount, and the remove row mirrors the
        // quick amounts as negatives.
        assertEquals(listOf("+100 ml", "+300 ml", "+"), activity.quickAdd())
        assertEquals(listOf("-100 ml", "-300 ml"), activity.findViewById<ViewGroup>(R.id.container_quick_remove).childTexts())
    }

    @Test
    fun yesterdaysTotalIsArchivedWhenHomeResumes() {
        val yesterday = LocalDate.now().minusDays(1)
        setupDone().putString("date", yesterday.toString()).putInt("intake_ml", 900).commit()
        val activity = startMain()
        assertEquals(900, prefs.getInt("history_$yesterday", 0))
        assertEquals("0 ml / 1500 ml", activity.amount())
    }

    @Test
    fun tourRunsOnTheFirstShowAndATapOutsideStepsThroughItsSixTargets() {
        prefs.edit().putBoolean("profile_setup_done", true).putInt("last_seen_version_code", 5).commit()
        val activity = startMain()
        // tour_done is already true right after the first show, before any step is tapped.
        assertTrue(appContext.getSharedPreferences("tour_prefs", Context.MODE_PRIVATE).getBoolean("tour_done", false))
        fun step() = (activity.window.decorView as ViewGroup).kids().filterIsInstance<TapTargetView>().firstOrNull()
        var steps = 0
        // The cap of 10 ends the loop if the tour never closes; here six taps end it.
        while (steps < 10) { (step() ?: break).performClick(); idle(); steps++ }
        assertEquals(6, steps)
    }
}
