/*
 * Shows today's drinks from the drink log in a bottom sheet. The binding and dialog are built once
 * with the object and reused: show renders and then opens it, refreshIfShowing re-renders only an
 * open sheet, and each render rebuilds every row from the log. The unit lambda is called per row,
 * so a changed unit shows on the next render.
 */
package com.david.waterreminder

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.david.waterreminder.databinding.ItemTodayDrinkBinding
import com.david.waterreminder.databinding.SheetTodayDrinksBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.text.DateFormat
import java.util.Date

/**
 * The "what did I drink today?" sheet: a bottom sheet listing today's drinks
 * with their time and amount.
 */
internal class TodayDrinksSheet(
    private val context: Context,
    private val drinkLog: SharedPreferences,
    private val unit: () -> String,
) {
    private val binding = SheetTodayDrinksBinding.inflate(LayoutInflater.from(context))
    private val dialog = BottomSheetDialog(context).apply { setContentView(binding.root) }

    fun show() {
        render()
        dialog.show()
    }

    /** Re-renders only while the sheet is open. */
    fun refreshIfShowing() {
        if (dialog.isShowing) render()
    }

    fun dismiss() = dialog.dismiss()

    private fun render() {
        // Runs before todaysDrinks, so the list is read after clearStaleDrinkLog has acted on the
        // log.
        drinkLog.clearStaleDrinkLog()
        val drinks = drinkLog.todaysDrinks()
        // Clearing old rows first keeps repeated renders from stacking duplicates.
        binding.containerToday.removeAllViews()
        binding.textTodayEmpty.isVisible = drinks.isEmpty()
        // An empty list blanks the count while the empty text shows; three drinks pick the plural
        // form with 3 as its argument.
        binding.textTodayCount.text = if (drinks.isEmpty()) "" else
            context.resources.getQuantityString(R.plurals.today_drinks_count, drinks.size, drinks.size)

        // Rows are inflated by hand straight into the container.
        val timeFormat: DateFormat = android.text.format.DateFormat.getTimeFormat(context)
        val inflater = LayoutInflater.from(context)
        for (drink in drinks) {
            // Passing true attaches each row to the container at once, so it is never added
            // separately.
            val row = ItemTodayDrinkBinding.inflate(inflater, binding.containerToday, true)
            val time = timeFormat.format(Date(drink.atMillis))
            val amount = fmt(drink.ml, unit())
            // Amounts with no entry in AMOUNT_ICONS fall back to the generic drop icon.
            row.iconDrink.setImageResource(
                FirstFragment.AMOUNT_ICONS[drink.ml] ?: R.drawable.ic_water_drop
            )
            row.textDrinkTime.text = time
            row.textDrinkAmount.text = amount
            // Joins time and amount so a screen reader announces the row as one item.
            row.root.contentDescription = context.getString(R.string.today_drinks_row_description, time, amount)
        }
    }
}
