/*
 * Binds the marker_history layout, rooted in a LinearLayout, to its date and value text views.
 * inflate produces the tree, and bind finds both children, returning a binding only if both exist.
 */
package com.david.waterreminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.david.waterreminder.R;

public final class MarkerHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView markerDate;

  @NonNull
  public final TextView markerValue;

  private MarkerHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView markerDate,
      @NonNull TextView markerValue) {
    this.rootView = rootView;
    this.markerDate = markerDate;
    this.markerValue = markerValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; addView below does it and needs a non-null parent.
    View root = inflater.inflate(R.layout.marker_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id tracks the current lookup, so when marker_date is found but marker_value is not, the
      // exception names marker_value.
      id = R.id.marker_date;
      TextView markerDate = ViewBindings.findChildViewById(rootView, id);
      if (markerDate == null) {
        break missingId;
      }

      id = R.id.marker_value;
      TextView markerValue = ViewBindings.findChildViewById(rootView, id);
      if (markerValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new MarkerHistoryBinding((LinearLayout) rootView, markerDate, markerValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
