/*
 * Binds the fragment_water layout, rooted in a NestedScrollView, to typed fields for ten of its
 * child views. Both inflate overloads end in bind, which looks up every child once and either
 * returns a fully populated binding or throws, so no instance ever holds a missing view. The final
 * fields are set only by the private constructor, which ties each binding to one view tree.
 */
package com.david.waterreminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.david.waterreminder.FlowLayout;
import com.david.waterreminder.R;

public final class FragmentWaterBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout containerBottles;

  @NonNull
  public final FlowLayout containerQuickAdd;

  @NonNull
  public final FlowLayout containerQuickRemove;

  @NonNull
  public final ProgressBar progressWater;

  @NonNull
  public final TextView textGoalReached;

  @NonNull
  public final TextView textIntakeAmount;

  @NonNull
  public final TextView textIntakeLabel;

  @NonNull
  public final TextView textQuickAddLabel;

  @NonNull
  public final TextView textQuickRemoveLabel;

  @NonNull
  public final TextView titleWaterReminder;

  private FragmentWaterBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout containerBottles, @NonNull FlowLayout containerQuickAdd,
      @NonNull FlowLayout containerQuickRemove, @NonNull ProgressBar progressWater,
      @NonNull TextView textGoalReached, @NonNull TextView textIntakeAmount,
      @NonNull TextView textIntakeLabel, @NonNull TextView textQuickAddLabel,
      @NonNull TextView textQuickRemoveLabel, @NonNull TextView titleWaterReminder) {
    this.rootView = rootView;
    this.containerBottles = containerBottles;
    this.containerQuickAdd = containerQuickAdd;
    this.containerQuickRemove = containerQuickRemove;
    this.progressWater = progressWater;
    this.textGoalReached = textGoalReached;
    this.textIntakeAmount = textIntakeAmount;
    this.textIntakeLabel = textIntakeLabel;
    this.textQuickAddLabel = textQuickAddLabel;
    this.textQuickRemoveLabel = textQuickRemoveLabel;
    this.titleWaterReminder = titleWaterReminder;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is done separately below, so the
    // returned binding always wraps the layout root and not the parent.
    View root = inflater.inflate(R.layout.fragment_water, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaterBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block to the error path after it. Success
    // returns from inside, so the code after the block runs only when a view is missing.
    missingId: {
      // id is set before each lookup so that after a break it names the view that failed. If
      // container_bottles is found but container_quick_add is not, the message names
      // container_quick_add. Lookups stop at the first miss, so only that one is reported.
      id = R.id.container_bottles;
      // findChildViewById searches beneath the root, not the root itself, and returns null when no
      // view has the id.
      LinearLayout containerBottles = ViewBindings.findChildViewById(rootView, id);
      if (containerBottles == null) {
        break missingId;
      }

      id = R.id.container_quick_add;
      FlowLayout containerQuickAdd = ViewBindings.findChildViewById(rootView, id);
      if (containerQuickAdd == null) {
        break missingId;
      }

      id = R.id.container_quick_remove;
      FlowLayout containerQuickRemove = ViewBindings.findChildViewById(rootView, id);
      if (containerQuickRemove == null) {
        break missingId;
      }

      id = R.id.progress_water;
      ProgressBar progressWater = ViewBindings.findChildViewById(rootView, id);
      if (progressWater == null) {
        break missingId;
      }

      id = R.id.text_goal_reached;
      TextView textGoalReached = ViewBindings.findChildViewById(rootView, id);
      if (textGoalReached == null) {
        break missingId;
      }

      id = R.id.text_intake_amount;
      TextView textIntakeAmount = ViewBindings.findChildViewById(rootView, id);
      if (textIntakeAmount == null) {
        break missingId;
      }

      id = R.id.text_intake_label;
      TextView textIntakeLabel = ViewBindings.findChildViewById(rootView, id);
      if (textIntakeLabel == null) {
        break missingId;
      }

      id = R.id.text_quick_add_label;
      TextView textQuickAddLabel = ViewBindings.findChildViewById(rootView, id);
      if (textQuickAddLabel == null) {
        break missingId;
      }

      id = R.id.text_quick_remove_label;
      TextView textQuickRemoveLabel = ViewBindings.findChildViewById(rootView, id);
      if (textQuickRemoveLabel == null) {
        break missingId;
      }

      id = R.id.title_water_reminder;
      TextView titleWaterReminder = ViewBindings.findChildViewById(rootView, id);
      if (titleWaterReminder == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups succeed. A root of another type fails here
      // with ClassCastException rather than the missing-view message.
      return new FragmentWaterBinding((NestedScrollView) rootView, containerBottles,
          containerQuickAdd, containerQuickRemove, progressWater, textGoalReached,
          textIntakeAmount, textIntakeLabel, textQuickAddLabel, textQuickRemoveLabel,
          titleWaterReminder);
    }
    // Converts the numeric id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
