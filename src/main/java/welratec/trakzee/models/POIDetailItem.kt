/*
 * Holds one point-of-interest visit, from arrival to departure, read from JSON and shown as one
 * report table row. getTitleItem makes four column titles and getTableRowData makes four cells in
 * the same order, without keys. The two lists therefore pair by position, so a new column must be
 * added to both at the same index.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

class POIDetailItem : Serializable, ITableData {
    @Expose
    @SerializedName("arrival_time")
    var arrivalTime = ""

    @Expose
    @SerializedName("arrival_time_millies")
    var arrivalTimeMillies = 0L

    /**
     * Must be assigned before getTableRowData runs, because reading an unset lateinit property
     * throws. The same holds for duration.
     */
    @Expose
    @SerializedName("departure_time")
    lateinit var departureTime: String

    @Expose
    @SerializedName("departure_time_millies")
    var departureTimeMillies = 0L

    @Expose
    @SerializedName("duration")
    lateinit var duration: String

    @Expose
    @SerializedName("driver_name")
    var driver = ""

    @Expose
    @SerializedName("location")
    var location = ""

    @Expose
    @SerializedName("start_date")
    var startDate = ""

    @Expose
    @SerializedName("end_date")
    var endDate = ""
    var poiNo = ""
    var isExpand = false

    @SerializedName("lat")
    var lat = 0.0

    @SerializedName("lon")
    var lon = 0.0
    /**
     * The cells are poiNo, arrivalTime, departureTime and duration, matching the title order in
     * getTitleItem.
     */
    override fun getTableRowData(): ArrayList<TableRowData>  {
        val alTableRowData = arrayListOf<TableRowData>(
                TableRowData(poiNo),
                TableRowData(arrivalTime),
                TableRowData(departureTime),
                TableRowData(duration)
        )
        return alTableRowData
    }

    /**
     * Builds a fresh list on each call and keeps no shared state, unlike the key-matched report
     * items.
     */
    companion object {
        fun getTitleItem(c: Context): ArrayList<TitleItem> {
            val alTitleItem = arrayListOf<TitleItem>()
            alTitleItem.add(TitleItem(c.getString(R.string.master_poi_no), 80))
            alTitleItem.add(TitleItem(c.getString(R.string.master_poi_arrival_time), 200))
            alTitleItem.add(TitleItem(c.getString(R.string.master_poi_departure_time), 200))
            alTitleItem.add(TitleItem(c.getString(R.string.master_poi_duration)))
            return alTitleItem
        }
    }
}
