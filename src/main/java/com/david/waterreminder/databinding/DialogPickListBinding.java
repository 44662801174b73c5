/*
 * Binds the dialog_pick_list layout: a LinearLayout root holding an inner LinearLayout and a hint
 * TextView. bind resolves the two children in order and throws on the first one missing. It
 * constructs the binding only when both are found. containerItems is typed as a LinearLayout, so
 * callers can add child views to it directly.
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

public final class DialogPickListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout containerItems;
    @NonNull
    public final TextView textHint;

    /**
     * The root and containerItems are both LinearLayouts but are distinct views: one is the
     * argument to bind, the other a descendant found by id.
     */
    private DialogPickListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout containerItems,
    @NonNull TextView textHint) {
        this.rootView = rootView;
        this.containerItems = containerItems;
        this.textHint = textHint;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPickListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPickListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_pick_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPickListBinding bind(@NonNull View view) {
        int id;

        id = R.id.container_items;
        // If container_items is absent, text_hint is never looked up, and the exception names only
        // the first id that failed.
        LinearLayout containerItems = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (containerItems == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.text_hint;
        TextView textHint = (TextView) ViewBindings.findChildViewById(view, id);
        if (textHint == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        return new DialogPickListBinding((LinearLayout) view, containerItems, textHint);
    }
}
