/*
 * Runs the reminder step of onboarding. Three cards set the schedule field, and two hour buttons
 * edit the custom window through the shared hour-picker dialog. The done button runs
 * onDoneClicked, which checks and stores the window and a one-entry reminder set. It then ends at
 * once for NONE, asks for the notification permission, or enables notifications directly. The
 * permission path passes its reminder to the result callback through pendingReminder, and that
 * callback ends setup whether or not permission was granted.
 */
package com.david.waterreminder

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.david.waterreminder.databinding.FragmentReminderSetupBinding

/**
 * Onboarding step that picks a reminder schedule (hourly, a custom day window, or none).
 *
 * Finishing stores the reminder window and a default reminder, enables notifications unless
 * "none" was chosen (asking for POST_NOTIFICATIONS where needed), marks "profile_setup_done"
 * and pops back to the first fragment.
 */
class ReminderSetupFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so binding may only be read while the view
     * exists.
     */
    private var _binding: FragmentReminderSetupBinding? = null
    private val binding get() = _binding!!

    /**
     * Lazy so that requireContext is not called before the fragment is attached.
     */
    private val prefs by lazy { requireContext().waterPrefs() }

    /**
     * Starts as HOURLY to match the initial selectSchedule call in onViewCreated.
     */
    private var schedule: Schedule = Schedule.HOURLY
    /**
     * These two hours change only through the pickers and are read by onDoneClicked only when the
     * schedule is CUSTOM.
     */
    private var dayBeginsHour: Int = DEFAULT_REMINDER_START_HOUR
    private var offToBedHour: Int = DEFAULT_REMINDER_END_HOUR

    /**
     * Holds the reminder waiting on the user's POST_NOTIFICATIONS decision so the result
     * callback can schedule it if permission was granted.
     */
    private var pendingReminder: Reminder? = null

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is started.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) pendingReminder?.let(::enableNotifications)
            // Setup finishes even on denial; in that case this step never writes
            // notifications_enabled.
            finishSetup()
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentReminderSetupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.cardHourly.setOnClickListener { selectSchedule(Schedule.HOURLY) }
        binding.cardCustom.setOnClickListener { selectSchedule(Schedule.CUSTOM) }
        binding.cardNone.setOnClickListener { selectSchedule(Schedule.NONE) }
        // Applies the card styles and hides the custom-window group before any card is tapped.
        selectSchedule(Schedule.HOURLY)

        binding.buttonDayBegins.setOnClickListener {
            // The dialog title is the button's current label, so it shows the hour being replaced.
            showHourPicker(binding.buttonDayBegins.text.toString(), dayBeginsHour) { hour ->
                dayBeginsHour = hour
                updateWindowLabels()
            }
        }
        binding.buttonOffToBed.setOnClickListener {
            showHourPicker(binding.buttonOffToBed.text.toString(), offToBedHour) { hour ->
                offToBedHour = hour
                updateWindowLabels()
            }
        }
        // Fills both button labels from the default hours before the user picks anything.
        updateWindowLabels()

        binding.fabReminderSetupBack.setOnClickListener { findNavController().popBackStack() }
        binding.fabReminderSetupDone.setOnClickListener { onDoneClicked() }
    }

    private fun selectSchedule(choice: Schedule) {
        schedule = choice
        applyCardSelectionStyle(binding.cardHourly, binding.checkHourly, choice == Schedule.HOURLY)
        applyCardSelectionStyle(binding.cardCustom, binding.checkCustom, choice == Schedule.CUSTOM)
        applyCardSelectionStyle(binding.cardNone, binding.checkNone, choice == Schedule.NONE)
        binding.groupCustomWindow.isVisible = choice == Schedule.CUSTOM
    }

    private fun updateWindowLabels() {
        binding.buttonDayBegins.text = getString(R.string.reminder_setup_day_begins, asHourLabel(dayBeginsHour))
        binding.buttonOffToBed.text = getString(R.string.reminder_setup_off_to_bed, asHourLabel(offToBedHour))
    }

    private fun onDoneClicked() {
        // Only the custom schedule uses the picked hours; the others fall back to 8 to 20.
        val (dayBegins, offToBed) = if (schedule == Schedule.CUSTOM) {
            // Equal hours are rejected as well. For example, 9 to 9 and 22 to 6 both fail, so the
            // window cannot be empty or cross midnight. Nothing is stored on this path.
            if (dayBeginsHour >= offToBedHour) {
                showWindowError()
                return
            }
            dayBeginsHour to offToBedHour
        } else {
            // HOURLY and NONE ignore any hours picked while the custom card was shown.
            DEFAULT_REMINDER_START_HOUR to DEFAULT_REMINDER_END_HOUR
        }
        // The window is written for every schedule, including NONE.
        prefs.setReminderWindow(dayBegins, offToBed)

        val reminder = Reminder.defaultReminder(dayBegins)
        // Replaces the whole stored reminder set with this single entry, so any earlier reminders
        // are dropped.
        prefs.edit { putStringSet(REMINDERS_KEY, setOf(reminder.toPrefsString())) }
        // Stored before the permission request so the launcher callback can schedule the same
        // reminder.
        pendingReminder = reminder

        if (schedule == Schedule.NONE) {
            // NONE still keeps the stored reminder but switches notifications off and schedules
            // nothing.
            prefs.edit { putBoolean("notifications_enabled", false) }
            finishSetup()
            return
        }

        // Below API 33 (TIRAMISU), POST_NOTIFICATIONS is not a runtime permission, so no request
        // is made there.
        val needsPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
        if (needsPermission) {
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            // Returns so that finishSetup runs only once, from the permission callback.
            return
        }

        enableNotifications(reminder)
        finishSetup()
    }

    private fun enableNotifications(reminder: Reminder) {
        prefs.edit { putBoolean("notifications_enabled", true) }
        ReminderScheduler.schedule(requireContext(), reminder)
    }

    private fun finishSetup() {
        prefs.edit {
            putBoolean(PREF_PROFILE_SETUP_DONE, true)
            // Records the running build's version code along with the done flag in a single edit.
            putInt(PREF_LAST_SEEN_VERSION_CODE, BuildConfig.VERSION_CODE)
        }
        // Pops every destination above FirstFragment; false keeps FirstFragment itself on the
        // stack.
        findNavController().popBackStack(R.id.FirstFragment, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private enum class Schedule { HOURLY, CUSTOM, NONE }
}
