/*
 * Describes a saved point of interest as a report table row whose columns follow a header list.
 * getTitleItems fills the shared companion list alTitleItem, putting the name-key column first and
 * then each known header in the header list's order. getTableRowData reads that list to choose and
 * order this item's cells by key, so titles must be built before rows. Strings come from the
 * application instance instead of a passed Context.
 */
package welratec.trakzee.models

import android.view.Gravity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.util.Locale
import welratec.trakzee.R
import welratec.trakzee.extra.VTSApplication

class POIItem : ITableData {
    @SerializedName("poi_id")
    @Expose
    var poiId = ""

    @SerializedName("place_name")
    @Expose
    var placeName = ""

    /**
     * The getter returns "--" when the stored text is "null" in any letter case, and otherwise at
     * most its first 8 characters, so "12.345678901" reads as "12.34567". Gson works on the
     * backing field, so this shaping applies only to Kotlin reads such as createTableRowData.
     */
    @SerializedName("lat")
    @Expose
    var lat = ""
        get() = if (field.equals("null", ignoreCase = true)) "--" else {
            String.format(Locale.ENGLISH, "%.8s", field)
        }

    /**
     * Same "null" and 8-character rule as lat.
     */
    @SerializedName("lng")
    @Expose
    var lng = ""
        get() = if (field.equals("null", ignoreCase = true)) "--" else {
            String.format(Locale.ENGLISH, "%.8s", field)
        }


    @SerializedName("poi_type_id")
    @Expose
    var poiTypeId = ""

    @SerializedName("poi_type")
    @Expose
    var poiType = ""

    @SerializedName("image")
    @Expose
    var image = ""

    companion object {
        /**
         * Column keys that pair each title with the cell that has the same keyItem. They are
         * separate from the fields' JSON names.
         */
        const val TYPE = "address_subcategory"
        const val NAME = "reference_name"
        const val LATITUDE = "latitude"
        const val LONGITUDE = "longitude"

        var alTitleItem = arrayListOf<TitleItem>()
        /**
         * Example: headers latitude, reference_name and address_subcategory give titles for name,
         * latitude and type. reference_name is removed first, so the name column appears only
         * once, at the front.
         */
        fun getTitleItems(alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            alTitleItem.clear()
            alTitleItem.add(TitleItem(VTSApplication.instance.getString(R.string.master_object), keyItem = NAME))
            val alKeys = alCustomizedReportItem.map { it.name }.toMutableList()
            alKeys.remove(NAME)
            val tempTitleItem = createTitleItem()
            val lstTitles = tempTitleItem.map { it.keyItem }
            alKeys.forEach {
                if (lstTitles.contains(it)) {
                    alTitleItem.add(tempTitleItem[lstTitles.indexOf(it)])
                }
            }
            return alTitleItem
        }

        private fun createTitleItem(): ArrayList<TitleItem> {
            val c = VTSApplication.instance
            val alTitleItem = arrayListOf<TitleItem>()
            alTitleItem.add(TitleItem(c.getString(R.string.master_name), 160, keyItem = NAME))
            alTitleItem.add(TitleItem(c.getString(R.string.master_type), valueGravity = Gravity.START, keyItem = TYPE))
            alTitleItem.add(TitleItem(c.getString(R.string.latitude), 160, keyItem = LATITUDE))
            alTitleItem.add(TitleItem(c.getString(R.string.longitude), 160, keyItem = LONGITUDE))
            return alTitleItem
        }
    }

    /**
     * Uses the same key-matched selection as the title list, so with the headers traced at
     * getTitleItems a row is placeName, lat, poiType.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val resultTableRowData = arrayListOf<TableRowData>()
        val lstTitles = alTitleItem.map { it.keyItem }
        val tempTableRowDataItem = createTableRowData()
        val lstTableRowData = tempTableRowDataItem.map { it.keyItem }
        lstTitles.forEach {
            if (lstTableRowData.contains(it)) {
                resultTableRowData.add(tempTableRowDataItem[lstTableRowData.indexOf(it)])
            }
        }
        return resultTableRowData
    }

    private fun createTableRowData(): ArrayList<TableRowData> {
        val alTableRowData = arrayListOf<TableRowData>(
                TableRowData(placeName, keyItem = NAME),
                TableRowData(poiType, keyItem = TYPE),
                TableRowData(lat, keyItem = LATITUDE),
                TableRowData(lng, keyItem = LONGITUDE)
        )
        return alTableRowData
    }
}
