package com.david.waterreminder

/** Everything the widget needs to draw, read from a single prefs snapshot. */
data class WidgetState(
    val progress: NotificationProgress,
    val unit: String,
    val amountsMl: List<Int>
)
