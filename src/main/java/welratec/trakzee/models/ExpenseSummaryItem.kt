/*
 * Holds one vehicle's expense summary as read by Gson and turns it into string cells for a report
 * table. The companion's getTitleItems builds the column titles from a list of Header names and
 * stores them in the shared alTitleItem list. Each instance's getTableRowData then emits its cells
 * in exactly that column order, matched by key string. getTitleItems must therefore run before
 * rows are requested, and a later call changes the columns for every instance at once.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

/**
 * Implements ITableData, through which the report table reads one row of string cells per item;
 * nested Costs entries are carried along but never become cells.
 */
class ExpenseSummaryItem : Serializable, ITableData {

    @SerializedName("vehicle_id")
    var vehicleId: Int = 0

    @SerializedName("company_name")
    var companyName: String = ""

    @SerializedName("branch_name")
    var branchName: String = ""

    @SerializedName("vehicle_info")
    var vehicleInfo: String = ""

    @SerializedName("avoidable_cost")
    var avoidableCost: Double = 0.0

    @SerializedName("unavoidable_cost")
    var unavoidableCost: Double = 0.0

    /**
     * Gson builds this class through its no-arg constructor, so this "INR" default and the other
     * initializers stay in place when a key is absent from the JSON.
     */
    @SerializedName("currency_unit")
    var currencyUnit: String = "INR"

    @SerializedName("total_expense")
    var totalExpense: Double = 0.0

    /**
     * The JSON key is "fuel_type", but the cell and column key for this amount is FUEL
     * ("expense_fuel"). Cells are matched to columns on the companion constants, not on serialized
     * names.
     */
    @SerializedName("fuel_type")
    var fuel: Double = 0.0

    @SerializedName("tyre_type")
    var tyre: Double = 0.0

    @SerializedName("maintenance_type")
    var maintenance: Double = 0.0

    @SerializedName("breakdown_type")
    var breakdown: Double = 0.0

    @SerializedName("accidents_type")
    var accidents: Double = 0.0

    @SerializedName("fines_type")
    var fines: Double = 0.0

    @SerializedName("toll_roads_type")
    var tollRoads: Double = 0.0

    @SerializedName("substance_type")
    var substance: Double = 0.0

    @SerializedName("bonuses_type")
    var bonuses: Double = 0.0

    @SerializedName("depreciation_type")
    var depreciation: Double = 0.0

    @SerializedName("financing_type")
    var financing: Double = 0.0

    @SerializedName("insurance_type")
    var insurance: Double = 0.0

    @SerializedName("drivers_type")
    var drivers: Double = 0.0

    @SerializedName("tax_rates_type")
    var taxRates: Double = 0.0

    /**
     * These category lists are deserialized only; table cells come from the flat per-type amounts
     * above.
     */
    @SerializedName("unavoidable_costs")
    var unavoidableCosts: ArrayList<Costs> = ArrayList()

    @SerializedName("avoidable_costs")
    var avoidableCosts: ArrayList<Costs> = ArrayList()

    // Rows are returned in the order of the currently selected title columns
    override fun getTableRowData(): java.util.ArrayList<TableRowData> {
        // Builds every possible cell, then walks the shared column list and takes the cell whose
        // keyItem equals each column key. Example: columns [vehicle_info, total_expense,
        // expense_fuel] give vehicleInfo, totalExpense and fuel in that order. If alTitleItem is
        // still empty, the row is empty.
        val listTemp = ArrayList<TableRowData>()
        val itemList = alTitleItem.map { it.keyItem }
        val itemCreate = createTableRowData()
        val list = itemCreate.map { it.keyItem }
        itemList.forEach {
            // The contains check keeps indexOf from returning -1 for a column with no cell. A key
            // repeated in alTitleItem yields the same cell twice.
            if (list.contains(it))
                listTemp.add(itemCreate[list.indexOf(it)])
        }
        return listTemp
    }

    /**
     * The order here does not affect output, because getTableRowData reorders by key.
     * Double.toString writes 1500.0 as "1500.0" and values of 10^7 or more in E notation, e.g.
     * 12345678.0 as "1.2345678E7".
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(vehicleInfo, keyItem = "vehicle_info"),
            TableRowData(this.fuel.toString(), keyItem = FUEL),
            TableRowData(this.tyre.toString(), keyItem = TYRE),
            TableRowData(this.maintenance.toString(), keyItem = MAINTENANCE),
            TableRowData(this.breakdown.toString(), keyItem = BREAKDOWN),
            TableRowData(this.accidents.toString(), keyItem = ACCIDENTS),
            TableRowData(this.fines.toString(), keyItem = FINES),
            TableRowData(this.tollRoads.toString(), keyItem = TOLL_ROAD),
            TableRowData(this.substance.toString(), keyItem = SUBSTANCE),
            TableRowData(this.bonuses.toString(), keyItem = BONUSES),
            TableRowData(this.depreciation.toString(), keyItem = DEPRECIATION),
            TableRowData(this.financing.toString(), keyItem = FINANCING),
            TableRowData(this.drivers.toString(), keyItem = DRIVER),
            TableRowData(this.insurance.toString(), keyItem = INSURANCE),
            TableRowData(this.taxRates.toString(), keyItem = TAX),
            TableRowData(this.totalExpense.toString(), keyItem = TOTAL_EXPENSE),
        )
    }

    companion object {
        /**
         * Each key must appear both in createTableRowData and createTitleItem for a column to show
         * a value.
         */
        const val VEHICLE = "vehicle_info"
        const val FUEL = "expense_fuel"
        const val TYRE = "tyre_type"
        const val MAINTENANCE = "maintenance_type"
        const val BREAKDOWN = "breakdown_type"
        const val ACCIDENTS = "accidents_type"
        const val FINES = "fines_type"
        const val TOLL_ROAD = "toll_roads_type"
        const val SUBSTANCE = "substance_type"
        const val BONUSES = "bonuses_type"
        const val DEPRECIATION = "depreciation_type"
        const val FINANCING = "financing_type"
        const val DRIVER = "drivers_type"
        const val INSURANCE = "insurance_type"
        const val TAX = "tax_rates_type"
        const val TOTAL_EXPENSE = "total_expense"

