/*
 * Binds the dialog_profile_age_weight layout, exposing two Material TextInputEditTexts and two
 * TextInputLayouts under a LinearLayout root. bind resolves four ids in order, both edit texts and
 * then both layouts, and stops at the first missing one with a NullPointerException naming it. In
 * the Material library, typed text is read from a TextInputEditText, while setError and hint
 * display belong to TextInputLayout, so both kinds are exposed as separate fields.
 */
package com.david.waterreminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.david.waterreminder.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogProfileAgeWeightBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextInputEditText editAge;
    @NonNull
    public final TextInputEditText editWeight;
    @NonNull
    public final TextInputLayout layoutAge;
    @NonNull
    public final TextInputLayout layoutWeight;

    private DialogProfileAgeWeightBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText editAge,
    @NonNull TextInputEditText editWeight, @NonNull TextInputLayout layoutAge,
    @NonNull TextInputLayout layoutWeight) {
        this.rootView = rootView;
        this.editAge = editAge;
        this.editWeight = editWeight;
        this.layoutAge = layoutAge;
        this.layoutWeight = layoutWeight;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogProfileAgeWeightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogProfileAgeWeightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag makes inflate return the layout's own root. The optional addView
        // afterwards does the attaching that the flag would otherwise have done.
        View root = inflater.inflate(R.layout.dialog_profile_age_weight, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogProfileAgeWeightBinding bind(@NonNull View view) {
        int id;

        // Lookups search the descendants of view, so bind works on any root inflated from this
        // layout, including one already attached to a parent.
        id = R.id.edit_age;
        TextInputEditText editAge = (TextInputEditText) ViewBindings.findChildViewById(view, id);
        if (editAge == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.edit_weight;
        TextInputEditText editWeight = (TextInputEditText) ViewBindings.findChildViewById(view, id);
        if (editWeight == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.layout_age;
        TextInputLayout layoutAge = (TextInputLayout) ViewBindings.findChildViewById(view, id);
        if (layoutAge == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.layout_weight;
        TextInputLayout layoutWeight = (TextInputLayout) ViewBindings.findChildViewById(view, id);
        if (layoutWeight == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The cast fails with ClassCastException if view is not a LinearLayout.
        return new DialogProfileAgeWeightBinding(
                (LinearLayout) view,
                editAge,
                editWeight,
                layoutAge,
                layoutWeight);
    }
}
