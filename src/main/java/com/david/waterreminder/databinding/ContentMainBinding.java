/*
 * Wraps the content_main layout, whose ConstraintLayout root holds one FragmentContainerView. bind
 * checks that this container exists. Both inflate overloads delegate to bind, and the finished
 * binding exposes the container alongside the root.
 */
package com.david.waterreminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.david.waterreminder.R;

public final class ContentMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FragmentContainerView navHostFragmentContentMain;

    private ContentMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull FragmentContainerView navHostFragmentContentMain) {
        this.rootView = rootView;
        this.navHostFragmentContentMain = navHostFragmentContentMain;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent no layout params are generated for the root, so its layout_
        // attributes from the XML are not applied until the view is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.content_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentMainBinding bind(@NonNull View view) {
        int id;

        // findChildViewById searches below the given view, so the container must be a descendant
        // of the root. If it is absent, the NullPointerException carries the full resource name of
        // the id.
        id = R.id.nav_host_fragment_content_main;
        FragmentContainerView navHostFragmentContentMain =
                (FragmentContainerView) ViewBindings.findChildViewById(view, id);
        if (navHostFragmentContentMain == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(view.getResources().getResourceName(id)));
        }

        return new ContentMainBinding((ConstraintLayout) view, navHostFragmentContentMain);
    }
}
