/*
 * Shows and edits the reminder-notification settings, with every value read from and written to
 * the shared preferences object `prefs`. Each row's click handler either flips a stored flag or
 * opens a dialog whose choices are saved only on the dialog's own confirm path. After each write
 * the handler calls refreshRows, which rereads all values and redraws switches, subtitles and
 * dimming. The view binding exists only between onCreateView and onDestroyView, so callbacks that
 * can fire outside that span check `_binding` first. Turning notifications on goes through a
 * runtime permission request on newer Android versions; a single ringtone preview is held in a
 * field and stopped on pause, on view teardown and when the sound dialog is dismissed.
 */
package com.david.waterreminder

import android.Manifest
import android.content.pm.PackageManager
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.david.waterreminder.databinding.DialogPickListBinding
import com.david.waterreminder.databinding.DialogReminderWindowBinding
import com.david.waterreminder.databinding.FragmentNotificationsBinding
import com.david.waterreminder.databinding.ItemPickAmountBinding

class NotificationsFragment : BaseMenuFragment() {

    /**
     * Backing field is null outside the view lifecycle, and onDestroyView clears it.
     */
    private var _binding: FragmentNotificationsBinding? = null
    /**
     * Throws if used after onDestroyView, so deferred callbacks must test `_binding` instead.
     */
    private val binding get() = _binding!!
    /**
     * Lazy because requireContext fails before the fragment is attached, so the first access must
     * come after attach.
     */
    private val prefs by lazy { requireContext().waterPrefs() }
    /**
     * Falls back to UNIT_ML both when the key is missing and when the stored string is null.
     */
    private val unit: String get() = prefs.getString(PREF_UNIT, UNIT_ML) ?: UNIT_ML
    /**
     * Holds the one sound being previewed; playPreview stops it before starting another.
     */
    private var previewRingtone: Ringtone? = null

