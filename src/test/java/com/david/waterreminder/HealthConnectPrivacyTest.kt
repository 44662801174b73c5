/*
 * Checks, under Robolectric, that the Health Connect permissions-rationale action resolves through
 * the app's manifest to HealthConnectPrivacyActivity, and that launching that activity shows the
 * privacy policy text in the theme saved in preferences. The resolution is asserted before the
 * activity is built, so a broken intent filter fails apart from the screen's content.
 */
package com.david.waterreminder

import android.content.Intent
import android.util.TypedValue
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The screen Health Connect opens with its permissions-rationale intent. */
@RunWith(RobolectricTestRunner::class)
class HealthConnectPrivacyTest {
    /** The night mode the activity sets is process-wide; leave it as the app's default theme has it. */
    @After fun resetNightMode() = AppCompatDelegate.setDefaultNightMode(nightModeFor(DEFAULT_THEME_MODE))

    @Test
    fun rationaleIntentOpensPrivacyPolicyInSavedTheme() {
        // commit() writes synchronously, so the activity created below reads the blue-dark mode
        // and not the default.
        prefs.edit().putInt("theme_mode", THEME_MODE_BLUE_DARK).commit()
        val intent = Intent("androidx.health.ACTION_SHOW_PERMISSIONS_RATIONALE").setPackage(appContext.packageName)
        val target = appContext.packageManager.resolveActivity(intent, 0)!!.activityInfo
        assertEquals(HealthConnectPrivacyActivity::class.java.name, target.name)

        val activity = Robolectric.buildActivity(HealthConnectPrivacyActivity::class.java, intent).setup().get()
        assertTrue(activity.findViewById<TextView>(R.id.textview_second).text.startsWith("Privacy policy"))
        // The theme's resolved colorBackground equals the blue-dark page colour only if the
        // activity applied the saved mode to its theme.
        val background = TypedValue().also { activity.theme.resolveAttribute(android.R.attr.colorBackground, it, true) }
        assertEquals(ContextCompat.getColor(activity, R.color.blue_dark_page_background), background.data)
    }
}
