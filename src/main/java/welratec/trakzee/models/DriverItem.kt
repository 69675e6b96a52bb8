/*
 * Holds the drivers read from the driver_data JSON array, each with its ids and name.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DriverItem : Serializable {

    @SerializedName("driver_data")
    var driverData = ArrayList<Driver>()

    class Driver : Serializable {

        @SerializedName("branch_id")
        var branchId = 0

        @SerializedName("company_id")
        var companyId = 0

        @SerializedName("driver_id")
        var driverId = 0

        @SerializedName("driver_name")
        var driverName = ""
        // These fields have no SerializedName; they start unchecked with the colours shown.
        var isCheck = false
        var backgroundColor = "#FFFFFF"
        var textColor = "#111111"

    }
}
