/*
 * Unit tests for the intake arithmetic and its storage in preferences. intakeAfter computes a new
 * total, goal-crossing flags and streak without touching storage, while logIntake and
 * rollOverDayIfNeeded persist the same rules under date, intake_ml, goal_met, streak and per-day
 * history keys. The unit parsing and formatting, the quick-amount cleanup with its link to the
 * notification choice, the bottle helpers and the recommended goal are pinned with fixed numbers,
 * and a fixed day keeps the history keys predictable.
 */
package com.david.waterreminder

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class IntakeRulesTest {
    private val day = LocalDate.of(2024, 3, 10)
    /**
     * Defaults of -1 and "" make a missing key visible instead of reading as zero.
     */
    private fun state() = listOf(prefs.getString("date", ""), prefs.getInt("intake_ml", -1), prefs.getBoolean("goal_met", false), prefs.getInt("streak", -1))

    @Test
    fun intakeAfterCountsGoalCrossingsAndClampsTheTotal() {
        // 1400 + 100 reaches 1500 exactly, which counts as a crossing and lifts the streak from 3
        // to 4; falling from 1500 to 1400 sets the other flag and resets the streak to 0.
        assertEquals(IntakeResult(1500, true, false, false, 4), intakeAfter(1400, 100, 0, 3))
        assertEquals(IntakeResult(1400, false, true, false, 0), intakeAfter(1500, -100, 0, 0))
        // 300 - 500 stops at 0, and since the total was already below the goal the streak of 2 is
        // untouched.
        assertEquals(IntakeResult(0, false, false, false, 2), intakeAfter(300, -500, 0, 2))
        // With a 2000 ml personal goal only the step that reaches 2000 counts; starting above it
        // or moving down does not.
        assertEquals(listOf(true, false, false), listOf(1900 to 100, 2000 to 100, 2100 to -200)
            .map { (now, delta) -> intakeAfter(now, delta, 2000, 0).crossedPersonalGoal })
        assertEquals(INTAKE_MAX_ML, intakeAfter(INTAKE_MAX_ML, 1, 0, 0).newTotal)
    }

    @Test
    fun logIntakeAndRollOverKeepHistoryGoalFlagAndStreak() {
        prefs.logIntake(1500, day, atMillis = 42)
        assertEquals(listOf("2024-03-10", 1500, true, 1), state())
        prefs.logIntake(-100, day, atMillis = 99)
        assertEquals(listOf("2024-03-10", 1400, false, 0), state())
        assertEquals(1400, prefs.getInt("history_2024-03-10", 0))
        // Still 42 from the first call: the later removal at 99 did not update the last intake
        // time.
        assertEquals(42L, prefs.getLong("last_intake_at", 0))

        prefs.edit().putInt("intake_ml", 1600).putBoolean("goal_met", true).putInt("streak", 4).commit()
        // A roll-over on the same day changes nothing.
        prefs.rollOverDayIfNeeded(day)
        assertEquals(1600, prefs.getInt("intake_ml", 0))
        // On the next day the 1600 is archived under the old date, intake and goal_met reset, and
        // the met goal keeps the streak at 4.
        prefs.rollOverDayIfNeeded(day.plusDays(1))
        assertEquals(listOf("2024-03-11", 0, false, 4), state())
        assertEquals(1600, prefs.getInt("history_2024-03-10", 0))
        prefs.edit().putBoolean("goal_met", true).commit()
        // Jumping two days ahead passes a day with no goal met, so the streak drops to 0 although
        // goal_met was true.
        prefs.rollOverDayIfNeeded(day.plusDays(3))
        assertEquals(0, prefs.getInt("streak", -1))
    }

    @Test
    fun amountsAreParsedCheckedAndFormattedPerUnit() {
        // Comma decimals are accepted and ounce results lose their fraction (1 oz gives 29);
        // negatives, text and exponent notation give null.
        assertEquals(listOf(15, 29, null, null, null), listOf("1,5" to UNIT_CL, "1" to UNIT_OZ, "-1" to UNIT_ML, "abc" to UNIT_ML, "1e10" to UNIT_ML)
            .map { (s, unit) -> s.toMl(unit) })
        // Custom amounts must lie in 1..5000 ml after conversion; 50 cl becomes 500.
        assertEquals(listOf(null, 1, 5000, null), listOf("0", "1", "5000", "5001").map { it.toValidCustomMl(UNIT_ML) })
        assertEquals(500, "50".toValidCustomMl(UNIT_CL))
        // Centilitres show a decimal only when needed (250 gives 25 cl, 255 gives 25.5 cl); 1000
        // ml shows as 33.8 oz.
        assertEquals(listOf("200 ml", "25 cl", "25.5 cl", "33.8 oz"), listOf(200 to UNIT_ML, 250 to UNIT_CL, 255 to UNIT_CL, 1000 to UNIT_OZ)
            .map { (ml, unit) -> fmt(ml, unit) })
    }

    @Test
    fun quickAmountsAreCleanedAndTheNotificationChoiceFollowsThem() {
        // With nothing stored the defaults 100 and 200 are used and the extra 250 is added; in the
        // second call the extra 0 adds nothing and the stored list is sorted, deduplicated and
        // stripped of 0, text and 9000.
        assertEquals(listOf(100, 200, 250), quickAmountsFrom(null, 250))
        assertEquals(listOf(100, 200), quickAmountsFrom("200,0,100,200,x,9000", 0))
        // Only the six smallest amounts are kept, in ascending order.
        assertEquals(listOf(1, 2, 3, 4, 5, 6), listOf(7, 6, 5, 4, 3, 2, 1).asQuickAmounts())
        prefs.setQuickAmounts(listOf(100, 200, 300))
        prefs.setNotificationAmounts(listOf(300, 200))
        // Dropping 300 from the quick amounts drops it from the notification choice too, leaving
        // 200.
        prefs.setQuickAmounts(listOf(100, 200))
        assertEquals("200", prefs.getString(PREF_NOTIFICATION_AMOUNTS_ML, null))
        prefs.setQuickAmounts(listOf(100, 150))
        // When no chosen amount survives, the key is removed and notificationAmounts() falls back
        // to the quick amounts.
        assertFalse(prefs.contains(PREF_NOTIFICATION_AMOUNTS_ML))
        assertEquals(listOf(100, 150), prefs.notificationAmounts())
    }

    @Test
    fun bottlesAndTheRecommendedGoalFollowTheirRules() {
        assertEquals(listOf(5, 5, 2), bottleFillSteps(1100, 1200))
        // The bottle count is at least 1 and at most 10000, even for Int.MAX_VALUE.
        assertEquals(listOf(1, 10_000), listOf(bottleCount(0), bottleCount(Int.MAX_VALUE)))
        // 1960 equals 70 × 28; age 17 gives 1500, and very low or very high weights are held to
        // 100 and 10000.
        assertEquals(listOf(1960, 1500, 100, 10000), listOf(30 to 70.0, 17 to 70.0, 30 to 1.0, 30 to 400.0)
            .map { (age, kg) -> recommendedGoalMl(age, kg) })
    }
}
