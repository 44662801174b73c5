/*
 * Binds the fragment_analytics layout to typed, non-null references for its fourteen child views,
 * among them a bar chart, a share button, an edit-day floating button and several stats text
 * views. Callers either use one of the two inflate overloads, both of which end in bind, or call
 * bind on a view they have already inflated. bind looks up every child by id in a fixed order and
 * fails fast with a NullPointerException naming the first id that is absent, so a binding that
 * gets built never holds a null field.
 */
package com.david.waterreminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.david.waterreminder.R;
import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The constructor is private, so instances come only from bind. Every public field is final, so
 * the view references stay fixed for the binding's lifetime.
 */
@SuppressWarnings("unused")
public final class FragmentAnalyticsBinding implements ViewBinding {
  /**
   * The layout's top view, cast to ConstraintLayout in bind, kept private and handed out only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout analyticsContent;

  @NonNull
  public final NestedScrollView analyticsScroll;

  @NonNull
  public final BarChart barChart;

  @NonNull
  public final ImageButton btnShare;

  @NonNull
  public final View dividerStats;

  @NonNull
  public final FloatingActionButton fabEditDay;

  @NonNull
  public final TextView labelLast7;

  @NonNull
  public final TextView labelStats;

  @NonNull
  public final TextView textAvg;

  @NonNull
  public final TextView textBest;

  @NonNull
  public final TextView textGoalDays;

  @NonNull
  public final TextView textPersonalGoalDays;

  @NonNull
  public final TextView textViewAllHistory;

  @NonNull
  public final TextView titleAnalytics;

  /**
   * Stores references that bind has already checked. It does no lookups or null checks of its own,
   * which is why only bind may call it.
   */
  private FragmentAnalyticsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout analyticsContent, @NonNull NestedScrollView analyticsScroll,
      @NonNull BarChart barChart, @NonNull ImageButton btnShare, @NonNull View dividerStats,
      @NonNull FloatingActionButton fabEditDay, @NonNull TextView labelLast7,
      @NonNull TextView labelStats, @NonNull TextView textAvg, @NonNull TextView textBest,
      @NonNull TextView textGoalDays, @NonNull TextView textPersonalGoalDays,
      @NonNull TextView textViewAllHistory, @NonNull TextView titleAnalytics) {
    this.rootView = rootView;
    this.analyticsContent = analyticsContent;
    this.analyticsScroll = analyticsScroll;
    this.barChart = barChart;
    this.btnShare = btnShare;
    this.dividerStats = dividerStats;
    this.fabEditDay = fabEditDay;
    this.labelLast7 = labelLast7;
    this.labelStats = labelStats;
    this.textAvg = textAvg;
    this.textBest = textBest;
    this.textGoalDays = textGoalDays;
    this.textPersonalGoalDays = textPersonalGoalDays;
    this.textViewAllHistory = textViewAllHistory;
    this.titleAnalytics = titleAnalytics;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attach, so the root is inflated without layout params from any
   * parent.
   */
  @NonNull
  public static FragmentAnalyticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnalyticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root. attach is always
    // false because attaching here would make inflate return parent instead of this layout's root,
    // and bind needs the root.
    View root = inflater.inflate(R.layout.fragment_analytics, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnalyticsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so at a break id still holds the id that failed. For
    // example, if analytics_content is found but analytics_scroll is not, the error names
    // analytics_scroll and no later id is looked up.
    missingId: {
      id = R.id.analytics_content;
      // Searches the views below rootView for the id and returns null, rather than throwing, when
      // nothing matches.
      ConstraintLayout analyticsContent = ViewBindings.findChildViewById(rootView, id);
      if (analyticsContent == null) {
        break missingId;
      }

      id = R.id.analytics_scroll;
      NestedScrollView analyticsScroll = ViewBindings.findChildViewById(rootView, id);
      if (analyticsScroll == null) {
        break missingId;
      }

      id = R.id.bar_chart;
      BarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ImageButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.divider_stats;
      View dividerStats = ViewBindings.findChildViewById(rootView, id);
      if (dividerStats == null) {
        break missingId;
      }

      id = R.id.fab_edit_day;
      FloatingActionButton fabEditDay = ViewBindings.findChildViewById(rootView, id);
      if (fabEditDay == null) {
        break missingId;
      }

      id = R.id.label_last_7;
      TextView labelLast7 = ViewBindings.findChildViewById(rootView, id);
      if (labelLast7 == null) {
        break missingId;
      }

      id = R.id.label_stats;
      TextView labelStats = ViewBindings.findChildViewById(rootView, id);
      if (labelStats == null) {
        break missingId;
      }

      id = R.id.text_avg;
      TextView textAvg = ViewBindings.findChildViewById(rootView, id);
      if (textAvg == null) {
        break missingId;
      }

      id = R.id.text_best;
      TextView textBest = ViewBindings.findChildViewById(rootView, id);
      if (textBest == null) {
        break missingId;
      }

      id = R.id.text_goal_days;
      TextView textGoalDays = ViewBindings.findChildViewById(rootView, id);
      if (textGoalDays == null) {
        break missingId;
      }

      id = R.id.text_personal_goal_days;
      TextView textPersonalGoalDays = ViewBindings.findChildViewById(rootView, id);
      if (textPersonalGoalDays == null) {
        break missingId;
      }

      id = R.id.text_view_all_history;
      TextView textViewAllHistory = ViewBindings.findChildViewById(rootView, id);
      if (textViewAllHistory == null) {
        break missingId;
      }

      id = R.id.title_analytics;
      TextView titleAnalytics = ViewBindings.findChildViewById(rootView, id);
      if (titleAnalytics == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. The cast throws ClassCastException if the
      // root view is not a ConstraintLayout.
      return new FragmentAnalyticsBinding((ConstraintLayout) rootView, analyticsContent,
          analyticsScroll, barChart, btnShare, dividerStats, fabEditDay, labelLast7, labelStats,
          textAvg, textBest, textGoalDays, textPersonalGoalDays, textViewAllHistory, titleAnalytics);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
