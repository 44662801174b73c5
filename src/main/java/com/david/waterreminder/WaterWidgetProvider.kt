package com.david.waterreminder

import android.app.PendingIntent
import android.app.backup.BackupManager
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews

import androidx.core.content.ContextCompat

import java.util.HashMap

/**
 * Receiver action for chip taps; the tapped amount travels in the "log_ml" extra.
 */
private const val ACTION_WIDGET_LOG = "com.david.waterreminder.WIDGET_LOG"

/** Width assumed for a widget whose options don't report a measured minimum width. */
private const val DECLARED_MIN_WIDTH_DP = 250

/**
 * Order matches amountsMl: chip 0 gets the first enabled amount, so at most three chips ever show.
 */
private val BUTTON_IDS = intArrayOf(R.id.widget_button_0, R.id.widget_button_1, R.id.widget_button_2)

/** Pushes fresh values onto every placed widget — call after anything that changes progress or settings. */
fun updateWaterWidgets(context: Context) {
    // A null manager means no widget host is available, so there is nothing to draw.
    val manager = AppWidgetManager.getInstance(context) ?: return
    val ids = manager.getAppWidgetIds(ComponentName(context, WaterWidgetProvider::class.java))
    manager.drawWidgets(context, ids)
    manager.drawWidgets(context, manager.getAppWidgetIds(ComponentName(context, WaterRowWidgetProvider::class.java)), isRow = true)
}

private fun AppWidgetManager.drawWidgets(context: Context, ids: IntArray, isRow: Boolean = false) {
    // Skips reading prefs when no widget is placed.
    if (ids.isEmpty()) return
    val prefs = context.waterPrefs()
    // Widgets in the same size band render identically — build each band's RemoteViews once per
    // batch, then reuse it per id.
    val viewsByBand = HashMap<WidgetSizeBand, RemoteViews>()
    ids.forEach { id ->
        val band = widgetSizeBand(widgetWidthDp(id))
        // With a mix of sizes, prefs are read once per band, e.g. three WIDE and one COMPACT
        // widget build two RemoteViews.
        updateAppWidget(id, viewsByBand.getOrPut(band) { buildWidgetViews(context, prefs, band, isRow) })
    }
}

/**
 * A missing options bundle or a zero width falls back to 250 dp, which lands in the WIDE band.
 */
private fun AppWidgetManager.widgetWidthDp(appWidgetId: Int): Int =
    getAppWidgetOptions(appWidgetId)?.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 0)
        ?.takeIf { it > 0 } ?: DECLARED_MIN_WIDTH_DP

private fun buildWidgetViews(context: Context, prefs: SharedPreferences, band: WidgetSizeBand, isRow: Boolean): RemoteViews {
    val state = prefs.widgetState(band)
    val palette = context.widgetPalette(prefs)
    return RemoteViews(context.packageName, if (isRow) R.layout.widget_water_row else R.layout.widget_water).apply {
        val textColor = ContextCompat.getColor(context, palette.textColorRes)
        val variantColor = ContextCompat.getColor(context, palette.textVariantColorRes)

        setInt(R.id.widget_root, "setBackgroundResource", palette.backgroundRes)
        setTextColor(R.id.widget_total, textColor)
        setTextColor(R.id.widget_goal_banner, variantColor)
        setTextColor(R.id.widget_goal, variantColor)

        setTextViewText(R.id.widget_total, fmt(state.progress.intakeMl, state.unit))
        setTextViewText(
            R.id.widget_goal,
            context.getString(
                if (isRow) R.string.widget_of_goal else R.string.widget_of_goal_percent,
                fmt(state.progress.goalMl, state.unit),
                state.progress.percent
            )
        )
        // The row layout shows the percent beside the total and has no goal banner.
        if (isRow) {
            setTextColor(R.id.widget_percent, variantColor)
            setTextViewText(R.id.widget_percent, context.getString(R.string.widget_percent, state.progress.percent))
        }
        // The goal-reached banner only shows in bands wide enough to spell it out.
        val bannerVisibility =
            if (state.progress.goalReached && band.spellsOutGoalReached) View.VISIBLE else View.GONE
        setViewVisibility(R.id.widget_goal_banner, bannerVisibility)
        // Percent is drawn against a fixed max of 100; the bar is never indeterminate.
        setProgressBar(R.id.widget_progress, 100, state.progress.percent, false)

        BUTTON_IDS.forEachIndexed { index, buttonId ->
            val ml = state.amountsMl.getOrNull(index)
            // Chips beyond the enabled amounts are hidden instead of keeping a stale label and
            // intent from an earlier update.
            if (ml == null) {
                setViewVisibility(buttonId, View.GONE)
            } else {
                setViewVisibility(buttonId, View.VISIBLE)
                setTextViewTextSize(buttonId, TypedValue.COMPLEX_UNIT_SP, band.chipTextSp)
                setTextViewText(buttonId, context.getString(R.string.widget_action_add, fmt(ml, state.unit)))
                setOnClickPendingIntent(buttonId, logPendingIntent(context, ml))
            }
        }
        // No amounts enabled at all → hide the whole row rather than leave an empty strip behind.
        setViewVisibility(R.id.widget_buttons, if (state.amountsMl.isEmpty()) View.GONE else View.VISIBLE)

        // Tapping the header opens the app, while chip taps only log.
        setOnClickPendingIntent(R.id.widget_header, openAppPendingIntent(context))
    }
}

/** The amount-specific data Uri and request code keep each chip's PendingIntent distinct. */
private fun logPendingIntent(context: Context, ml: Int): PendingIntent {
    val intent = Intent(context, WaterWidgetProvider::class.java).apply {
        action = ACTION_WIDGET_LOG
        // Intents differing only in extras would match as one PendingIntent, so the Uri keeps,
        // say, 250 and 500 apart.
        data = Uri.parse("waterreminder://widget/log/$ml")
        putExtra(EXTRA_LOG_ML, ml)
    }
    // Request code is the amount itself; FLAG_UPDATE_CURRENT refreshes the extra on an existing
    // match.
    return PendingIntent.getBroadcast(context, ml, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
}

/** Draws the water widgets and logs the amount of a tapped chip. */
open class WaterWidgetProvider : AppWidgetProvider() {
    /** True for the row-layout variant, [WaterRowWidgetProvider]. */
    open val isRow = false

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetManager.drawWidgets(context, appWidgetIds, isRow)
    }

    /** A resized widget may land in another size band, so it is drawn again at once. */
    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle) {
        appWidgetManager.drawWidgets(context, intArrayOf(appWidgetId), isRow)
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val ml = intent.getIntExtra(EXTRA_LOG_ML, 0)
        if (intent.action != ACTION_WIDGET_LOG || ml <= 0) return
        context.waterPrefs().logIntake(ml)
        BackupManager(context).dataChanged()
        onIntakeLogged(context)
        updateWaterWidgets(context)
    }
}
