package com.david.waterreminder

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.david.waterreminder.databinding.DialogHourPickerBinding

/**
 * Shows a dialog with a wrapping 24-hour picker starting at [initialHour] and passes the
 * chosen hour to [onPicked] when saved.
 */
fun Fragment.showHourPicker(
    title: String?,
    initialHour: Int,
    onPicked: (Int) -> Unit
) {
    val binding = DialogHourPickerBinding.inflate(layoutInflater)
    val picker = binding.pickerHour
    // Values 0 to 23 are the hours; displayedValues only changes how each one is labelled.
    picker.minValue = 0
    picker.maxValue = 23
    picker.displayedValues = Array(24) { hour -> asHourLabel(hour) }
    // Set after the range so that initialHour lies within 0..23.
    picker.value = initialHour
    // Wrapping lets the wheel scroll from 23 straight to 0.
    picker.wrapSelectorWheel = true

    val builder = AlertDialog.Builder(requireContext())
    if (title != null) {
        builder.setTitle(title)
    }
    builder.setView(binding.root)
        .setPositiveButton(getString(R.string.dialog_save)) { _, _ -> onPicked(picker.value) }
        .setNegativeButton(getString(R.string.dialog_cancel), null)
        .show()
}

/**
 * Error dialog shown when the day-begins hour is not before the off-to-bed hour.
 */
fun Fragment.showWindowError() {
    AlertDialog.Builder(requireContext())
        .setTitle(getString(R.string.reminder_setup_error_window_title))
        .setMessage(getString(R.string.reminder_setup_error_window))
        .setPositiveButton(android.R.string.ok, null)
        .show()
}
