/*
 * Binds the fragment_notifications layout to six settings rows and a version text view. The rows
 * are named for enabling notifications, idle reminder, quick log actions, reminder sound, reminder
 * window and show-after-goal. Each row view is found by id and wrapped in its own
 * ItemSettingsRowBinding. Both inflate overloads end in bind, which checks the seven ids in a
 * fixed order and stops at the first missing one with a NullPointerException naming it. A built
 * binding therefore holds a non-null reference in every field.
 */
package com.david.waterreminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.david.waterreminder.R;

@SuppressWarnings("unused")
public final class FragmentNotificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like the other row fields, this holds the nested binding for the row, not the row View.
   */
  @NonNull
  public final ItemSettingsRowBinding rowEnableNotifications;

  @NonNull
  public final ItemSettingsRowBinding rowIdleReminder;

  @NonNull
  public final ItemSettingsRowBinding rowQuickLogActions;

  @NonNull
  public final ItemSettingsRowBinding rowReminderSound;

  @NonNull
  public final ItemSettingsRowBinding rowReminderWindow;

  @NonNull
  public final ItemSettingsRowBinding rowShowAfterGoal;

  @NonNull
  public final TextView textAppVersion;

  /**
   * Private, so instances come only from bind once every lookup has passed.
   */
  private FragmentNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemSettingsRowBinding rowEnableNotifications,
      @NonNull ItemSettingsRowBinding rowIdleReminder,
      @NonNull ItemSettingsRowBinding rowQuickLogActions,
      @NonNull ItemSettingsRowBinding rowReminderSound,
      @NonNull ItemSettingsRowBinding rowReminderWindow,
      @NonNull ItemSettingsRowBinding rowShowAfterGoal, @NonNull TextView textAppVersion) {
    this.rootView = rootView;
    this.rowEnableNotifications = rowEnableNotifications;
    this.rowIdleReminder = rowIdleReminder;
    this.rowQuickLogActions = rowQuickLogActions;
    this.rowReminderSound = rowReminderSound;
    this.rowReminderWindow = rowReminderWindow;
    this.rowShowAfterGoal = rowShowAfterGoal;
    this.textAppVersion = textAppVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is inflated without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that inflate returns this layout's root rather than parent, which is what
    // bind needs. Attaching then happens through addView.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set to true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in declaration order. If, say, the first four rows exist but row_reminder_window
    // does not, id holds row_reminder_window at the break, and neither row_show_after_goal nor
    // text_app_version is looked up.
    missingId: {
      id = R.id.row_enable_notifications;
      View rowEnableNotifications = ViewBindings.findChildViewById(rootView, id);
      if (rowEnableNotifications == null) {
        break missingId;
      }
      // Wrapping comes after the null check, so ItemSettingsRowBinding.bind only ever gets a view
      // that was found.
      ItemSettingsRowBinding binding_rowEnableNotifications = ItemSettingsRowBinding.bind(rowEnableNotifications);

      id = R.id.row_idle_reminder;
      View rowIdleReminder = ViewBindings.findChildViewById(rootView, id);
      if (rowIdleReminder == null) {
        break missingId;
      }
      ItemSettingsRowBinding binding_rowIdleReminder = ItemSettingsRowBinding.bind(rowIdleReminder);

      id = R.id.row_quick_log_actions;
      View rowQuickLogActions = ViewBindings.findChildViewById(rootView, id);
      if (rowQuickLogActions == null) {
        break missingId;
      }
      ItemSettingsRowBinding binding_rowQuickLogActions = ItemSettingsRowBinding.bind(rowQuickLogActions);

      id = R.id.row_reminder_sound;
      View rowReminderSound = ViewBindings.findChildViewById(rootView, id);
      if (rowReminderSound == null) {
        break missingId;
      }
      ItemSettingsRowBinding binding_rowReminderSound = ItemSettingsRowBinding.bind(rowReminderSound);

      id = R.id.row_reminder_window;
      View rowReminderWindow = ViewBindings.findChildViewById(rootView, id);
      if (rowReminderWindow == null) {
        break missingId;
      }
      ItemSettingsRowBinding binding_rowReminderWindow = ItemSettingsRowBinding.bind(rowReminderWindow);

      id = R.id.row_show_after_goal;
      View rowShowAfterGoal = ViewBindings.findChildViewById(rootView, id);
      if (rowShowAfterGoal == null) {
        break missingId;
      }
      ItemSettingsRowBinding binding_rowShowAfterGoal = ItemSettingsRowBinding.bind(rowShowAfterGoal);

      id = R.id.text_app_version;
      TextView textAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (textAppVersion == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new FragmentNotificationsBinding((ConstraintLayout) rootView,
          binding_rowEnableNotifications, binding_rowIdleReminder, binding_rowQuickLogActions,
          binding_rowReminderSound, binding_rowReminderWindow, binding_rowShowAfterGoal,
          textAppVersion);
    }
    // getResourceName gives the readable package:type/entry form of the failing id for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
