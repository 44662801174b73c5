/*
 * Shows today's water intake against a goal as a progress bar, a grid of bottle icons and rows of
 * quick add and remove buttons, all backed by the water preferences. On each resume it rolls the
 * day over if needed, reloads intake and quick amounts, rebuilds the buttons, and listens for
 * "intake_ml" changes until pause so edits made elsewhere redraw the screen. Button taps go
 * through prefs.logIntake and then updateIntakeUI, which recomputes progress and bottles. Quick
 * amounts are edited in showAmountDialog, stored with setQuickAmounts and the rows rebuilt each
 * time. A one-time guided tour runs just before the first draw and is marked done in its own
 * preferences file.
 */
package com.david.waterreminder

import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.Fragment
import com.david.waterreminder.databinding.FragmentWaterBinding
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetSequence
import com.google.android.material.button.MaterialButton
import com.google.android.material.color.MaterialColors

class FirstFragment : Fragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; reading binding outside
     * that window throws through the !! below.
     */
    private var _binding: FragmentWaterBinding? = null
    private val binding get() = _binding!!

    /** Minimum daily goal in ml. */
    private val goalMl = DEFAULT_DAILY_GOAL_ML

    /**
     * Cached total for today in ml, refreshed from "intake_ml" on resume, on listener callbacks
     * and from each logIntake result.
     */
    private var currentMl = 0
    private val prefs by lazy { requireContext().waterPrefs() }
    /**
     * Kept in a separate "tour_prefs" file, so the tour flag lives apart from the water
     * preferences.
     */
    private val tourPrefs by lazy {
        requireContext().getSharedPreferences("tour_prefs", android.content.Context.MODE_PRIVATE)
    }

    /**
     * Read fresh from prefs on every access, so a unit change shows on the next render; falls back
     * to UNIT_ML when the key is missing.
     */
    private val unit get() = prefs.getString(PREF_UNIT, UNIT_ML) ?: UNIT_ML

    /**
     * In-memory copy of the quick amounts that every button row is built from; reloaded on resume
     * and replaced by each setQuickAmounts result.
     */
    private var quickAmounts: List<Int> = DEFAULT_QUICK_AMOUNTS_ML
    /**
     * The bottle ImageViews now inside containerBottles, in display order, so icons can be swapped
     * without rebuilding the layout.
     */
    private var bottleViews: List<ImageView> = emptyList()

    // Reloads today's intake when it is changed elsewhere while this screen is shown.
    private val intakeListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == "intake_ml" && _binding != null) {
            // The _binding check above stops this from touching views after onDestroyView while
            // the listener is still registered.
            currentMl = prefs.getInt("intake_ml", 0).asDayIntake()
            updateIntakeUI()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        _binding = FragmentWaterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!tourPrefs.getBoolean(TOUR_DONE_KEY, false)) {
            // Waiting for the pre-draw pass means the tour targets are laid out and have screen
            // positions when the tour measures them.
            OneShotPreDrawListener.add(view) { maybeShowGuideTour() }
        }
    }

    override fun onResume() {
        super.onResume()
        // The rollover runs before the read so a total from an earlier day is not shown; quick
        // amounts are reloaded because they may have changed while paused, and the listener is
        // registered last and removed in onPause so callbacks only arrive while resumed.
        loadAndResetIfNewDay()
        updateIntakeUI()
        quickAmounts = prefs.quickAmounts()
        rebuildQuickButtons()
        prefs.registerOnSharedPreferenceChangeListener(intakeListener)
    }

    override fun onPause() {
        super.onPause()
        prefs.unregisterOnSharedPreferenceChangeListener(intakeListener)
    }

    private fun loadAndResetIfNewDay() {
        prefs.rollOverDayIfNeeded()
        currentMl = prefs.getInt("intake_ml", 0).asDayIntake()
    }

    private fun addWater(ml: Int) {
        // logIntake returns the new total plus flags for crossing each goal; both popups can open
        // from the same tap if one amount crosses both goals.
        val result = prefs.logIntake(ml)
        currentMl = result.newTotal
        onIntakeLogged(requireContext())
        if (result.crossedDailyGoal) showGoalReachedPopup(result.streak)
        if (result.crossedPersonalGoal) {
            showPersonalGoalReachedPopup(prefs.getInt("personal_goal_ml", 0))
        }
        updateIntakeUI()
    }

    private fun showGoalReachedPopup(streak: Int) {
        // Only the congratulations dialog is gated by the celebrations setting.
        if (!prefs.celebrationsEnabled()) return
        // The streak line is added only from day two on, so a streak of 0 or 1 shows no streak
        // text.
        val streakLine = if (streak > 1) {
            "\n\uD83D\uDD25 $streak day streak — keep it up!"
        } else {
            ""
        }
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.dialog_minimum_reached_title))
            .setMessage(
                getString(R.string.dialog_minimum_reached_message, fmt(goalMl, unit)) + streakLine
            )
            .setPositiveButton(getString(R.string.dialog_minimum_reached_button), null)
            .show()
    }

    private fun showPersonalGoalReachedPopup(personalGoal: Int) {
        // Same gating as showGoalReachedPopup() above.
        if (!prefs.celebrationsEnabled()) return
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.dialog_personal_goal_reached_title))
            .setMessage(
                getString(R.string.dialog_personal_goal_reached_message, fmt(personalGoal, unit))
            )
            .setPositiveButton(getString(R.string.dialog_personal_goal_reached_button), null)
            .show()
    }

    private fun removeWater(ml: Int) {
        // Removal reuses logIntake with a negative amount; only the new total is used and the goal
        // flags are ignored.
        currentMl = prefs.logIntake(-ml).newTotal
        // No goal-reached popups when removing water.
        updateIntakeUI()
    }

    private fun updateIntakeUI() {
        // A personal goal of 0 or less means none is set, so the minimum goal is used instead.
        val activeGoal = prefs.getInt("personal_goal_ml", 0).takeIf { it > 0 } ?: goalMl
        // Integer percent capped at 100, e.g. 1250 of 2500 gives 50 and 3000 of 2500 gives 100.
        binding.progressWater.progress = minOf(currentMl * 100 / activeGoal, 100)
        binding.textIntakeAmount.text =
            "${fmt(currentMl, unit)} / ${fmt(activeGoal, unit)}"
        // This label compares against the minimum goal, not the active goal picked above.
        binding.textGoalReached.visibility = if (currentMl >= goalMl) View.VISIBLE else View.GONE
        updateBottlesUI(activeGoal)
    }

    /** Sets each bottle icon to its fill step for the current intake. */
    private fun updateBottlesUI(activeGoal: Int) {
        // Views are rebuilt only when the bottle count changes; otherwise the existing views just
        // get new icons.
        val fillSteps = bottleFillSteps(currentMl, activeGoal)
        if (bottleViews.size != fillSteps.size) rebuildBottles(fillSteps.size)
        fillSteps.forEachIndexed { i, step ->
            bottleViews[i].setImageResource(bottleIcon(step))
        }
    }

    private fun rebuildBottles(count: Int) {
        val dp = resources.displayMetrics.density
        fun Float.dpPx() = (this * dp).toInt()
        // More than BOTTLES_PER_ROW bottles switches to 24dp icons with 6dp gaps instead of 36dp
        // with 12dp.
        val denseLayout = count > BOTTLES_PER_ROW
        val bottleSize = (if (denseLayout) 24f else 36f).dpPx()
        val margin = (if (denseLayout) 6f else 12f).dpPx()
        // Rows of at most BOTTLES_PER_ROW_COMPACT bottles, spread evenly over the rows.
        val rowCount = (count + BOTTLES_PER_ROW_COMPACT - 1) / BOTTLES_PER_ROW_COMPACT
        // perRow rounds up so rows are even, e.g. 13 bottles: rowCount = (13 + 9) / 10 = 2 and
        // perRow = (13 + 1) / 2 = 7, giving rows of 7 and 6.
        val perRow = (count + rowCount - 1) / rowCount
        val tint = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.brand_blue))

        val newViews = (0 until count).map { index ->
            ImageView(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(bottleSize, bottleSize).apply {
                    // index % perRow lines up with chunked(perRow) below, so the first bottle of
                    // each row gets no leading margin.
                    if (index % perRow > 0) marginStart = margin
                }
                imageTintList = tint
                // The icons are decorative; the intake text carries the same information for
                // accessibility.
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
        }
        binding.containerBottles.removeAllViews()
        for (row in newViews.chunked(perRow)) {
            val rowLayout = LinearLayout(requireContext()).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // childCount counts the rows already added, so only rows after the first get a
                    // top gap.
                    if (binding.containerBottles.childCount > 0) topMargin = margin
                }
            }
            row.forEach { rowLayout.addView(it) }
            binding.containerBottles.addView(rowLayout)
        }
        // Saved only after the views are in place, so updateBottlesUI indexes views that match
        // fillSteps.
        bottleViews = newViews
    }

    /**
     * Steps 0 to 4 pick partial icons; 5 or any other value shows a full bottle.
     */
    private fun bottleIcon(fillStep: Int): Int = when (fillStep) {
        0 -> R.drawable.ic_bottle_empty
        1 -> R.drawable.ic_bottle_quarter
        2 -> R.drawable.ic_bottle_half
        3 -> R.drawable.ic_bottle_three_quarters
        4 -> R.drawable.ic_bottle_almost_full
        else -> R.drawable.ic_bottle_full
    }

    private fun applyQuickAmounts(amounts: List<Int>) {
        // Keeps whatever list setQuickAmounts returns rather than the argument, then redraws both
        // rows from it.
        quickAmounts = prefs.setQuickAmounts(amounts)
        rebuildQuickButtons()
    }

    /**
     * Public entry point that reloads the stored amounts and redraws both rows.
     */
    fun onQuickAmountsChanged() {
        quickAmounts = prefs.quickAmounts()
        rebuildQuickButtons()
    }

    private fun rebuildQuickButtons() {
        val dp = resources.displayMetrics.density

        // Theme-aware colours for the dynamically created buttons.
        val quickAddBg = themeColor(R.attr.quickAddBackground)
        val quickAddFg = themeColor(R.attr.quickAddForeground)

        // Add buttons log on tap and open the edit dialog on long-press with that button's amount.
        fillAmountRow(binding.containerQuickAdd, dp, "+",
            quickAddBg, quickAddFg,
            onClick = { addWater(it) }, onLongClick = { showAmountDialog(it) })
        // The trailing round "+" slot is offered only while fewer than QUICK_AMOUNTS_MAX amounts
        // exist.
        if (quickAmounts.size < QUICK_AMOUNTS_MAX) {
            binding.containerQuickAdd.addView(makeAddSlotButton(dp, quickAddBg, quickAddFg))
        }

        // The remove row mirrors the same amounts but has no long-press editing.
        fillAmountRow(binding.containerQuickRemove, dp, "-",
            themeColor(R.attr.quickRemoveBackground), themeColor(R.attr.quickRemoveForeground),
            onClick = { removeWater(it) })

        // With no amounts the remove row and its label are hidden entirely.
        val removeRowVisibility = if (quickAmounts.isEmpty()) View.GONE else View.VISIBLE
        binding.textQuickRemoveLabel.visibility = removeRowVisibility
        binding.containerQuickRemove.visibility = removeRowVisibility
    }

    private fun themeColor(@AttrRes attr: Int): Int = MaterialColors.getColor(requireView(), attr)

    private fun fillAmountRow(
        container: ViewGroup,
        dp: Float,
        prefix: String,
        bgColor: Int,
        textColor: Int,
        onClick: (Int) -> Unit,
        onLongClick: ((Int) -> Unit)? = null
    ) {
        // Clearing first makes each rebuild replace the row rather than append to it.
        container.removeAllViews()
        quickAmounts.forEach { ml ->
            val label = "$prefix${fmt(ml, unit)}"
            // Only 100 and 200 ml have their own glass icons; every other amount shows the water
            // drop.
            val icon = AMOUNT_ICONS[ml] ?: R.drawable.ic_water_drop
            // Each button is tagged with its ml value, and a null onLongClick stays null so no
            // long-press listener is set.
            container.addView(
                makeAmountButton(label, bgColor, textColor, dp, icon,
                    onClick = { onClick(ml) },
                    onLongClick = onLongClick?.let { l -> { l(ml) } }
                ).also { it.tag = ml }
            )
        }
    }

    /**
     * Builds one pill-shaped amount button sized in dp from the given density.
     */
    private fun makeAmountButton(
        label: String,
        bgColor: Int,
        textColor: Int,
        dp: Float,
        iconRes: Int,
        onClick: () -> Unit,
        onLongClick: (() -> Unit)? = null
    ): MaterialButton {
        fun Float.dpPx() = (this * dp).toInt()
        return MaterialButton(requireContext()).apply {
            text = label
            setTextColor(textColor)
            backgroundTintList = ColorStateList.valueOf(bgColor)
            cornerRadius = 24f.dpPx()
            // Zero insets remove the MaterialButton default vertical inset so the pills sit tight
            // in the row.
            insetTop = 0; insetBottom = 0
            textSize = 11f
            isSingleLine = true
            setPadding(8f.dpPx(), 0, 8f.dpPx(), 0)
            setIconResource(iconRes)
            iconTint = ColorStateList.valueOf(textColor)
            iconPadding = 2f.dpPx()
            iconSize = 12f.dpPx()
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { marginEnd = 8f.dpPx(); bottomMargin = 8f.dpPx() }
            setOnClickListener { onClick() }
            // Returning true consumes the long press so a normal click does not also fire.
            if (onLongClick != null) setOnLongClickListener { onLongClick(); true }
        }
    }

    /**
     * Builds the round "+" slot that opens the add dialog.
     */
    private fun makeAddSlotButton(dp: Float, bgColor: Int, textColor: Int): MaterialButton {
        fun Float.dpPx() = (this * dp).toInt()
        val size = 40f.dpPx()
        return MaterialButton(requireContext()).apply {
            text = "+"
            // The tag lets findQuickAdd locate this button for the tour.
            tag = TAG_ADD_SLOT
            contentDescription = getString(R.string.dialog_add_amount_title)
            setTextColor(textColor)
            backgroundTintList = ColorStateList.valueOf(bgColor)
            // A corner radius of half the 40dp size makes the button a circle.
            cornerRadius = size / 2
            insetTop = 0; insetBottom = 0
            textSize = 16f
            isSingleLine = true
            setPadding(0, 0, 0, 0)
            // A zero icon size keeps the "+" text centred with no icon space.
            iconSize = 0
            layoutParams = LinearLayout.LayoutParams(size, size).apply {
                marginEnd = 8f.dpPx(); bottomMargin = 8f.dpPx()
            }
            setOnClickListener { showAmountDialog(null) }
            setOnLongClickListener { showAmountDialog(null); true }
        }
    }

    /** Add ([existingMl] null) or edit ([existingMl] non-null) a Quick add button. */
    private fun showAmountDialog(existingMl: Int?) {
        val input = EditText(requireContext()).apply {
            inputType = InputType.TYPE_CLASS_NUMBER or
                // The decimal flag is added only for decimal units, so ml entry stays whole
                // numbers.
                if (isDecimalUnit(unit)) InputType.TYPE_NUMBER_FLAG_DECIMAL else 0
            // The hint shows a 180 ml example converted into the current unit.
            hint = getString(R.string.dialog_amount_hint, unit, 180.toDisplay(unit))
            setPadding(48, 32, 48, 32)
            // When editing, the old amount is shown in the display unit and selected so typing
            // replaces it.
            if (existingMl != null) {
                setText(existingMl.toDisplay(unit))
                selectAll()
            }
        }
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(getString(if (existingMl == null) R.string.dialog_add_amount_title else R.string.dialog_edit_amount_title))
            .setView(input)
            .setPositiveButton(getString(R.string.dialog_save), null) // null = wired manually below
        // Only editing offers Remove, which drops the edited amount from the list.
        if (existingMl != null) {
            builder.setNeutralButton(getString(R.string.dialog_remove)) { _, _ ->
                applyQuickAmounts(quickAmounts.filter { it != existingMl })
            }
        }
        val dialog = builder
            .setNegativeButton(getString(R.string.dialog_cancel), null)
            .show()

        // Wire positive button manually so validation errors don't close the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            // toValidCustomMl returns null for input it rejects, which shows the range error with
            // CUSTOM_MAX_ML in the current unit.
            val ml = input.text.toString().toValidCustomMl(unit)
            when {
                ml == null -> input.error =
                    getString(R.string.error_amount_range, fmt(CUSTOM_MAX_ML, unit))
                // The duplicate check skips the amount being edited, so saving an unchanged value
                // is allowed.
                ml != existingMl && ml in quickAmounts -> input.error =
                    getString(R.string.error_amount_duplicate)
                else -> {
                    // The old value is filtered out and the new one appended, e.g. editing 200 to
                    // 250 in [100, 200, 300] passes [100, 300, 250]; for a new slot existingMl is
                    // null and nothing is filtered.
                    applyQuickAmounts(quickAmounts.filter { it != existingMl } + ml)
                    dialog.dismiss()
                }
            }
        }
        input.requestFocus()
    }

    /**
     * Public entry point that redraws the totals and button labels in the new unit.
     */
    fun onUnitChanged() {
        updateIntakeUI()
        rebuildQuickButtons()
    }

    /**
     * Step-by-step interactive walkthrough
     */
    private fun maybeShowGuideTour() {
        // The pre-draw callback can arrive after the view is destroyed or the fragment detached,
        // so the tour is skipped then.
        if (_binding == null || activity == null) return
        // The flag is saved before the tour starts, so it is not offered again even if it is
        // cancelled or throws.
        tourPrefs.edit().putBoolean(TOUR_DONE_KEY, true).apply()

        try {
            // Each step is a lambda run in order; steps whose view is absent return null and are
            // dropped by mapNotNull, such as the "+" slot at the maximum count or the remove row
            // with no amounts.
            val targets = listOf<() -> TapTarget?>(
                {
                    binding.containerBottles.let {
                        TapTarget.forView(
                            it,
                            "Daily progress",
                            "Each bottle represents 500 ml, and together they add up to your daily goal. Watch them fill up as you log your intake throughout the day."
                        ).styleMe(targetRadius = 110)
                    }
                },
                {
                    binding.containerQuickAdd.getChildAt(0)?.let {
                        TapTarget.forView(
                            it,
                            "Log a drink",
                            "Tap an amount to log it instantly — a glass icon is a small sip, a drop is a bigger drink. Long-press any button to change its value or remove it from the row."
                        ).styleMe()
                    }
                },
                {
                    findQuickAdd(TAG_ADD_SLOT)?.let {
                        TapTarget.forView(
                            it,
                            "Your own amounts",
                            "Tap + to add an amount of your own, up to 6 in total. Reset them any time from Settings."
                        ).styleMe()
                    }
                },
                {
                    binding.containerQuickRemove.getChildAt(0)?.let {
                        TapTarget.forView(
                            it,
                            "Made a mistake?",
                            "Use Quick remove to subtract water you logged by accident."
                        ).styleMe()
                    }
                },
                {
                    requireActivity().findViewById<View>(R.id.fab_analytics)?.let {
                        TapTarget.forView(
                            it,
                            "Your history",
                            "Open the chart to see your daily intake and streaks over time."
                        ).styleMe(targetRadius = 40, tintTarget = false)
                    }
                },
                {
                    requireActivity().findViewById<View>(R.id.fab_reminders)?.let {
                        TapTarget.forView(
                            it,
                            "Reminders",
                            "Tap the bell to set up reminder times."
                        ).styleMe(targetRadius = 40, tintTarget = false)
                    }
                }
            ).mapNotNull { it() }

            if (targets.isEmpty()) return

            // Tapping outside a target counts as a cancel, and continueOnCancel moves on to the
            // next step instead of ending the tour.
            TapTargetSequence(requireActivity())
                .targets(targets)
                .considerOuterCircleCanceled(true)
                .continueOnCancel(true)
                .start()
        } catch (_: Exception) {
        }
    }

    /** Shared look of every tour target. */
    private fun TapTarget.styleMe(targetRadius: Int = 40, tintTarget: Boolean = true) = apply {
        // Applies the shared look to the target in place and returns it, so calls can be chained
        // after forView.
        transparentTarget(true)
        targetRadius(targetRadius)
        cancelable(true)
        tintTarget(tintTarget)
    }

    /** The dynamically-added Quick add button carrying [tag] (e.g. the trailing add slot). */
    private fun findQuickAdd(tag: Any): View? =
        (0 until binding.containerQuickAdd.childCount)
            .map { binding.containerQuickAdd.getChildAt(it) }
            .firstOrNull { it.tag == tag }

    /**
     * The bottle list is dropped with the binding so no destroyed views stay referenced.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        bottleViews = emptyList()
        _binding = null
    }

    companion object {
        /**
         * Threshold for the smaller bottle size, not a row length; row length is set by
         * BOTTLES_PER_ROW_COMPACT.
         */
        const val BOTTLES_PER_ROW = 6
        /** Maximum number of bottles in one row. */
        const val BOTTLES_PER_ROW_COMPACT = 10

        /** tag marking the trailing "+" add slot in [FragmentWaterBinding.containerQuickAdd]. */
        const val TAG_ADD_SLOT = "add_slot"

        /** Icons for preset quick amounts (ml); other amounts use the water drop. */
        val AMOUNT_ICONS = mapOf(
            100 to R.drawable.ic_glass_half,
            200 to R.drawable.ic_glass_full
        )
    }
}