    /**
     * Registered as a property initializer so the launcher exists before the fragment is created,
     * as the Activity Result API requires.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) enableNotifications()
            // The permission result can arrive after the view is gone, so the rows are redrawn
            // only while a binding exists.
            if (_binding != null) refreshRows()
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNotificationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both toggle rows show a switch in place of the navigation chevron.
        listOf(binding.rowEnableNotifications, binding.rowShowAfterGoal).forEach { row ->
            row.rowSwitch.visibility = View.VISIBLE
            row.rowChevron.visibility = View.GONE
        }

        binding.rowEnableNotifications.rowIcon.setImageResource(R.drawable.ic_bell)
        binding.rowEnableNotifications.rowTitle.text =
            getString(R.string.settings_row_enable_notifications)
        binding.rowEnableNotifications.rowSubtitle.text =
            getString(R.string.settings_notifications_subtitle)
        // If notifications are on, they are turned off at once; if off, the permission path runs
        // and redraws the rows itself.
        binding.rowEnableNotifications.rowContainer.setOnClickListener {
            if (prefs.getBoolean("notifications_enabled", false)) {
                disableNotifications()
                refreshRows()
            } else {
                requestNotificationPermission()
            }
        }

        binding.rowShowAfterGoal.rowIcon.setImageResource(
            android.R.drawable.ic_lock_silent_mode_off
        )
        binding.rowShowAfterGoal.rowTitle.text =
            getString(R.string.settings_row_show_after_goal)
        binding.rowShowAfterGoal.rowSubtitle.text =
            getString(R.string.settings_show_after_goal_subtitle)
        // Inverts the stored flag; refreshRows disables this container while notifications are
        // off, so the tap has no effect then.
        binding.rowShowAfterGoal.rowContainer.setOnClickListener {
            prefs.setShowNotificationsAfterGoal(
                !prefs.showNotificationsAfterGoal()
            )
            refreshRows()
        }

        binding.rowIdleReminder.rowIcon.setImageResource(R.drawable.ic_clock)
        binding.rowIdleReminder.rowTitle.text =
            getString(R.string.settings_row_idle_reminder)
        binding.rowIdleReminder.rowContainer.setOnClickListener {
            showIdleReminderDialog()
        }

        binding.rowQuickLogActions.rowIcon.setImageResource(R.drawable.ic_water_drop)
        binding.rowQuickLogActions.rowTitle.text =
            getString(R.string.settings_row_quick_log_actions)
        binding.rowQuickLogActions.rowContainer.setOnClickListener {
            showQuickLogActionsDialog()
        }

        binding.rowReminderSound.rowIcon.setImageResource(R.drawable.ic_sound)
        binding.rowReminderSound.rowTitle.text =
            getString(R.string.settings_row_reminder_sound)
        binding.rowReminderSound.rowContainer.setOnClickListener {
            showReminderSoundDialog()
        }

        binding.rowReminderWindow.rowIcon.setImageResource(R.drawable.ic_clock)
        binding.rowReminderWindow.rowTitle.text =
            getString(R.string.settings_row_reminder_window)
        binding.rowReminderWindow.rowContainer.setOnClickListener {
            showReminderWindowDialog()
        }

        refreshRows()
    }

    override fun onResume() {
        super.onResume()
        // Each time the screen returns to the foreground it redraws from prefs and, when enabled,
        // reschedules the alarms.
        if (_binding != null) refreshRows()
        if (prefs.getBoolean("notifications_enabled", false)) {
            rescheduleEnabledReminders()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops any preview so it does not keep playing once the screen is no longer in the
        // foreground.
        stopPreview()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        stopPreview()
        // Cleared after stopPreview so nothing touches the view once it is gone.
        _binding = null
    }

    private fun refreshRows() {
        val enabled = prefs.getBoolean("notifications_enabled", false)
        binding.rowEnableNotifications.rowSwitch.isChecked = enabled
        val afterGoal = prefs.showNotificationsAfterGoal()
        binding.rowShowAfterGoal.rowSwitch.isChecked = afterGoal
        // Dependent rows are drawn at 0.38 alpha and made unclickable while the master switch is
        // off.
        binding.rowShowAfterGoal.root.alpha = if (enabled) 1f else 0.38f
        binding.rowShowAfterGoal.rowContainer.isEnabled = enabled
        binding.rowShowAfterGoal.rowSwitch.isEnabled = enabled

        val idleMinutes = prefs.idleReminderMinutes()
        // A value of zero or less means off, so 0 shows the off text rather than a duration.
        binding.rowIdleReminder.rowSubtitle.text =
            if (idleMinutes <= 0) getString(R.string.settings_idle_reminder_off)
            else getString(R.string.settings_idle_reminder_value, idleReminderLabel(idleMinutes))
        binding.rowIdleReminder.root.alpha = if (enabled) 1f else 0.38f
        binding.rowIdleReminder.rowContainer.isEnabled = enabled

        val quickAmounts = prefs.notificationAmounts()
        // An empty list shows the off text; for example [250, 500] gives each amount formatted in
        // the current unit, joined with ", ".
        binding.rowQuickLogActions.rowSubtitle.text =
            if (quickAmounts.isEmpty()) getString(R.string.settings_quick_log_actions_off)
            else quickAmounts.joinToString(", ") { fmt(it, unit) }
        binding.rowReminderSound.rowSubtitle.text =
            getString(prefs.reminderSound().label)
        binding.rowReminderSound.root.alpha = if (enabled) 1f else 0.38f
        binding.rowReminderSound.rowContainer.isEnabled = enabled

        // The window comes back as a pair of hours, destructured into start and end.
        val (startHour, endHour) = reminderWindow(prefs)
        binding.rowReminderWindow.rowSubtitle.text = getString(
            R.string.settings_reminder_window_value,
            asHourLabel(startHour), asHourLabel(endHour)
        )
    }

    /**
     * Shared by the subtitle and the dialog list; a non-positive choice shows the dialog's off
     * label.
     */
    private fun idleReminderLabel(minutes: Int): String =
        if (minutes <= 0) getString(R.string.dialog_idle_reminder_off)
        else requireContext().durationLabel(minutes)

