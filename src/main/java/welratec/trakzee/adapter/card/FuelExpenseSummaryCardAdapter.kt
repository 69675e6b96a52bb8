/*
 * Shows per-vehicle fuel expense cards and filters them by vehicle name, ignoring case. Each
 * number is printed with a unit or currency label produced by extension functions on the item's
 * unit fields.
 */
package welratec.trakzee.adapter.card

import welratec.trakzee.R
import welratec.trakzee.databinding.LayFuelExpenseSummaryCardItemBinding
import welratec.trakzee.extension.getCurrencySymbol
import welratec.trakzee.extension.toDistanceUnit
import welratec.trakzee.extension.toFuelUnit
import welratec.trakzee.models.FuelExpenseSummaryItem
import welratec.trakzee.widget.BaseRecyclerAdapter

class FuelExpenseSummaryCardAdapter :
    BaseRecyclerAdapter<FuelExpenseSummaryItem, LayFuelExpenseSummaryCardItemBinding>(
        LayFuelExpenseSummaryCardItemBinding::inflate
    ) {

    init {
        setFilterConsumer(object : BaseRecyclerAdapter.FilterConsumer<FuelExpenseSummaryItem> {
            // Only the vehicle field is searched.
            override fun onFilterApply(filterSearch: String, item: FuelExpenseSummaryItem) = item.vehicle.contains(filterSearch, true)
        })
    }

    override fun populateItem(
        binding: LayFuelExpenseSummaryCardItemBinding,
        item: FuelExpenseSummaryItem,
        position: Int
    ) {
        binding.apply {
            tvVehicle.text = item.vehicle
            // Currency symbol, a space, then the expense number.
            tvExpense.text =
                item.currencyUnit.getCurrencySymbol() + " " + item.fuelExpense.toString()
            tvFilled.text = item.filledQty.toString() + " " + item.fuelUnit.toFuelUnit()
            tvDistance.text = item.distance.toString() + " " + item.distanceUnit.toDistanceUnit()
            tvMileage.text = item.approxMileage
            // Reads as cost per fuel unit: symbol, space, costPerMile, a slash, then the fuel unit
            // label. For example, costPerMile 12.5 shows the symbol, " 12.5/" and the unit.
            tvCostPerMileage.text =
                item.currencyUnit.getCurrencySymbol() + " " + item.costPerMile.toString() + "/" + item.fuelUnit.toFuelUnit()

            // Running and idle values both take the hrs string as suffix.
            tvRunning.text = item.running.toString() + " " + context.resources.getString(R.string.hrs)
            tvIdle.text = item.idle.toString() + " " + context.resources.getString(R.string.hrs)

        }
    }


}
