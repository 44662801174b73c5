/*
 * Shows two menu rows that export and import a JSON backup of the app's settings through the
 * system document picker. The launchers are registered in onCreate, and the rows created in
 * onViewCreated fire them. Export passes every water preference and the tour-done flag to
 * buildBackupJson and writes the result to the chosen file. Import runs only after a confirmation
 * dialog. It reads the file, hands the parsed object to applyBackupJson along with a cleared
 * editor and a callback that stores the tour flag, then reschedules the idle reminder.
 */
package com.david.waterreminder

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog

import com.david.waterreminder.databinding.FragmentDataBinding

import org.json.JSONObject

class DataFragment : BaseMenuFragment() {

    private var _binding: FragmentDataBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    private val prefs: SharedPreferences by lazy { requireContext().waterPrefs() }
    private val tourPrefs: SharedPreferences by lazy {
        requireContext().getSharedPreferences("tour_prefs", Context.MODE_PRIVATE)
    }

    private lateinit var exportLauncher: ActivityResultLauncher<String>
    private lateinit var importLauncher: ActivityResultLauncher<Array<String>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activity result launchers must be registered before the fragment is started, which is
        // why this happens in onCreate rather than when a row is clicked. A null uri means the
        // user cancelled the picker, and then nothing happens.
        exportLauncher = registerForActivityResult(
            ActivityResultContracts.CreateDocument("application/json")
        ) { uri ->
            uri?.let { writeBackup(it) }
        }
        importLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
            uri?.let { readBackup(it) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentDataBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rowExportData.rowIcon.setImageResource(android.R.drawable.ic_menu_save)
        binding.rowExportData.rowTitle.text = getString(R.string.settings_export_data)
        binding.rowExportData.rowSubtitle.text = getString(R.string.settings_export_data_subtitle)
        binding.rowExportData.rowContainer.setOnClickListener {
            // The argument is only the file name the picker suggests; the user can change it.
            exportLauncher.launch("fillmeup_backup.json")
        }

        binding.rowImportData.rowIcon.setImageResource(android.R.drawable.ic_menu_revert)
        binding.rowImportData.rowTitle.text = getString(R.string.settings_import_data)
        binding.rowImportData.rowSubtitle.text = getString(R.string.settings_import_data_subtitle)
        binding.rowImportData.rowContainer.setOnClickListener {
            // Confirmation comes first because an import replaces every existing setting.
            AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.dialog_import_title))
                .setMessage(getString(R.string.dialog_import_message))
                .setPositiveButton(getString(R.string.dialog_import_confirm)) { _, _ ->
                    importLauncher.launch(arrayOf("application/json"))
                }
                .setNegativeButton(getString(R.string.dialog_cancel), null)
                .show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy while the fragment itself may stay alive.
        _binding = null
    }

    private fun writeBackup(uri: Uri) {
        try {
            val json = buildBackupJson(prefs.all, tourPrefs.getBoolean(TOUR_DONE_KEY, false))
            requireContext().contentResolver.openOutputStream(uri)?.use {
                // toString(2) writes the JSON indented by two spaces.
                it.write(json.toString(2).toByteArray())
            } ?: error("No output stream for $uri")
            Toast.makeText(requireContext(), getString(R.string.export_success), Toast.LENGTH_SHORT).show()
        } catch (_: Exception) {
            Toast.makeText(requireContext(), getString(R.string.export_failed), Toast.LENGTH_SHORT).show()
        }
    }

    private fun readBackup(uri: Uri) {
        try {
            val text = requireContext().contentResolver.openInputStream(uri)
                ?.bufferedReader()?.use { it.readText() } ?: return
            // clear() makes sure keys missing from the backup do not survive. It takes effect only
            // when apply() runs below, so a parse error thrown before that leaves the current
            // settings as they were.
            val editor = prefs.edit().clear()
            applyBackupJson(JSONObject(text), editor) { done ->
                tourPrefs.edit().putBoolean(TOUR_DONE_KEY, done).apply()
            }
            editor.apply()

            // Rescheduling makes reminders follow the settings that were just imported.
            IdleReminderScheduler.schedule(requireContext())
            Toast.makeText(requireContext(), getString(R.string.import_success), Toast.LENGTH_LONG).show()
        } catch (_: Exception) {
            Toast.makeText(requireContext(), getString(R.string.import_failed), Toast.LENGTH_SHORT).show()
        }
    }
}
