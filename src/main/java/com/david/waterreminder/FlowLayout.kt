/*
 * Places visible children from left to right and starts a new row when the next child, margins
 * included, would overflow the padded width. Rows stack from top to bottom, and each row is as
 * tall as its tallest child, with every child centred vertically inside it. The whole block is
 * centred horizontally using its widest row, so all rows share the same left edge. onMeasure and
 * onLayout each rebuild the rows from the width they receive. The layout-params overrides
 * guarantee the MarginLayoutParams casts used everywhere.
 */
package com.david.waterreminder

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

class FlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ViewGroup(context, attrs, defStyleAttr) {

    private fun View.getWidthWithMargins(): Int {
        val lp = layoutParams as MarginLayoutParams
        return measuredWidth + lp.leftMargin + lp.rightMargin
    }

    private fun View.getHeightWithMargins(): Int {
        val lp = layoutParams as MarginLayoutParams
        return measuredHeight + lp.topMargin + lp.bottomMargin
    }

    private fun rowWidth(row: List<View>): Int {
        val total = row.sumOf { it.getWidthWithMargins() }
        // The trailing right margin is dropped so it does not skew centring. For example, two
        // 100px children with 8px margins on each side give 232 − 8 = 224.
        val lastMargins = (row.last().layoutParams as MarginLayoutParams).rightMargin
        return total - lastMargins
    }

    private fun buildRows(availableWidth: Int): List<List<View>> {
        val rows = mutableListOf<MutableList<View>>()
        var currentRow = mutableListOf<View>()
        var currentWidth = 0

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue

            // The isNotEmpty check gives a child wider than the available space a row of its own
            // instead of emitting an empty row.
            if (currentWidth + child.getWidthWithMargins() > availableWidth && currentRow.isNotEmpty()) {
                rows.add(currentRow)
                currentRow = mutableListOf()
                currentWidth = 0
            }
            currentRow.add(child)
            currentWidth += child.getWidthWithMargins()
        }
        if (currentRow.isNotEmpty()) rows.add(currentRow)
        return rows
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val availableWidth = widthSize - paddingLeft - paddingRight

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            // widthUsed is 0, so each child is measured against the full width, not the space left
            // in its row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
        }

        val rows = buildRows(availableWidth)
        var totalHeight = 0
        for (row in rows) {
            totalHeight += row.maxOf { it.getHeightWithMargins() }
        }

        val desiredHeight = totalHeight + paddingTop + paddingBottom
        // The width always fills the spec size, whatever the content; only the height depends on
        // the children.
        setMeasuredDimension(
            widthSize,
            resolveSize(desiredHeight, heightMeasureSpec),
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val availableWidth = r - l - paddingLeft - paddingRight
        val rows = buildRows(availableWidth)

        val widestRow = rows.maxOfOrNull { rowWidth(it) } ?: 0
        // For example, with 300 available and a widest row of 224, every row starts 38px in. An
        // oversized child makes the difference negative, and it is clamped to 0.
        val startX = paddingLeft + ((availableWidth - widestRow) / 2).coerceAtLeast(0)

        var currentY = paddingTop
        for (row in rows) {
            val rowHeight = row.maxOf { it.getHeightWithMargins() }
            var currentX = startX
            for (child in row) {
                val lp = child.layoutParams as MarginLayoutParams
                // Centres the child within the row. With rowHeight 50, margins of 4 and 4, and a
                // 30px child, the top is currentY + 4 + (50 − 8 − 30) / 2 = currentY + 10.
                val childTop = currentY + lp.topMargin + (rowHeight - lp.topMargin - lp.bottomMargin - child.measuredHeight) / 2
                child.layout(
                    currentX + lp.leftMargin,
                    childTop,
                    currentX + lp.leftMargin + child.measuredWidth,
                    childTop + child.measuredHeight,
                )
                currentX += child.getWidthWithMargins()
            }
            currentY += rowHeight
        }
    }

    override fun generateLayoutParams(attrs: AttributeSet): MarginLayoutParams =
        MarginLayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): MarginLayoutParams =
        MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(p: LayoutParams?): MarginLayoutParams =
        MarginLayoutParams(p)

    /**
     * When this returns false, the framework converts the params through generateLayoutParams(p),
     * so the casts in the helpers always succeed.
     */
    override fun checkLayoutParams(p: LayoutParams?): Boolean =
        p is MarginLayoutParams
}
