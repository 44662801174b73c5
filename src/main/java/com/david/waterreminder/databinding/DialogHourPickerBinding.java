/*
 * Binds the dialog_hour_picker layout, a FrameLayout root around a single NumberPicker. The
 * inflate overloads and bind form one chain ending in the private constructor, so a returned
 * binding always has a non-null picker.
 */
package com.david.waterreminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.david.waterreminder.R;

public final class DialogHourPickerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final NumberPicker pickerHour;

    private DialogHourPickerBinding(@NonNull FrameLayout rootView, @NonNull NumberPicker pickerHour) {
        this.rootView = rootView;
        this.pickerHour = pickerHour;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogHourPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogHourPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is deferred so that the returned root is the inflated FrameLayout. With
        // attachToParent true, the caller must supply a non-null parent.
        View root = inflater.inflate(R.layout.dialog_hour_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogHourPickerBinding bind(@NonNull View view) {
        int id;

        id = R.id.picker_hour;
        NumberPicker pickerHour = (NumberPicker) ViewBindings.findChildViewById(view, id);
        if (pickerHour == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(view.getResources().getResourceName(id)));
        }

        // The view given to bind must itself be the FrameLayout root; any other view type makes
        // this cast throw.
        return new DialogHourPickerBinding((FrameLayout) view, pickerHour);
    }
}
