/*
 * Binds the fragment_changelog layout, whose root is a NestedScrollView, to the single text view
 * that holds the changelog content. Both inflate overloads end in bind, which looks that view up
 * by id and throws a NullPointerException naming the id if it is absent, so textChangelogContent
 * is never null in a built binding.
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

@SuppressWarnings("unused")
public final class FragmentChangelogBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView textChangelogContent;

  private FragmentChangelogBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView textChangelogContent) {
    this.rootView = rootView;
    this.textChangelogContent = textChangelogContent;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangelogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangelogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false so that inflate returns the scroll view root rather than parent.
    // Attaching is then done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_changelog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangelogBinding bind(@NonNull View rootView) {
    // With only one required view there is no labeled block, so the missing-view error is thrown
    // inline.
    int id = R.id.text_changelog_content;
    TextView textChangelogContent = ViewBindings.findChildViewById(rootView, id);
    if (textChangelogContent == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The passed view must be a NestedScrollView, or the cast throws ClassCastException.
    return new FragmentChangelogBinding((NestedScrollView) rootView, textChangelogContent);
  }
}
