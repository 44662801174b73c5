/*
 * Checks where MainActivity starts: without completed setup it shows ProfileSetupFragment, once,
 * even after the activity is recreated, and with setup done it shows home with the default
 * quick-add buttons.
 */
package com.david.waterreminder

import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun firstStartShowsProfileSetupOnceAcrossRecreation() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        assertEquals(R.id.ProfileSetupFragment, controller.get().at())
        // A rotation restores the back stack, which already holds the setup screen.
        controller.recreate()
        idle()
        assertEquals(R.id.ProfileSetupFragment, controller.get().at())
        // FirstFragment directly below the setup screen shows that setup was not pushed a second
        // time.
        assertEquals(R.id.FirstFragment, controller.get().nav().previousBackStackEntry?.destination?.id)
    }

    @Test
    fun afterSetupHomeShowsQuickAddButtons() {
        setupDone().commit()
        val activity = startMain()
        assertEquals(R.id.FirstFragment, activity.nav().currentDestination?.id)
        val quickAdd = activity.findViewById<ViewGroup>(R.id.container_quick_add).childTexts()
        // Only the first two are compared, since more children may follow them.
        assertEquals(listOf("+100 ml", "+200 ml"), quickAdd.take(2))
    }
}
