/*
 * Checks the pure rules that widget drawing uses. The size band is picked by a width threshold,
 * the chip amounts come from the notification choice or the quick amounts, capped by band, and the
 * palette comes from theme_mode and the night flag. The last part reads the palette through the
 * app context, switching Robolectric's night qualifier.
 */
package com.david.waterreminder

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules the widgets draw by: size band, chip amounts and palette. */
@RunWith(RobolectricTestRunner::class)
class WidgetRulesTest {
    @Test
    fun sizeBandSwitchesAtThreeChipWidth() {
        // The boundary is inclusive: one dp short of THREE_CHIP_MIN_WIDTH_DP is compact, exactly
        // that width is wide, and 0 is compact.
        assertEquals(WidgetSizeBand.COMPACT, widgetSizeBand(THREE_CHIP_MIN_WIDTH_DP - 1))
        assertEquals(WidgetSizeBand.WIDE, widgetSizeBand(THREE_CHIP_MIN_WIDTH_DP))
        assertEquals(WidgetSizeBand.COMPACT, widgetSizeBand(0))
    }

    @Test
    fun amountsFollowNotificationChoiceCappedByBand() {
        // The quick amounts are stored unsorted. The widget shows them ascending, three in the
        // wide band and two in the compact one.
        prefs.setQuickAmounts(listOf(750, 100, 500, 250))
        assertEquals(listOf(100, 250, 500), prefs.widgetAmounts(WidgetSizeBand.WIDE))
        assertEquals(listOf(100, 250), prefs.widgetAmounts(WidgetSizeBand.COMPACT))
        // Once notification amounts are chosen they replace the quick amounts, still sorted: 750
        // and 250 give 250 and 750.
        prefs.setNotificationAmounts(listOf(750, 250))
        assertEquals(listOf(250, 750), prefs.widgetAmounts(WidgetSizeBand.COMPACT))
        prefs.setNotificationAmounts(listOf(750))
        assertEquals(listOf(750), prefs.widgetAmounts(WidgetSizeBand.WIDE))
        // With the quick amounts down to 100 alone, the 750 choice no longer shows; only 100 does.
        prefs.setQuickAmounts(listOf(100))
        assertEquals(listOf(100), prefs.widgetAmounts(WidgetSizeBand.WIDE))
    }

    @Test
    fun paletteFollowsThemeModeAndSystemNightOnlyOtherwise() {
        // Explicit modes 1, 2, 100 and 101 ignore the system night flag; only -1 follows it.
        assertEquals(WidgetPalette.LIGHT, widgetPaletteFor(1, systemIsNight = true))
        assertEquals(WidgetPalette.DARK, widgetPaletteFor(2, systemIsNight = false))
        assertEquals(WidgetPalette.BLUE_DARK, widgetPaletteFor(100, systemIsNight = false))
        assertEquals(WidgetPalette.BLUE_LIGHT, widgetPaletteFor(101, systemIsNight = true))
        assertEquals(WidgetPalette.DARK, widgetPaletteFor(-1, systemIsNight = true))
        assertEquals(WidgetPalette.LIGHT, widgetPaletteFor(-1, systemIsNight = false))

        // Read from the app: nothing stored is light even at night; "follow system" reads uiMode.
        RuntimeEnvironment.setQualifiers("+night")
        // With no theme_mode stored the palette is light, even though the qualifier says night.
        assertEquals(WidgetPalette.LIGHT, appContext.widgetPalette(prefs))
        prefs.edit().putInt("theme_mode", -1).commit()
        assertEquals(WidgetPalette.DARK, appContext.widgetPalette(prefs))
        // Back in day mode, the same -1 mode reads as light.
        RuntimeEnvironment.setQualifiers("notnight")
        assertEquals(WidgetPalette.LIGHT, appContext.widgetPalette(prefs))
    }
}
