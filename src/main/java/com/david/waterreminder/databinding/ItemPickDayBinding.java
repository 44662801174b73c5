/*
 * Binds the item_pick_day layout, rooted in a LinearLayout, to two image views and two text views.
 * Both inflate overloads inflate the layout detached and pass it to bind. bind looks each child up
 * once in a fixed order and either returns a complete binding or throws for the first absent view.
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

public final class ItemPickDayBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconDay;

  @NonNull
  public final ImageView iconDayGoalMet;

  @NonNull
  public final TextView textDayDate;

  @NonNull
  public final TextView textDayTotal;

  private ItemPickDayBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconDay,
      @NonNull ImageView iconDayGoalMet, @NonNull TextView textDayDate,
      @NonNull TextView textDayTotal) {
    this.rootView = rootView;
    this.iconDay = iconDay;
    this.iconDayGoalMet = iconDayGoalMet;
    this.textDayDate = textDayDate;
    this.textDayTotal = textDayTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPickDayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without parent layout parameters and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPickDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the returned view is the layout root.
    // The attach step below then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_pick_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPickDayBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and reaches the throw, with id holding the last
    // id tried. For example, id is text_day_date when iconDay and iconDayGoalMet were found but
    // text_day_date was not.
    missingId: {
      id = R.id.icon_day;
      ImageView iconDay = ViewBindings.findChildViewById(rootView, id);
      if (iconDay == null) {
        break missingId;
      }

      id = R.id.icon_day_goal_met;
      ImageView iconDayGoalMet = ViewBindings.findChildViewById(rootView, id);
      if (iconDayGoalMet == null) {
        break missingId;
      }

      id = R.id.text_day_date;
      TextView textDayDate = ViewBindings.findChildViewById(rootView, id);
      if (textDayDate == null) {
        break missingId;
      }

      id = R.id.text_day_total;
      TextView textDayTotal = ViewBindings.findChildViewById(rootView, id);
      if (textDayTotal == null) {
        break missingId;
      }

      return new ItemPickDayBinding((LinearLayout) rootView, iconDay, iconDayGoalMet, textDayDate,
          textDayTotal);
    }
    // Looks up the resource name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
