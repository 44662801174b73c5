/*
 * Shows the date and the formatted volume for the highlighted chart entry, using the entry's x
 * value as an index into history, and places the label centred above the point.
 */
package com.david.waterreminder

import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** Floating label shown for the highlighted entry in the history chart. */
class HistoryMarkerView(
    context: Context,
    private val history: List<Pair<LocalDate, Int>>,
    private val unit: String,
    private val formatter: DateTimeFormatter,
) : MarkerView(context, R.layout.marker_history) {

    private val tvDate: TextView = findViewById(R.id.marker_date)
    private val tvValue: TextView = findViewById(R.id.marker_value)

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        if (e == null) return
        // x is truncated and clamped, so x = 7.0 with five entries reads index 4.
        val idx = e.x.toInt().coerceIn(0, history.size - 1)
        val (date, ml) = history[idx]
        tvDate.text = date.format(formatter)
        tvValue.text = fmt(ml, unit)
        super.refreshContent(e, highlight)
    }

    /**
     * Moves left by half the width and up by the height plus 16 px, centring the label above the
     * point.
     */
    override fun getOffset() =
        MPPointF(-(width / 2f), -height.toFloat() - 16f)
}
