/*
 * Builds the About screen from four reused row layouts, filling each row's icon, title and
 * subtitle and giving it a click action. Two rows move to other screens through the navigation
 * graph, one shows a dialog explaining the goal formula, and one opens an external page with a
 * view intent. The binding exists only between onCreateView and onDestroyView, so rows are set up
 * in onViewCreated, after inflation.
 */
package com.david.waterreminder

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.net.toUri
import androidx.navigation.fragment.findNavController
import com.david.waterreminder.databinding.FragmentAboutBinding

class AboutFragment : BaseMenuFragment() {

    /**
     * Backing field for the view binding; it is set in onCreateView and cleared in onDestroyView
     * so the fragment does not keep the destroyed view hierarchy.
     */
    private var _binding: FragmentAboutBinding? = null
    /**
     * Non-null accessor that throws if used before onCreateView or after onDestroyView, so it is
     * only touched from view-lifecycle callbacks and click listeners.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAboutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Privacy Policy
        binding.rowPrivacyPolicy.rowIcon.setImageResource(android.R.drawable.ic_menu_info_details)
        binding.rowPrivacyPolicy.rowTitle.text = getString(R.string.second_fragment_label)
        binding.rowPrivacyPolicy.rowSubtitle.text = getString(R.string.about_row_privacy_subtitle)
        // Each action id must be defined from this destination in the navigation graph, otherwise
        // navigate throws at click time.
        binding.rowPrivacyPolicy.rowContainer.setOnClickListener {
            findNavController()
                .navigate(R.id.action_AboutFragment_to_SecondFragment)
        }

        // Changelog
        binding.rowChangelog.rowIcon.setImageResource(android.R.drawable.ic_menu_recent_history)
        binding.rowChangelog.rowTitle.text = getString(R.string.changelog_label)
        binding.rowChangelog.rowSubtitle.text = getString(R.string.changelog_row_subtitle)
        binding.rowChangelog.rowContainer.setOnClickListener {
            findNavController()
                .navigate(R.id.action_AboutFragment_to_ChangelogFragment)
        }

        // Goal Formula Info
        binding.rowGoalFormula.rowIcon.setImageResource(R.drawable.ic_bottle_full)
        binding.rowGoalFormula.rowTitle.text = getString(R.string.about_row_goal_formula_title)
        binding.rowGoalFormula.rowSubtitle.text = getString(R.string.about_row_goal_formula_subtitle)
        binding.rowGoalFormula.rowContainer.setOnClickListener {
            // The dialog is built afresh on every click; requireContext is valid here because the
            // listener can only fire while the view is attached.
            AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.about_row_goal_formula_title))
                .setMessage(getString(R.string.dialog_goal_formula_message))
                .setPositiveButton(android.R.string.ok, null)
                .setNeutralButton(getString(R.string.dialog_sources_button)) { _, _ ->
                    startActivity(Intent(Intent.ACTION_VIEW, "https://www.efsa.europa.eu/sites/default/files/assets/DRV_Summary_tables_jan_17.pdf".toUri()))
                }
                .show()
        }

        // Support Development
        binding.rowSupportDev.rowIcon.setImageResource(android.R.drawable.ic_menu_agenda)
        binding.rowSupportDev.rowTitle.text = getString(R.string.about_row_support_title)
        binding.rowSupportDev.rowSubtitle.text = getString(R.string.about_row_support_subtitle)
        // A plain view intent, so the system picks the handling app and this fragment gets no
        // result back.
        binding.rowSupportDev.rowContainer.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    "https://donate.example/support".toUri()
                )
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here pairs with the non-null getter so stale views are never
        // reached after the view is destroyed.
        _binding = null
    }
}
