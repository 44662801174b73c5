/*
 * Fills the three reusable rows of the help screen with an icon, a title, a subtitle and a click
 * action. One row marks the tour as not done in its own preference file and returns to
 * FirstFragment. One clears the profile-setup flag in the water preferences and opens
 * ProfileSetupFragment. One opens an external issue page through an ACTION_VIEW intent. The view
 * binding exists only between onCreateView and onDestroyView.
 */
package com.david.waterreminder

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.david.waterreminder.databinding.FragmentHelpBinding

class HelpFragment : BaseMenuFragment() {

    private var _binding: FragmentHelpBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, because the backing field is null
     * outside that span.
     */
    private val binding get() = _binding!!

    /**
     * Lazy so requireContext runs only once the fragment is attached; the tour flag lives apart
     * from the water preferences.
     */
    private val tourPrefs: SharedPreferences by lazy {
        requireContext().getSharedPreferences("tour_prefs", Context.MODE_PRIVATE)
    }

    private val prefs: SharedPreferences by lazy { requireContext().waterPrefs() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentHelpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rowReplayTour.rowIcon.setImageResource(R.drawable.ic_water_drop)
        binding.rowReplayTour.rowTitle.text = getString(R.string.help_row_replay_tour_title)
        binding.rowReplayTour.rowSubtitle.text = getString(R.string.help_row_replay_tour_subtitle)
        binding.rowReplayTour.rowContainer.setOnClickListener {
            // Setting the flag to false marks the tour as not done; popping with inclusive = false
            // keeps FirstFragment and removes every destination above it.
            tourPrefs.edit().putBoolean(TOUR_DONE_KEY, false).apply()
            findNavController().popBackStack(R.id.FirstFragment, inclusive = false)
        }

        binding.rowReplayOnboarding.rowIcon.setImageResource(R.drawable.ic_person)
        binding.rowReplayOnboarding.rowTitle.text =
            getString(R.string.help_row_replay_onboarding_title)
        binding.rowReplayOnboarding.rowSubtitle.text =
            getString(R.string.help_row_replay_onboarding_subtitle)
        binding.rowReplayOnboarding.rowContainer.setOnClickListener {
            // Clears the profile-setup flag before navigating, so setup runs as if it were the
            // first time.
            prefs.edit().putBoolean(PREF_PROFILE_SETUP_DONE, false).apply()
            findNavController().navigate(R.id.ProfileSetupFragment)
        }

        binding.rowReportProblem.rowIcon.setImageResource(android.R.drawable.ic_menu_send)
        binding.rowReportProblem.rowTitle.text = getString(R.string.help_section_report)
        binding.rowReportProblem.rowSubtitle.text = getString(R.string.help_row_report_subtitle)
        binding.rowReportProblem.rowContainer.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://issues.example/project/issues"),
                ),
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the fragment does not hold the destroyed view hierarchy.
        _binding = null
    }
}
