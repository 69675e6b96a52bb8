/*
 * Describes one fuel event row of a report and turns it into a table row for the report library
 * through ITableData. Gson fills the annotated fields from JSON. getTableRowData() then emits nine
 * cells. The companion getTitleItems() builds the nine matching column headers. Cells and headers
 * line up only by their position in the two lists, so any column change must be made in both
 * methods in the same order.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem

import welratec.trakzee.R
import welratec.trakzee.extra.Utility

class EventWiseFuelUsageDetailModel : ITableData {

    /**
     * Both coordinates stay 0.0 when the JSON lacks them, and they are used only to build the
     * location cell's link.
     */
    @SerializedName("lat")
    var lat: Double = 0.0

    @SerializedName("lng")
    var lng: Double = 0.0

    /**
     * Each numeric string getter returns "0.00" when the stored value is null, empty or "--" (case
     * ignored). For example, "--" reads as "0.00" and "12.40" reads as "12.40". Gson can store
     * null here despite the non-null type, which is why the getter checks for null and uses
     * field!!.
     */
    @Expose
    @SerializedName("distance_covered")
    var distanceCovered = ""
        get() = if (!field.isNullOrEmpty() && !field.equals("--", true)) field!! else "0.00"

    @Expose
    @SerializedName("fuel_usage")
    var fuelUsage = ""
        get() = if (!field.isNullOrEmpty() && !field.equals("--", true)) field!! else "0.00"

    @Expose
    @SerializedName("ending_fuel")
    var endingFuel = ""
        get() = if (!field.isNullOrEmpty() && !field.equals("--", true)) field!! else "0.00"

    @Expose
    @SerializedName("pilfrage_volume")
    var pilfrageVolume = ""
        get() = if (!field.isNullOrEmpty() && !field.equals("--", true)) field!! else "0.00"

    @Expose
    @SerializedName("refill_volume")
    var refillVolume = ""
        get() = if (!field.isNullOrEmpty() && !field.equals("--", true)) field!! else "0.00"

    @Expose
    @SerializedName("start_fuel")
    var startFuel = ""
        get() = if (!field.isNullOrEmpty() && !field.equals("--", true)) field!! else "0.00"

    /**
     * Text fields keep "--" as their default and have no getter, so a missing location, time or
     * event is shown as "--" instead of "0.00".
     */
    @Expose
    @SerializedName("location")
    var location: String = "--"

    @Expose
    @SerializedName("event_time")
    var eventTime: String = "--"

    @Expose
    @SerializedName("event")
    var event: String = "--"

    /**
     * The nine cells must follow the header order in getTitleItems(): event, time, location,
     * start, refill, pilferage, ending, usage, distance. Each numeric cell reads through its
     * getter, so blank values appear as "0.00".
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(event),
            TableRowData(
                eventTime
            ),
            TableRowData(
                location,
                Utility.getLocationHyperLink(location, lat, lng)
            ),
            TableRowData(
                startFuel
            ),
            TableRowData(
                refillVolume
            ),
            TableRowData(
                pilfrageVolume
            ),
            TableRowData(
                endingFuel
            ),
            TableRowData(
                fuelUsage
            ),
            TableRowData(
                distanceCovered
            )
        )
    }

    companion object {
        /**
         * Builds a new list on each call and resolves its labels from the given Context's string
         * resources.
         */
        fun getTitleItems(context: Context): ArrayList<TitleItem> {
            val list = ArrayList<TitleItem>()
            list.add(TitleItem(context.getString(R.string.event)))
            // The header for event time passes 200 as its numeric argument and sets no alignment.
            // The event header passes neither.
            list.add(TitleItem(context.getString(R.string.event_time), 200))
            // The location column is aligned to START, unlike the number columns that follow.
            list.add(
                TitleItem(
                    context.getString(R.string.location),
                    200,
                    valueGravity = Gravity.START
                )
            )
            // Every fuel and distance column from here on is aligned to END. Start fuel and refill
            // take 80, and the rest take 120.
            list.add(
                TitleItem(
                    context.getString(R.string.start_fuel),
                    80,
                    valueGravity = Gravity.END
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.refill_volume),
                    80,
                    valueGravity = Gravity.END
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.pilferage_volume),
                    120,
                    valueGravity = Gravity.END
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.ending_volume),
                    120,
                    valueGravity = Gravity.END
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.fuel_usage),
                    120,
                    valueGravity = Gravity.END
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.distance_covered),
                    120,
                    valueGravity = Gravity.END
                )
            )
            return list
        }
    }

}