        /**
         * Shared by all instances. getTitleItems clears and refills this same object and returns
         * it, so a caller holding the returned list sees later changes.
         */
        var alTitleItem = ArrayList<TitleItem>()

        /**
         * Always starts with a searchable vehicle column, then adds one known column per header
         * name, in the headers' order. Names matching no entry from createTitleItem are dropped,
         * and a name given twice adds that column twice.
         */
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_object), 0, false, 0,
                    VEHICLE, isSearchable = true
                )
            )

            val keys = ArrayList(alCustomizedReportItem.map { it.name })
            // ArrayList.remove drops only the first "vehicle_info", so the fixed first column is
            // not repeated. A second occurrence would still add the non-searchable vehicle title
            // from createTitleItem.
            keys.remove(VEHICLE)

            // The titles are rebuilt on every call, while alTitleItem keeps only the matched ones.
            val items = createTitleItem(context)
            val list2 = items.map { it.keyItem }
            keys.forEach {
                if (list2.contains(it)) alTitleItem.add(items[list2.indexOf(it)])
            }

            return alTitleItem
        }

        /**
         * Labels are read from string resources on each call, so they follow the given Context's
         * locale. Amount columns are end-aligned with Gravity.END. The vehicle entry here differs
         * from the one getTitleItems prepends only in leaving isSearchable unset.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            return arrayListOf(
                TitleItem(
                    context.getString(R.string.master_object), 0, false, 0,
                    VEHICLE
                ),
                TitleItem(context.getString(R.string.fuel), 160, false, Gravity.END, FUEL, FieldDataType.DOUBLE),
                TitleItem(context.getString(R.string.tyre), 160, false, Gravity.END, TYRE, FieldDataType.DOUBLE),
                TitleItem(
                    context.getString(R.string.maintanance),
                    160,
                    false,
                    Gravity.END,
                    MAINTENANCE,
                    FieldDataType.DOUBLE
                ),
                TitleItem(context.getString(R.string.break_down), 160, false, Gravity.END, BREAKDOWN, FieldDataType.DOUBLE),
                TitleItem(context.getString(R.string.accidents), 160, false, Gravity.END, ACCIDENTS, FieldDataType.DOUBLE),
                TitleItem(context.getString(R.string.fines), 160, false, Gravity.END, FINES, FieldDataType.DOUBLE),
                TitleItem(context.getString(R.string.toll_roads), 160, false, Gravity.END, TOLL_ROAD, FieldDataType.DOUBLE),
                TitleItem(
                    context.getString(R.string.substance),
                    160,
                    false,
                    Gravity.END,
                    SUBSTANCE,
                    FieldDataType.DOUBLE
                ),
                TitleItem(context.getString(R.string.bonuses), 160, false, Gravity.END, BONUSES, FieldDataType.DOUBLE),
                TitleItem(
                    context.getString(R.string.depreciation),
                    160,
                    false,
                    Gravity.END,
                    DEPRECIATION,
                    FieldDataType.DOUBLE
                ),
                TitleItem(
                    context.getString(R.string.finacing),
                    160,
                    false,
                    Gravity.END,
                    FINANCING,
                    FieldDataType.DOUBLE
                ),
                TitleItem(context.getString(R.string.drivers), 160, false, Gravity.END, DRIVER, null),
                TitleItem(
                    context.getString(R.string.insurance),
                    160,
                    false,
                    Gravity.END,
                    INSURANCE,
                    FieldDataType.DOUBLE
                ),
                TitleItem(
                    context.getString(R.string.taxes_and_rates),
                    160,
                    false,
                    Gravity.END,
                    TAX,
                    FieldDataType.DOUBLE
                ),
                TitleItem(
                    context.getString(R.string.total_expense),
                    160,
                    false,
                    Gravity.END,
                    TOTAL_EXPENSE,
                    FieldDataType.DOUBLE
                ),
            )
        }
    }

    /**
     * One category line of a cost breakdown. Here value is an Int, unlike the Double amounts of
     * the outer class.
     */
    class Costs : Serializable {
        @SerializedName("expense_category")
        var expenseCategory: Int = 0

        @SerializedName("value")
        var value: Int = 0

        @SerializedName("name")
        var name: String = ""

        @SerializedName("icon")
        var icon: String = ""
    }
}
