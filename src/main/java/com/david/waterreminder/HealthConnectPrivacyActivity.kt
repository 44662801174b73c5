package com.david.waterreminder

import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updatePadding
import com.david.waterreminder.databinding.FragmentPrivacypolicyBinding

/**
 * Privacy policy screen for Health Connect, themed like the rest of the app.
 */
class HealthConnectPrivacyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Apply the saved theme before the views are created.
        val themeMode = waterPrefs().getInt(PREF_THEME_MODE, DEFAULT_THEME_MODE)
        // setTheme and the night mode must come before super.onCreate, or the first frame is drawn
        // with the manifest theme.
        setTheme(themeStyleRes(themeMode))
        AppCompatDelegate.setDefaultNightMode(nightModeFor(themeMode))

        super.onCreate(savedInstanceState)

        val binding = FragmentPrivacypolicyBinding.inflate(layoutInflater).also { setContentView(it.root) }

        // Keep the content clear of the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Padding is replaced rather than added to, so any padding from the layout on the root
            // is overwritten.
            view.updatePadding(top = bars.top, bottom = bars.bottom)
            insets
        }

        // Light bar icons unless the night configuration is active.
        val nightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        WindowCompat.getInsetsController(window, binding.root).apply {
            // Dark icons go on light bars; with any night state other than YES, including
            // undefined, the icons are dark.
            isAppearanceLightStatusBars = nightMode != Configuration.UI_MODE_NIGHT_YES
            isAppearanceLightNavigationBars = nightMode != Configuration.UI_MODE_NIGHT_YES
        }
    }
}
