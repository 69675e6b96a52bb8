/*
 * Holds one idle event for a vehicle (start and end, duration, location and coordinates), read
 * from JSON through the Gson field names, and turns it into report table rows and column titles.
 * getTitleItems fills the companion's shared alTitleItem from the user's customized header list,
 * with the idle order column always first. getTableRowData builds all five cells for this event
 * and returns those whose keyItem matches a title in alTitleItem, in title order. getTitleItems
 * must run before rows are built, and the lateinit date, time and duration fields must be assigned
 * first as well.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R
import welratec.trakzee.extra.Utility

class IdleDetailItem : Serializable, ITableData {

    @SerializedName("duration_unit")
    var durationUnit: String? = ""
    @SerializedName("mstarttime")
    var millis: Long = 0
    var idleNo: String = ""
    @SerializedName("location")
    var location: String = ""

    /**
     * Reading this or any of the other lateinit fields before it is assigned throws
     * UninitializedPropertyAccessException, and createTableRowData reads all of them whether or
     * not their columns are shown.
     */
    @SerializedName("startdate")
    lateinit var startDate: String

    @SerializedName("starttime")
    lateinit var startTime: String

    @SerializedName("enddate")
    lateinit var endDate: String


    @SerializedName("endtime")
    lateinit var endTime: String

    @SerializedName("duration")
    lateinit var duration: String

    @SerializedName("lat")
    var lat: Double = 0.0

    @SerializedName("lon")
    var lon: Double = 0.0

    var isExpand: Boolean = false

    /**
     * Builds a new LatLng from lat and lon on every read; with unset coordinates this is (0.0,
     * 0.0).
     */
    val position: LatLng get() {
        return LatLng(lat, lon)
    }

    /**
     * Matches each title key to the first cell with the same keyItem and skips keys that have no
     * cell. An empty alTitleItem yields an empty row.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val list = ArrayList<TableRowData>()
        // Emit cells in the order of the currently selected title columns
        val titleItems = alTitleItem.map {
            it.keyItem
        }
        val tableRowData = createTableRowData()
        val rowItems = tableRowData.map { it.keyItem }
        titleItems.map {
            if (rowItems.contains(it))
                list.add(tableRowData[rowItems.indexOf(it)])
        }
        return list
    }

    /**
     * The start and end cells each join a date string and a time string with one space.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(
                idleNo, keyItem = IDLEORDER
            ),
            TableRowData(
                "$startDate $startTime", keyItem = IDLESTARTTIME
            ),
            TableRowData(
                "$endDate $endTime", keyItem = IDLEENDTIME
            ),
            TableRowData(
                duration, keyItem = IDLEDURATION
            ),
            TableRowData(
                location, keyItem = IDLELOCATION,
                hyperlink = Utility.getLocationHyperLink(location, lat, lon)
            )
        )
    }

    companion object {
        const val IDLEDURATION = "idle_duration"
        const val IDLELOCATION = "idle_location"
        const val IDLEENDTIME = "idle_end_time"
        const val IDLESTARTTIME = "idle_start_time"
        const val IDLEORDER = "idle_order"
        /**
         * Shared by every instance and rebuilt by each getTitleItems call. getTableRowData uses it
         * to decide which cells appear and in what order.
         */
        var alTitleItem: ArrayList<TitleItem> = arrayListOf()
        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_idle_order), keyItem = IDLEORDER, width = 80, fieldDataType = FieldDataType.INT
                )
            )
            // The sticky order column is always first; the rest follow the customized order
            val showInCustomization = mutableListOf<String?>()
            alCustomizedReportItem.map {
                showInCustomization.add(it.name)
            }
            // Only the first IDLEORDER entry is removed, so the order column, already in place, is
            // not repeated from the customized list.
            showInCustomization.remove(IDLEORDER)
            val createTitleItems = createTitleItem(context)
            val titleItems = createTitleItems.map {
                it.keyItem
            }
            // Names that match no built-in column are skipped, and a repeated name adds its column
            // again. For names [idle_location, idle_order, idle_duration], the titles become
            // idle_order, idle_location, idle_duration, and each row's cells follow the same
            // order.
            showInCustomization.map {
                if (titleItems.contains(it)) {
                    alTitleItem.add(createTitleItems[titleItems.indexOf(it)])
                }
            }
            return alTitleItem
        }

        /**
         * Builds a fresh catalogue of all five columns on every call; the local alTitleItem hides
         * the companion list of the same name.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItem: ArrayList<TitleItem> = arrayListOf()
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_idle_order),
                     keyItem = IDLEORDER, width = 80, fieldDataType = FieldDataType.INT
                )
            )

            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_idling_start_time),
                    keyItem = IDLESTARTTIME, width = 200
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_idling_end_time),
                    keyItem = IDLEENDTIME,valueGravity = Gravity.END, width = 200
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_idle_duration),
                    keyItem = IDLEDURATION, fieldDataType = FieldDataType.DOUBLE
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_idling_location),
                    keyItem = IDLELOCATION, valueGravity = Gravity.START, width = 200
                )
            )
            return alTitleItem
        }
    }
}
