/*
 * Binds the fragment_help layout to three settings rows, named for replaying onboarding, replaying
 * the tour and reporting a problem, plus a version text view. Each row view is wrapped in an
 * ItemSettingsRowBinding, so callers reach its inner views through that nested binding. Both
 * inflate overloads end in bind, which checks the four ids in a fixed order and throws a
 * NullPointerException naming the first one missing, so no field of a built binding is null.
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
public final class FragmentHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemSettingsRowBinding rowReplayOnboarding;

  @NonNull
  public final ItemSettingsRowBinding rowReplayTour;

  @NonNull
  public final ItemSettingsRowBinding rowReportProblem;

  @NonNull
  public final TextView textAppVersion;

  /**
   * Private, so a binding can only be made by bind after every lookup has passed.
   */
  private FragmentHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemSettingsRowBinding rowReplayOnboarding,
      @NonNull ItemSettingsRowBinding rowReplayTour,
      @NonNull ItemSettingsRowBinding rowReportProblem, @NonNull TextView textAppVersion) {
    this.rootView = rootView;
    this.rowReplayOnboarding = rowReplayOnboarding;
    this.rowReplayTour = rowReplayTour;
    this.rowReportProblem = rowReportProblem;
    this.textAppVersion = textAppVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so that it returns the layout root. parent is still passed so
    // the root gets layout params from it. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // For example, if both replay rows are found but row_report_problem is not, id holds
    // row_report_problem at the break and text_app_version is never looked up.
    missingId: {
      id = R.id.row_replay_onboarding;
      View rowReplayOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (rowReplayOnboarding == null) {
        break missingId;
      }
      // Wrapped only after the null check above, so ItemSettingsRowBinding.bind never receives
      // null.
      ItemSettingsRowBinding binding_rowReplayOnboarding = ItemSettingsRowBinding.bind(rowReplayOnboarding);

      id = R.id.row_replay_tour;
      View rowReplayTour = ViewBindings.findChildViewById(rootView, id);
      if (rowReplayTour == null) {
        break missingId;
      }
      ItemSettingsRowBinding binding_rowReplayTour = ItemSettingsRowBinding.bind(rowReplayTour);

      id = R.id.row_report_problem;
      View rowReportProblem = ViewBindings.findChildViewById(rootView, id);
      if (rowReportProblem == null) {
        break missingId;
      }
      ItemSettingsRowBinding binding_rowReportProblem = ItemSettingsRowBinding.bind(rowReportProblem);

      id = R.id.text_app_version;
      TextView textAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (textAppVersion == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentHelpBinding((ConstraintLayout) rootView, binding_rowReplayOnboarding,
          binding_rowReplayTour, binding_rowReportProblem, textAppVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
