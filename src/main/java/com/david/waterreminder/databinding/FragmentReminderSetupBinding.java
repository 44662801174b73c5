/*
 * Binds the eleven child views of the fragment_reminder_setup layout to typed final fields on an
 * object whose root is a ConstraintLayout. Either inflate overload inflates the layout, optionally
 * adds it to a parent, and passes the root to bind. bind looks up each view by id in alphabetical
 * order and builds the object only when all are found. Otherwise it throws a NullPointerException
 * naming the first missing id, so no field is ever null.
 */
package com.david.waterreminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.david.waterreminder.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentReminderSetupBinding implements ViewBinding {
  /**
   * The layout's root is exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonDayBegins;

  @NonNull
  public final MaterialButton buttonOffToBed;

  @NonNull
  public final MaterialCardView cardCustom;

  @NonNull
  public final MaterialCardView cardHourly;

  @NonNull
  public final MaterialCardView cardNone;

  @NonNull
  public final ImageView checkCustom;

  @NonNull
  public final ImageView checkHourly;

  @NonNull
  public final ImageView checkNone;

  /**
   * fabReminderSetupBack and fabReminderSetupDone share a type and are told apart only by the ids
   * they were looked up with.
   */
  @NonNull
  public final FloatingActionButton fabReminderSetupBack;

  @NonNull
  public final FloatingActionButton fabReminderSetupDone;

  @NonNull
  public final MaterialCardView groupCustomWindow;

  /**
   * Only bind calls this, after every lookup succeeded. Runs of same-typed parameters (three
   * MaterialCardViews, then three ImageViews, then two FloatingActionButtons) mean that swapped
   * arguments would compile and bind the wrong views.
   */
  private FragmentReminderSetupBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonDayBegins,
      @NonNull MaterialButton buttonOffToBed,
      @NonNull MaterialCardView cardCustom, @NonNull MaterialCardView cardHourly,
      @NonNull MaterialCardView cardNone, @NonNull ImageView checkCustom,
      @NonNull ImageView checkHourly, @NonNull ImageView checkNone,
      @NonNull FloatingActionButton fabReminderSetupBack,
      @NonNull FloatingActionButton fabReminderSetupDone,
      @NonNull MaterialCardView groupCustomWindow) {
    this.rootView = rootView;
    this.buttonDayBegins = buttonDayBegins;
    this.buttonOffToBed = buttonOffToBed;
    this.cardCustom = cardCustom;
    this.cardHourly = cardHourly;
    this.cardNone = cardNone;
    this.checkCustom = checkCustom;
    this.checkHourly = checkHourly;
    this.checkNone = checkNone;
    this.fabReminderSetupBack = fabReminderSetupBack;
    this.fabReminderSetupDone = fabReminderSetupDone;
    this.groupCustomWindow = groupCustomWindow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root gets no layout params from a parent and is not attached; the caller must add
   * getRoot() to a view tree.
   */
  @NonNull
  public static FragmentReminderSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReminderSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root here; attaching is left to the step below,
    // so the root is added once at most.
    View root = inflater.inflate(R.layout.fragment_reminder_setup, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of fragment_reminder_setup. The lookups stop at the first id with no
   * view, so later ids go unchecked on that call.
   */
  @NonNull
  public static FragmentReminderSetupBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.button_day_begins;
      // findChildViewById searches below rootView and yields null if rootView is not a ViewGroup,
      // which makes this first id the one reported.
      MaterialButton buttonDayBegins = ViewBindings.findChildViewById(rootView, id);
      if (buttonDayBegins == null) {
        break missingId;
      }

      id = R.id.button_off_to_bed;
      MaterialButton buttonOffToBed = ViewBindings.findChildViewById(rootView, id);
      if (buttonOffToBed == null) {
        break missingId;
      }

      id = R.id.card_custom;
      MaterialCardView cardCustom = ViewBindings.findChildViewById(rootView, id);
      if (cardCustom == null) {
        break missingId;
      }

      id = R.id.card_hourly;
      MaterialCardView cardHourly = ViewBindings.findChildViewById(rootView, id);
      if (cardHourly == null) {
        break missingId;
      }

      id = R.id.card_none;
      MaterialCardView cardNone = ViewBindings.findChildViewById(rootView, id);
      if (cardNone == null) {
        break missingId;
      }

      id = R.id.check_custom;
      ImageView checkCustom = ViewBindings.findChildViewById(rootView, id);
      if (checkCustom == null) {
        break missingId;
      }

      id = R.id.check_hourly;
      ImageView checkHourly = ViewBindings.findChildViewById(rootView, id);
      if (checkHourly == null) {
        break missingId;
      }

      id = R.id.check_none;
      ImageView checkNone = ViewBindings.findChildViewById(rootView, id);
      if (checkNone == null) {
        break missingId;
      }

      id = R.id.fab_reminder_setup_back;
      FloatingActionButton fabReminderSetupBack = ViewBindings.findChildViewById(rootView, id);
      if (fabReminderSetupBack == null) {
        break missingId;
      }

      id = R.id.fab_reminder_setup_done;
      FloatingActionButton fabReminderSetupDone = ViewBindings.findChildViewById(rootView, id);
      if (fabReminderSetupDone == null) {
        break missingId;
      }

      id = R.id.group_custom_window;
      MaterialCardView groupCustomWindow = ViewBindings.findChildViewById(rootView, id);
      if (groupCustomWindow == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is checked only here, so a root of another type throws
      // ClassCastException after all eleven children were found.
      return new FragmentReminderSetupBinding((ConstraintLayout) rootView, buttonDayBegins,
          buttonOffToBed, cardCustom, cardHourly, cardNone, checkCustom, checkHourly, checkNone,
          fabReminderSetupBack, fabReminderSetupDone, groupCustomWindow);
    }
    // Example: if only group_custom_window is missing, the ten earlier lookups succeed, the
    // eleventh breaks out, and id holds R.id.group_custom_window. The message then ends in
    // id/group_custom_window.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
