/*
 * Reads the theme colours from the given view and the brand colours from the context once, when
 * the palette is created. Each tint wraps a single colour in a ColorStateList so it can be
 * assigned directly as a view tint.
 */
package com.david.waterreminder

import android.content.Context
import android.content.res.ColorStateList

import com.google.android.material.color.MaterialColors

// Theme colours and tints used to draw day rows.
class DayRowPalette(context: Context, view: android.view.View) {
    val onSurface = MaterialColors.getColor(view, com.google.android.material.R.attr.colorOnSurface)
    val muted = MaterialColors.getColor(view, com.google.android.material.R.attr.colorOnSurfaceVariant)
    val goalMetTint = ColorStateList.valueOf(context.getColor(R.color.brand_blue))
    val partialTint = ColorStateList.valueOf(context.getColor(R.color.brand_blue_light))
    val mutedTint = ColorStateList.valueOf(muted)
}
