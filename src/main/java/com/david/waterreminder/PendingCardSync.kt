package com.david.waterreminder

/**
 * Whether the home screen's recap card owes a redraw, and whether any of the
 * changes behind it was a drink.
 */
internal class PendingCardSync {
    private var pending = false
    private var drink = false

    fun add(isDrink: Boolean) {
        pending = true
        // Sticky: once any change is a drink, the mark stays a drink until take() clears it.
        drink = drink || isDrink
    }

    /** The mark, exactly once: null when nothing is owed, otherwise whether any
     *  of it was a drink -- and clear. */
    fun take(): Boolean? {
        // Clearing both flags together means a later add() starts a fresh mark.
        if (!pending) return null
        val wasDrink = drink
        pending = false
        drink = false
        return wasDrink
    }
}
