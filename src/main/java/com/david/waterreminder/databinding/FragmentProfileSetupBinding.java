/*
 * Binds the views of the fragment_profile_setup layout to typed final fields, so callers reach
 * them without id lookups. Either inflate overload inflates the layout, optionally adds it to a
 * parent, and passes the root to bind. bind looks up fifteen child views by id in a fixed order
 * and builds the object only when every one is found. The first id with no view stops the lookups
 * and throws a NullPointerException naming that id, so an instance never holds a null field.
 */
package com.david.waterreminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.david.waterreminder.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentProfileSetupBinding implements ViewBinding {
  /**
   * The layout's root is kept private and exposed only through getRoot, whose return type narrows
   * it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonImperial;

  @NonNull
  public final MaterialButton buttonMetric;

  @NonNull
  public final TextView buttonWhyNeeded;

  @NonNull
  public final MaterialCardView cardBasic;

  @NonNull
  public final MaterialCardView cardCustomized;

  @NonNull
  public final ImageView checkBasic;

  @NonNull
  public final ImageView checkCustomized;

  /**
   * editAge and editWeight are typed as TextInputEditText, and layoutAge and layoutWeight are
   * looked up separately by their own ids, so each of the four must exist under the root on its
   * own.
   */
  @NonNull
  public final TextInputEditText editAge;

  @NonNull
  public final TextInputEditText editWeight;

  @NonNull
  public final FloatingActionButton fabSetupDone;

  @NonNull
  public final MaterialCardView groupCustomFields;

  @NonNull
  public final TextInputLayout layoutAge;

  @NonNull
  public final TextInputLayout layoutWeight;

  @NonNull
  public final TextView textBasicSubtitle;

  /**
   * toggleUnits is found by its own id, and buttonImperial and buttonMetric are found separately;
   * nothing here checks how the three relate in the tree.
   */
  @NonNull
  public final MaterialButtonToggleGroup toggleUnits;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after every
   * lookup returned a view. Parameters follow the alphabetical field order, and several neighbours
   * share a type, so two swapped arguments would still compile.
   */
  private FragmentProfileSetupBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonImperial, @NonNull MaterialButton buttonMetric,
      @NonNull TextView buttonWhyNeeded, @NonNull MaterialCardView cardBasic,
      @NonNull MaterialCardView cardCustomized, @NonNull ImageView checkBasic,
      @NonNull ImageView checkCustomized, @NonNull TextInputEditText editAge,
      @NonNull TextInputEditText editWeight, @NonNull FloatingActionButton fabSetupDone,
      @NonNull MaterialCardView groupCustomFields, @NonNull TextInputLayout layoutAge,
      @NonNull TextInputLayout layoutWeight, @NonNull TextView textBasicSubtitle,
      @NonNull MaterialButtonToggleGroup toggleUnits) {
    this.rootView = rootView;
    this.buttonImperial = buttonImperial;
    this.buttonMetric = buttonMetric;
    this.buttonWhyNeeded = buttonWhyNeeded;
    this.cardBasic = cardBasic;
    this.cardCustomized = cardCustomized;
    this.checkBasic = checkBasic;
    this.checkCustomized = checkCustomized;
    this.editAge = editAge;
    this.editWeight = editWeight;
    this.fabSetupDone = fabSetupDone;
    this.groupCustomFields = groupCustomFields;
    this.layoutAge = layoutAge;
    this.layoutWeight = layoutWeight;
    this.textBasicSubtitle = textBasicSubtitle;
    this.toggleUnits = toggleUnits;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot build layout params for the root from its layout_
   * attributes, and the root stays detached until the caller adds getRoot() to a view tree.
   */
  @NonNull
  public static FragmentProfileSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build the root's layout params, and attachToRoot
    // is false, so the root is added at most once, in the step below.
    View root = inflater.inflate(R.layout.fragment_profile_setup, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the root has been added, so a missing view throws while the root is
    // already a child of parent.
    return bind(root);
  }

  /**
   * rootView must be the root of fragment_profile_setup. The lookups run in alphabetical id order,
   * and only the first missing view is reported per call.
   */
  @NonNull
  public static FragmentProfileSetupBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.button_imperial;
      // ViewBindings.findChildViewById searches below rootView, not rootView itself, and returns
      // null when rootView is not a ViewGroup, so such a root fails at this first id.
      MaterialButton buttonImperial = ViewBindings.findChildViewById(rootView, id);
      if (buttonImperial == null) {
        break missingId;
      }

      id = R.id.button_metric;
      MaterialButton buttonMetric = ViewBindings.findChildViewById(rootView, id);
      if (buttonMetric == null) {
        break missingId;
      }

      id = R.id.button_why_needed;
      TextView buttonWhyNeeded = ViewBindings.findChildViewById(rootView, id);
      if (buttonWhyNeeded == null) {
        break missingId;
      }

      id = R.id.card_basic;
      MaterialCardView cardBasic = ViewBindings.findChildViewById(rootView, id);
      if (cardBasic == null) {
        break missingId;
      }

      id = R.id.card_customized;
      MaterialCardView cardCustomized = ViewBindings.findChildViewById(rootView, id);
      if (cardCustomized == null) {
        break missingId;
      }

      id = R.id.check_basic;
      ImageView checkBasic = ViewBindings.findChildViewById(rootView, id);
      if (checkBasic == null) {
        break missingId;
      }

      id = R.id.check_customized;
      ImageView checkCustomized = ViewBindings.findChildViewById(rootView, id);
      if (checkCustomized == null) {
        break missingId;
      }

      id = R.id.edit_age;
      TextInputEditText editAge = ViewBindings.findChildViewById(rootView, id);
      if (editAge == null) {
        break missingId;
      }

      id = R.id.edit_weight;
      TextInputEditText editWeight = ViewBindings.findChildViewById(rootView, id);
      if (editWeight == null) {
        break missingId;
      }

      id = R.id.fab_setup_done;
      FloatingActionButton fabSetupDone = ViewBindings.findChildViewById(rootView, id);
      if (fabSetupDone == null) {
        break missingId;
      }

      id = R.id.group_custom_fields;
      MaterialCardView groupCustomFields = ViewBindings.findChildViewById(rootView, id);
      if (groupCustomFields == null) {
        break missingId;
      }

      id = R.id.layout_age;
      TextInputLayout layoutAge = ViewBindings.findChildViewById(rootView, id);
      if (layoutAge == null) {
        break missingId;
      }

      id = R.id.layout_weight;
      TextInputLayout layoutWeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeight == null) {
        break missingId;
      }

      id = R.id.text_basic_subtitle;
      TextView textBasicSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textBasicSubtitle == null) {
        break missingId;
      }

      id = R.id.toggle_units;
      MaterialButtonToggleGroup toggleUnits = ViewBindings.findChildViewById(rootView, id);
      if (toggleUnits == null) {
        break missingId;
      }

      // This is reached only when all fifteen lookups succeeded. The cast is not checked by those
      // lookups, so a root of another type throws ClassCastException here even after every child
      // was found.
      return new FragmentProfileSetupBinding((ConstraintLayout) rootView, buttonImperial,
          buttonMetric, buttonWhyNeeded, cardBasic, cardCustomized, checkBasic, checkCustomized,
          editAge, editWeight, fabSetupDone, groupCustomFields, layoutAge, layoutWeight,
          textBasicSubtitle, toggleUnits);
    }
    // Example: if edit_age is missing, the first seven lookups succeed and the eighth breaks out
    // with id equal to R.id.edit_age. getResourceName gives the package:type/entry form, so the
    // message ends in id/edit_age. edit_weight and the ids after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
