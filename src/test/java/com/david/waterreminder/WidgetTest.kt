package com.david.waterreminder

import android.app.backup.BackupManager
import android.appwidget.AppWidgetManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The home-screen widgets placed and tapped the way a launcher host does it. */
@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    private val manager get() = AppWidgetManager.getInstance(appContext)
    private val host get() = shadowOf(manager)
    private fun placeWidget() = host.createWidget(WaterWidgetProvider::class.java, R.layout.widget_water_initial)
    private fun placeRow() = host.createWidget(WaterRowWidgetProvider::class.java, R.layout.widget_water_row_initial)
    private fun text(id: Int, view: Int) = host.getViewFor(id).findViewById<TextView>(view).text.toString()
    private fun shown(id: Int, view: Int) = host.getViewFor(id).findViewById<View>(view).visibility == View.VISIBLE
    private fun chips(id: Int) = host.getViewFor(id).findViewById<ViewGroup>(R.id.widget_buttons).texts()
    private fun tapChip(id: Int, chip: Int) { host.getViewFor(id).findViewById<View>(chip).performClick(); idle() }

    /** Lays the widget out at the width a launcher gives it; true when each shown text has room for all of it. */
    private fun textsFitAt(id: Int, widthDp: Int, views: List<Int>): Boolean {
        val root = host.getViewFor(id)
        val px = (widthDp * root.resources.displayMetrics.density).toInt()
        root.measure(View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        return views.map { root.findViewById<TextView>(it) }.filter { it.visibility == View.VISIBLE }.all {
            it.width - it.totalPaddingLeft - it.totalPaddingRight >= it.paint.measureText(it.text.toString())
        }
    }

    private fun goal1000With500Logged(quick: List<Int> = listOf(100, 250, 500, 750)) {
        prefs.setQuickAmounts(quick)
        prefs.edit().putInt("personal_goal_ml", 1000).commit()
        prefs.logIntake(500)
    }

    @Test
    fun placedWidgetShowsProgressAndChipTapLogsAndRedraws() {
        goal1000With500Logged()
        val id = placeWidget()
        assertEquals("500 ml", text(id, R.id.widget_total))
        assertEquals("of 1000 ml · 50%", text(id, R.id.widget_goal))
        assertEquals(50, host.getViewFor(id).findViewById<ProgressBar>(R.id.widget_progress).progress)
        assertEquals(listOf("+100 ml", "+250 ml", "+500 ml"), chips(id))
        assertEquals(false, shown(id, R.id.widget_goal_banner))

        val backups = shadowOf(BackupManager(appContext))
        val before = backups.dataChangedCount
        tapChip(id, R.id.widget_button_2)
        assertEquals(1000, prefs.getInt("intake_ml", 0))
        assertTrue(backups.dataChangedCount > before)
        assertEquals("1000 ml", text(id, R.id.widget_total))
        assertEquals("of 1000 ml · 100%", text(id, R.id.widget_goal))
        assertEquals(true, shown(id, R.id.widget_goal_banner))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun rowWidgetFillsItsOwnLayoutAndIsRedrawnWithTheOthers() {
        goal1000With500Logged()
        val row = placeRow()
        val main = placeWidget()
        assertNull(host.getViewFor(row).findViewById<View>(R.id.widget_goal_banner))
        assertEquals("500 ml", text(row, R.id.widget_total))
        assertEquals("50%", text(row, R.id.widget_percent))
        assertEquals("of 1000 ml", text(row, R.id.widget_goal))
        assertEquals(listOf("+100 ml", "+250 ml", "+500 ml"), chips(row))
        // At the declared minimum width the numbers and every chip show whole.
        val texts = listOf(R.id.widget_total, R.id.widget_percent, R.id.widget_goal, R.id.widget_button_0, R.id.widget_button_1, R.id.widget_button_2)
        assertTrue(textsFitAt(row, 250, texts))

        // A chip on the row logs through the same receiver and every widget follows.
        tapChip(row, R.id.widget_button_0)
        assertEquals(600, prefs.getInt("intake_ml", 0))
        assertEquals("60%", text(row, R.id.widget_percent))
        assertEquals("of 1000 ml · 60%", text(main, R.id.widget_goal))
    }

    @Test
    fun loggingWaterInTheAppRedrawsTheWidget() {
        setupDone().commit()
        val id = placeWidget()
        assertEquals("0 ml", text(id, R.id.widget_total))
        val activity = startMain()
        activity.findViewById<ViewGroup>(R.id.container_quick_add).getChildAt(1).performClick()
        idle()
        assertEquals("200 ml", text(id, R.id.widget_total))
    }

    @Test
    fun narrowWidgetDropsThirdChipAndBannerAndPaletteFollowsTheme() {
        goal1000With500Logged()
        prefs.logIntake(500)
        val wide = placeWidget()
        val narrow = placeWidget()
        // Resizing redraws that widget at once.
        manager.updateAppWidgetOptions(narrow, Bundle().apply { putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 180) })
        assertEquals(listOf("+100 ml", "+250 ml"), chips(narrow))
        assertEquals(false, shown(narrow, R.id.widget_goal_banner))
        assertEquals(true, shown(wide, R.id.widget_goal_banner))
        prefs.edit().putInt("theme_mode", 2).commit()
        updateWaterWidgets(appContext)
        val dark = ContextCompat.getColor(appContext, R.color.widget_text_dark)
        assertEquals(dark, host.getViewFor(wide).findViewById<TextView>(R.id.widget_total).currentTextColor)

        // With no amounts to offer, the whole chip row is hidden.
        prefs.setQuickAmounts(emptyList())
        updateWaterWidgets(appContext)
        assertEquals(false, shown(wide, R.id.widget_buttons))
    }
}
