/*
 * Shows a seven-day intake bar chart and summary stats, and lets the user overwrite or clear a
 * past day's total through a picker dialog. Every screen refresh goes through render: it rolls the
 * stored day over first, then rebuilds the chart from the last seven days and the stats from all
 * stored history. Both dialogs write through prefs and then call afterDayEdit, which re-renders so
 * the chart and stats pick up the change. Unit and personal goal are read from prefs on each
 * render, so they stay in step with settings.
 */
package com.david.waterreminder

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.core.graphics.createBitmap
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.david.waterreminder.databinding.DialogPickListBinding
import com.david.waterreminder.databinding.FragmentAnalyticsBinding
import com.david.waterreminder.databinding.ItemPickDayBinding
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.google.android.material.color.MaterialColors
import java.io.File
import java.io.FileOutputStream
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.max

class AnalyticsFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; binding throws outside that window, so
     * click handlers and render must only run while the view exists.
     */
    private var _binding: FragmentAnalyticsBinding? = null
    private val binding get() = _binding!!
    /**
     * The fixed reference goal used for bar colors, the goal-met check, the red limit line and the
     * goal-days stat; the personal goal is separate and read per render.
     */
    private val goalMl = DEFAULT_DAILY_GOAL_ML
    private val dayFormatter = DateTimeFormatter.ofPattern("MMM d", Locale.ENGLISH)
    private val fullDayFormatter = DateTimeFormatter.ofPattern("EEE, MMM d", Locale.ENGLISH)

    /**
     * Lazy because requireContext only works once the fragment is attached; the first access
     * happens in onViewCreated.
     */
    private val prefs by lazy { requireContext().waterPrefs() }
    /**
     * A getter rather than a stored value, so every use picks up the current unit setting,
     * defaulting to UNIT_ML when none is stored.
     */
    private val unit get() = prefs.getString(PREF_UNIT, UNIT_ML) ?: UNIT_ML

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAnalyticsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        render(initial = true)

        binding.textViewAllHistory.setOnClickListener {
            findNavController().navigate(R.id.action_AnalyticsFragment_to_AllHistoryFragment)
        }

        binding.btnShare.setOnClickListener {
            shareWeeklyCard()
        }

        binding.fabEditDay.setOnClickListener {
            showDayPicker()
        }
    }

    /**
     * (Re)loads and binds the whole screen from prefs. Called on first load and after
     * any day edit so the chart and stats stay current. [initial] enables the chart
     * animation, which is skipped on a mid-screen refresh.
     */
    private fun render(initial: Boolean = false) {
        prefs.rollOverDayIfNeeded()
        // A value of 0, including when unset, means no personal goal: the orange limit line and
        // the personal-goal stat are then left out.
        val personalGoalMl = prefs.getInt("personal_goal_ml", 0)
        val history = loadHistory()
        setupChart(history, personalGoalMl, animate = initial)
        // The chart gets only the seven-day window, while the stats are computed over everything
        // loadAllHistory returns.
        setupStats(prefs.loadAllHistory(), personalGoalMl)
    }

    /**
     * Opens the Day Picker: a list of the editable history days. Tapping a row asks
     * for that day's total, which is saved as the whole day's amount.
     */
    private fun showDayPicker() {
        // Rolls over before listing days, so the picker and its totals match the current date even
        // if the screen stayed open past midnight.
        prefs.rollOverDayIfNeeded()
        val palette = DayRowPalette(requireContext(), requireView())
        val pickBinding = DialogPickListBinding.inflate(LayoutInflater.from(requireContext()))
        pickBinding.textHint.text = getString(R.string.analytics_pick_day_hint)

        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.analytics_pick_day_title))
            .setView(pickBinding.root)
            .setNegativeButton(getString(R.string.dialog_cancel), null)
            .create()

        for (day in editableHistoryDays()) {
            val rowBinding = ItemPickDayBinding.inflate(
                LayoutInflater.from(requireContext()), pickBinding.containerItems, true
            )
            bindDayRow(rowBinding, day, palette)
            rowBinding.root.setOnClickListener {
                // Dismisses the picker before opening the total dialog, so only one dialog is on
                // screen.
                dialog.dismiss()
                showDayTotalDialog(day)
            }
        }

        dialog.show()
    }

    /**
     * Fills one Day Picker row with the day's date, its logged total (muted when
     * nothing is logged) and a goal-met cue. Goal-met days show a trailing check and
     * the goal-met tint; days with some water show the partial tint; empty days show
     * the muted tint.
     */
    private fun bindDayRow(rowBinding: ItemPickDayBinding, day: LocalDate, palette: DayRowPalette) {
        val total = prefs.dayTotal(day)
        // Judged against the fixed goal, never the personal one, as with the chart colors.
        val goalMet = total >= goalMl
        val totalText = fmt(total, unit)
        rowBinding.textDayDate.text = day.format(dayFormatter)
        rowBinding.textDayTotal.text = totalText
        rowBinding.textDayTotal.setTextColor(if (total > 0) palette.onSurface else palette.muted)
        rowBinding.iconDayGoalMet.visibility = if (goalMet) View.VISIBLE else View.INVISIBLE
        rowBinding.iconDay.imageTintList = when {
            goalMet -> palette.goalMetTint
            total > 0 -> palette.partialTint
            else -> palette.mutedTint
        }
        rowBinding.root.contentDescription = getString(
            if (goalMet) R.string.analytics_pick_day_row_description_goal_met
            else R.string.analytics_pick_day_row_description,
            day.format(fullDayFormatter),
            totalText
        )
    }

    /**
     * Asks for a single day's total amount and saves it as the whole day. Pre-fills
     * an existing total so it can be corrected. The field is in the user's unit.
     */
    private fun showDayTotalDialog(day: LocalDate) {
        // Null means no stored total for that day; this decides both the pre-filled text and
        // whether the Clear button exists.
        val existing = prefs.storedDayTotal(day)

        val input = EditText(requireContext()).apply {
            // The decimal flag is added only for units that isDecimalUnit accepts, so whole-number
            // units get a digits-only keyboard.
            inputType = InputType.TYPE_CLASS_NUMBER or
                (if (isDecimalUnit(unit)) InputType.TYPE_NUMBER_FLAG_DECIMAL else 0)
            hint = getString(R.string.analytics_edit_day_hint, unit, goalMl.toDisplay(unit))
            setPadding(48, 32, 48, 32)
            if (existing != null) {
                setText(existing.toDisplay(unit))
                selectAll()
            }
        }

        val builder = AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.analytics_edit_day_title, day.format(fullDayFormatter)))
            .setView(input)
            .setPositiveButton(getString(R.string.dialog_save), null) // listener set below to allow validation
        // Clear is offered only when something is stored, because removing an absent total would
        // do nothing.
        if (existing != null) {
            builder.setNeutralButton(getString(R.string.dialog_clear)) { _, _ -> clearDay(day) }
        }
        val dialog = builder
            .setNegativeButton(getString(R.string.dialog_cancel), null)
            .show()

        // The listener is attached after show() because getButton only returns the button once the
        // dialog is shown, and a listener set here is not followed by the automatic dismiss, so
        // invalid input keeps the dialog open with an error.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            // Null when the text is not a valid total in the current unit; the error text gives
            // the accepted range 0 to DAY_TOTAL_MAX_ML.
            val total = input.text.toString().toValidDayTotalMl(unit)
            if (total == null) {
                input.error = getString(
                    R.string.analytics_edit_day_error, fmt(0, unit), fmt(DAY_TOTAL_MAX_ML, unit)
                )
            } else {
                prefs.writeDayTotal(day, total)
                afterDayEdit(
                    getString(
                        R.string.analytics_day_saved,
                        day.format(fullDayFormatter),
                        fmt(total, unit)
                    )
                )
                dialog.dismiss()
            }
        }
        input.requestFocus()
    }

    private fun clearDay(day: LocalDate) {
        prefs.removeDayTotal(day)
        afterDayEdit(getString(R.string.analytics_day_cleared, day.format(fullDayFormatter)))
    }

    /**
     * Common tail after changing a day: toast the confirmation and re-render the
     * screen, so the week chart and stats pick up the change.
     */
    private fun afterDayEdit(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        // Calls render with initial false, so the chart is rebuilt without replaying its
        // animation.
        render()
    }

    private fun shareWeeklyCard() {
        val view = binding.analyticsContent
        // The bitmap matches the content view's current laid-out size, so sharing needs the view
        // to be laid out already.
        val bitmap = createBitmap(view.width, view.height)
        val canvas = Canvas(bitmap)
        // Fills the page background first so the PNG has that color wherever the view draws
        // nothing.
        canvas.drawColor(MaterialColors.getColor(view, R.attr.pageBackground))
        view.draw(canvas)

        val dir = File(requireContext().cacheDir, "share").also { it.mkdirs() }
        // Uses a fixed name, so each share overwrites the previous image in the cache folder.
        val file = File(dir, "weekly_history.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 95, it) }

        // The authority is the package name plus ".fileprovider" and has to match the provider
        // declared for the app, or getUriForFile fails.
        val uri = FileProvider.getUriForFile(
            requireContext(), "${requireContext().packageName}.fileprovider", file
        )
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "image/png"
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_TEXT, getString(R.string.share_weekly_progress_text))
            // Lets the receiving app read the content URI without any file permission.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_chooser_title)))
    }

    private fun loadHistory(): List<Pair<LocalDate, Int>> {
        val today = LocalDate.now()
        // Counting down puts the oldest day first: index 0 is six days ago and index 6 is today,
        // which the x-axis formatter depends on.
        return (6 downTo 0).map { offset ->
            val date = today.minusDays(offset.toLong())
            date to prefs.dayTotal(date)
        }
    }

    private fun setupChart(
        history: List<Pair<LocalDate, Int>>,
        personalGoalMl: Int,
        animate: Boolean
    ) {
        // Theme colors are resolved from the view on each call, so value labels and grid lines
        // follow the current theme.
        val onSurface = MaterialColors.getColor(requireView(), com.google.android.material.R.attr.colorOnSurface)
        val outlineVariant = MaterialColors.getColor(requireView(), com.google.android.material.R.attr.colorOutlineVariant)

        // --- Data ---
        val entries = history.mapIndexed { i, (_, total) -> BarEntry(i.toFloat(), total.toFloat()) }
        val dataSet = BarDataSet(entries, "Water intake ($unit)").apply {
            // Each bar gets one color when its day meets goalMl and another when it falls short;
            // the personal goal does not affect bar color.
            colors = history.map { (_, total) ->
                if (total >= goalMl) android.graphics.Color.parseColor("#2196F3")
                else android.graphics.Color.parseColor("#90CAF9")
            }
            valueTextSize = 10f
            valueTextColor = onSurface
            valueFormatter = object : ValueFormatter() {
                // Zero-height bars get an empty label, so days with nothing logged show no "0".
                override fun getFormattedValue(value: Float) =
                    if (value > 0) fmt(value.toInt(), unit) else ""
            }
        }
        binding.barChart.data = BarData(dataSet).apply { barWidth = 0.6f }

        // --- Chart chrome ---
        binding.barChart.description.isEnabled = false
        binding.barChart.legend.isEnabled = false
        // Touch is disabled, so the chart is display-only with no highlight or zoom.
        binding.barChart.setTouchEnabled(false)
        binding.barChart.setDrawGridBackground(false)
        binding.barChart.setNoDataText("No data yet")

        // --- Goal limit lines ---
        val recommendedLimit = LimitLine(goalMl.toFloat(), "Recommended Minimum").apply {
            lineColor = android.graphics.Color.parseColor("#F44336")
            lineWidth = 1.5f
            textColor = android.graphics.Color.parseColor("#F44336")
            textSize = 10f
            enableDashedLine(10f, 5f, 0f)
        }
        // Built only when a personal goal is set; otherwise just the reference line is drawn.
        val personalLimit = if (personalGoalMl > 0) {
            LimitLine(personalGoalMl.toFloat(), "Personal").apply {
                lineColor = android.graphics.Color.parseColor("#FF6F00")
                lineWidth = 1.5f
                textColor = android.graphics.Color.parseColor("#FF6F00")
                textSize = 10f
                enableDashedLine(6f, 4f, 0f)
            }
        } else null

        // --- Y axis ---
        val maxTotal = history.maxOfOrNull { it.second } ?: 0
        // Adds 20% headroom above the largest of goal, personal goal and best day. For example,
        // goal 2000, personal 2500 and a best day of 1800 give 2500 × 1.2 = 3000, so neither limit
        // line nor any bar touches the top.
        val yMax = max(goalMl, max(personalGoalMl, maxTotal)) * 1.2f
        binding.barChart.axisLeft.apply {
            // Needed because render runs again after every edit; without clearing, each refresh
            // would stack another copy of the limit lines.
            removeAllLimitLines()
            addLimitLine(recommendedLimit)
            if (personalLimit != null) addLimitLine(personalLimit)
            axisMinimum = 0f
            axisMaximum = yMax
            gridColor = outlineVariant
            textColor = android.graphics.Color.parseColor("#888888")
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float) = fmt(value.toInt(), unit)
            }
        }
        binding.barChart.axisRight.isEnabled = false

        // --- X axis ---
        binding.barChart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            // A step of 1 gives at most one label per bar position, so labels never fall between
            // days.
            granularity = 1f
            setDrawGridLines(false)
            textColor = android.graphics.Color.parseColor("#888888")
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // Clamps to 0 to 6, so any axis value the chart asks about outside the bar
                    // range still maps to the first or last day rather than going out of bounds.
                    val idx = value.toInt().coerceIn(0, history.size - 1)
                    return history[idx].first.format(dayFormatter)
                }
            }
        }

        // The animation is skipped on refreshes after an edit; invalidate always redraws with the
        // new data.
        if (animate) binding.barChart.animateY(600)
        binding.barChart.invalidate()
    }

    private fun setupStats(history: List<Pair<LocalDate, Int>>, personalGoalMl: Int) {
        // Days with zero are left out of the average, so unlogged days do not pull it down.
        val logged = history.filter { it.second > 0 }
        // Integer division truncates. For example, totals 2000, 0 and 1500 give two logged days
        // and an average of 3500 / 2 = 1750. With nothing logged it is 0 and does not divide by
        // zero.
        val avg = if (logged.isEmpty()) 0 else logged.sumOf { it.second } / logged.size
        val best = history.maxOfOrNull { it.second } ?: 0
        // Counts days reaching the fixed goal, including days exactly at it, because the check is
        // >=.
        val goalDays = history.count { it.second >= goalMl }

        binding.textAvg.text = "Avg daily intake:  ${fmt(avg, unit)}"
        binding.textBest.text = "Best day:  ${fmt(best, unit)}"
        binding.textGoalDays.text = "Goal reached:  ${goalDays.days()}"

        if (personalGoalMl > 0) {
            val personalGoalDays = history.count { it.second >= personalGoalMl }
            binding.textPersonalGoalDays.text = "Personal goal reached:  ${personalGoalDays.days()}"
            binding.textPersonalGoalDays.visibility = View.VISIBLE
        } else {
            // Hidden with GONE rather than left blank, so it takes no space when no personal goal
            // is set.
            binding.textPersonalGoalDays.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding, since the fragment can outlive its view on the back stack;
        // this keeps the destroyed view hierarchy from being held.
        _binding = null
    }
}
