/*
 * Shows the stored daily intake history as summary text and a scrollable line chart, and lets the
 * user share an image of the screen. onViewCreated loads the history once, derives the day count
 * and average, and hands the same list to setupChart. In the chart, each point's x value is the
 * day's index in that list, which the axis formatter and the marker map back to dates. The share
 * button renders the content view into a PNG in the cache directory and sends it through a
 * FileProvider URI with read permission granted.
 */
package com.david.waterreminder

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.core.graphics.toColorInt
import androidx.fragment.app.Fragment
import com.david.waterreminder.databinding.FragmentAllHistoryBinding
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.google.android.material.color.MaterialColors
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

class AllHistoryFragment : Fragment() {

    private var _binding: FragmentAllHistoryBinding? = null
    private val binding get() = _binding!!

    /**
     * Lazy so the context is only requested once the fragment is attached, on first use in
     * onViewCreated.
     */
    private val prefs by lazy { requireContext().waterPrefs() }
    /**
     * Read on each call, so every label and axis value uses the unit stored at formatting time,
     * falling back to millilitres when the value is missing or null.
     */
    private fun getUnit(): String = prefs.getString(PREF_UNIT, UNIT_ML) ?: UNIT_ML

    private val labelFormatter = DateTimeFormatter.ofPattern("MMM d", Locale.ENGLISH)
    private val markerFormatter = DateTimeFormatter.ofPattern("EEE, MMM d yyyy", Locale.ENGLISH)

    companion object {
        // The recommended-minimum reference drawn as the red limit line and used as a floor for
        // the axis maximum.
        private const val GOAL_ML = DEFAULT_DAILY_GOAL_ML
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAllHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val history = prefs.loadAllHistory()
        // Days with zero intake are left out of the average but still count toward the
        // days-tracked total.
        val nonZero = history.filter { it.second > 0 }
        // Integer division truncates, for example nonzero days of 1500 and 2001 give 3501 / 2 =
        // 1750; with no nonzero days the average is 0 instead of dividing by zero.
        val avg = if (nonZero.isEmpty()) 0 else nonZero.sumOf { it.second } / nonZero.size

        binding.textTotalDays.text = "Days tracked: ${history.size}"
        binding.textOverallAvg.text = "Overall average: ${fmt(avg, getUnit())}"

        setupChart(history)

        binding.btnShare.setOnClickListener { shareHistoryCard() }
    }

