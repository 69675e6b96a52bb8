/*
 * Maps one timestamped reading, parsed by Gson, to a fixed six-cell table row: time, temperature
 * with unit, AC status, ignition status, speed, and location as a hyperlink. The companion's
 * getTitleItems returns the matching six headers. Unlike MasterTemperatureDetailItem, the cells
 * carry no keys and nothing filters them, so cells and headers line up only by position.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem

import java.io.Serializable

import welratec.trakzee.R
import welratec.trakzee.extra.Utility

class MasterTemperatureDetailSummaryItem : Serializable, ITableData {

    @SerializedName("lat")
    var lat: Double = 0.0

    @SerializedName("lng")
    var lng: Double = 0.0

    @Expose
    @SerializedName("speed")
    var speed: Double = 0.0

    @Expose
    @SerializedName("temperature_value")
    var temperatureValue: Double = 0.0

    @Expose
    @SerializedName("start_location")
    var location: String = ""

    @Expose
    @SerializedName("ignition_status")
    var ignitionStatus: String = ""

    @Expose
    @SerializedName("date_n_time")
    var dateTime: String = ""

    @Expose
    @SerializedName("temperature_unit")
    var temperatureUnit: String = ""

    /**
     * lateinit: getTableRowData reads it, so calling that method before it has been set throws
     * UninitializedPropertyAccessException.
     */
    @Expose
    @SerializedName("ac_status")
    lateinit var acStatus: String

    override fun getTableRowData(): ArrayList<TableRowData> {
        // This order must match getTitleItems entry for entry; adding, removing or moving a cell
        // means making the same change there. For example, temperatureValue 4.0 and unit "°C" give
        // "4.0°C", and speed 42.0 gives "42.0".
        return arrayListOf(
            TableRowData(dateTime),
            TableRowData("$temperatureValue$temperatureUnit"),
            TableRowData(acStatus),
            TableRowData(ignitionStatus),
            TableRowData(speed.toString()),
            TableRowData(location, Utility.getLocationHyperLink(location, lat, lng))
        )
    }

    companion object {
        /**
         * Builds a new list on every call, so nothing is shared between callers. Only the
         * temperature and speed columns are end-aligned, and only the location column has a set
         * width.
         */
        fun getTitleItems(context: Context): ArrayList<TitleItem> {
            val list = arrayListOf<TitleItem>()
            list.apply {
                add(TitleItem(name = context.getString(R.string.master_time)))
                add(
                    TitleItem(
                        name = context.getString(R.string.master_temperature_value),
                        valueGravity = Gravity.END
                    )
                )
                add(TitleItem(name = context.getString(R.string.master_ac_status)))
                add(TitleItem(name = context.getString(R.string.master_ignition_status)))
                add(
                    TitleItem(
                        name = context.getString(R.string.master_speed),
                        valueGravity = Gravity.END
                    )
                )
                add(
                    TitleItem(
                        name = context.getString(R.string.master_location),
                        width = 200,
                        valueGravity = Gravity.START
                    )
                )
            }
            return list
        }
    }
}
