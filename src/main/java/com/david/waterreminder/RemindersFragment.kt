/*
 * Keeps reminders as a string set in prefs under REMINDERS_KEY. reminders() re-reads and sorts
 * that set on each call, so no list is cached in memory. The "HH:mm" label from timeLabel serves
 * as the identity of a reminder: adding and editing refuse a time already in use, and replace and
 * delete match on it. Every save rebuilds all rows, and each row's listeners capture the reminder
 * as it was when that row was drawn. Alarms go through ReminderScheduler: arm only schedules under
 * its two checks, while cancel is called directly.
 */
package com.david.waterreminder

import android.annotation.SuppressLint
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.david.waterreminder.databinding.FragmentRemindersBinding
import com.david.waterreminder.databinding.ItemReminderBinding
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs

/** Preference key under which the reminder list is stored. */
const val REMINDERS_KEY = "reminders_v3"

/**
 * The reminders screen: lists the stored reminders in time order and adds, edits (swipe right),
 * deletes (swipe left), enables, retypes and resets them. Every change is stored first and the
 * list redrawn from prefs; alarms are armed only while notifications are enabled and exact alarms
 * are allowed, as in the notification settings.
 */
class RemindersFragment : Fragment() {

    /**
     * Valid only between onCreateView and onDestroyView; save checks it before redrawing.
     */
    private var _binding: FragmentRemindersBinding? = null
    private val binding get() = _binding!!
    private val prefs by lazy { requireContext().waterPrefs() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRemindersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonAddReminder.setOnClickListener {
            // The picker opens at the current wall-clock hour and minute.
            val now = Calendar.getInstance()
            pickTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)) { hour, minute ->
                val time = timeLabel(hour, minute)
                // A time that already has a reminder is not stored twice.
                if (reminders().none { it.time == time }) {
                    // A new reminder is always daily and enabled.
                    val reminder = Reminder(time, hour, minute, Reminder.TYPE_DAILY, true)
                    // Appending does not keep order; the sort in reminders() orders the rows on
                    // the next read.
                    save(reminders() + reminder)
                    // This may schedule nothing if notifications are off or exact alarms are not
                    // allowed.
                    arm(reminder)
                }
            }
        }

        // Back to the single default reminder that reminder setup stores.
        binding.buttonResetReminders.setOnClickListener {
            // Cancels every stored alarm before the list is replaced, so no removed reminder stays
            // armed.
            reminders().forEach { ReminderScheduler.cancel(requireContext(), it) }
            // Uses the start hour of the stored window, the value reminder setup also builds its
            // default from.
            val reminder = Reminder.defaultReminder(reminderWindow(prefs).first)
            save(listOf(reminder))
            arm(reminder)
        }

        binding.rowNotificationSettings.rowIcon.setImageResource(R.drawable.ic_bell)
        binding.rowNotificationSettings.rowTitle.text = getString(R.string.action_notifications)
        binding.rowNotificationSettings.rowSubtitle.text =
            getString(R.string.reminders_row_notifications_subtitle)
        binding.rowNotificationSettings.rowContainer.setOnClickListener {
            findNavController().navigate(R.id.action_RemindersFragment_to_NotificationsFragment)
        }

        refreshList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * A missing key reads as an empty set. Rows sort by hour, then minute, so 07:30 comes before
     * 08:05, which comes before 14:00.
     */
    private fun reminders(): List<Reminder> =
        Reminder.parseAll(prefs.getStringSet(REMINDERS_KEY, emptySet()))
            .sortedWith(compareBy({ it.hour }, { it.minute }))

    private fun save(reminders: List<Reminder>) {
        // The list becomes a set of strings, so entries with equal strings are stored once.
        prefs.edit { putStringSet(REMINDERS_KEY, reminders.map { it.toPrefsString() }.toSet()) }
        // A dialog's callback can run after the view is gone.
        if (_binding != null) refreshList()
    }

    /**
     * Every entry whose time label matches old is replaced; add and edit keep labels unique.
     */
    private fun replace(old: Reminder, new: Reminder) =
        save(reminders().map { if (it.time == old.time) new else it })

    private fun arm(reminder: Reminder) {
        // When notifications_enabled is unset, it counts as false and nothing is armed.
        if (!prefs.getBoolean("notifications_enabled", false)) return
        if (!ensureExactAlarmPermission()) return
        ReminderScheduler.schedule(requireContext(), reminder)
    }

    private fun refreshList() {
        val reminders = reminders()
        // The old rows must be removed first, because each row below is inflated straight into the
        // container.
        binding.containerReminders.removeAllViews()
        binding.textNoReminders.visibility = if (reminders.isEmpty()) View.VISIBLE else View.GONE
        reminders.forEach { reminder ->
            val row = ItemReminderBinding.inflate(layoutInflater, binding.containerReminders, true)
            row.textReminderTime.text = reminder.time
            row.textReminderType.text = when {
                // intervalHours both selects the plural form and fills the format argument.
                reminder.isInterval -> resources.getQuantityString(
                    R.plurals.reminder_trigger_every_hours, reminder.intervalHours, reminder.intervalHours
                )
                reminder.isOneTime -> getString(R.string.reminder_trigger_onetime)
                else -> getString(R.string.reminder_trigger_daily)
            }
            row.textReminderType.setOnClickListener { showTypeDialog(reminder) }
            row.switchReminderEnabled.isChecked = reminder.enabled
            // The listener is attached after isChecked is set, so drawing the row does not fire it
            // and rewrite prefs.
            row.switchReminderEnabled.setOnCheckedChangeListener { _, checked ->
                val updated = reminder.copy(enabled = checked)
                replace(reminder, updated)
                if (checked) arm(updated)
                else ReminderScheduler.cancel(requireContext(), reminder)
            }
            attachSwipe(row, reminder)
        }
    }

    /** Daily or once; choosing either makes an interval reminder a plain one at its time. */
    private fun showTypeDialog(reminder: Reminder) {
        val types = listOf(Reminder.TYPE_DAILY, Reminder.TYPE_ONETIME)
        val labels = arrayOf(
            getString(R.string.reminder_trigger_daily),
            getString(R.string.reminder_trigger_onetime)
        )
        // -1 leaves no item checked, because an interval reminder is neither of the two listed
        // types.
        val checked = if (reminder.isInterval) -1 else types.indexOf(reminder.type)
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.dialog_reminder_trigger_title))
            .setSingleChoiceItems(labels, checked) { d, i ->
                val updated = reminder.copy(type = types[i], intervalHours = 0)
                replace(reminder, updated)
                if (updated.enabled) arm(updated)
                d.dismiss()
            }
            .setNegativeButton(getString(R.string.dialog_cancel), null)
            .show()
    }

    /**
     * Dragging the row's foreground shows the edit background when moved right and the delete
     * background when moved left; released past a third of the row's width, it edits or deletes.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun attachSwipe(row: ItemReminderBinding, reminder: Reminder) {
        // Moves no larger than the touch slop are ignored, so a tap does not shift the row.
        val slop = ViewConfiguration.get(requireContext()).scaledTouchSlop
        // Each row has its own downX, captured by its touch listener.
        var downX = 0f
        row.foreground.setOnTouchListener { v, event ->
            val dx = event.rawX - downX
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> downX = event.rawX
                MotionEvent.ACTION_MOVE -> if (abs(dx) > slop) {
                    // Once a horizontal drag starts, the parent is kept from taking over the
                    // gesture.
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    v.translationX = dx
                    row.editBackground.visibility = if (dx > 0) View.VISIBLE else View.INVISIBLE
                    row.deleteBackground.visibility = if (dx < 0) View.VISIBLE else View.INVISIBLE
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // The row snaps back on every release or cancel, whether or not an action
                    // follows.
                    v.translationX = 0f
                    row.editBackground.visibility = View.INVISIBLE
                    row.deleteBackground.visibility = View.INVISIBLE
                    // Only a real release counts, never a cancel. For example, a 300 px wide row
                    // needs a drag over 100 px to edit or delete.
                    if (event.actionMasked == MotionEvent.ACTION_UP && abs(dx) > v.width / 3f) {
                        if (dx > 0) editTime(reminder) else delete(reminder)
                    }
                }
            }
            // The listener consumes every event so the foreground receives the full gesture
            // stream.
            true
        }
    }

    private fun delete(reminder: Reminder) {
        // The alarm is cancelled before the entry leaves prefs.
        ReminderScheduler.cancel(requireContext(), reminder)
        save(reminders().filter { it.time != reminder.time })
    }

    private fun editTime(reminder: Reminder) = pickTime(reminder.hour, reminder.minute) { hour, minute ->
        val time = timeLabel(hour, minute)
        // Picking a time already in use, including the reminder's own unchanged time, does
        // nothing.
        if (reminders().none { it.time == time }) {
            val updated = reminder.copy(time = time, hour = hour, minute = minute)
            // The old alarm is cancelled because the updated reminder has a new time.
            ReminderScheduler.cancel(requireContext(), reminder)
            replace(reminder, updated)
            if (updated.enabled) arm(updated)
        }
    }

    private fun pickTime(hour: Int, minute: Int, onPicked: (Int, Int) -> Unit) =
        TimePickerDialog(requireContext(), { _, h, m -> onPicked(h, m) }, hour, minute, true).show()

    /**
     * Locale.US keeps ASCII digits, so the label stays a stable key. For example, hour 7 and
     * minute 5 give "07:05".
     */
    private fun timeLabel(hour: Int, minute: Int) = "%02d:%02d".format(Locale.US, hour, minute)
}
