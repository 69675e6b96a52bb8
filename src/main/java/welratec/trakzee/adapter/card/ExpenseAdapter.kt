/*
 * Lists expense cost rows with name, value and a category icon. getTextColor maps the numeric
 * category code to the amount's colour, resolved against the hosting activity.
 */
package welratec.trakzee.adapter.card

import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import welratec.trakzee.R
import welratec.trakzee.databinding.LayExpenseItemBinding
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.models.ExpenseSummaryItem
import welratec.trakzee.widget.BaseRecyclerAdapter

 class ExpenseAdapter(val mContext: AppCompatActivity) :
    BaseRecyclerAdapter<ExpenseSummaryItem.Costs, LayExpenseItemBinding>(LayExpenseItemBinding::inflate) {

     /**
      * Built once per adapter from the activity and reused for every row's icon.
      */
     private val imageHelper = ImageHelper(mContext)

    override fun populateItem(
        binding: LayExpenseItemBinding,
        item: ExpenseSummaryItem.Costs,
        position: Int
    ) {
        binding.apply {
            tvExpenseAmount.setTextColor(getTextColor(item.expenseCategory))
            tvExpenseType.text = item.name
            tvExpenseAmount.text = item.value.toString()

            // The icon lookup takes the category as a String, while the colour lookup takes the
            // Int.
            ivExpanseIcon.setImageDrawable(imageHelper.getExpenseIcon(item.expenseCategory.toString()))

            // Hides the divider on the last row, judged against the full list returned by
            // getAll().
            if (position == this@ExpenseAdapter.getAll().size - 1)
                viewBottomDivider.visibility =  View.GONE

        }
    }
    /**
     * Maps a category code to a colour resource and resolves it through mContext. Codes 4472 and
     * 4474 to 4485 each have a colour; any other value, 4473 included, falls back to
     * report_text_color.
     */
    private fun getTextColor(status: Int): Int {
        var color = R.color.report_text_color
        when (status) {
            4472 -> color = R.color.colorFuel
            4474 -> color = R.color.colorMaintenance
            4475 -> color = R.color.colorBreakdownExpense
            4476 -> color = R.color.colorAccident
            4477 -> color = R.color.colorFine
            4478 -> color = R.color.colorToll
            4479 -> color = R.color.colorSubstance
            4480 -> color = R.color.colorBonuses
            4481 -> color = R.color.colorDepreciation
            4482 -> color = R.color.colorFinancing
            4483 -> color = R.color.colorDriver
            4484 -> color = R.color.colorInsurance
            4485 -> color = R.color.colorTaxes
        }
        return ContextCompat.getColor(mContext, color)
    }

}
