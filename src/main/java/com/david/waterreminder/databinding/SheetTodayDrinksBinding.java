/*
 * Binds the sheet_today_drinks layout to typed references for a LinearLayout named containerToday
 * and four TextViews, under a LinearLayout root. The inflate overloads delegate to bind, which
 * resolves all five children in a fixed order. It either builds the holder or throws, naming the
 * first view it could not find. The holder's fields are final, so a layout inflated again needs a
 * new binding.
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

public final class SheetTodayDrinksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerToday;

  @NonNull
  public final TextView textTodayCount;

  @NonNull
  public final TextView textTodayEmpty;

  @NonNull
  public final TextView textTodayNote;

  @NonNull
  public final TextView textTodayTitle;

  private SheetTodayDrinksBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerToday, @NonNull TextView textTodayCount,
      @NonNull TextView textTodayEmpty, @NonNull TextView textTodayNote,
      @NonNull TextView textTodayTitle) {
    this.rootView = rootView;
    this.containerToday = containerToday;
    this.textTodayCount = textTodayCount;
    this.textTodayEmpty = textTodayEmpty;
    this.textTodayNote = textTodayNote;
    this.textTodayTitle = textTodayTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetTodayDrinksBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetTodayDrinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching inside inflate would make it return
    // the parent, which bind cannot use, so the root is added afterwards when asked.
    View root = inflater.inflate(R.layout.sheet_today_drinks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetTodayDrinksBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so on a break id names the missing view. If several
    // are missing, only the first in the order container_today, text_today_count,
    // text_today_empty, text_today_note, text_today_title is reported.
    missingId: {
      id = R.id.container_today;
      LinearLayout containerToday = ViewBindings.findChildViewById(rootView, id);
      if (containerToday == null) {
        break missingId;
      }

      id = R.id.text_today_count;
      TextView textTodayCount = ViewBindings.findChildViewById(rootView, id);
      if (textTodayCount == null) {
        break missingId;
      }

      id = R.id.text_today_empty;
      TextView textTodayEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textTodayEmpty == null) {
        break missingId;
      }

      id = R.id.text_today_note;
      TextView textTodayNote = ViewBindings.findChildViewById(rootView, id);
      if (textTodayNote == null) {
        break missingId;
      }

      id = R.id.text_today_title;
      TextView textTodayTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTodayTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The root cast fails with ClassCastException
      // for any view that is not a LinearLayout.
      return new SheetTodayDrinksBinding((LinearLayout) rootView, containerToday, textTodayCount,
          textTodayEmpty, textTodayNote, textTodayTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
