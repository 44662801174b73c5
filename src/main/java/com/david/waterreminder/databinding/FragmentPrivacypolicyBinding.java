/*
 * Binds the fragment_privacypolicy layout, whose root is a NestedScrollView, to its one required
 * text view, textviewSecond. Both inflate overloads end in bind, which throws a
 * NullPointerException naming the id if that view is absent, so a built binding never holds null.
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
public final class FragmentPrivacypolicyBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView textviewSecond;

  private FragmentPrivacypolicyBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView textviewSecond) {
    this.rootView = rootView;
    this.textviewSecond = textviewSecond;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivacypolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacypolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so that inflate returns the scroll view root. addView attaches it
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_privacypolicy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacypolicyBinding bind(@NonNull View rootView) {
    // With a single required view the lookup and throw are done inline, without a labeled block.
    int id = R.id.textview_second;
    TextView textviewSecond = ViewBindings.findChildViewById(rootView, id);
    if (textviewSecond == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The root must be a NestedScrollView, or the cast throws ClassCastException.
    return new FragmentPrivacypolicyBinding((NestedScrollView) rootView, textviewSecond);
  }
}
