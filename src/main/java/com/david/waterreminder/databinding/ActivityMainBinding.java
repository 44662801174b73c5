/*
 * Holds typed references to the views of the activity_main layout: a CoordinatorLayout root, two
 * FloatingActionButtons and a MaterialToolbar. Both inflate overloads lead into bind. bind looks
 * up each required child by id and throws a NullPointerException naming the first absent id. The
 * instance is built only after that, so every public field is non-null once a binding exists.
 * Callers pass getRoot() to the host and reach the widgets through the final fields.
 */
package com.david.waterreminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.david.waterreminder.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final FloatingActionButton fabAnalytics;
    @NonNull
    public final FloatingActionButton fabReminders;
    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
            @NonNull FloatingActionButton fabAnalytics,
            @NonNull FloatingActionButton fabReminders,
            @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.fabAnalytics = fabAnalytics;
        this.fabReminders = fabReminders;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root rather than the parent,
        // which bind needs for its cast. Passing parent still lets its layout params apply. The
        // view is attached by hand afterwards, so calling with attachToParent true and a null
        // parent throws at addView.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        int id;

        // The single id variable is reassigned before each lookup, so the error message names
        // whichever id was being resolved when the lookup returned null.
        id = R.id.fab_analytics;
        FloatingActionButton fabAnalytics = (FloatingActionButton) ViewBindings.findChildViewById(view, id);
        if (fabAnalytics == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(view.getResources().getResourceName(id)));
        }

        id = R.id.fab_reminders;
        FloatingActionButton fabReminders = (FloatingActionButton) ViewBindings.findChildViewById(view, id);
        if (fabReminders == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(view.getResources().getResourceName(id)));
        }

        id = R.id.toolbar;
        MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(view.getResources().getResourceName(id)));
        }

        // The cast throws ClassCastException if bind is handed a view that is not a
        // CoordinatorLayout.
        return new ActivityMainBinding((CoordinatorLayout) view, fabAnalytics, fabReminders, toolbar);
    }
}
