/*
 * A per-vehicle engine temperature summary parsed by Gson that shows as one table row.
 * getTitleItems fills the shared companion list alTitleItem from a header list, with the object
 * column first. getTableRowData then keeps only the cells whose keys appear there, in that order.
 * The titles must be built before rows are asked for, and since alTitleItem is shared, the last
 * getTitleItems call sets the columns for every row.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

class EngineTempretureSummaryModel : Serializable, ITableData {

    /**
     * Not put into any table cell.
     */
    @SerializedName("vehicle_id")
    @Expose
    var vehicleId: Int = 0

    @SerializedName("object")
    @Expose
    var objectNumber: String = ""

    @SerializedName("distance")
    @Expose
    var distance: Double = 0.0

    /**
     * Starts as "--" so that a missing value shows a dash in its cell.
     */
    @SerializedName("running")
    @Expose
    var running: String = "--"

    @SerializedName("idle")
    @Expose
    var idle: String = "--"

    @SerializedName("max_temperature")
    @Expose
    var maxTemperature: Double = 0.0

    @SerializedName("min_temperature")
    @Expose
    var minTemperature: Double = 0.0

    @SerializedName("no_above_ideal")
    @Expose
    var noAboveIdeal: Int = 0

    @SerializedName("no_below_ideal")
    @Expose
    var noBelowIdeal: Int = 0

    /**
     * Parsed but not put into any table cell.
     */
    @SerializedName("redirect_screen_id")
    @Expose
    var redirectScreenId: String = ""

    /**
     * Each cell is tagged with a key constant, not with its JSON name. For example, noAboveIdeal
     * uses "no_of_times_above_ideal", not "no_above_ideal", so header names must use the
     * constants.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf<TableRowData>().apply {
            add(TableRowData(objectNumber, keyItem = VEHICLE))
            // Double.toString gives "12.5" for 12.5 and "0.0" for an unset distance.
            add(TableRowData(distance.toString(), keyItem = DISTANCE))
            add(TableRowData(running, keyItem = RUNNING))
            add(TableRowData(idle, keyItem = IDLE))
            add(TableRowData(maxTemperature.toString(), keyItem = MAX_TEMPERATURE))
            add(TableRowData(minTemperature.toString(), keyItem = MIN_TEMPERATURE))
            add(TableRowData(noAboveIdeal.toString(), keyItem = NO_OF_TIMES_ABOVE_IDEAL))
            add(TableRowData(noBelowIdeal.toString(), keyItem = NO_OF_TIMES_BELOW_IDEAL))
        }
    }

    /**
     * Walks the shared title keys in order and keeps the first matching cell, skipping titles
     * without one. With titles [object, max_temperature], the row is [objectNumber,
     * maxTemperature]. If alTitleItem is empty, an empty row comes back.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {

        val mData: ArrayList<TableRowData> = arrayListOf()
        val mKeyList = alTitleItem.map {
            it.keyItem
        }
        val mData2 = createTableRowData()

        val mKeyList2 = mData2.map {
            it.keyItem
        }
        mKeyList.forEach {
            if (mKeyList2.contains(it)) {
                mData.add(mData2.get(mKeyList2.indexOf(it)))
            }
        }
        return mData
    }

    companion object {

        const val VEHICLE = "object"
        const val DISTANCE = "distance"
        const val RUNNING = "running"
        const val IDLE = "idle"
        const val MAX_TEMPERATURE = "max_temperature"
        const val MIN_TEMPERATURE = "min_temperature"
        const val NO_OF_TIMES_ABOVE_IDEAL = "no_of_times_above_ideal"
        const val NO_OF_TIMES_BELOW_IDEAL = "no_of_times_below_ideal"

        /**
         * Mutable and shared by all instances. It is changed only by getTitleItems here, and every
         * later getTableRowData call reads it.
         */
        var alTitleItem: ArrayList<TitleItem> = arrayListOf()

        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            alTitleItem.clear()
            // The object column always leads, using this title without the width or type that
            // createTitleItem would give.
            alTitleItem.add(TitleItem(context.getString(R.string.master_object),keyItem = VEHICLE))

            val mCustomizedReportItem = ArrayList(alCustomizedReportItem.map { it.name })
            // Drops one VEHICLE entry from the headers so the leading object column is not
            // repeated.
            mCustomizedReportItem.remove(VEHICLE)
            val mTitleItem = createTitleItem(context)
            val mKeyList2 = mTitleItem.map {
                it.keyItem
            }
            // Header names are matched against the key constants. Unknown names are skipped, and
            // the order follows the header list. Headers [idle, distance] give object, idle,
            // distance.
            mCustomizedReportItem.forEach {
                if (mKeyList2.contains(it)) {
                    alTitleItem.add(mTitleItem.get(mKeyList2.indexOf(it)))
                }
            }
            return alTitleItem
        }

        /**
         * Lists every title this report can show. getTitleItems picks from it by key, so each
         * keyItem here must match a cell key in createTableRowData.
         */
        fun createTitleItem(context: Context): ArrayList<TitleItem> {
            return arrayListOf<TitleItem>().apply {
                add(TitleItem(context.getString(R.string.master_object), keyItem = VEHICLE))
                // The DOUBLE and INT field types tell the report which columns hold numbers. The
                // text-valued running and idle columns do not set one.
                add(TitleItem(context.getString(R.string.master_distance), width = 80, valueGravity = Gravity.END, fieldDataType = FieldDataType.DOUBLE, keyItem = DISTANCE))
                add(TitleItem(context.getString(R.string.running), width = 80, keyItem = RUNNING))
                add(TitleItem(context.getString(R.string.master_idle), width = 80, keyItem = IDLE))
                add(TitleItem(context.getString(R.string.master_max_temperature), width = 120, valueGravity = Gravity.END, fieldDataType = FieldDataType.DOUBLE, keyItem = MAX_TEMPERATURE))
                add(TitleItem(context.getString(R.string.master_min_temperature), width = 120, valueGravity = Gravity.END, fieldDataType = FieldDataType.DOUBLE, keyItem = MIN_TEMPERATURE))
                add(TitleItem(context.getString(R.string.no_of_times_above_ideal), width = 120, valueGravity = Gravity.END, fieldDataType = FieldDataType.INT, keyItem = NO_OF_TIMES_ABOVE_IDEAL))
                add(TitleItem(context.getString(R.string.no_of_times_below_ideal), width = 120, valueGravity = Gravity.END, fieldDataType = FieldDataType.INT, keyItem = NO_OF_TIMES_BELOW_IDEAL))
            }
        }
    }
}
