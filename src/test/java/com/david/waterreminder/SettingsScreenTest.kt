/*
 * SettingsUi operates the settings screens the way a user does: it opens Settings from the
 * overflow menu past setup, taps rows and drives the newest AlertDialog through its list items and
 * buttons. Each helper runs the main looper after acting, so the next assertion sees the settled
 * screen. SettingsScreenTest chains these helpers to check theme recreation, unit display,
 * celebrations, quick-amount reset, profile checks and the personal goal.
 */
package com.david.waterreminder

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The settings screens driven as a user does: overflow menu, rows, dialogs and their buttons. */
internal object SettingsUi {
    /** Settings opened from the overflow menu past setup; the controller follows recreate(). */
    fun openSettings(): ActivityController<MainActivity> {
        // Marks setup, the tour and the "what's new" dialog as done, so the main screen opens with
        // no dialog over it.
        setupDone().commit()
        // The controller is returned rather than the activity, because a theme change recreates
        // the activity and controller.get() is what gives the new instance.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        shadowOf(controller.get()).clickMenuItem(R.id.action_settings)
        idle()
        return controller
    }

    /** Scrolls the row into view as a user would, checks that it shows whole, then taps it. */
    fun tapRow(activity: MainActivity, rowId: Int) {
        val row = activity.findViewById<View>(rowId).findViewById<View>(R.id.row_container)
        // Asks the parents to scroll the whole row into view, as a user would before tapping it.
        row.requestRectangleOnScreen(Rect(0, 0, row.width, row.height), true)
        val shown = Rect()
        // Fails if any part of the row is clipped, so a row that cannot be reached by scrolling is
        // caught.
        assertTrue("row out of reach", row.getGlobalVisibleRect(shown) && shown.height() == row.height)
        row.performClick()
        idle()
    }

    fun subtitle(activity: MainActivity, rowId: Int) =
        activity.findViewById<View>(rowId).findViewById<TextView>(R.id.row_subtitle).text.toString()

    fun message() = latestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString()

    fun pick(index: Int) {
        val list = latestDialog().listView
        // Builds the item's view through the adapter and passes the index as both the position and
        // the id.
        list.performItemClick(list.adapter.getView(index, null, list), index, index.toLong())
        idle()
    }

    fun press(button: Int = AlertDialog.BUTTON_POSITIVE) {
        latestDialog().getButton(button).performClick()
        idle()
    }
}

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @Test
    fun themeDarkAndBlueDarkRecreateTheActivity() = with(SettingsUi) {
        // The first instance is kept so the test can show it was replaced after the theme change.
        val controller = openSettings()
        val first = controller.get()
        tapRow(first, R.id.row_set_theme)
        // Item 2 stores theme_mode 2 and recreates the activity; the next tap must use
        // controller.get().
        pick(2)
        assertEquals(2, prefs.getInt("theme_mode", -1))
        assertNotSame(first, controller.get())
        tapRow(controller.get(), R.id.row_set_theme)
        // Item 4 applies the BlueDark theme, which is read back from the shadow.
        pick(4)
        assertEquals(R.style.Theme_WaterReminder_BlueDark, shadowOf(controller.get()).callGetThemeResId())
    }

    @Test
    fun unitCelebrationsAndResetQuickAmountsReachTheHomeScreen() = with(SettingsUi) {
        // Three quick amounts are stored, so the reset is seen to shrink them to 100 and 200.
        prefs.edit().putString("quick_amounts_ml", "100,200,330").commit()
        val activity = openSettings().get()
        tapRow(activity, R.id.row_set_unit)
        // Item 1 is centiliters, and the row subtitle shows it.
        pick(1)
        assertEquals("Centiliters (cl)", subtitle(activity, R.id.row_set_unit))
        // This tap turns celebrations off, which the final assertion relies on.
        tapRow(activity, R.id.row_celebrations)
        tapRow(activity, R.id.row_reset_quick_amounts)
        press()
        assertEquals(listOf(100, 200), prefs.quickAmounts())
        // Back returns to the home screen, which must show the new unit and the reset amounts.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        val quickAdd = activity.findViewById<ViewGroup>(R.id.container_quick_add)
        // 100 ml and 200 ml are shown in centiliters as +10 cl and +20 cl.
        assertEquals(listOf("+10 cl", "+20 cl"), quickAdd.childTexts().take(2))
        val shown = latestDialog()
        // Eight taps of the 200 ml chip log 8 × 200 = 1600 ml. Any new dialog would change
        // latestDialog.
        repeat(8) { quickAdd.getChildAt(1).performClick(); idle() }
        assertEquals(1600, prefs.getInt("intake_ml", 0))
        assertEquals(shown, latestDialog()) // celebrations off: no goal dialog
    }

    @Test
    fun profileAndPersonalGoalDialogsCheckThenStore() = with(SettingsUi) {
        val activity = openSettings().get()
        tapRow(activity, R.id.row_profile)
        val profile = latestDialog()
        // Fills both fields and presses the positive button, the button that runs the range
        // checks.
        fun fill(age: String, weight: String) {
            profile.findViewById<EditText>(R.id.edit_age)!!.setText(age)
            profile.findViewById<EditText>(R.id.edit_weight)!!.setText(weight)
            press()
        }
        // Age 0 and weight 500 kg are both out of range, so the dialog stays open and each field
        // shows its error.
        fill("0", "500")
        assertTrue(profile.isShowing)
        assertEquals("Enter an age from 1 to 120", profile.findViewById<TextInputLayout>(R.id.layout_age)!!.error)
        assertEquals("Enter a weight from 1 to 300 kg", profile.findViewById<TextInputLayout>(R.id.layout_weight)!!.error)
        fill("30", "70")
        assertEquals(30 to 70f, prefs.getInt("profile_age", 0) to prefs.getFloat("profile_weight_kg", 0f))
        // After a valid profile the newest dialog offers the recommended goal, so press() acts on
        // it and not on the profile dialog.
        press() // "Use it" on the recommended goal: 70 kg x 35 x 0.8
        assertEquals(1960, prefs.getInt("personal_goal_ml", 0))

        tapRow(activity, R.id.row_set_personal_goal)
        val goal = latestDialog()
        // 50 ml is below the 100 ml floor, so the goal dialog stays open with the error on its
        // field.
        editText()!!.setText("50")
        press()
        assertTrue(goal.isShowing)
        assertEquals("Enter a value between 100 ml and 10000 ml", editText()!!.error)
        editText()!!.setText("2000")
        press()
        assertEquals("2000 ml a day", subtitle(activity, R.id.row_set_personal_goal))
        tapRow(activity, R.id.row_set_personal_goal)
        // The neutral button clears the goal, and the subtitle falls back to "Not set".
        press(AlertDialog.BUTTON_NEUTRAL)
        assertFalse(prefs.getInt("personal_goal_ml", 0) > 0)
        assertEquals("Not set", subtitle(activity, R.id.row_set_personal_goal))
    }
}
