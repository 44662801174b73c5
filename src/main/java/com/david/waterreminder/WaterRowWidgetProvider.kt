package com.david.waterreminder

/**
 * The row-layout variant of the water widget.
 */
class WaterRowWidgetProvider : WaterWidgetProvider() {
    /**
     * Everything else is inherited; only the layout choice differs.
     */
    override val isRow = true
}
