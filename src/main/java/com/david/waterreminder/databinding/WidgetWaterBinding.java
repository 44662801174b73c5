/*
 * Binds the widget_water layout, whose root is a LinearLayout, to typed fields for its child views
 * and to the root itself. The children are three button text views, their container, a header,
 * goal and goal banner text, a total and a progress bar. inflate builds the tree and delegates to
 * bind. bind looks up each child once in a fixed order and throws, naming the first missing id.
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

public final class WidgetWaterBinding implements ViewBinding {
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
  public final TextView widgetGoalBanner;

  @NonNull
  public final LinearLayout widgetHeader;

  @NonNull
  public final ProgressBar widgetProgress;

  @NonNull
  public final LinearLayout widgetRoot;

  @NonNull
  public final TextView widgetTotal;

  private WidgetWaterBinding(@NonNull LinearLayout rootView, @NonNull TextView widgetButton0,
      @NonNull TextView widgetButton1, @NonNull TextView widgetButton2,
      @NonNull LinearLayout widgetButtons, @NonNull TextView widgetGoal,
      @NonNull TextView widgetGoalBanner, @NonNull LinearLayout widgetHeader,
      @NonNull ProgressBar widgetProgress, @NonNull LinearLayout widgetRoot,
      @NonNull TextView widgetTotal) {
    this.rootView = rootView;
    this.widgetButton0 = widgetButton0;
    this.widgetButton1 = widgetButton1;
    this.widgetButton2 = widgetButton2;
    this.widgetButtons = widgetButtons;
    this.widgetGoal = widgetGoal;
    this.widgetGoalBanner = widgetGoalBanner;
    this.widgetHeader = widgetHeader;
    this.widgetProgress = widgetProgress;
    this.widgetRoot = widgetRoot;
    this.widgetTotal = widgetTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetWaterBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetWaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root. The explicit addView below then
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_water, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetWaterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves the failing id. For example, id is
      // widget_button_1 when widget_button_0 was found but widget_button_1 was not.
      id = R.id.widget_button_0;
      // findChildViewById looks only beneath the root, returning null if no descendant has the id.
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

      id = R.id.widget_goal_banner;
      TextView widgetGoalBanner = ViewBindings.findChildViewById(rootView, id);
      if (widgetGoalBanner == null) {
        break missingId;
      }

      id = R.id.widget_header;
      LinearLayout widgetHeader = ViewBindings.findChildViewById(rootView, id);
      if (widgetHeader == null) {
        break missingId;
      }

      id = R.id.widget_progress;
      ProgressBar widgetProgress = ViewBindings.findChildViewById(rootView, id);
      if (widgetProgress == null) {
        break missingId;
      }

      // The root is taken directly instead of looked up, because a child search never matches the
      // root itself. id is not updated, since no lookup is made here, though the cast throws
      // ClassCastException for another root type.
      LinearLayout widgetRoot = (LinearLayout) rootView;

      id = R.id.widget_total;
      TextView widgetTotal = ViewBindings.findChildViewById(rootView, id);
      if (widgetTotal == null) {
        break missingId;
      }

      // Passes the root twice: as rootView for getRoot and as widgetRoot.
      return new WidgetWaterBinding((LinearLayout) rootView, widgetButton0, widgetButton1,
          widgetButton2, widgetButtons, widgetGoal, widgetGoalBanner, widgetHeader, widgetProgress,
          widgetRoot, widgetTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
