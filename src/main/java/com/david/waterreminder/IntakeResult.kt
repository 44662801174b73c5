package com.david.waterreminder

/** What adding (or removing) a water amount did to today's total, and whether it crossed a goal. */
data class IntakeResult(
    val newTotal: Int,
    val crossedDailyGoal: Boolean,
    val fellBelowDailyGoal: Boolean,
    val crossedPersonalGoal: Boolean,
    val streak: Int,
)
