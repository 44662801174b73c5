/*
 * Binds the fragment_about layout, whose ConstraintLayout root holds four settings rows and a
 * version TextView. Each row is an included layout: bind first finds the row's root by id, then
 * hands that view to ItemSettingsRowBinding.bind for its own contents. Rows are resolved in order:
 * changelog, goal formula, privacy policy, support, then the version text. The first missing view
 * stops binding with a NullPointerException. The result nests one child binding per row, so
 * callers reach a row's widgets through fields such as rowChangelog.
 */
package com.david.waterreminder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.david.waterreminder.R;

public final class FragmentAboutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Child bindings for the four rows. Each wraps a different view, found by its own id, even
     * though all four share one binding type.
     */
    @NonNull
    public final ItemSettingsRowBinding rowChangelog;
    @NonNull
    public final ItemSettingsRowBinding rowGoalFormula;
    @NonNull
    public final ItemSettingsRowBinding rowPrivacyPolicy;
    @NonNull
    public final ItemSettingsRowBinding rowSupportDev;
    @NonNull
    public final TextView textAppVersion;

    private FragmentAboutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ItemSettingsRowBinding rowChangelog,
            @NonNull ItemSettingsRowBinding rowGoalFormula,
            @NonNull ItemSettingsRowBinding rowPrivacyPolicy,
            @NonNull ItemSettingsRowBinding rowSupportDev,
            @NonNull TextView textAppVersion) {
        this.rootView = rootView;
        this.rowChangelog = rowChangelog;
        this.rowGoalFormula = rowGoalFormula;
        this.rowPrivacyPolicy = rowPrivacyPolicy;
        this.rowSupportDev = rowSupportDev;
        this.textAppVersion = textAppVersion;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, when given, only supplies layout params during inflation; the view joins it
        // solely through the addView below.
        View root = inflater.inflate(R.layout.fragment_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAboutBinding bind(@NonNull View view) {
        int id;

        id = R.id.row_changelog;
        // Found as a plain View because only its id is needed here; its contents are resolved by
        // ItemSettingsRowBinding.bind.
        View rowChangelogView = ViewBindings.findChildViewById(view, id);
        if (rowChangelogView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(view.getResources().getResourceName(id)));
        }
        // Runs before the next row is looked up, so any exception from this row's own bind
        // surfaces ahead of the checks on later rows.
        ItemSettingsRowBinding rowChangelog = ItemSettingsRowBinding.bind(rowChangelogView);

        id = R.id.row_goal_formula;
        View rowGoalFormulaView = ViewBindings.findChildViewById(view, id);
        if (rowGoalFormulaView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(view.getResources().getResourceName(id)));
        }
        ItemSettingsRowBinding rowGoalFormula = ItemSettingsRowBinding.bind(rowGoalFormulaView);

        id = R.id.row_privacy_policy;
        View rowPrivacyPolicyView = ViewBindings.findChildViewById(view, id);
        if (rowPrivacyPolicyView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(view.getResources().getResourceName(id)));
        }
        ItemSettingsRowBinding rowPrivacyPolicy = ItemSettingsRowBinding.bind(rowPrivacyPolicyView);

        id = R.id.row_support_dev;
        View rowSupportDevView = ViewBindings.findChildViewById(view, id);
        if (rowSupportDevView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(view.getResources().getResourceName(id)));
        }
        ItemSettingsRowBinding rowSupportDev = ItemSettingsRowBinding.bind(rowSupportDevView);

        id = R.id.text_app_version;
        // The version text is a direct TextView lookup, unlike the rows, so it gets no nested
        // binding.
        TextView textAppVersion = (TextView) ViewBindings.findChildViewById(view, id);
        if (textAppVersion == null) {
            throw new NullPointerException(
                    "Missing required view with ID: "
                            .concat(view.getResources().getResourceName(id)));
        }

        // The ConstraintLayout cast throws if bind receives a view of another type.
        return new FragmentAboutBinding(
                (ConstraintLayout) view,
                rowChangelog,
                rowGoalFormula,
                rowPrivacyPolicy,
                rowSupportDev,
                textAppVersion);
    }
}
