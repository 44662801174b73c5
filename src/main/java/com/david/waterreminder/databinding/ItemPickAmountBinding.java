/*
 * Binds the item_pick_amount layout, whose root is a LinearLayout, to its check box, icon and text
 * views. The inflate overloads inflate the layout and then delegate to bind. bind resolves the
 * three children in order and throws on the first one missing, so a returned binding always holds
 * all three.
 */
package com.david.waterreminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.david.waterreminder.R;

public final class ItemPickAmountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkAmount;

  @NonNull
  public final ImageView iconAmount;

  @NonNull
  public final TextView textAmount;

  private ItemPickAmountBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkAmount,
      @NonNull ImageView iconAmount, @NonNull TextView textAmount) {
    this.rootView = rootView;
    this.checkAmount = checkAmount;
    this.iconAmount = iconAmount;
    this.textAmount = textAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPickAmountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without a parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPickAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pick_amount, parent, false);
    // Attaching requires a non-null parent; a null parent with attachToParent true throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPickAmountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id tracks the lookup in progress, so if icon_amount is the first view not found, the
      // exception message names icon_amount.
      id = R.id.check_amount;
      CheckBox checkAmount = ViewBindings.findChildViewById(rootView, id);
      if (checkAmount == null) {
        break missingId;
      }

      id = R.id.icon_amount;
      ImageView iconAmount = ViewBindings.findChildViewById(rootView, id);
      if (iconAmount == null) {
        break missingId;
      }

      id = R.id.text_amount;
      TextView textAmount = ViewBindings.findChildViewById(rootView, id);
      if (textAmount == null) {
        break missingId;
      }

      // Cast only after every child is found; a root that is not a LinearLayout throws
      // ClassCastException.
      return new ItemPickAmountBinding((LinearLayout) rootView, checkAmount, iconAmount,
          textAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
