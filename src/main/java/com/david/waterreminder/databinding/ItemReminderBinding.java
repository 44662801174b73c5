/*
 * Binds the item_reminder layout, whose root is a FrameLayout, to its seven child views: three
 * LinearLayouts, a divider held as a plain View, a SwitchMaterial and two text views. The inflate
 * overloads produce the view tree and hand it to bind. bind resolves the children in a fixed order
 * and returns a binding only when all are present, otherwise throwing with the first missing id.
 */
package com.david.waterreminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.david.waterreminder.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ItemReminderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout deleteBackground;

  @NonNull
  public final LinearLayout editBackground;

  @NonNull
  public final LinearLayout foreground;

  /**
   * Only View methods are available through this field, since it carries no narrower type.
   */
  @NonNull
  public final View rowDivider;

  @NonNull
  public final SwitchMaterial switchReminderEnabled;

  @NonNull
  public final TextView textReminderTime;

  @NonNull
  public final TextView textReminderType;

  private ItemReminderBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout deleteBackground, @NonNull LinearLayout editBackground,
      @NonNull LinearLayout foreground, @NonNull View rowDivider,
      @NonNull SwitchMaterial switchReminderEnabled, @NonNull TextView textReminderTime,
      @NonNull TextView textReminderType) {
    this.rootView = rootView;
    this.deleteBackground = deleteBackground;
    this.editBackground = editBackground;
    this.foreground = foreground;
    this.rowDivider = rowDivider;
    this.switchReminderEnabled = switchReminderEnabled;
    this.textReminderTime = textReminderTime;
    this.textReminderType = textReminderType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout parameters. Attachment is done by the explicit
    // addView below, so the returned root is the item itself.
    View root = inflater.inflate(R.layout.item_reminder, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReminderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step records its id before the lookup, and the first lookup that returns null breaks
      // out with id still set. For example, id is foreground when both background layouts were
      // found but foreground was not.
      id = R.id.delete_background;
      LinearLayout deleteBackground = ViewBindings.findChildViewById(rootView, id);
      if (deleteBackground == null) {
        break missingId;
      }

      id = R.id.edit_background;
      LinearLayout editBackground = ViewBindings.findChildViewById(rootView, id);
      if (editBackground == null) {
        break missingId;
      }

      id = R.id.foreground;
      LinearLayout foreground = ViewBindings.findChildViewById(rootView, id);
      if (foreground == null) {
        break missingId;
      }

      id = R.id.row_divider;
      // Typed as View, so the lookup accepts any view class carrying row_divider.
      View rowDivider = ViewBindings.findChildViewById(rootView, id);
      if (rowDivider == null) {
        break missingId;
      }

      id = R.id.switch_reminder_enabled;
      SwitchMaterial switchReminderEnabled = ViewBindings.findChildViewById(rootView, id);
      if (switchReminderEnabled == null) {
        break missingId;
      }

      id = R.id.text_reminder_time;
      TextView textReminderTime = ViewBindings.findChildViewById(rootView, id);
      if (textReminderTime == null) {
        break missingId;
      }

      id = R.id.text_reminder_type;
      TextView textReminderType = ViewBindings.findChildViewById(rootView, id);
      if (textReminderType == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new ItemReminderBinding((FrameLayout) rootView, deleteBackground, editBackground,
          foreground, rowDivider, switchReminderEnabled, textReminderTime, textReminderType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
