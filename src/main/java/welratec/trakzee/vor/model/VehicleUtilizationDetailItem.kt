/*
 * Holds one rental record of a vehicle, with invoice, rent and return times, duration, distance
 * and playback window, mapped from JSON by serialized names. getTableRowData gives eight cells in
 * the same order as the eight headers from the companion's getTitleItems, so the two must stay
 * aligned. The vehicle_utilization_detail list lets one instance wrap the rows, and
 * getTableRowData does not read it.
 */
package welratec.trakzee.vor.model

import android.content.Context
import android.view.Gravity
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R

class VehicleUtilizationDetailItem : ITableData {
    @SerializedName("distance")
    var distance: Double = 0.0
        private set

    @SerializedName("imei_no")
    var imeiNo: Long = 0
        private set

    @SerializedName("invoice_no")
    var invoiceNo: Long = 0
        private set

    @SerializedName("vehicle_id")
    var vehicleId: Int = 0
        private set

    /**
     * The millisecond playback bounds are mapped but not used by getTableRowData, whose playback
     * cell is built from the date-time strings instead.
     */
    @SerializedName("playback_end_millis")
    var playbackEndMillis: Long = 0
        private set

    @SerializedName("playback_start_millis")
    var playbackStartMillis: Long = 0
        private set

    @SerializedName("vehicle_utilization_detail")
    val vehicleUtilizationDetail = ArrayList<VehicleUtilizationDetailItem>()

    @SerializedName("return_time")
    val returnTime: String = ""

    @SerializedName("duration_type")
    val durationType: String = ""

    @SerializedName("play_back_end_date_time")
    val playBackEndDateTime: String = ""

    @SerializedName("play_back_start_date_time")
    val playBackStartDateTime: String = ""

    @SerializedName("rent_duration")
    val rentDuration: String = ""

    @SerializedName("vehicle")
    val vehicle: String = ""

    @SerializedName("rent_date_time")
    val rentDateTime: String = ""

    @SerializedName("vehicle_type")
    val vehicleType: String = ""

    @SerializedName("speed_unit")
    val speedUnit: String = ""


    /**
     * Distance goes through Double.toString, so 12.5 prints "12.5", 3.0 prints "3.0", and values
     * of ten million or more switch to exponent form such as "1.0E7". The last cell joins the
     * start and end times with a comma, so with both missing it is just ",".
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(vehicle),
            TableRowData(invoiceNo.toString()),
            TableRowData(rentDateTime),
            TableRowData(returnTime),
            TableRowData(durationType),
            TableRowData(rentDuration),
            TableRowData(distance.toString()),
            TableRowData("$playBackStartDateTime,$playBackEndDateTime"),
        )
    }

    companion object {
        fun getTitleItems(context: Context): ArrayList<TitleItem> {
            val items = ArrayList<TitleItem>()
            val vehicle = context.getString(R.string.vehicle)
            items.add(TitleItem(vehicle))
            val invoiceNo = context.getString(R.string.invoice_no)
            items.add(
                TitleItem(
                    invoiceNo,
                    valueGravity = Gravity.START
                )
            )
            // Both date-time headers pass 160, while the other headers here keep the default.
            val rentDateTime = context.getString(R.string.rent_date_time)
            items.add(TitleItem(rentDateTime, 160))
            val returnTime = context.getString(R.string.return_time)
            items.add(TitleItem(returnTime, 160))
            val durationType = context.getString(R.string.duration_type)
            items.add(TitleItem(durationType))
            val rentDuration = context.getString(R.string.rent_duration)
            items.add(TitleItem(rentDuration))
            val distance = context.getString(R.string.distance)
            items.add(TitleItem(distance))

            // The playback header sits over the joined start and end cell.
            val playback = context.getString(R.string.playback)
            items.add(
                TitleItem(
                    playback,
                )
            )
            return items
        }
    }
}
