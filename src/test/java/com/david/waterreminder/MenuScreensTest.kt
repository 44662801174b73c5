/*
 * Tests the screens reached from MainActivity's options menu: the what's-new dialog and changelog,
 * navigation to Help, Settings and About, and the rows on About and Help. The helpers click menu
 * items and rows through Robolectric and call idle() afterwards, while opened() reads the next
 * activity the screen launched.
 */
package com.david.waterreminder

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.getkeepsafe.taptargetview.TapTargetView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MenuScreensTest {
    private fun MainActivity.menu(id: Int) { shadowOf(this).clickMenuItem(id); idle() }
    /**
     * Clicks the row_container inside the row view, not the row view itself.
     */
    private fun MainActivity.row(id: Int) { findViewById<View>(id).findViewById<View>(R.id.row_container).performClick(); idle() }
    private fun MainActivity.back() { onBackPressedDispatcher.onBackPressed(); idle() }
    /**
     * nextStartedActivity consumes the intent, so each call sees the following launch.
     */
    private fun MainActivity.opened(): Intent = shadowOf(this).nextStartedActivity

    @Test
    fun whatsNewShowsTheHighlightsOnceAndSeeAllOpensTheChangelog() {
        // With no last_seen_version_code stored, starting home shows the what's-new dialog.
        setupDone().remove("last_seen_version_code").commit()
        val activity = startMain()
        val whatsNew = latestDialog()
        val texts = whatsNew.window!!.decorView.texts()
        assertTrue("What's new in 1.1.0" in texts)
        // The highlights end with a count of the changes not listed.
        assertTrue(texts.any { it.startsWith("• Home screen widgets") && it.endsWith("themes\n\n…and 4 more changes.") })
        // The negative button opens the full changelog.
        whatsNew.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); idle()
        assertEquals(R.id.ChangelogFragment, activity.at())
        val log = activity.findViewById<TextView>(R.id.text_changelog_content).text
        assertTrue(log.startsWith("Version 1.1.0\n• Home screen widgets") && log.endsWith("• Export and import your data"))
        startMain()
        // A second start shows no new dialog, so latestDialog() is still the first one.
        assertSame(whatsNew, latestDialog())
    }

    @Test
    fun menuOpensHelpSettingsAboutWithoutStackingAndTheAboutRowsWork() {
        setupDone().commit()
        val activity = startMain()
        activity.menu(R.id.action_help); assertEquals(R.id.HelpFragment, activity.at())
        activity.menu(R.id.action_settings); assertEquals(R.id.SettingsFragment, activity.at())
        activity.menu(R.id.action_about); assertEquals(R.id.AboutFragment, activity.at())
        // Back from About returns straight home, so Help and Settings were replaced rather than
        // stacked.
        activity.back(); assertEquals(R.id.FirstFragment, activity.at())

        activity.menu(R.id.action_about)
        activity.row(R.id.row_privacy_policy); assertEquals(R.id.SecondFragment, activity.at())
        activity.back()
        activity.row(R.id.row_changelog); assertEquals(R.id.ChangelogFragment, activity.at())
        activity.back()
        // The goal-formula row opens a dialog instead of navigating.
        activity.row(R.id.row_goal_formula)
        assertTrue("How your goal is calculated" in latestDialog().window!!.decorView.texts())
        activity.row(R.id.row_support_dev)
        // The support row launches an activity with the donation page as its data.
        assertEquals("https://donate.example/support", activity.opened().dataString)
    }

    @Test
    fun helpReplaysTheTourAndTheOnboardingAndOpensTheIssueTracker() {
        setupDone().commit()
        val activity = startMain()
        activity.menu(R.id.action_help)
        activity.row(R.id.row_report_problem)
        assertEquals(Intent.ACTION_VIEW, activity.opened().action)
        activity.row(R.id.row_replay_tour)
        // Replaying the tour returns home and shows a TapTargetView in the window.
        assertEquals(R.id.FirstFragment, activity.at())
        val decor = activity.window.decorView as ViewGroup
        assertTrue((0 until decor.childCount).any { decor.getChildAt(it) is TapTargetView })
        assertTrue(appContext.getSharedPreferences("tour_prefs", Context.MODE_PRIVATE).getBoolean("tour_done", false))
        activity.menu(R.id.action_help)
        activity.row(R.id.row_replay_onboarding)
        assertEquals(R.id.ProfileSetupFragment, activity.at())
        // Replaying onboarding clears profile_setup_done and opens the setup screen.
        assertFalse(prefs.getBoolean("profile_setup_done", true))
    }
}
