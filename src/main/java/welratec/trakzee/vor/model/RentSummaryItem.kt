/*
 * Holds one rent summary row, which gives how many times a vehicle was rented together with its
 * company, branch and model, mapped from JSON by serialized names. getTableRowData yields five
 * cells and the companion's getTitleItems yields five headers in the same order, so the two must
 * change together. The rent_summary list lets the same class act as the wrapper around the rows,
 * and getTableRowData ignores it.
 */
package welratec.trakzee.vor.model

import android.content.Context
import android.view.Gravity
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

class RentSummaryItem : Serializable, ITableData {
    @SerializedName("company_id")
    var companyId: Int = 0
        private set

    @SerializedName("no_of_time_rented")
    var noOfTimeRented: Int = 0
        private set

    @SerializedName("rent_summary")
    val rentSummary = ArrayList<RentSummaryItem>()

    @SerializedName("vehicle_id")
    var vehicleId: Int = 0
        private set

    @SerializedName("vehicle_model")
    val vehicleModel: String = ""

    /**
     * The JSON keys company_name and branch_name feed the shorter property names company and
     * branch.
     */
    @SerializedName("company_name")
    val company: String = ""

    @SerializedName("branch_name")
    val branch: String = ""

    @SerializedName("vehicle")
    val vehicle: String = ""

    /**
     * The count is turned into text, so a missing no_of_time_rented shows as "0".
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(company),
            TableRowData(branch),
            TableRowData(vehicleModel),
            TableRowData(vehicle),
            TableRowData(noOfTimeRented.toString()),
        )
    }

    companion object {
        fun getTitleItems(context: Context): ArrayList<TitleItem> {
            val items = ArrayList<TitleItem>()
            val company = context.getString(R.string.company)
            items.add(TitleItem(company))
            val branch = context.getString(R.string.branch)
            items.add(
                TitleItem(
                    branch,
                    valueGravity = Gravity.START
                )
            )
            val vehicleModel = context.getString(R.string.master_vehicle_model)
            items.add(
                TitleItem(
                    vehicleModel,
                    valueGravity = Gravity.START
                )
            )
            val vehicle = context.getString(R.string.vehicle)
            items.add(
                TitleItem(
                    vehicle,
                    valueGravity = Gravity.START
                )
            )

            val noOfTimeRented = context.getString(R.string.no_of_time_rented)
            // Unlike the text headers, which rely on defaults, the count header passes 80, false
            // and Gravity.END positionally.
            items.add(TitleItem(noOfTimeRented, 80, false, Gravity.END))
            return items
        }
    }
}
