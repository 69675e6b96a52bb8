/*
 * Holds one vehicle utilization summary row for a company, branch and vehicle model: vehicle
 * count, rent count, longest and total rent duration, and longest and total distance, mapped from
 * JSON by serialized names. getTableRowData yields nine cells matching the nine headers of the
 * companion's getTitleItems index by index. The vehicle_utilization_summary list lets the same
 * class wrap the rows, and getTableRowData leaves it out. The ids are mapped but never shown.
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

class VehicleUtilizationItem : ITableData, Serializable {
    @SerializedName("branch_id")
    var branchId: Int = 0
        private set

    @SerializedName("company_id")
    var companyId: Int = 0
        private set

    @SerializedName("longest_distance")
    var longestDistance: Double = 0.0
        private set

    /**
     * The JSON key is no_of_time_rent, while its header reuses the no_of_time_rented string
     * resource that RentSummaryItem also uses.
     */
    @SerializedName("no_of_time_rent")
    var noOfTimeRent: Int = 0
        private set

    @SerializedName("no_of_vehicle")
    var noOfVehicles: Int = 0
        private set

    @SerializedName("total_distance")
    var totalDistance: Double = 0.0
        private set

    @SerializedName("vehicle_model_id")
    var vehicleModelId: Int = 0
        private set

    /**
     * This is the wrapper's list of rows; each nested item is rendered through its own
     * getTableRowData.
     */
    @SerializedName("vehicle_utilization_summary")
    val vehicleUtilization = ArrayList<VehicleUtilizationItem>()

    @SerializedName("longest_rent_duration")
    val longestRentDuration: String = ""

    @SerializedName("vehicle_model")
    val vehicleModel: String = ""

    @SerializedName("total_rent_duration")
    val totalRentDuration: String = ""

    @SerializedName("company")
    val company: String = ""

    @SerializedName("branch")
    val branch: String = ""

    /**
     * Counts print as plain digits and distances through Double.toString, so 1234.5 prints
     * "1234.5" and a missing distance prints "0.0". The durations pass through as the server's
     * strings.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(company),
            TableRowData(branch),
            TableRowData(vehicleModel),
            TableRowData(noOfVehicles.toString()),
            TableRowData(noOfTimeRent.toString()),
            TableRowData(longestRentDuration),
            TableRowData(totalRentDuration),
            TableRowData(longestDistance.toString()),
            TableRowData(totalDistance.toString()),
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
            // The two count headers and the two distance headers pass 80, false and Gravity.END.
            // The two duration headers between them keep the defaults, since their values are
            // text.
            val noOfVehicles = context.getString(R.string.no_of_vehicles)
            items.add(TitleItem(noOfVehicles, 80, false, Gravity.END))

            val noOfTimeRented = context.getString(R.string.no_of_time_rented)
            items.add(TitleItem(noOfTimeRented, 80, false, Gravity.END))

            val longestRentDuration = context.getString(R.string.longest_rent_duration)
            items.add(
                TitleItem(
                    longestRentDuration
                )
            )

            val totalRentDuration = context.getString(R.string.total_rent_duration)
            items.add(
                TitleItem(
                    totalRentDuration
                )
            )

            val longestDistance = context.getString(R.string.longest_distance)
            items.add(TitleItem(longestDistance, 80, false, Gravity.END))

            val totalDistance = context.getString(R.string.total_distance)
            items.add(TitleItem(totalDistance, 80, false, Gravity.END))
            return items
        }
    }
}