    private fun shareHistoryCard() {
        val card = binding.allHistoryContent
        // Fills the bitmap with the page background before drawing the card, so areas the card
        // leaves transparent do not come out transparent in the PNG.
        val backgroundColor = MaterialColors.getColor(card, R.attr.pageBackground)

        // Uses the card's current laid-out size, which is why this only runs from a click, after
        // layout has happened.
        val bitmap = android.graphics.Bitmap.createBitmap(
            card.width, card.height, android.graphics.Bitmap.Config.ARGB_8888
        )
        val canvas = android.graphics.Canvas(bitmap)
        canvas.drawColor(backgroundColor)
        card.draw(canvas)

        val shareDir = java.io.File(requireContext().cacheDir, "share").apply { mkdirs() }
        // A fixed file name, so each share overwrites the previous image rather than piling up
        // files in the cache.
        val file = java.io.File(shareDir, "all_history.png")
        file.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 95, it) }

        // The authority string has to match the provider declared for this app, and the file must
        // sit under a path that provider exposes.
        val uri = FileProvider.getUriForFile(
            requireContext(), "com.david.waterreminder.fileprovider", file
        )

        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/png"
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_TEXT, getString(R.string.share_all_history_text))
            // Lets the receiving app read the content URI without the app exposing the file any
            // other way.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(Intent.createChooser(intent, getString(R.string.share_chooser_title)))
    }

    private fun setupChart(history: List<Pair<LocalDate, Int>>) {
        // A personal goal of 0 or less means none is set, so no personal line is drawn and it does
        // not raise the axis maximum.
        val personalGoal = prefs.getInt("personal_goal_ml", 0)
        val maxVal = history.maxOfOrNull { it.second } ?: 0

        // The x value is the list index, not a date, so points are evenly spaced even when days
        // are missing from the history.
        val entries = history.mapIndexed { i, pair ->
            Entry(i.toFloat(), pair.second.toFloat())
        }

        val fillDrawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                android.graphics.Color.argb(90, 33, 150, 243),
                android.graphics.Color.argb(0, 33, 150, 243)
            )
        )

        val dataSet = LineDataSet(entries, "").apply {
            color = "#2196F3".toColorInt()
            setCircleColor("#2196F3".toColorInt())
            setCircleHoleColor(android.graphics.Color.WHITE)
            // Points are hidden above 60 days so dense charts show just the line.
            circleRadius = if (history.size > 60) 0f else 4f
            circleHoleRadius = if (history.size > 60) 0f else 2f
            lineWidth = 2.5f
            valueTextSize = 0f
            mode = LineDataSet.Mode.LINEAR
            setDrawFilled(true)
            this.fillDrawable = fillDrawable
            highLightColor = "#2196F3".toColorInt()
            highlightLineWidth = 1.2f
            enableDashedHighlightLine(8f, 4f, 0f)
            setDrawHighlightIndicators(true)
            isHighlightEnabled = true
        }

        binding.lineChartAll.apply {
            data = LineData(dataSet)
            description.isEnabled = false
            legend.isEnabled = false
            setTouchEnabled(true)
            isDragEnabled = true
            setScaleEnabled(false)
            setPinchZoom(false)
            isDoubleTapToZoomEnabled = false
            setDrawGridBackground(false)
            setNoDataText("No data yet")
            setExtraOffsets(8f, 16f, 8f, 8f)

            // Receives the same history list and formatter so a highlighted index resolves to the
            // same day; the chart reference is assigned to the marker after construction.
            marker = HistoryMarkerView(
                requireContext(),
                history,
                getUnit(),
                markerFormatter
            ).also { it.chartView = this }

            axisLeft.apply {
                // Clearing first keeps limit lines from stacking if the chart is set up again on a
                // reused view.
                removeAllLimitLines()

                val goalLine = LimitLine(GOAL_ML.toFloat(), "Recommended Minimum").apply {
                    lineColor = "#F44336".toColorInt()
                    lineWidth = 1.5f
                    textColor = "#F44336".toColorInt()
                    textSize = 10f
                    enableDashedLine(10f, 5f, 0f)
                    labelPosition = LimitLine.LimitLabelPosition.RIGHT_TOP
                }
                addLimitLine(goalLine)

                if (personalGoal > 0) {
                    val personalLine = LimitLine(personalGoal.toFloat(), "Personal").apply {
                        lineColor = "#FF6F00".toColorInt()
                        lineWidth = 1.5f
                        textColor = "#FF6F00".toColorInt()
                        textSize = 10f
                        enableDashedLine(6f, 4f, 0f)
                        labelPosition = LimitLine.LimitLabelPosition.RIGHT_TOP
                    }
                    addLimitLine(personalLine)
                }

                axisMinimum = 0f
                // Headroom of 25% over the largest of the goal, personal goal and peak day, for
                // example a largest value of 3000 gives an axis top of 3750, so lines and labels
                // are not clipped.
                axisMaximum = maxOf(GOAL_ML, personalGoal, maxVal) * 1.25f
                gridColor = "#F0F0F0".toColorInt()
                gridLineWidth = 0.8f
                textColor = "#888888".toColorInt()
                textSize = 12f
                valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float) = fmt(value.toInt(), getUnit())
                }
            }
            axisRight.isEnabled = false

            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                granularity = 1f
                setLabelCount(6, false)
                setDrawGridLines(false)
                textColor = "#888888".toColorInt()
                textSize = 12f
                valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        // Chart x values arrive as floats and can fall between or outside entries;
                        // truncating and clamping turns them into a valid index into history.
                        val idx = value.toInt().coerceIn(0, history.size - 1)
                        return history[idx].first.format(labelFormatter)
                    }
                }
            }

            // For more than 30 days only a 30-day window is shown, scrolled to the newest day;
            // dragging reaches earlier days since scaling is disabled.
            if (history.size > 30) {
                setVisibleXRangeMaximum(30f)
                moveViewToX((history.size - 1).toFloat())
            }

            // The animation triggers a redraw, and invalidate also applies the axis and data
            // changes immediately.
            animateY(800)
            invalidate()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
