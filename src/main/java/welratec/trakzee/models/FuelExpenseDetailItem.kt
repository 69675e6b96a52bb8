/*
 * Models one fuel expense record and lays it out as a table whose columns are chosen at run time.
 * The key constants serve both as Gson field names and as column keys that tie each header to its
 * cell. getTitleItems rebuilds the shared alTitleItem list from the server's header names. Every
 * instance's getTableRowData then reads that same list to pick and order its cells. So titles must
 * be built before rows, and a later call changes the columns of all rows at once.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

class FuelExpenseDetailItem : Serializable, ITableData {

    companion object {

        const val EXPENSE_DATE = "expense_date"
        const val EXPENSE_BY = "expense_by"
        const val AMOUNT = "expense_amount"
        const val REFERENCE_NO = "reference_no"
        const val FUEL_SOURCE = "fuel_source"
        const val DESCRIPTION = "description"
        const val DISTANCE = "travelled_distance"
        const val ODOMETER_GPS = "odometer_gps"
        const val ODOMETER_EXPENSE = "odometer_expense"
        const val WORK_HOUR = "work_hour"
        const val FILLED_QTY = "filled_quantity"
        const val PER_UNIT_COST = "per_unit_cost"
        const val DOWNLOAD_BILL = "download_bill"
        /**
         * This column key differs from the JSON key of costPerMile below. Header names must use
         * "cost_per", while the value itself is read from "cost_Per_Mile_Or_Kilometer".
         */
        const val COST_PER_MILE = "cost_per"
        const val LOCATION_ADDRESS = "location_address"

        /**
         * The unit and coordinate keys are only read from JSON; none of them is a column key in
         * createTitleItem or createTableRowData.
         */
        const val FUEL_UNIT = "fuel_unit"
        const val DISTANCE_UNIT = "distance_unit"
        const val CURRENCY_UNIT = "currency_unit"

        const val LATITUDE = "latitude"
        const val LONGITUDE = "longitude"

        /**
         * Shared by the companion and every instance. It holds the columns chosen by the last
         * getTitleItems call and is empty until then, in which case getTableRowData returns no
         * cells.
         */
        var alTitleItem  = ArrayList<TitleItem>()

        /**
         * Expense date always comes first, followed by the requested keys in the order given,
         * keeping only keys that createTitleItem knows. For example, headers [amount,
         * expense_date, foo, description] give expense date, amount, description, and foo is
         * dropped. A key listed twice yields the same column twice.
         */
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            // The list is static, so clearing it first stops columns from an earlier call from
            // piling up.
            alTitleItem.clear()
            alTitleItem.add(TitleItem(context.getString(R.string.expense_date), keyItem = EXPENSE_DATE))
            // expense date is always the first, pinned column, so drop it from the customized keys
            val alKeyName: ArrayList<String> = alCustomizedReportItem.map { it.name }.toMutableList() as ArrayList<String>
            alKeyName.remove(EXPENSE_DATE)

            val alTitleItemLocal: ArrayList<TitleItem> = createTitleItem(context)
            val alKey = alTitleItemLocal.map { it.keyItem }

            for (keyName in alKeyName) {
                if (alKey.contains(keyName)) {
                    alTitleItem.add(alTitleItemLocal[alKey.indexOf(keyName)])
                }
            }
            return alTitleItem
        }

        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alNewTitleItem: ArrayList<TitleItem> = ArrayList()
            alNewTitleItem.add(TitleItem(context.getString(R.string.expense_date), keyItem = EXPENSE_DATE))
            alNewTitleItem.add(TitleItem(context.getString(R.string.master_expense_by), keyItem = EXPENSE_BY))
            alNewTitleItem.add(TitleItem(context.getString(R.string.amount), keyItem = AMOUNT))
            alNewTitleItem.add(TitleItem(context.getString(R.string.reference_number), keyItem = REFERENCE_NO))
            alNewTitleItem.add(TitleItem(context.getString(R.string.fuel_source), keyItem = FUEL_SOURCE))
            alNewTitleItem.add(TitleItem(context.getString(R.string.description), keyItem = DESCRIPTION))
            alNewTitleItem.add(TitleItem(context.getString(R.string.distance), keyItem = DISTANCE))
            alNewTitleItem.add(TitleItem(context.getString(R.string.odometer_based_on_gps), keyItem = ODOMETER_GPS))
            alNewTitleItem.add(TitleItem(context.getString(R.string.odometer_based_on_expense), keyItem = ODOMETER_EXPENSE))
            alNewTitleItem.add(TitleItem(context.getString(R.string.work_hour), keyItem = WORK_HOUR))
            alNewTitleItem.add(TitleItem(context.getString(R.string.filled_quantity), keyItem = FILLED_QTY))
            alNewTitleItem.add(TitleItem(context.getString(R.string.master_per_liter_cost), keyItem = PER_UNIT_COST))
            alNewTitleItem.add(TitleItem(context.getString(R.string.downlaod_bill), keyItem = DOWNLOAD_BILL))
            alNewTitleItem.add(TitleItem(context.getString(R.string.cost_per_mile), keyItem = COST_PER_MILE))
            // The location column gets a width of 200; the other columns use TitleItem's default
            // width.
            alNewTitleItem.add(TitleItem(context.getString(R.string.location_address), keyItem = LOCATION_ADDRESS, width = 200))

            return alNewTitleItem
        }
    }

    @SerializedName(EXPENSE_DATE)
    var expenseDate: String = ""

    @SerializedName(EXPENSE_BY)
    var expenseBy: String = ""

    @SerializedName(AMOUNT)
    var amount: String = "0.0"

    @SerializedName(REFERENCE_NO)
    var referenceNumber: String = ""

    @SerializedName(FUEL_SOURCE)
    var fuelSource: String = ""

    @SerializedName(DESCRIPTION)
    var description: String = ""

    @SerializedName(DISTANCE)
    var distance: String = "0.0"

    @SerializedName(ODOMETER_GPS)
    var odometerGps: String = ""

    @SerializedName(ODOMETER_EXPENSE)
    var odometerExpense: String = ""

    @SerializedName(WORK_HOUR)
    var workHour: String = ""

    @SerializedName(FILLED_QTY)
    var filledQty: String = "0.0"

    @SerializedName(PER_UNIT_COST)
    var perUnitCost: String = "0.0"

    @SerializedName(DOWNLOAD_BILL)
    var downloadBill: String = ""

    @SerializedName("cost_Per_Mile_Or_Kilometer")
    var costPerMile: String = "0.0"

    @SerializedName(LOCATION_ADDRESS)
    var locationAddress: String = ""

    @SerializedName(FUEL_UNIT)
    var fuelUnit: String = "ltr"

    @SerializedName(DISTANCE_UNIT)
    var distanceUnit: String = "km"

    @SerializedName(CURRENCY_UNIT)
    var currencyUnit: String = "INR"

    @SerializedName(LATITUDE)
    @Expose
    var lat: Double = 0.0

    @SerializedName(LONGITUDE)
    @Expose
    var lng: Double = 0.0

    /**
     * Built fresh from lat and lng on each read, so a record without coordinates gives (0.0, 0.0).
     */
    val position: LatLng get() {
        return LatLng(lat, lng)
    }

    var isExpand = false

    /**
     * Picks cells by key in the order of the shared title list, so each cell lands under the
     * header with the same key. With the example above, the row is expense date, amount,
     * description. A title key with no matching cell adds nothing.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val alTableRowData: ArrayList<TableRowData> = ArrayList()
        val alKeyTitleItem = alTitleItem.map { it.keyItem }

        val alTableRowDataLocal: ArrayList<TableRowData> = createTableRowData()
        val alKey = alTableRowDataLocal.map { it.keyItem }

        for (keyTitle in alKeyTitleItem) {
            if (alKey.contains(keyTitle)) {
                alTableRowData.add(alTableRowDataLocal[alKey.indexOf(keyTitle)])
            }
        }

        return alTableRowData
    }

    /**
     * Every key in createTitleItem has exactly one cell here. A new column needs the same key
     * added to both lists, or it never appears.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        val alNewTableRowData: ArrayList<TableRowData> = arrayListOf(
            TableRowData(expenseDate, keyItem = EXPENSE_DATE),
            TableRowData(expenseBy, keyItem = EXPENSE_BY),
            TableRowData("$amount", keyItem = AMOUNT),
            TableRowData(referenceNumber, keyItem = REFERENCE_NO),
            TableRowData(fuelSource, keyItem = FUEL_SOURCE),
            TableRowData(description, keyItem = DESCRIPTION),
            TableRowData(distance.toString(), keyItem = DISTANCE),
            TableRowData(odometerGps, keyItem = ODOMETER_GPS),
            TableRowData(odometerExpense, keyItem = ODOMETER_EXPENSE),
            TableRowData(workHour, keyItem = WORK_HOUR),
            TableRowData(filledQty.toString(), keyItem = FILLED_QTY),
            TableRowData(perUnitCost.toString(), keyItem = PER_UNIT_COST),
            TableRowData(downloadBill, keyItem = DOWNLOAD_BILL),
            TableRowData(costPerMile.toString(), keyItem = COST_PER_MILE),
            TableRowData(locationAddress, keyItem = LOCATION_ADDRESS)
        )

        return alNewTableRowData
    }
}
