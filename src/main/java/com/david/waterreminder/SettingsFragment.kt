/*
 * Shows a settings screen whose rows display the current stored preferences and open dialogs that
 * change them. Icons, titles and click handlers are set once in onViewCreated. refreshRows
 * rewrites every subtitle and the celebrations switch from the preferences, and it runs after each
 * change and on resume. Each handler writes to the preferences first and then refreshes. Some
 * handlers also notify the FirstFragment found in the navigation host. The goal and profile
 * dialogs replace their Save button's listener after show(), so invalid input keeps the dialog
 * open.
 */
package com.david.waterreminder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.edit
import androidx.navigation.fragment.findNavController
import com.david.waterreminder.databinding.DialogProfileAgeWeightBinding
import com.david.waterreminder.databinding.FragmentSettingsBinding

class SettingsFragment : BaseMenuFragment() {

    private var _binding: FragmentSettingsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Lazy because requireContext() fails before the fragment is attached; the first use happens
     * in onViewCreated.
     */
    private val prefs by lazy { requireContext().waterPrefs() }

    /**
     * Read again on every access, so code that runs right after the unit dialog writes sees the
     * new unit. A missing or null value falls back to UNIT_ML.
     */
    private val unit: String get() = prefs.getString(PREF_UNIT, UNIT_ML) ?: UNIT_ML

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ---- Row icons
        binding.rowSetTheme.rowIcon.setImageResource(android.R.drawable.ic_menu_manage)
        binding.rowSetUnit.rowIcon.setImageResource(R.drawable.ic_water_drop)
        binding.rowProfile.rowIcon.setImageResource(R.drawable.ic_person)
        binding.rowSetPersonalGoal.rowIcon.setImageResource(R.drawable.ic_bottle_full)

        // ---- Row labels
        binding.rowSetTheme.rowTitle.text = getString(R.string.settings_row_theme)
        binding.rowSetUnit.rowTitle.text = getString(R.string.settings_row_unit)
        binding.rowProfile.rowTitle.text = getString(R.string.settings_row_profile)
        binding.rowSetPersonalGoal.rowTitle.text = getString(R.string.settings_row_personal_goal)

        // ---- Celebrations row: switch instead of chevron
        binding.rowCelebrations.rowIcon.setImageResource(R.drawable.ic_check)
        binding.rowCelebrations.rowTitle.text = getString(R.string.settings_row_celebrations)
        // For this row the switch replaces the chevron. Its checked state comes only from
        // refreshRows, and taps are handled on the row container below.
        binding.rowCelebrations.rowChevron.visibility = View.GONE
        binding.rowCelebrations.rowSwitch.visibility = View.VISIBLE

        // ---- Reset-amounts row: delete icon, no subtitle
        binding.rowResetQuickAmounts.rowIcon.setImageResource(R.drawable.ic_water_drop)
        binding.rowResetQuickAmounts.rowTitle.text = getString(R.string.settings_row_reset_amounts)
        binding.rowResetQuickAmounts.rowChevron.setImageResource(android.R.drawable.ic_menu_delete)
        binding.rowResetQuickAmounts.rowSubtitle.visibility = View.GONE

        // Fills every subtitle from the stored preferences before any listener can change them.
        refreshRows()

        // ---- List nav: Notifications & Data
        binding.rowNotifications.rowIcon.setImageResource(R.drawable.ic_bell)
        binding.rowNotifications.rowTitle.text = getString(R.string.action_notifications)
        binding.rowNotifications.rowSubtitle.text = getString(R.string.settings_row_notifications_subtitle)
        binding.rowNotifications.rowContainer.setOnClickListener {
            findNavController().navigate(R.id.action_SettingsFragment_to_NotificationsFragment)
        }

        binding.rowData.rowIcon.setImageResource(android.R.drawable.ic_menu_save)
        binding.rowData.rowTitle.text = getString(R.string.action_data)
        binding.rowData.rowSubtitle.text = getString(R.string.settings_row_data_subtitle)
        binding.rowData.rowContainer.setOnClickListener {
            findNavController().navigate(R.id.action_SettingsFragment_to_DataFragment)
        }

