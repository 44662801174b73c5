/*
 * Places the home-screen widgets through the shadow AppWidgetManager host, reads the views the
 * providers draw and taps their chips, then checks the intake stored in prefs and the redraw of
 * every widget. goal1000With500Logged seeds the prefs before a widget is placed, so the first draw
 * already reflects them. declaredMinDp reads the smallest size a widget's provider info allows,
 * and textsFitAt measures the widget at exactly that size to prove that nothing is cut off.
 */
package com.david.waterreminder

import android.app.backup.BackupManager
import android.appwidget.AppWidgetManager
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.xmlpull.v1.XmlPullParser

/** The home-screen widgets placed and tapped the way a launcher host does it. */
@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    /**
     * These are getters, so each use fetches the manager for the current application.
     */
    private val manager get() = AppWidgetManager.getInstance(appContext)
    private val host get() = shadowOf(manager)
    /**
     * Each widget starts from its initial layout; the provider's drawing replaces what it shows.
     */
    private fun placeWidget() = host.createWidget(WaterWidgetProvider::class.java, R.layout.widget_water_initial)
    private fun placeRow() = host.createWidget(WaterRowWidgetProvider::class.java, R.layout.widget_water_row_initial)
    private fun text(id: Int, view: Int) = host.getViewFor(id).findViewById<TextView>(view).text.toString()
    private fun shown(id: Int, view: Int) = host.getViewFor(id).findViewById<View>(view).visibility == View.VISIBLE
    /**
     * texts() skips views that are not visible, so a hidden chip is missing from the list.
     */
    private fun chips(id: Int) = host.getViewFor(id).findViewById<ViewGroup>(R.id.widget_buttons).texts()
    private fun tapChip(id: Int, chip: Int) { host.getViewFor(id).findViewById<View>(chip).performClick(); idle() }

    /** The least width and height, in dp, that the provider info [info] lets a launcher give its widget. */
    private fun declaredMinDp(info: Int): Pair<Int, Int> {
        val res = appContext.resources
        // Moves the parser to the root element's start tag, where the size attributes are read.
        val parser = res.getXml(info).apply { while (next() != XmlPullParser.START_TAG) continue }
        val sizes = res.obtainAttributes(parser, intArrayOf(android.R.attr.minWidth, android.R.attr.minHeight, android.R.attr.minResizeWidth, android.R.attr.minResizeHeight))
        // Converts pixels to dp by dividing by density and truncating: 360 px at density 2 gives
        // 180 dp.
        val dp = IntArray(4) { (sizes.getDimension(it, 0f) / res.displayMetrics.density).toInt() }
        sizes.recycle()
        // On each axis the smaller of the minimum size and the minimum resize size is taken,
        // because a launcher may shrink the widget down to the resize minimum. For example, a min
        // width of 250 and a resize width of 180 give 180.
        return Pair(minOf(dp[0], dp[2]), minOf(dp[1], dp[3]))
    }

    /**
     * Lays the widget out at the size a launcher gives it; true when each shown text has room for all of it
     * and every shown chip lies whole inside the widget.
     */
    private fun textsFitAt(id: Int, widthDp: Int, heightDp: Int, views: List<Int>): Boolean {
        val root = host.getViewFor(id) as ViewGroup
        val density = root.resources.displayMetrics.density
        // Both specs are EXACTLY, forcing the widget to the given size in pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec((widthDp * density).toInt(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec((heightDp * density).toInt(), View.MeasureSpec.EXACTLY))
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        val textsFit = views.map { root.findViewById<TextView>(it) }.filter { it.visibility == View.VISIBLE }.all {
            // The width available to a text is the view's width minus its total padding, compared
            // with the pixel width of its full text.
            it.width - it.totalPaddingLeft - it.totalPaddingRight >= it.paint.measureText(it.text.toString())
        }
        val chipsInside = root.findViewById<ViewGroup>(R.id.widget_buttons).children.filter { it.visibility == View.VISIBLE }.all {
            // Each chip's bounds are mapped into root coordinates. A chip passes only if it is not
            // squeezed below its minimum height and its bottom stays inside the widget.
            val bounds = Rect().also { r -> it.getDrawingRect(r); root.offsetDescendantRectToMyCoords(it, r) }
            it.height >= it.minimumHeight && bounds.bottom <= root.height
        }
        return textsFit && chipsInside
    }

    /**
     * A 1000 ml goal with 500 ml logged draws as 50%.
     */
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
        // Four quick amounts are stored, but the placed widget shows three chips.
        assertEquals(listOf("+100 ml", "+250 ml", "+500 ml"), chips(id))
        assertEquals(false, shown(id, R.id.widget_goal_banner))

        // The tap must report a data change to BackupManager, so the count is read before the tap.
        val backups = shadowOf(BackupManager(appContext))
        val before = backups.dataChangedCount
        // Chip 2 is +500 ml: 500 + 500 = 1000 ml, which is 100%, and the goal banner appears.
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
        // The row layout has no goal banner view at all.
        assertNull(host.getViewFor(row).findViewById<View>(R.id.widget_goal_banner))
        assertEquals("500 ml", text(row, R.id.widget_total))
        assertEquals("50%", text(row, R.id.widget_percent))
        assertEquals("of 1000 ml", text(row, R.id.widget_goal))
        assertEquals(listOf("+100 ml", "+250 ml", "+500 ml"), chips(row))
        // Shrunk to the least size it declares, the numbers and every chip show whole.
        val texts = listOf(R.id.widget_total, R.id.widget_percent, R.id.widget_goal, R.id.widget_button_0, R.id.widget_button_1, R.id.widget_button_2)
        val (width, height) = declaredMinDp(R.xml.widget_water_row_info)
        // Passing the minimum width through the widget options is what puts the row in the band
        // checked below.
        manager.updateAppWidgetOptions(row, Bundle().apply { putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, width) })
        assertTrue(textsFitAt(row, width, height, texts))

        // A chip on the row logs through the same receiver and every widget follows.
        tapChip(row, R.id.widget_button_0)
        assertEquals(600, prefs.getInt("intake_ml", 0))
        assertEquals("60%", text(row, R.id.widget_percent))
        assertEquals("of 1000 ml · 60%", text(main, R.id.widget_goal))
    }

    @Test
    fun loggingWaterInTheAppRedrawsTheWidget() {
        // Past setup, the home screen shows the quick-add chips at once; child 1 logs 200 ml, as
        // the total shows.
        setupDone().commit()
        val id = placeWidget()
        assertEquals("0 ml", text(id, R.id.widget_total))
        val activity = startMain()
        activity.findViewById<ViewGroup>(R.id.container_quick_add).getChildAt(1).performClick()
        idle()
        assertEquals("200 ml", text(id, R.id.widget_total))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun narrowWidgetDropsThirdChipAndBannerAndPaletteFollowsTheme() {
        goal1000With500Logged()
        // A second 500 ml brings the total to 1000, so the goal is met and the wide widget shows
        // the banner.
        prefs.logIntake(500)
        val wide = placeWidget()
        val narrow = placeWidget()
        // Resizing to the least size declared redraws that widget at once.
        val (width, height) = declaredMinDp(R.xml.widget_water_info)
        // Only the narrow widget gets the new options; the wide one keeps its band.
        manager.updateAppWidgetOptions(narrow, Bundle().apply { putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, width) })
        assertEquals(listOf("+100 ml", "+250 ml"), chips(narrow))
        // The narrow widget hides the banner even though the goal is met.
        assertEquals(false, shown(narrow, R.id.widget_goal_banner))
        assertEquals(true, shown(wide, R.id.widget_goal_banner))
        // At the least height, with or without the goal banner, every text and chip shows whole.
        val texts = listOf(R.id.widget_total, R.id.widget_goal, R.id.widget_goal_banner, R.id.widget_button_0, R.id.widget_button_1, R.id.widget_button_2)
        assertTrue(textsFitAt(narrow, width, height, texts))
        // The wide widget is measured at 250 dp wide and at the least declared height.
        assertTrue(textsFitAt(wide, 250, height, texts))
        // theme_mode 2 selects the dark palette, and updateWaterWidgets redraws every placed
        // widget.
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
