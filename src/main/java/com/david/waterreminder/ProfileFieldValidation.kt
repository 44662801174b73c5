/*
 * Checks the profile age and weight text fields. Each check sets its layout's error message and
 * returns the value only when it parses and lies within the profile bounds; otherwise it returns
 * null. Both checks are extension functions on Fragment, so the messages come from getString.
 */
package com.david.waterreminder

import android.widget.EditText
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout

fun Fragment.validateAgeField(editAge: EditText, layoutAge: TextInputLayout): Int? {
    val age = editAge.text.toString().trim().toIntOrNull()
    layoutAge.error = when {
        age == null -> getString(R.string.profile_error_age)
        // A parsed age outside the bounds gets a range message showing both limits, instead of the
        // generic message used for text that does not parse.
        age !in PROFILE_AGE_MIN..PROFILE_AGE_MAX ->
            getString(R.string.profile_error_age_range, PROFILE_AGE_MIN, PROFILE_AGE_MAX)
        else -> null
    }
    // This repeats the range test from the error branch, so a non-null result always comes with a
    // cleared error.
    return age?.takeIf { it in PROFILE_AGE_MIN..PROFILE_AGE_MAX }
}

fun Fragment.validateWeightField(
    editWeight: EditText,
    layoutWeight: TextInputLayout,
    unit: String,
): Double? {
    val weight = editWeight.text.toString().parseWeightInput(unit)
    val (minDisplay, maxDisplay) = weightBoundsDisplay(unit)
    layoutWeight.error = when {
        weight == null -> getString(R.string.profile_error_weight)
        // The parsed value is compared against the kilogram bounds, while the message shows the
        // limits from weightBoundsDisplay and the label for the chosen unit.
        weight !in PROFILE_WEIGHT_KG_MIN..PROFILE_WEIGHT_KG_MAX -> {
            getString(
                R.string.profile_error_weight_range,
                minDisplay.toString(),
                maxDisplay.toString(),
                weightUnitLabel(unit),
            )
        }
        else -> null
    }
    return weight?.takeIf { it in PROFILE_WEIGHT_KG_MIN..PROFILE_WEIGHT_KG_MAX }
}
