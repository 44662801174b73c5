/*
 * Binds the dialog_reminder_window layout: three MaterialButtons and a hint TextView under a
 * LinearLayout root. inflate always passes false for attach to the inflater, does any attaching
 * itself, then hands the inflated root to bind. bind resolves the four children in a fixed order
 * and throws a NullPointerException naming the first unresolved id. A constructed binding
 * therefore never holds a null widget.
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
import com.google.android.material.button.MaterialButton;

public final class DialogReminderWindowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton buttonGetUp;
    @NonNull
    public final MaterialButton buttonGoToBed;
    @NonNull
    public final MaterialButton buttonResetWindow;
    @NonNull
    public final TextView textWindowHint;

    /**
     * Reached only from bind, after every argument has been checked for null.
     */
    private DialogReminderWindowBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton buttonGetUp,
            @NonNull MaterialButton buttonGoToBed,
            @NonNull MaterialButton buttonResetWindow,
            @NonNull TextView textWindowHint) {
        this.rootView = rootView;
        this.buttonGetUp = buttonGetUp;
        this.buttonGoToBed = buttonGoToBed;
        this.buttonResetWindow = buttonResetWindow;
        this.textWindowHint = textWindowHint;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogReminderWindowBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached root. With no parent, the root's own layout_ attributes are not
        // applied until the view is added somewhere with params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogReminderWindowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // When attachToParent is true, parent must not be null, since addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.dialog_reminder_window, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogReminderWindowBinding bind(@NonNull View view) {
        int id;

        // On a failed lookup, getResourceName turns id into a readable name, giving a message of
        // the form "Missing required view with ID: <package>:id/button_get_up".
        id = R.id.button_get_up;
        MaterialButton buttonGetUp = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (buttonGetUp == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(view.getResources().getResourceName(id)));
        }

        id = R.id.button_go_to_bed;
        MaterialButton buttonGoToBed = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (buttonGoToBed == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(view.getResources().getResourceName(id)));
        }

        id = R.id.button_reset_window;
        MaterialButton buttonResetWindow = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (buttonResetWindow == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(view.getResources().getResourceName(id)));
        }

        id = R.id.text_window_hint;
        TextView textWindowHint = (TextView) ViewBindings.findChildViewById(view, id);
        if (textWindowHint == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(view.getResources().getResourceName(id)));
        }

        // The argument order must match the constructor's parameter order. Three of the four
        // widgets share the MaterialButton type, so a swap would still compile.
        return new DialogReminderWindowBinding(
                (LinearLayout) view,
                buttonGetUp,
                buttonGoToBed,
                buttonResetWindow,
                textWindowHint);
    }
}
