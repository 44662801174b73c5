package com.david.waterreminder

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.card.MaterialCardView
import com.google.android.material.color.MaterialColors

/**
 * Aplica el estilo de selección a una card: borde azul + ✓ en la selección; borde neutro
 * y el ✓ sin ocupar espacio (GONE, no invisible) en el resto. El grosor del borde escala
 * con la densidad de pantalla.
 */
fun Fragment.applyCardSelectionStyle(card: MaterialCardView, checkIcon: View, selected: Boolean) {
    card.isChecked = selected
    checkIcon.visibility = if (selected) View.VISIBLE else View.GONE
    card.strokeColor = if (selected) {
        ContextCompat.getColor(requireContext(), R.color.brand_blue)
    } else {
        // The neutral colour comes from the card's theme attribute, so it follows the card's own
        // theme.
        MaterialColors.getColor(card, com.google.android.material.R.attr.colorOutlineVariant)
    }
    // The border is 2dp when selected and 1dp otherwise, truncated to pixels. At density 2.75 that
    // gives 5px and 2px.
    card.strokeWidth = ((if (selected) 2 else 1) * resources.displayMetrics.density).toInt()
}
