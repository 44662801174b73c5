package com.david.waterreminder

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate

/**
 * Minimum measured widget width at which the three quick-add chips get a row to themselves.
 * [widgetSizeBand] keys off this.
 */
const val THREE_CHIP_MIN_WIDTH_DP = 224

/** Picks the layout band from the widget's measured width. */
fun widgetSizeBand(widthDp: Int): WidgetSizeBand =
    if (widthDp >= THREE_CHIP_MIN_WIDTH_DP) WidgetSizeBand.WIDE else WidgetSizeBand.COMPACT

/**
 * Caps the enabled amounts at the band's chip count in stored order, so a COMPACT widget drops the
 * third amount; with fewer enabled amounts the list is simply shorter.
 */
fun SharedPreferences.widgetAmounts(band: WidgetSizeBand): List<Int> =
    notificationAmounts().take(band.chips)

/**
 * Maps the stored theme mode to a widget palette: 1 is light, 2 dark, 100 blue dark and 101 blue
 * light. Any other mode has no fixed value to follow, so it falls back to the system's night mode.
 */
fun widgetPaletteFor(themeMode: Int, systemIsNight: Boolean): WidgetPalette = when (themeMode) {
    AppCompatDelegate.MODE_NIGHT_NO -> WidgetPalette.LIGHT
    AppCompatDelegate.MODE_NIGHT_YES -> WidgetPalette.DARK
    THEME_MODE_BLUE_DARK -> WidgetPalette.BLUE_DARK
    THEME_MODE_BLUE_LIGHT -> WidgetPalette.BLUE_LIGHT
    else -> if (systemIsNight) WidgetPalette.DARK else WidgetPalette.LIGHT
}

fun Context.widgetPalette(prefs: SharedPreferences): WidgetPalette {
    // DEFAULT_THEME_MODE applies when nothing is stored yet; any value outside 1, 2, 100 and 101
    // follows the system night mode.
    val themeMode = prefs.getInt(PREF_THEME_MODE, DEFAULT_THEME_MODE)
    // Masks out the other uiMode bits; only UI_MODE_NIGHT_YES counts as night, so an undefined
    // night mode draws light.
    val systemIsNight = (resources.configuration.uiMode and
        Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    return widgetPaletteFor(themeMode, systemIsNight)
}

/**
 * Unit falls back to "ml" both when the key is absent and when a null string is stored.
 */
fun SharedPreferences.widgetState(band: WidgetSizeBand) = WidgetState(
    progress = notificationProgress(),
    unit = getString(PREF_UNIT, UNIT_ML) ?: UNIT_ML,
    amountsMl = widgetAmounts(band)
)
