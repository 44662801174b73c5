/*
 * Binds the fragment_all_history layout under a LinearLayout root. It exposes a share ImageButton,
 * a summary LinearLayout, an MPAndroidChart LineChart and two summary TextViews. bind resolves
 * five children by id and fails on the first missing one with a NullPointerException naming it.
 * allHistoryContent is not looked up: bind passes the root view for it, so allHistoryContent and
 * getRoot() refer to the same object.
 */
package com.david.waterreminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.david.waterreminder.R;
import com.github.mikephil.charting.charts.LineChart;

public final class FragmentAllHistoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView, so changes made through either field, such as visibility or added
     * children, affect both.
     */
    @NonNull
    public final LinearLayout allHistoryContent;
    @NonNull
    public final ImageButton btnShare;
    @NonNull
    public final LinearLayout layoutSummary;
    @NonNull
    public final LineChart lineChartAll;
    @NonNull
    public final TextView textOverallAvg;
    @NonNull
    public final TextView textTotalDays;

    private FragmentAllHistoryBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout allHistoryContent,
            @NonNull ImageButton btnShare,
            @NonNull LinearLayout layoutSummary,
            @NonNull LineChart lineChartAll,
            @NonNull TextView textOverallAvg,
            @NonNull TextView textTotalDays) {
        this.rootView = rootView;
        this.allHistoryContent = allHistoryContent;
        this.btnShare = btnShare;
        this.layoutSummary = layoutSummary;
        this.lineChartAll = lineChartAll;
        this.textOverallAvg = textOverallAvg;
        this.textTotalDays = textTotalDays;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAllHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAllHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false and attaching manually keeps the inflated LinearLayout as the value handed
        // to bind, whatever the parent's type.
        View root = inflater.inflate(R.layout.fragment_all_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAllHistoryBinding bind(@NonNull View view) {
        int id;

        // The lookups run in the order btn_share, layout_summary, line_chart_all,
        // text_overall_avg, text_total_days. This order decides which id the exception names when
        // several are missing.
        id = R.id.btn_share;
        ImageButton btnShare = (ImageButton) ViewBindings.findChildViewById(view, id);
        if (btnShare == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(view.getResources().getResourceName(id)));
        }

        id = R.id.layout_summary;
        LinearLayout layoutSummary = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (layoutSummary == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(view.getResources().getResourceName(id)));
        }

        id = R.id.line_chart_all;
        // findChildViewById returns a View, so the cast to LineChart throws ClassCastException if
        // the element with this id is some other class.
        LineChart lineChartAll = (LineChart) ViewBindings.findChildViewById(view, id);
        if (lineChartAll == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(view.getResources().getResourceName(id)));
        }

        id = R.id.text_overall_avg;
        TextView textOverallAvg = (TextView) ViewBindings.findChildViewById(view, id);
        if (textOverallAvg == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(view.getResources().getResourceName(id)));
        }

        id = R.id.text_total_days;
        TextView textTotalDays = (TextView) ViewBindings.findChildViewById(view, id);
        if (textTotalDays == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(view.getResources().getResourceName(id)));
        }

        // The root is passed for both rootView and allHistoryContent, so no lookup is made for the
        // latter and it can never be reported missing.
        return new FragmentAllHistoryBinding(
                (LinearLayout) view,
                (LinearLayout) view,
                btnShare,
                layoutSummary,
                lineChartAll,
                textOverallAvg,
                textTotalDays);
    }
}
