/*
 * Binds the item_settings_row layout, rooted in a CardView, to its container, icon, chevron,
 * title, subtitle and switch. inflate builds the tree detached and calls bind. bind finds the six
 * children in order and either returns a binding holding all of them or throws, naming the first
 * one missing.
 */
package com.david.waterreminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.david.waterreminder.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ItemSettingsRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView rowChevron;

  @NonNull
  public final LinearLayout rowContainer;

  @NonNull
  public final ImageView rowIcon;

  @NonNull
  public final TextView rowSubtitle;

  @NonNull
  public final SwitchMaterial rowSwitch;

  @NonNull
  public final TextView rowTitle;

  private ItemSettingsRowBinding(@NonNull CardView rootView, @NonNull ImageView rowChevron,
      @NonNull LinearLayout rowContainer, @NonNull ImageView rowIcon,
      @NonNull TextView rowSubtitle, @NonNull SwitchMaterial rowSwitch,
      @NonNull TextView rowTitle) {
    this.rootView = rootView;
    this.rowChevron = rowChevron;
    this.rowContainer = rowContainer;
    this.rowIcon = rowIcon;
    this.rowSubtitle = rowSubtitle;
    this.rowSwitch = rowSwitch;
    this.rowTitle = rowTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested, so the view returned here is the
    // card itself; addView attaches it below.
    View root = inflater.inflate(R.layout.item_settings_row, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is overwritten before each lookup, so on a break it holds the failing one. A missing
      // row_subtitle after three earlier hits yields a message naming row_subtitle.
      id = R.id.row_chevron;
      ImageView rowChevron = ViewBindings.findChildViewById(rootView, id);
      if (rowChevron == null) {
        break missingId;
      }

      id = R.id.row_container;
      LinearLayout rowContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowContainer == null) {
        break missingId;
      }

      id = R.id.row_icon;
      ImageView rowIcon = ViewBindings.findChildViewById(rootView, id);
      if (rowIcon == null) {
        break missingId;
      }

      id = R.id.row_subtitle;
      TextView rowSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (rowSubtitle == null) {
        break missingId;
      }

      id = R.id.row_switch;
      SwitchMaterial rowSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rowSwitch == null) {
        break missingId;
      }

      id = R.id.row_title;
      TextView rowTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowTitle == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded; a root that is not a CardView throws
      // ClassCastException.
      return new ItemSettingsRowBinding((CardView) rootView, rowChevron, rowContainer, rowIcon,
          rowSubtitle, rowSwitch, rowTitle);
    }
    // Resolves the failing numeric id to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
