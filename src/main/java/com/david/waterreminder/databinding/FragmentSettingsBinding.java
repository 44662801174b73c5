/*
 * Binds the fragment_settings layout to typed final fields. The root is a ConstraintLayout; eight
 * fields hold an ItemSettingsRowBinding for one included row each, and one field holds a TextView.
 * bind looks up each row view by id and immediately wraps it with ItemSettingsRowBinding.bind
 * before moving to the next id, in alphabetical order. The object is built only when all nine
 * lookups succeed; otherwise a NullPointerException names the first missing id.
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

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * The layout's root is exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each row field holds the result of ItemSettingsRowBinding.bind for that row's view, so callers
   * get the row's own binding object rather than its view.
   */
  @NonNull
  public final ItemSettingsRowBinding rowCelebrations;

  @NonNull
  public final ItemSettingsRowBinding rowData;

  @NonNull
  public final ItemSettingsRowBinding rowNotifications;

  @NonNull
  public final ItemSettingsRowBinding rowProfile;

  @NonNull
  public final ItemSettingsRowBinding rowResetQuickAmounts;

  @NonNull
  public final ItemSettingsRowBinding rowSetPersonalGoal;

  @NonNull
  public final ItemSettingsRowBinding rowSetTheme;

  @NonNull
  public final ItemSettingsRowBinding rowSetUnit;

  @NonNull
  public final TextView textAppVersion;

  /**
   * Only bind calls this. The first eight parameters all share one type, so swapping two of them
   * would compile and bind the wrong row.
   */
  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemSettingsRowBinding rowCelebrations, @NonNull ItemSettingsRowBinding rowData,
      @NonNull ItemSettingsRowBinding rowNotifications, @NonNull ItemSettingsRowBinding rowProfile,
      @NonNull ItemSettingsRowBinding rowResetQuickAmounts,
      @NonNull ItemSettingsRowBinding rowSetPersonalGoal,
      @NonNull ItemSettingsRowBinding rowSetTheme, @NonNull ItemSettingsRowBinding rowSetUnit,
      @NonNull TextView textAppVersion) {
    this.rootView = rootView;
    this.rowCelebrations = rowCelebrations;
    this.rowData = rowData;
    this.rowNotifications = rowNotifications;
    this.rowProfile = rowProfile;
    this.rowResetQuickAmounts = rowResetQuickAmounts;
    this.rowSetPersonalGoal = rowSetPersonalGoal;
    this.rowSetTheme = rowSetTheme;
    this.rowSetUnit = rowSetUnit;
    this.textAppVersion = textAppVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // The root gets no layout params from a parent and stays detached until the caller adds
    // getRoot() to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root; the root is added at most once, below.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of fragment_settings. Lookup and nested binding alternate row by
   * row, so a missing later row is found only after the earlier rows were already bound.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.row_celebrations;
      // findChildViewById searches below rootView, so the row must be a descendant, not the root
      // itself.
      View rowCelebrations = ViewBindings.findChildViewById(rootView, id);
      if (rowCelebrations == null) {
        break missingId;
      }
      ItemSettingsRowBinding binding_rowCelebrations = ItemSettingsRowBinding.bind(rowCelebrations);

      id = R.id.row_data;
      View rowData = ViewBindings.findChildViewById(rootView, id);
      if (rowData == null) {
        break missingId;
      }
      ItemSettingsRowBinding binding_rowData = ItemSettingsRowBinding.bind(rowData);

      id = R.id.row_notifications;
      View rowNotifications = ViewBindings.findChildViewById(rootView, id);
      if (rowNotifications == null) {
        break missingId;
      }
      ItemSettingsRowBinding binding_rowNotifications = ItemSettingsRowBinding.bind(rowNotifications);

      id = R.id.row_profile;
      View rowProfile = ViewBindings.findChildViewById(rootView, id);
      if (rowProfile == null) {
        break missingId;
      }
      ItemSettingsRowBinding binding_rowProfile = ItemSettingsRowBinding.bind(rowProfile);

      id = R.id.row_reset_quick_amounts;
      View rowResetQuickAmounts = ViewBindings.findChildViewById(rootView, id);
      if (rowResetQuickAmounts == null) {
        break missingId;
      }
      ItemSettingsRowBinding binding_rowResetQuickAmounts = ItemSettingsRowBinding.bind(rowResetQuickAmounts);

      id = R.id.row_set_personal_goal;
      View rowSetPersonalGoal = ViewBindings.findChildViewById(rootView, id);
      if (rowSetPersonalGoal == null) {
        break missingId;
      }
      ItemSettingsRowBinding binding_rowSetPersonalGoal = ItemSettingsRowBinding.bind(rowSetPersonalGoal);

      id = R.id.row_set_theme;
      View rowSetTheme = ViewBindings.findChildViewById(rootView, id);
      if (rowSetTheme == null) {
        break missingId;
      }
      ItemSettingsRowBinding binding_rowSetTheme = ItemSettingsRowBinding.bind(rowSetTheme);

      id = R.id.row_set_unit;
      View rowSetUnit = ViewBindings.findChildViewById(rootView, id);
      if (rowSetUnit == null) {
        break missingId;
      }
      ItemSettingsRowBinding binding_rowSetUnit = ItemSettingsRowBinding.bind(rowSetUnit);

      // The only plain view in this layout is looked up last.
      id = R.id.text_app_version;
      TextView textAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (textAppVersion == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is checked only here, after every row and the text view were
      // found.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, binding_rowCelebrations,
          binding_rowData, binding_rowNotifications, binding_rowProfile,
          binding_rowResetQuickAmounts, binding_rowSetPersonalGoal, binding_rowSetTheme,
          binding_rowSetUnit, textAppVersion);
    }
    // Example: if row_set_theme is missing, five rows are looked up and bound,
    // row_set_personal_goal is the sixth, and the seventh lookup breaks out with id equal to
    // R.id.row_set_theme. The message ends in id/row_set_theme.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
