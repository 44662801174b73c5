/*
 * Binds the fragment_credits layout, whose root is a NestedScrollView, to typed references for its
 * four TextViews. Both inflate overloads finish in bind, which looks up every child by ID once. It
 * then either returns a holder whose fields never change, or throws if any view is absent.
 */
package com.david.waterreminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.david.waterreminder.R;

public final class FragmentCreditsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView textIcons;

  @NonNull
  public final TextView textLibraries;

  @NonNull
  public final TextView textLicenseLinks;

  @NonNull
  public final TextView textSounds;

  private FragmentCreditsBinding(@NonNull NestedScrollView rootView, @NonNull TextView textIcons,
      @NonNull TextView textLibraries, @NonNull TextView textLicenseLinks,
      @NonNull TextView textSounds) {
    this.rootView = rootView;
    this.textIcons = textIcons;
    this.textLibraries = textLibraries;
    this.textLicenseLinks = textLicenseLinks;
    this.textSounds = textSounds;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreditsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root receives no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the layout root, not the parent. The
    // parent only lends layout params and is attached below, so it must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_credits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreditsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block. id then still holds the ID just tried, so the
    // error names the first missing view in this lookup order.
    missingId: {
      id = R.id.text_icons;
      TextView textIcons = ViewBindings.findChildViewById(rootView, id);
      if (textIcons == null) {
        break missingId;
      }

      id = R.id.text_libraries;
      TextView textLibraries = ViewBindings.findChildViewById(rootView, id);
      if (textLibraries == null) {
        break missingId;
      }

      id = R.id.text_license_links;
      TextView textLicenseLinks = ViewBindings.findChildViewById(rootView, id);
      if (textLicenseLinks == null) {
        break missingId;
      }

      id = R.id.text_sounds;
      TextView textSounds = ViewBindings.findChildViewById(rootView, id);
      if (textSounds == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a NestedScrollView.
      return new FragmentCreditsBinding((NestedScrollView) rootView, textIcons, textLibraries,
          textLicenseLinks, textSounds);
    }
    // Converts the int ID into a resource name of the form package:id/entry so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
