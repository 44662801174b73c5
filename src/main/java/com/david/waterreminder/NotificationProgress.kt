/*
 * Derives goal progress from intake and goal in millilitres, treating a goal of zero or less as no
 * goal. For example, 1500 of 2000 gives 75 percent and 500 remaining.
 */
package com.david.waterreminder

data class NotificationProgress(
    val intakeMl: Int,
    val goalMl: Int,
) {
    val goalReached: Boolean get() = goalMl > 0 && intakeMl >= goalMl

    val percent: Int
        get() = if (goalMl <= 0) 0 else (intakeMl * 100 / goalMl).coerceAtMost(100)

    val remainingMl: Int get() = (goalMl - intakeMl).coerceAtLeast(0)
}
