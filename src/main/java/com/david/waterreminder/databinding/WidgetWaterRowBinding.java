/*
 * Binds the widget_water_row layout to typed references. These cover three button TextViews, their
 * container, the header and text containers, goal, total and percent labels, and a ProgressBar.
 * bind resolves nine children by ID in a fixed order and fails fast, naming the first absent one;
 * otherwise it builds a holder with final fields. widgetRoot is not looked up but is the root
 * itself, so getRoot() and widgetRoot return the same object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.david.waterreminder.R;

public final class WidgetWaterRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView widgetButton0;

  @NonNull
  public final TextView widgetButton1;

  @NonNull
  public final TextView widgetButton2;

  @NonNull
  public final LinearLayout widgetButtons;

  @NonNull
  public final TextView widgetGoal;

  @NonNull
  public final LinearLayout widgetHeader;

  @NonNull
  public final TextView widgetPercent;

  @NonNull
  public final ProgressBar widgetProgress;

  /**
   * Always the same view as rootView, never the result of an ID lookup.
   */
  @NonNull
  public final LinearLayout widgetRoot;

  @NonNull
  public final LinearLayout widgetText;

  @NonNull
  public final TextView widgetTotal;

  private WidgetWaterRowBinding(@NonNull LinearLayout rootView, @NonNull TextView widgetButton0,
      @NonNull TextView widgetButton1, @NonNull TextView widgetButton2,
      @NonNull LinearLayout widgetButtons, @NonNull TextView widgetGoal,
      @NonNull LinearLayout widgetHeader, @NonNull TextView widgetPercent,
      @NonNull ProgressBar widgetProgress, @NonNull LinearLayout widgetRoot,
      @NonNull LinearLayout widgetText, @NonNull TextView widgetTotal) {
    this.rootView = rootView;
    this.widgetButton0 = widgetButton0;
    this.widgetButton1 = widgetButton1;
    this.widgetButton2 = widgetButton2;
    this.widgetButtons = widgetButtons;
    this.widgetGoal = widgetGoal;
    this.widgetHeader = widgetHeader;
    this.widgetPercent = widgetPercent;
    this.widgetProgress = widgetProgress;
    this.widgetRoot = widgetRoot;
    this.widgetText = widgetText;
    this.widgetTotal = widgetTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetWaterRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetWaterRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so bind receives this layout's root. The root is added to parent
    // manually, and parent must then be non-null.
    View root = inflater.inflate(R.layout.widget_water_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetWaterRowBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, which is read after a break to name the missing
    // view.
    int id;
    // Any break skips construction and lands at the error path. The nine lookups run from
    // widget_button_0 to widget_total, so the earliest missing one in that order is reported.
    missingId: {
      id = R.id.widget_button_0;
      TextView widgetButton0 = ViewBindings.findChildViewById(rootView, id);
      if (widgetButton0 == null) {
        break missingId;
      }

      id = R.id.widget_button_1;
      TextView widgetButton1 = ViewBindings.findChildViewById(rootView, id);
      if (widgetButton1 == null) {
        break missingId;
      }

      id = R.id.widget_button_2;
      TextView widgetButton2 = ViewBindings.findChildViewById(rootView, id);
      if (widgetButton2 == null) {
        break missingId;
      }

      id = R.id.widget_buttons;
      LinearLayout widgetButtons = ViewBindings.findChildViewById(rootView, id);
      if (widgetButtons == null) {
        break missingId;
      }

      id = R.id.widget_goal;
      TextView widgetGoal = ViewBindings.findChildViewById(rootView, id);
      if (widgetGoal == null) {
        break missingId;
      }

      id = R.id.widget_header;
      LinearLayout widgetHeader = ViewBindings.findChildViewById(rootView, id);
      if (widgetHeader == null) {
        break missingId;
      }

      id = R.id.widget_percent;
      TextView widgetPercent = ViewBindings.findChildViewById(rootView, id);
      if (widgetPercent == null) {
        break missingId;
      }

      id = R.id.widget_progress;
      ProgressBar widgetProgress = ViewBindings.findChildViewById(rootView, id);
      if (widgetProgress == null) {
        break missingId;
      }

      // widgetRoot is the root itself, so it needs no lookup and cannot be missing. A root that is
      // not a LinearLayout fails here with ClassCastException, before the remaining lookups run.
      LinearLayout widgetRoot = (LinearLayout) rootView;

      id = R.id.widget_text;
      LinearLayout widgetText = ViewBindings.findChildViewById(rootView, id);
      if (widgetText == null) {
        break missingId;
      }

      id = R.id.widget_total;
      TextView widgetTotal = ViewBindings.findChildViewById(rootView, id);
      if (widgetTotal == null) {
        break missingId;
      }

      // rootView and widgetRoot passed here are one and the same view, so both fields point to it.
      return new WidgetWaterRowBinding((LinearLayout) rootView, widgetButton0, widgetButton1,
          widgetButton2, widgetButtons, widgetGoal, widgetHeader, widgetPercent, widgetProgress,
          widgetRoot, widgetText, widgetTotal);
    }
    // For example, if widget_goal is absent but all three buttons and widget_buttons exist, id
    // holds R.id.widget_goal. The message then ends with its id/widget_goal resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
