/*
 * Binds the item_today_drink layout, a LinearLayout root, to typed references for its drink icon
 * and two TextViews. Either inflate overload feeds bind, which resolves the three children once
 * and fails on the first one absent. Otherwise it returns a holder with final fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.david.waterreminder.R;

public final class ItemTodayDrinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconDrink;

  @NonNull
  public final TextView textDrinkAmount;

  @NonNull
  public final TextView textDrinkTime;

  private ItemTodayDrinkBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconDrink,
      @NonNull TextView textDrinkAmount, @NonNull TextView textDrinkTime) {
    this.rootView = rootView;
    this.iconDrink = iconDrink;
    this.textDrinkAmount = textDrinkAmount;
    this.textDrinkTime = textDrinkTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTodayDrinkBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodayDrinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is kept false so bind gets the item's own root. When attachToParent is true the root
    // is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_today_drink, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodayDrinkBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run icon, then amount, then time. A break leaves id at the failing ID, which is
    // reported below.
    missingId: {
      id = R.id.icon_drink;
      ImageView iconDrink = ViewBindings.findChildViewById(rootView, id);
      if (iconDrink == null) {
        break missingId;
      }

      id = R.id.text_drink_amount;
      TextView textDrinkAmount = ViewBindings.findChildViewById(rootView, id);
      if (textDrinkAmount == null) {
        break missingId;
      }

      id = R.id.text_drink_time;
      TextView textDrinkTime = ViewBindings.findChildViewById(rootView, id);
      if (textDrinkTime == null) {
        break missingId;
      }

      // Reached only when all three views were found. The cast throws ClassCastException if the
      // item root is not a LinearLayout.
      return new ItemTodayDrinkBinding((LinearLayout) rootView, iconDrink, textDrinkAmount,
          textDrinkTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
