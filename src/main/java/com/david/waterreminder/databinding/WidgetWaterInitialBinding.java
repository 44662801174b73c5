/*
 * Binds the widget_water_initial layout, a LinearLayout root with no child views bound, so the
 * binding holds only the root. inflate builds the view, and bind wraps it.
 */
package com.david.waterreminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.david.waterreminder.R;

public final class WidgetWaterInitialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private WidgetWaterInitialBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetWaterInitialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetWaterInitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches only through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_water_initial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetWaterInitialBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit check is what keeps a null root from producing
    // a binding that holds null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WidgetWaterInitialBinding((LinearLayout) rootView);
  }
}
