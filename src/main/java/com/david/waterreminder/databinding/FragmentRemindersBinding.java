/*
 * Binds the fragment_reminders layout, whose root is a NestedScrollView, to typed final fields.
 * Ten of its eleven fields hold child views found by id. The eleventh holds an
 * ItemSettingsRowBinding built from the included row's view. Either inflate overload passes the
 * root to bind, which checks each id in alphabetical order. bind builds the object only when every
 * lookup succeeds; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.david.waterreminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.david.waterreminder.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentRemindersBinding implements ViewBinding {
  /**
   * getRoot returns this with the NestedScrollView type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton buttonAddReminder;

  @NonNull
  public final MaterialButton buttonResetReminders;

  @NonNull
  public final LinearLayout containerReminders;

  /**
   * divider is typed as plain View, so a view of any class carrying that id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView labelReminders;

  @NonNull
  public final LinearLayout legendSwipe;

  @NonNull
  public final TextView legendSwipeText;

  @NonNull
  public final TextView legendTapType;

  /**
   * Holds the object returned by ItemSettingsRowBinding.bind for the row's view, not the row view
   * itself.
   */
  @NonNull
  public final ItemSettingsRowBinding rowNotificationSettings;

  @NonNull
  public final TextView textNoReminders;

  @NonNull
  public final TextView titleReminders;

  /**
   * Only bind calls this, after every lookup succeeded. Neighbouring parameters of the same type
   * mean swapped arguments would still compile.
   */
  private FragmentRemindersBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton buttonAddReminder, @NonNull MaterialButton buttonResetReminders,
      @NonNull LinearLayout containerReminders, @NonNull View divider,
      @NonNull TextView labelReminders, @NonNull LinearLayout legendSwipe,
      @NonNull TextView legendSwipeText, @NonNull TextView legendTapType,
      @NonNull ItemSettingsRowBinding rowNotificationSettings, @NonNull TextView textNoReminders,
      @NonNull TextView titleReminders) {
    this.rootView = rootView;
    this.buttonAddReminder = buttonAddReminder;
    this.buttonResetReminders = buttonResetReminders;
    this.containerReminders = containerReminders;
    this.divider = divider;
    this.labelReminders = labelReminders;
    this.legendSwipe = legendSwipe;
    this.legendSwipeText = legendSwipeText;
    this.legendTapType = legendTapType;
    this.rowNotificationSettings = rowNotificationSettings;
    this.textNoReminders = textNoReminders;
    this.titleReminders = titleReminders;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemindersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemindersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root; attachToRoot is false, so the root is added
    // at most once, below.
    View root = inflater.inflate(R.layout.fragment_reminders, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of fragment_reminders. Lookups search below it and stop at the first
   * id with no view.
   */
  @NonNull
  public static FragmentRemindersBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.button_add_reminder;
      MaterialButton buttonAddReminder = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddReminder == null) {
        break missingId;
      }

      id = R.id.button_reset_reminders;
      MaterialButton buttonResetReminders = ViewBindings.findChildViewById(rootView, id);
      if (buttonResetReminders == null) {
        break missingId;
      }

      id = R.id.container_reminders;
      LinearLayout containerReminders = ViewBindings.findChildViewById(rootView, id);
      if (containerReminders == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.label_reminders;
      TextView labelReminders = ViewBindings.findChildViewById(rootView, id);
      if (labelReminders == null) {
        break missingId;
      }

      id = R.id.legend_swipe;
      LinearLayout legendSwipe = ViewBindings.findChildViewById(rootView, id);
      if (legendSwipe == null) {
        break missingId;
      }

      id = R.id.legend_swipe_text;
      TextView legendSwipeText = ViewBindings.findChildViewById(rootView, id);
      if (legendSwipeText == null) {
        break missingId;
      }

      id = R.id.legend_tap_type;
      TextView legendTapType = ViewBindings.findChildViewById(rootView, id);
      if (legendTapType == null) {
        break missingId;
      }

      id = R.id.row_notification_settings;
      // The row is looked up as a plain View because only its id matters here. Its typed access
      // comes from the nested binding on the next line.
      View rowNotificationSettings = ViewBindings.findChildViewById(rootView, id);
      if (rowNotificationSettings == null) {
        break missingId;
      }
      // The nested bind runs before text_no_reminders and title_reminders are looked up, so
      // whatever it does with the row happens before those two ids are checked.
      ItemSettingsRowBinding binding_rowNotificationSettings = ItemSettingsRowBinding.bind(rowNotificationSettings);

      id = R.id.text_no_reminders;
      TextView textNoReminders = ViewBindings.findChildViewById(rootView, id);
      if (textNoReminders == null) {
        break missingId;
      }

      id = R.id.title_reminders;
      TextView titleReminders = ViewBindings.findChildViewById(rootView, id);
      if (titleReminders == null) {
        break missingId;
      }

      // The cast to NestedScrollView is checked only here, after all lookups passed.
      return new FragmentRemindersBinding((NestedScrollView) rootView, buttonAddReminder,
          buttonResetReminders, containerReminders, divider, labelReminders, legendSwipe,
          legendSwipeText, legendTapType, binding_rowNotificationSettings, textNoReminders,
          titleReminders);
    }
    // Example: if title_reminders is the only missing view, ten lookups and the nested bind
    // succeed, and the last lookup breaks out with id equal to R.id.title_reminders. The message
    // ends in id/title_reminders.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
