/*
 * Turns one lock and unlock event row, filled from JSON through the Gson keys, into table cells
 * for a report overview. getTitleItems rebuilds the shared alTitleItem list with DATE_TIME first,
 * then adds the report headers that match a known column. getTableRowData reads that list, so
 * getTitleItems must be called before rows are drawn, or each row is empty. position turns the
 * stored coordinates into a map point.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

class LockUnlockDetailItem: Serializable, ITableData {
    @SerializedName(LAT)
    var lat: Double = 0.0

    @SerializedName(LON)
    var lon: Double = 0.0

    @SerializedName(DATE_TIME)
    var dateTime: String = ""

    @SerializedName(ELOCK_STATUS)
    var eLockStatus: String = ""

    @SerializedName(EVENT_TYPE)
    var eventType: String = ""

    @SerializedName(LOCATION)
    var location: String = ""

    @SerializedName(DURATION)
    var duration: String = ""

    @SerializedName(PLATFORM)
    var platform: String = ""

    @SerializedName(RFID_NO)
    var rfidNo: String = ""

    /**
     * Has no Gson annotation and starts false; no cell or column reads it.
     */
    var isExpand: Boolean = false

    /**
     * Builds a new LatLng from lat and lon on each read, so it follows later changes to either;
     * with the defaults it is (0.0, 0.0).
     */
    val position: LatLng get() {
        return LatLng(lat, lon)
    }

    override fun getTableRowData(): ArrayList<TableRowData> {
        val list = ArrayList<TableRowData>()
        // Reads the shared column list set by the last getTitleItems call; cells for columns not
        // listed are dropped.
        val keyItems: List<String> = alTitleItem.map { it.keyItem }
        val tableRowData: ArrayList<TableRowData> = createTableRowData()
        val keys: List<String?> = tableRowData.map { it.keyItem }

        // Keep only the cells whose column is shown, in the column order
        for (key in keyItems) {
            if (keys.contains(key)) {
                // Each key occurs once in createTableRowData, so indexOf finds the single matching
                // cell.
                list.add(tableRowData[keys.indexOf(key)])
            }
        }

        return list
    }

    private fun createTableRowData(): ArrayList<TableRowData> {
        // Coordinates are shown through Kotlin's Double string form: lat 12.5 gives "12.5", and
        // the default 0.0 gives "0.0". The other cells pass their strings through unchanged.
        return arrayListOf<TableRowData>(
            TableRowData(dateTime, keyItem = DATE_TIME),
            TableRowData(eLockStatus, keyItem = ELOCK_STATUS),
            TableRowData(eventType, keyItem = EVENT_TYPE),
            TableRowData(location, keyItem = LOCATION),
            TableRowData(duration, keyItem = DURATION),
            TableRowData("$lat", keyItem = LAT),
            TableRowData("$lon", keyItem = LON),
            TableRowData(platform, keyItem = PLATFORM),
            TableRowData(rfidNo, keyItem = RFID_NO),
        )
    }

    companion object {
        const val DATE_TIME = "date_time"
        const val EVENT_TYPE = "event_type"
        const val DURATION = "duration"
        const val LAT = "lat"
        const val LON = "lon"
        const val PLATFORM = "platform"
        const val RFID_NO = "rfid_no"
        const val ELOCK_STATUS = "elock_status"
        const val LOCATION = "location"

        /**
         * Shared by all instances; each getTitleItems call replaces its contents and every row
         * reads it.
         */
        var alTitleItem: ArrayList<TitleItem> = ArrayList()

        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            // Clearing first keeps repeated calls from stacking columns.
            alTitleItem.clear()

            val title = context.getString(R.string.master_date_time)
            alTitleItem.add(TitleItem(title, keyItem = DATE_TIME))

            val customizeHeader = ArrayList<String?>(alCustomizedReportItem.map { it.name })
            // Removes the first DATE_TIME header, since that column is already added above and
            // would otherwise appear twice.
            customizeHeader.remove(DATE_TIME)

            val allTitleItem: ArrayList<TitleItem> = createTitleItem(context)
            val itemKeys: List<String?> = allTitleItem.map { it.keyItem }

            // Add the customized columns in the order of the report headers
            for (header: String? in customizeHeader) {
                // Headers that match no key in createTitleItem are ignored; a header list with
                // only DATE_TIME leaves a single column.
                if (itemKeys.contains(header)) {
                    alTitleItem.add(allTitleItem[itemKeys.indexOf(header)])
                }
            }

            return alTitleItem
        }

        /**
         * Catalogue of every column this item can show; its order does not matter for display,
         * since getTitleItems follows the header order.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val list = ArrayList<TitleItem>()
            val title = context.getString(R.string.master_date_time)
            list.add(
                TitleItem(
                    title,
                    width = 160,
                    keyItem = DATE_TIME,
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.event_type),
                    width = 80,
                    keyItem = EVENT_TYPE,
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.elock_status),
                    width = 80,
                    keyItem = ELOCK_STATUS,
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.location),
                    width = 200,
                    keyItem = LOCATION,
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.duration),
                    keyItem = DURATION,
                )
            )
            // LAT and LON share the same latlng label, so when both are chosen two columns carry
            // one title and differ only by key.
            list.add(
                TitleItem(
                    context.getString(R.string.latlng),
                    width = 80,
                    keyItem = LAT,
                    fieldDataType = FieldDataType.DOUBLE
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.latlng),
                    width = 80,
                    keyItem = LON,
                    fieldDataType = FieldDataType.DOUBLE
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.platform),
                    keyItem = PLATFORM,
                )
            )
            list.add(
                TitleItem(
                    context.getString(R.string.rfid_no),
                    keyItem = RFID_NO,
                )
            )
            return list
        }
    }
}
