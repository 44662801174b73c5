/*
 * Collects the setup choice shown before reminder setup: basic mode moves straight on, while
 * customized mode validates age and weight, saves them with a recommended goal, and shows that
 * goal before moving on. The metric/imperial toggle writes the unit preference at once. Every
 * unit-dependent label reads it back through the unit getter, so refreshing after each change
 * keeps the text in step. The chosen mode lives only in a field that is reset to basic whenever
 * the view is created.
 */
package com.david.waterreminder

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.david.waterreminder.databinding.FragmentProfileSetupBinding

/**
 * Profile setup page shown before reminder setup.
 * Customized mode stores the age, weight, and recommended personal goal.
 */
class ProfileSetupFragment : Fragment() {

    private var _binding: FragmentProfileSetupBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that span throws.
     */
    private val binding get() = _binding!!

    /**
     * Lazy because the context is only available once the fragment is attached.
     */
    private val prefs: SharedPreferences by lazy { requireContext().waterPrefs() }
    /**
     * Re-read on every access, so it picks up the value the toggle listener has just saved.
     */
    private val unit: String get() = prefs.getString(PREF_UNIT, UNIT_ML) ?: UNIT_ML

    private var isCustomized = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProfileSetupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back closes the activity instead of navigating back.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            requireActivity().finish()
        }

        // Set before the listener is added, so this initial check neither writes preferences nor
        // clears errors.
        binding.toggleUnits.check(
            if (isImperial(unit)) binding.buttonImperial.id else binding.buttonMetric.id
        )
        refreshUnitDependentUi()

        binding.toggleUnits.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (!isChecked) return@addOnButtonCheckedListener
            val newUnit = if (checkedId == binding.buttonImperial.id) UNIT_OZ else UNIT_ML
            prefs.edit().putString(PREF_UNIT, newUnit).apply()
            // Any earlier weight error came from validating in the previous unit.
            binding.layoutWeight.error = null
            refreshUnitDependentUi()
        }

        binding.cardBasic.setOnClickListener { selectExperience(customized = false) }
        binding.cardCustomized.setOnClickListener { selectExperience(customized = true) }
        // Every new view starts in basic mode, even if customized was chosen before.
        selectExperience(customized = false)

        binding.buttonWhyNeeded.setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.dialog_why_needed_title))
                .setMessage(getString(R.string.dialog_why_needed_message))
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }

        binding.fabSetupDone.setOnClickListener { onDoneClicked() }
    }

    private fun refreshUnitDependentUi() {
        binding.textBasicSubtitle.text = getString(
            R.string.profile_setup_basic_subtitle, fmt(DEFAULT_DAILY_GOAL_ML, unit)
        )
        binding.layoutWeight.hint = getString(R.string.profile_setup_weight_hint, weightUnitLabel(unit))
    }

    private fun selectExperience(customized: Boolean) {
        isCustomized = customized
        applyCardSelectionStyle(binding.cardBasic, binding.checkBasic, !customized)
        applyCardSelectionStyle(binding.cardCustomized, binding.checkCustomized, customized)
        binding.groupCustomFields.isVisible = customized
    }

    private fun onDoneClicked() {
        if (isCustomized) {
            // Both validators run before either null check, so each one acts on its own field even
            // when the other fails.
            val age = validateAgeField(binding.editAge, binding.layoutAge)
            // The current unit is passed in, and the result is stored as kilograms below.
            val weightKg = validateWeightField(binding.editWeight, binding.layoutWeight, unit)
            if (age == null) {
                binding.editAge.requestFocus()
                return
            }
            if (weightKg == null) {
                binding.editWeight.requestFocus()
                return
            }

            // Values are saved before the dialog appears, so they stay stored even if the user
            // never confirms.
            val recommendedMl = recommendedGoalMl(age, weightKg)
            prefs.edit()
                .putInt(PREF_PROFILE_AGE, age)
                .putFloat(PREF_PROFILE_WEIGHT_KG, weightKg.toFloat())
                .putInt("personal_goal_ml", recommendedMl)
                .apply()

            // Cannot be cancelled, so navigation happens only through the positive button.
            AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.dialog_recommended_goal_title))
                .setMessage(
                    getString(
                        R.string.dialog_recommended_goal_message,
                        fmt(recommendedMl, unit)
                    )
                )
                .setCancelable(false)
                .setPositiveButton(getString(R.string.dialog_recommended_goal_button)) { _, _ ->
                    goToReminderSetup()
                }
                .show()
            // Stops the immediate navigation below; in customized mode the dialog button navigates
            // instead.
            return
        }

        // Basic mode saves nothing here and navigates at once.
        goToReminderSetup()
    }

    private fun goToReminderSetup() {
        findNavController().navigate(R.id.action_ProfileSetupFragment_to_ReminderSetupFragment)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy.
        _binding = null
    }
}