        binding.rowSetTheme.rowContainer.setOnClickListener { showThemeDialog() }
        binding.rowResetQuickAmounts.rowContainer.setOnClickListener {
            // If the quick amounts already equal the defaults, the tap does nothing and no dialog
            // is shown.
            if (prefs.quickAmounts() == DEFAULT_QUICK_AMOUNTS_ML) return@setOnClickListener
            AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.dialog_reset_amounts_title))
                .setMessage(getString(R.string.dialog_reset_amounts_message))
                .setPositiveButton(getString(R.string.dialog_reset)) { _, _ ->
                    prefs.setQuickAmounts(DEFAULT_QUICK_AMOUNTS_ML)
                    refreshRows()
                    // The safe call skips the notification when no FirstFragment is currently
                    // hosted.
                    firstFragment()?.onQuickAmountsChanged()
                }
                .setNegativeButton(getString(R.string.dialog_cancel), null)
                .show()
        }
        binding.rowSetUnit.rowContainer.setOnClickListener { showUnitDialog() }
        binding.rowProfile.rowContainer.setOnClickListener { showProfileDialog() }
        binding.rowSetPersonalGoal.rowContainer.setOnClickListener { showPersonalGoalDialog() }
        binding.rowCelebrations.rowContainer.setOnClickListener {
            // Toggles by storing the negation of the current stored value. The following refresh
            // then updates both the switch and its subtitle.
            prefs.edit { putBoolean(PREF_CELEBRATIONS_ENABLED, !prefs.celebrationsEnabled()) }
            refreshRows()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the preferences whenever the screen returns to the foreground. The null check
        // avoids the throwing binding getter when no view exists.
        if (_binding != null) refreshRows()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun showThemeDialog() {
        // Labels are built in THEME_MODES order, so the dialog's `which` index maps straight back
        // into THEME_MODES.
        val labels = THEME_MODES.map { getString(themeModeLabelRes(it)) }.toTypedArray()
        val current = prefs.getInt(PREF_THEME_MODE, DEFAULT_THEME_MODE)
        val currentIndex = themeModeDialogIndex(current)
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.settings_row_theme))
            .setSingleChoiceItems(labels, currentIndex) { dialog, which ->
                val newMode = THEME_MODES[which]
                dialog.dismiss()
                // Picking the already active mode only closes the dialog and skips the costly
                // activity recreation.
                if (newMode == current) return@setSingleChoiceItems
                // Store the new mode before applying it and recreating the activity.
                prefs.edit { putInt(PREF_THEME_MODE, newMode) }
                AppCompatDelegate.setDefaultNightMode(nightModeFor(newMode))
                // Recreating rebuilds the activity so the new night mode takes effect on screen.
                requireActivity().recreate()
            }
            .setNegativeButton(getString(R.string.dialog_cancel), null)
            .show()
    }

    private fun showUnitDialog() {
        val units = arrayOf(UNIT_ML, UNIT_CL, UNIT_OZ)
        val labels = arrayOf(getString(R.string.unit_ml), getString(R.string.unit_cl), getString(R.string.unit_oz))
        // An unrecognised stored unit gives indexOf = -1, which is clamped to 0 so millilitres is
        // preselected.
        val currentIndex = units.indexOf(unit).coerceAtLeast(0)
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.settings_row_unit))
            .setSingleChoiceItems(labels, currentIndex) { dialog, which ->
                prefs.edit { putString(PREF_UNIT, units[which]) }
                refreshRows()
                // The choice is saved as soon as an item is tapped; there is no separate confirm
                // step.
                firstFragment()?.onUnitChanged()
                dialog.dismiss()
            }
            .setNegativeButton(getString(R.string.dialog_cancel), null)
            .show()
    }

    private fun showPersonalGoalDialog() {
        // The goal is stored in millilitres, and 0 means no personal goal is set.
        val storedGoalMl = prefs.getInt("personal_goal_ml", 0)

        val input = android.widget.EditText(requireContext()).apply {
            inputType = android.text.InputType.TYPE_CLASS_NUMBER or
                (if (isDecimalUnit(unit)) android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL else 0)
            hint = "e.g. ${1000.toDisplay(unit)} $unit"
            setPadding(48, 32, 48, 32)
            // Prefills the stored goal converted to the display unit and selects it all, so typing
            // replaces the old value.
            if (storedGoalMl > 0) {
                setText(storedGoalMl.toDisplay(unit))
                selectAll()
            }
        }

        val builder = AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.settings_row_personal_goal))
            .setView(input)
            .setPositiveButton(getString(R.string.dialog_save), null)
        if (storedGoalMl > 0) {
            // Offered only when a goal exists. Writing 0 makes refreshRows show the goal as not
            // set.
            builder.setNeutralButton(getString(R.string.dialog_reset_to_default)) { _, _ ->
                prefs.edit { putInt("personal_goal_ml", 0) }
                refreshRows()
            }
        }
        val dlg = builder
            .setNegativeButton(getString(R.string.dialog_cancel), null)
            .show()

        // getButton returns the button only after show(), which is why this listener is attached
        // here.
        dlg.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            // A null result counts as invalid. The field then shows an error naming the
            // GOAL_MIN_ML to GOAL_MAX_ML range in the current unit, and the dialog stays open.
            val ml = input.text.toString().toValidGoalMl(unit)
            if (ml != null) {
                prefs.edit { putInt("personal_goal_ml", ml) }
                refreshRows()
                dlg.dismiss()
            } else {
                val minStr = fmt(GOAL_MIN_ML, unit)
                val maxStr = fmt(GOAL_MAX_ML, unit)
                input.error = "Enter a value between $minStr and $maxStr"
            }
        }
        input.requestFocus()
    }

    private fun showProfileDialog() {
        val ctx = requireContext()
        val currentAge = prefs.getInt(PREF_PROFILE_AGE, 0)
        // Zero for either value means it has not been set; weight is stored in kilograms whatever
        // unit is displayed.
        val currentWeightKg = prefs.getFloat(PREF_PROFILE_WEIGHT_KG, 0f)

        val dialogBinding = DialogProfileAgeWeightBinding.inflate(LayoutInflater.from(ctx))
        dialogBinding.layoutWeight.hint = getString(R.string.profile_setup_weight_hint, weightUnitLabel(unit))

        if (currentAge > 0) dialogBinding.editAge.setText(currentAge.toString())
        if (currentWeightKg > 0f) dialogBinding.editWeight.setText(currentWeightKg.formatWeight(unit))

        val builder = AlertDialog.Builder(ctx)
            .setTitle(getString(R.string.settings_row_profile))
            .setView(dialogBinding.root)
            .setPositiveButton(getString(R.string.dialog_save), null)
        // Clear is offered only when at least one of age or weight is stored, and it removes both
        // keys.
        if (currentAge > 0 || currentWeightKg > 0f) {
            builder.setNeutralButton(getString(R.string.dialog_clear)) { _, _ ->
                prefs.edit {
                    remove(PREF_PROFILE_AGE)
                    remove(PREF_PROFILE_WEIGHT_KG)
                }
                refreshRows()
            }
        }
        val dialog = builder
            .setNegativeButton(getString(R.string.dialog_cancel), null)
            .show()

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            // Both validators run before the combined check, so each field can show its own error
            // in the same tap.
            val age = validateAgeField(dialogBinding.editAge, dialogBinding.layoutAge)
            val weightKg = validateWeightField(dialogBinding.editWeight, dialogBinding.layoutWeight, unit)
            if (age != null && weightKg != null) {
                prefs.edit {
                    putInt(PREF_PROFILE_AGE, age)
                    putFloat(PREF_PROFILE_WEIGHT_KG, weightKg.toFloat())
                }
                refreshRows()
                dialog.dismiss()
                // Runs after dismissing the dialog, so the goal prompt appears as a separate
                // dialog.
                offerGoalUpdate(age, weightKg)
            }
        }
    }

    private fun offerGoalUpdate(age: Int, weightKg: Double) {
        val recommended = recommendedGoalMl(age, weightKg)
        // No prompt is shown when the recommendation already equals the stored goal. For example,
        // a stored 0 against any nonzero recommendation does prompt.
        if (recommended == prefs.getInt("personal_goal_ml", 0)) return
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.dialog_recommended_goal_title))
            .setMessage(getString(R.string.dialog_update_goal_message, fmt(recommended, unit)))
            .setPositiveButton(getString(R.string.dialog_update_goal_button)) { _, _ ->
                prefs.edit { putInt("personal_goal_ml", recommended) }
                refreshRows()
                // Notifies FirstFragment through onUnitChanged after the goal value changes.
                firstFragment()?.onUnitChanged()
            }
            .setNegativeButton(getString(R.string.dialog_keep_current_goal), null)
            .show()
    }

    private fun refreshRows() {
        binding.rowSetTheme.rowSubtitle.text =
            getString(themeModeLabelRes(prefs.getInt(PREF_THEME_MODE, DEFAULT_THEME_MODE)))
        binding.rowSetUnit.rowSubtitle.text = when (unit) {
            UNIT_CL -> getString(R.string.unit_cl)
            UNIT_OZ -> getString(R.string.unit_oz)
            else -> getString(R.string.unit_ml)
        }
        val age = prefs.getInt(PREF_PROFILE_AGE, 0)
        val weightKg = prefs.getFloat(PREF_PROFILE_WEIGHT_KG, 0f)
        // Both age and weight must be positive. A profile with only one of them shows as not set.
        binding.rowProfile.rowSubtitle.text = if (age > 0 && weightKg > 0f) {
            getString(R.string.settings_profile_value, age, "${weightKg.formatWeight(unit)} ${weightUnitLabel(unit)}")
        } else {
            getString(R.string.settings_not_set)
        }
        val goalMl = prefs.getInt("personal_goal_ml", 0)
        binding.rowSetPersonalGoal.rowSubtitle.text = if (goalMl > 0) {
            getString(R.string.settings_personal_goal_value, fmt(goalMl, unit))
        } else {
            getString(R.string.settings_not_set)
        }
        val celebrationsEnabled = prefs.celebrationsEnabled()
        binding.rowCelebrations.rowSwitch.isChecked = celebrationsEnabled
        binding.rowCelebrations.rowSubtitle.text = if (celebrationsEnabled) {
            getString(R.string.settings_celebrations_enabled)
        } else {
            getString(R.string.settings_celebrations_disabled)
        }
    }

    private fun firstFragment(): FirstFragment? {
        // Finds the navigation host by its id and searches its child fragments. It returns null if
        // the host is absent or no FirstFragment is attached to it.
        val host = requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)
        return host?.childFragmentManager?.fragments?.filterIsInstance<FirstFragment>()?.firstOrNull()
    }
}
