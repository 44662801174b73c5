/*
 * Hosts the navigation graph and action bar, applying the stored theme mode before the activity is
 * created and sending users who have not finished profile setup to the setup screen. While
 * started, it listens for preference changes to call BackupManager.dataChanged and to merge widget
 * redraws into one posted runnable. Each start also calls rescheduleAllAlarms and
 * updateWaterWidgets. A destination listener switches the floating buttons and toolbar for each
 * screen, and the overflow menu opens help, settings and about directly above the first fragment.
 */
package com.david.waterreminder

import android.app.backup.BackupManager
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import com.david.waterreminder.databinding.ActivityMainBinding

class MainActivity : AppCompatActivity() {

    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var binding: ActivityMainBinding

    /**
     * Each change cancels any pending widget redraw before posting a new one. A burst of writes
     * handled in one pass of the main loop therefore ends in a single redraw. The listener only
     * runs between onStart and onStop, after binding is set.
     */
    private val prefsListener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
        BackupManager(this).dataChanged()
        binding.root.removeCallbacks(widgetRedraw)
        binding.root.post(widgetRedraw)
    }
    /**
     * This must be one stable Runnable instance so that removeCallbacks can find and cancel the
     * copy posted earlier.
     */
    private val widgetRedraw = Runnable { updateWaterWidgets(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        val prefs = waterPrefs()
        val mode = prefs.getInt(PREF_THEME_MODE, DEFAULT_THEME_MODE)
        // The theme and night mode are set before super.onCreate, so the first inflated layout
        // already uses them.
        setTheme(themeStyleRes(mode))
        AppCompatDelegate.setDefaultNightMode(nightModeFor(mode))
        super.onCreate(savedInstanceState)

        Reminder.migrateLegacyHourly(prefs)
        // The contains check skips opening an editor and writing when the key is already gone.
        if (prefs.contains(PREF_LAST_REMINDER_POST_AT)) {
            prefs.edit().remove(PREF_LAST_REMINDER_POST_AT).apply()
        }
        prefs.reminderSound().selectChannel(this)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        val navController = navHostFragment.navController

        // Only the graph's start destination is top level, and there is no drawer. The fallback
        // returns false, so an up action the controller cannot handle falls through to
        // super.onSupportNavigateUp.
        appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()
        setupActionBarWithNavController(navController, appBarConfiguration)

        // Until profile setup is finished, the start destination is immediately covered by the
        // setup screen; a recreated activity gets it back with the restored back stack.
        if (savedInstanceState == null && !prefs.getBoolean(PREF_PROFILE_SETUP_DONE, false)) {
            navController.navigate(R.id.ProfileSetupFragment)
        }

        maybeShowWhatsNew()

        binding.fabReminders.setOnClickListener {
            navController.navigate(R.id.RemindersFragment)
        }

        navController.addOnDestinationChangedListener { _, destination, _ ->
            binding.root.post {
                val showFabs = destination.id == R.id.FirstFragment
                binding.fabReminders.visibility = if (showFabs) View.VISIBLE else View.GONE
                binding.fabAnalytics.visibility = if (showFabs) View.VISIBLE else View.GONE

                val hideToolbar = destination.id == R.id.ProfileSetupFragment ||
                    destination.id == R.id.ReminderSetupFragment
                binding.toolbar.visibility = if (hideToolbar) View.GONE else View.VISIBLE

                // The analytics click listener is bound only here. The button is hidden on every
                // other destination, so the old listener is never reachable there.
                if (destination.id == R.id.FirstFragment) {
                    binding.fabAnalytics.setImageResource(R.drawable.ic_chart)
                    binding.fabAnalytics.setOnClickListener {
                        navController.navigate(R.id.AnalyticsFragment)
                    }
                }
            }
        }
    }

    /** Shows the "what's new" highlights once for this version, after profile setup is done. */
    private fun maybeShowWhatsNew() {
        val prefs = waterPrefs()
        // If the stored code already equals the current version code, the dialog has already been
        // handled for this version.
        if (prefs.getInt(PREF_LAST_SEEN_VERSION_CODE, 0) == BuildConfig.VERSION_CODE) return
        // The version is not recorded yet, so the dialog can still appear on a later launch once
        // setup is done.
        if (!prefs.getBoolean(PREF_PROFILE_SETUP_DONE, false)) return

        val entry = loadChangelogEntries()
            .firstOrNull { it.versionCode == BuildConfig.VERSION_CODE }

        // The version is recorded before the entry is checked. A version with no entry or only
        // blank highlights still counts as seen and is not looked up again.
        prefs.edit().putInt(PREF_LAST_SEEN_VERSION_CODE, BuildConfig.VERSION_CODE).apply()

        if (entry == null || entry.highlights.isBlank()) return
        showWhatsNew(entry)
    }

    private fun showWhatsNew(entry: ChangelogEntry) {
        val message = buildString {
            append(entry.highlights)
            // For example, remaining = 3 appends the plural "more" string formatted with 3. When
            // remaining is 0 or less, only the highlights are shown.
            if (entry.remaining > 0) {
                append("\n\n")
                append(resources.getQuantityString(R.plurals.whats_new_more, entry.remaining, entry.remaining))
            }
        }
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.whats_new_title, entry.versionName))
            .setMessage(message)
            .setNegativeButton(R.string.whats_new_see_all) { _, _ ->
                findNavController(R.id.nav_host_fragment_content_main)
                    .navigate(R.id.ChangelogFragment)
            }
            .setPositiveButton(R.string.whats_new_got_it, null)
            .show()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // launchSingleTop stops a duplicate copy when the screen is already on top. popUpTo
        // FirstFragment, not inclusive, clears everything above it. Opening Settings from Help
        // therefore leaves the back stack as FirstFragment, then Settings.
        val navOptions = navOptions {
            launchSingleTop = true
            popUpTo(R.id.FirstFragment) { inclusive = false }
        }

        when (item.itemId) {
            R.id.action_help -> {
                findNavController(R.id.nav_host_fragment_content_main)
                    .navigate(R.id.HelpFragment, null, navOptions)
                return true
            }
            R.id.action_settings -> {
                findNavController(R.id.nav_host_fragment_content_main)
                    .navigate(R.id.SettingsFragment, null, navOptions)
                return true
            }
            R.id.action_about -> {
                findNavController(R.id.nav_host_fragment_content_main)
                    .navigate(R.id.AboutFragment, null, navOptions)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering here is paired with unregistering in onStop.
        waterPrefs().registerOnSharedPreferenceChangeListener(prefsListener)
        rescheduleAllAlarms(this)
        updateWaterWidgets(this)
    }

    override fun onStop() {
        super.onStop()
        waterPrefs().unregisterOnSharedPreferenceChangeListener(prefsListener)
        // A redraw still waiting in the queue is dropped, so it cannot run after the activity
        // stops.
        binding.root.removeCallbacks(widgetRedraw)
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment_content_main)
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }
}
