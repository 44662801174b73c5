package com.david.waterreminder

/** One widget color scheme, resolved from the theme mode down to the one palette actually drawn. */
enum class WidgetPalette(
    val backgroundRes: Int,
    val textColorRes: Int,
    val textVariantColorRes: Int
) {
    /**
     * Each entry pairs a background drawable with two text colors; the variant color goes to the
     * goal line and the banner.
     */
    LIGHT(R.drawable.widget_bg_light, R.color.widget_text_light, R.color.widget_text_variant_light),
    DARK(R.drawable.widget_bg_dark, R.color.widget_text_dark, R.color.widget_text_variant_dark),
    /**
     * Blue palettes reuse the app's blue surface colors, so they stay in step with the in-app blue
     * themes.
     */
    BLUE_LIGHT(R.drawable.widget_bg_blue_light, R.color.blue_light_on_surface, R.color.blue_light_on_surface_variant),
    BLUE_DARK(R.drawable.widget_bg_blue_dark, R.color.blue_dark_on_surface, R.color.blue_dark_on_surface_variant)
}
