package com.david.waterreminder

/** Layout shape chosen from measured width: [WIDE] shows three chips, [COMPACT] two. */
enum class WidgetSizeBand(val chips: Int, val chipTextSp: Float, val spellsOutGoalReached: Boolean) {
    /**
     * Chip counts must not exceed the three button ids; larger values would show no more chips.
     */
    WIDE(chips = 3, chipTextSp = 13f, spellsOutGoalReached = true),
    COMPACT(chips = 2, chipTextSp = 11f, spellsOutGoalReached = false);
}
