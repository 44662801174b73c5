/*
 * Binds the fragment_data layout to two settings rows and a version text view. Each row is found
 * as a plain View and then wrapped in its own ItemSettingsRowBinding, so callers reach a row's
 * inner views through that nested binding. Both inflate overloads end in bind, which checks the
 * three ids in order and throws a NullPointerException naming the first one that is absent.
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
public final class FragmentDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding built from the row view, not the row View itself.
   */
  @NonNull
  public final ItemSettingsRowBinding rowExportData;

  @NonNull
  public final ItemSettingsRowBinding rowImportData;

  @NonNull
  public final TextView textAppVersion;

  private FragmentDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemSettingsRowBinding rowExportData,
      @NonNull ItemSettingsRowBinding rowImportData, @NonNull TextView textAppVersion) {
    this.rootView = rootView;
    this.rowExportData = rowExportData;
    this.rowImportData = rowImportData;
    this.textAppVersion = textAppVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so that inflate returns the layout root for bind. addView then does the
    // attaching and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.row_export_data;
      View rowExportData = ViewBindings.findChildViewById(rootView, id);
      if (rowExportData == null) {
        break missingId;
      }
      // Wrapping happens only after the null check, so ItemSettingsRowBinding.bind always receives
      // a view that was found.
      ItemSettingsRowBinding binding_rowExportData = ItemSettingsRowBinding.bind(rowExportData);

      id = R.id.row_import_data;
      View rowImportData = ViewBindings.findChildViewById(rootView, id);
      if (rowImportData == null) {
        break missingId;
      }
      ItemSettingsRowBinding binding_rowImportData = ItemSettingsRowBinding.bind(rowImportData);

      id = R.id.text_app_version;
      TextView textAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (textAppVersion == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new FragmentDataBinding((ConstraintLayout) rootView, binding_rowExportData,
          binding_rowImportData, textAppVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