    private fun showIdleReminderDialog() {
        // Labels are built in the same order as IDLE_REMINDER_CHOICES_MINUTES, so list index i
        // maps back to the same array entry.
        val labels = IDLE_REMINDER_CHOICES_MINUTES.map { idleReminderLabel(it) }.toTypedArray()
        val checked = idleReminderChoiceIndex(prefs.idleReminderMinutes())
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.dialog_idle_reminder_title))
            .setSingleChoiceItems(labels, checked) { d, i ->
                saveIdleReminder(IDLE_REMINDER_CHOICES_MINUTES[i])
                refreshRows()
                d.dismiss()
            }
            .setNegativeButton(getString(R.string.dialog_cancel), null)
            .show()
    }

    /**
     * The minutes are stored first in every case; a non-positive value cancels the scheduler and
     * any shown idle notification even when notifications are disabled.
     */
    private fun saveIdleReminder(minutes: Int) {
        prefs.setIdleReminderMinutes(minutes)
        if (minutes <= 0) {
            IdleReminderScheduler.cancel(requireContext())
            cancelIdleReminderNotification(requireContext())
            return
        }
        if (!prefs.getBoolean("notifications_enabled", false)) return
        if (!ensureExactAlarmPermission()) return
        // Reached only when notifications are on and ensureExactAlarmPermission returned true.
        IdleReminderScheduler.schedule(requireContext())
    }

    private fun showQuickLogActionsDialog() {
        val quickAmounts = prefs.quickAmounts()
        // With no quick amounts there is nothing to pick, so only an info dialog is shown.
        if (quickAmounts.isEmpty()) {
            AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.dialog_quick_log_actions_title))
                .setMessage(getString(R.string.dialog_quick_log_actions_empty))
                .setPositiveButton(getString(R.string.dialog_ok), null)
                .show()
            return
        }

        val dialogBinding = DialogPickListBinding.inflate(layoutInflater)
        dialogBinding.textHint.text = getString(
            R.string.dialog_quick_log_actions_hint,
            NOTIFICATION_ACTIONS_MAX
        )
        // The selection lives only in this local variable until Save, so Cancel discards every
        // toggle.
        var selected = prefs.notificationAmounts()
        // Inflating with attachToParent true appends each row to containerItems; the
        // amount-to-binding pairs are kept for redraw.
        val rows = quickAmounts.map { amount ->
            val rowBinding = ItemPickAmountBinding.inflate(
                layoutInflater,
                dialogBinding.containerItems,
                true
            )
            rowBinding.textAmount.text = fmt(amount, unit)
            amount to rowBinding
        }

        // Rechecks every box from `selected`, so the boxes show whatever toggleNotificationAmount
        // returned, even if it did not simply flip the tapped amount.
        fun redraw() {
            rows.forEach { (amount, rowBinding) ->
                rowBinding.checkAmount.isChecked = amount in selected
            }
        }

        redraw()
        rows.forEach { (amount, rowBinding) ->
            rowBinding.root.setOnClickListener {
                selected = selected.toggleNotificationAmount(amount)
                redraw()
            }
        }

        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.dialog_quick_log_actions_title))
            .setView(dialogBinding.root)
            .setPositiveButton(getString(R.string.dialog_save)) { _, _ ->
                prefs.setNotificationAmounts(selected)
                refreshRows()
            }
            .setNegativeButton(getString(R.string.dialog_cancel), null)
            .show()
    }

    private fun showReminderSoundDialog() {
        // The checked index is the enum ordinal, which matches the label order because both come
        // from values().
        val sounds = ReminderSound.values()
        var selected = prefs.reminderSound()
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.dialog_reminder_sound_title))
            .setSingleChoiceItems(
                sounds.map { getString(it.label) }.toTypedArray(),
                selected.ordinal
            ) { _, i ->
                selected = sounds[i]
                // A tap only previews the sound; nothing is stored until Save.
                playPreview(selected)
            }
            .setPositiveButton(getString(R.string.dialog_save)) { _, _ ->
                saveReminderSound(selected)
                refreshRows()
            }
            .setNegativeButton(getString(R.string.dialog_cancel), null)
            .create()

        // Dismissal covers Save, Cancel and back, so the preview stops on every exit.
        dialog.setOnDismissListener { stopPreview() }
        dialog.show()
    }

    private fun saveReminderSound(sound: ReminderSound) {
        // The preference is stored before selectChannel is called with the same sound.
        prefs.setReminderSound(sound)
        sound.selectChannel(requireContext())
    }

    private fun playPreview(sound: ReminderSound) {
        // Stops the previous sound so rapid taps do not overlap.
        stopPreview()
        // If getRingtone returns null, the field stays null and nothing plays.
        previewRingtone = RingtoneManager.getRingtone(requireContext(), sound.uri(requireContext()))
            ?.apply {
                audioAttributes = NOTIFICATION_AUDIO_ATTRIBUTES
                play()
            }
    }

    private fun stopPreview() {
        previewRingtone?.stop()
        previewRingtone = null
    }

    private fun showReminderWindowDialog() {
        val (initialStart, initialEnd) = reminderWindow(prefs)
        // Edits go to local copies, so Cancel leaves the stored window unchanged.
        var startHour = initialStart
        var endHour = initialEnd

        val dialogBinding = DialogReminderWindowBinding.inflate(layoutInflater)
        dialogBinding.buttonResetWindow.text = getString(
            R.string.dialog_reminder_window_reset,
            asHourLabel(DEFAULT_REMINDER_START_HOUR),
            asHourLabel(DEFAULT_REMINDER_END_HOUR)
        )

        fun getUpLabel(): String = getString(R.string.reminder_window_get_up, asHourLabel(startHour))
        fun goToBedLabel(): String = getString(R.string.reminder_window_go_to_bed, asHourLabel(endHour))

        fun refreshDialog() {
            dialogBinding.buttonGetUp.text = getUpLabel()
            dialogBinding.buttonGoToBed.text = goToBedLabel()
            val isDefault =
                startHour == DEFAULT_REMINDER_START_HOUR && endHour == DEFAULT_REMINDER_END_HOUR
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // when the window returns to the defaults.
            dialogBinding.buttonResetWindow.visibility =
                if (isDefault) View.INVISIBLE else View.VISIBLE
        }

        refreshDialog()
        dialogBinding.buttonGetUp.setOnClickListener {
            showHourPicker(getUpLabel(), startHour) {
                startHour = it
                refreshDialog()
            }
        }
        dialogBinding.buttonGoToBed.setOnClickListener {
            showHourPicker(goToBedLabel(), endHour) {
                endHour = it
                refreshDialog()
            }
        }
        dialogBinding.buttonResetWindow.setOnClickListener {
            startHour = DEFAULT_REMINDER_START_HOUR
            endHour = DEFAULT_REMINDER_END_HOUR
            refreshDialog()
        }

        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.dialog_reminder_window_title))
            .setView(dialogBinding.root)
            .setPositiveButton(getString(R.string.dialog_save), null)
            .setNegativeButton(getString(R.string.dialog_cancel), null)
            .create()

        // Own click handler so an invalid window keeps the dialog open
        dialog.setOnShowListener {
            // The positive button exists only after the dialog is shown, so its listener is
            // replaced here; this override replaces the builder's auto-dismiss.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                // The start must be strictly earlier than the end: 8 to 22 is saved, while 22 to 7
                // and 8 to 8 are rejected.
                if (startHour >= endHour) {
                    showWindowError()
                } else {
                    saveReminderWindow(startHour, endHour)
                    refreshRows()
                    dialog.dismiss()
                }
            }
        }

        dialog.show()
    }

    private fun saveReminderWindow(startHour: Int, endHour: Int) {
        prefs.setReminderWindow(startHour, endHour)
        // The idle scheduler is called whatever the master switch says; the other reminders are
        // rescheduled only past the two checks below.
        IdleReminderScheduler.schedule(requireContext())
        if (!prefs.getBoolean("notifications_enabled", false)) return
        if (!ensureExactAlarmPermission()) return
        rescheduleEnabledReminders()
    }

    private fun requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU); older versions
        // enable directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val granted = ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
            if (granted) {
                enableNotifications()
                refreshRows()
            } else {
                // The outcome is handled in requestPermissionLauncher's callback, which enables
                // and redraws.
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        } else {
            enableNotifications()
            refreshRows()
        }
    }

    private fun enableNotifications() {
        // The flag is written before the permission check, so it stays on even when
        // ensureExactAlarmPermission returns false and nothing is rescheduled.
        prefs.edit().putBoolean("notifications_enabled", true).apply()
        if (!ensureExactAlarmPermission()) return
        rescheduleEnabledReminders()
    }

    private fun disableNotifications() {
        // Besides clearing the flag, this method cancels only the idle reminder and its
        // notification.
        prefs.edit().putBoolean("notifications_enabled", false).apply()
        IdleReminderScheduler.cancel(requireContext())
        cancelIdleReminderNotification(requireContext())
    }

    private fun rescheduleEnabledReminders() {
        // The single place that calls rescheduleAllAlarms, used by onResume, saveReminderWindow
        // and enableNotifications.
        rescheduleAllAlarms(requireContext())
    }
}
