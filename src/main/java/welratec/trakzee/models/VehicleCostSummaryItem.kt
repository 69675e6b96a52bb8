/*
 * Turns one vehicle cost summary, which Gson fills from JSON keys, into report table cells, and
 * builds the matching column titles. A title builder in the companion, either getTitleItems or
 * getTitles, refills the shared alTitleItem list with the vehicle column first, then the cost
 * columns in the order the supplied headers name them. getTableRowData then emits each row's cells
 * in that same key order. A title builder must therefore run before rows are read. Because
 * alTitleItem lives in the companion, every instance shares it and each title call replaces it.
 */
package welratec.trakzee.models

import android.content.Context

import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem

import java.io.Serializable

import welratec.trakzee.R

/**
 * Each instance is one table row; cells are matched to columns by the keyItem string, which is
 * also the JSON key of each field.
 */
class VehicleCostSummaryItem : Serializable, ITableData {
    /**
     * The nine cost fields come in three groups, suffixed 1, 2 and 3, and getTitles labels them by
     * period. Values stay as the strings received. The class has a no-arg constructor, so Gson
     * runs the initializers and a missing key leaves "".
     */
    @SerializedName(DIST_COST_1)
    var costPerDistance1: String = ""

    @SerializedName(DAY_COST_1)
    var costPerDay1: String = ""

    @SerializedName(HOUR_COST_1)
    var costPerHour1: String = ""

    @SerializedName(DIST_COST_2)
    var costPerDistance2: String = ""

    @SerializedName(DAY_COST_2)
    var costPerDay2: String = ""

    @SerializedName(HOUR_COST_2)
    var costPerHour2: String = ""

    @SerializedName(DIST_COST_3)
    var costPerDistance3: String = ""

    @SerializedName(DAY_COST_3)
    var costPerDay3: String = ""

    @SerializedName(HOUR_COST_3)
    var costPerHour3: String = ""

    @SerializedName(VEHICLE)
    var vehicleInfo: String = ""

    /**
     * The currency unit is deserialized but does not appear in any table cell.
     */
    @SerializedName("currency_unit")
    var currencyUnit: String = "INR"

    /**
     * Builds the row by walking the current title keys in order and picking the cell with the same
     * key. Titles without a cell and cells without a title are both dropped, so an empty
     * alTitleItem gives an empty row. Example: title keys [vehicle_info, cost_per_hour_2,
     * cost_per_dist_1] give cells [vehicleInfo, costPerHour2, costPerDistance1].
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val orderedListData: ArrayList<TableRowData> = ArrayList()
        val orderedListTitle = alTitleItem.map { it.keyItem }
        val listData = createTableRowData()
        val listTitle = listData.map { it.keyItem }

        // Rows follow the order of the current title columns
        orderedListTitle.forEach { title ->
            if (listTitle.contains(title)) {
                // indexOf returns the first match; keys in createTableRowData are distinct, so
                // each title maps to exactly one cell.
                orderedListData.add(listData[listTitle.indexOf(title)])
            }
        }

        return orderedListData
    }

    /**
     * Lists one cell per field with its key; the order here does not matter because
     * getTableRowData reorders by title.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        return arrayListOf(
            TableRowData(vehicleInfo, keyItem = VEHICLE),
            TableRowData(costPerDistance1, keyItem = DIST_COST_1),
            TableRowData(costPerDay1, keyItem = DAY_COST_1),
            TableRowData(costPerHour1, keyItem = HOUR_COST_1),
            TableRowData(costPerDistance2, keyItem = DIST_COST_2),
            TableRowData(costPerDay2, keyItem = DAY_COST_2),
            TableRowData(costPerHour2, keyItem = HOUR_COST_2),
            TableRowData(costPerDistance3, keyItem = DIST_COST_3),
            TableRowData(costPerDay3, keyItem = DAY_COST_3),
            TableRowData(costPerHour3, keyItem = HOUR_COST_3)
        )
    }

    companion object {
        const val VEHICLE = "vehicle_info"

        const val DIST_COST_1 = "cost_per_dist_1"
        const val DAY_COST_1 = "cost_per_day_1"
        const val HOUR_COST_1 = "cost_per_hour_1"

        const val DIST_COST_2 = "cost_per_dist_2"
        const val DAY_COST_2 = "cost_per_day_2"
        const val HOUR_COST_2 = "cost_per_hour_2"

        const val DIST_COST_3 = "cost_per_dist_3"
        const val DAY_COST_3 = "cost_per_day_3"
        const val HOUR_COST_3 = "cost_per_hour_3"

        /**
         * This list is shared, mutable column state; both title builders return this same list, so
         * a list a caller got earlier changes on the next title call.
         */
        var alTitleItem: ArrayList<TitleItem> = ArrayList()



        /**
         * Clears the shared titles and adds the vehicle column first. It then appends each known
         * column whose key equals a header name, in header order. Unknown names are skipped, and a
         * name repeated in the headers yields a repeated column. Example: headers [cost_per_day_2,
         * vehicle_info, foo] give columns [vehicle, day cost 2].
         */
        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            val orderedListTitles = alCustomizedReportItem.map { it.name }
            alTitleItem.clear()

            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_object),
                    keyItem = VEHICLE
                )
            )
            // The header names are copied into a new list, so the remove below does not touch the
            // caller's headers.
            val listData: ArrayList<String> = arrayListOf()
            listData.addAll(orderedListTitles)
            // Prevents appending the vehicle column again, since it is already placed first.
            // remove drops only the first occurrence.
            listData.remove(VEHICLE)

            val listTitle: ArrayList<TitleItem> = createTitleItem(context)
            val listTitles = listTitle.map { it.keyItem }

            listData.forEach { sequenceTitle ->
                if (listTitles.contains(sequenceTitle)) {
                    alTitleItem.add(listTitle[listTitles.indexOf(sequenceTitle)])
                }
            }

            return alTitleItem
        }

        /**
         * Plain, unprefixed titles. Distance columns get width 160 and the others keep TitleItem's
         * default width.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            return arrayListOf(
                TitleItem(context.getString(R.string.master_object), keyItem = VEHICLE),

                TitleItem(
                    context.getString(R.string.cost_per_day),
                    keyItem = DAY_COST_1
                ),
                TitleItem(
                    context.getString(R.string.cost_per_distance),
                    width = 160,
                    keyItem = DIST_COST_1,
                    fieldDataType = FieldDataType.DOUBLE
                ),
                TitleItem(
                    context.getString(R.string.cost_per_hour),
                    keyItem = HOUR_COST_1,
                    fieldDataType = FieldDataType.DOUBLE
                ),

                TitleItem(
                    context.getString(R.string.cost_per_distance),
                    width = 160,
                    keyItem = DIST_COST_2,
                    fieldDataType = FieldDataType.DOUBLE
                ),
                TitleItem(
                    context.getString(R.string.cost_per_day),
                    keyItem = DAY_COST_2,
                    fieldDataType = FieldDataType.DOUBLE
                ),
                TitleItem(
                    context.getString(R.string.cost_per_hour),
                    keyItem = HOUR_COST_2,
                    fieldDataType = FieldDataType.DOUBLE
                ),

                TitleItem(
                    context.getString(R.string.cost_per_distance),
                    width = 160,
                    keyItem = DIST_COST_3,
                    fieldDataType = FieldDataType.DOUBLE
                ),
                TitleItem(
                    context.getString(R.string.cost_per_day),
                    keyItem = DAY_COST_3,
                    fieldDataType = FieldDataType.DOUBLE
                ),
                TitleItem(
                    context.getString(R.string.cost_per_hour),
                    keyItem = HOUR_COST_3,
                    fieldDataType = FieldDataType.DOUBLE
                )
            )
        }

        /**
         * Orders columns the same way as getTitleItems, but period labels prefix the cost titles.
         * Group 1 uses this_label, group 2 uses last_label, and group 3 uses last_label with " -
         * 1" after the duration. A line break separates the prefix from the metric name. Example:
         * duration "Month" gives "<this_label> Month\n<cost_per_distance>". With the default empty
         * mHeaders only the vehicle column results.
         */
        fun getTitles(
            context: Context,
            mHeaders: List<Header> = ArrayList(),
            duration: String
        ): ArrayList<TitleItem> {
            val listData = arrayListOf(
                TitleItem(context.getString(R.string.master_object), keyItem = VEHICLE),

                TitleItem(
                    context.getString(R.string.this_label)+" "+duration+"\n"+ context.getString(
                        R.string.cost_per_distance
                    ),
                    width = 160,
                    keyItem = DIST_COST_1,
                    fieldDataType = FieldDataType.DOUBLE
                ),
                TitleItem(
                    context.getString(R.string.this_label)+" "+duration+"\n"+ context.getString(R.string.cost_per_day),
                    keyItem = DAY_COST_1,
                    fieldDataType = FieldDataType.DOUBLE
                ),
                TitleItem(
                    context.getString(R.string.this_label)+" "+duration+"\n"+ context.getString(R.string.cost_per_hour),
                    keyItem = HOUR_COST_1,
                    fieldDataType = FieldDataType.DOUBLE
                ),

                TitleItem(
                    context.getString(R.string.last_label)+" "+duration+"\n"+ context.getString(
                        R.string.cost_per_distance
                    ),
                    width = 160,
                    keyItem = DIST_COST_2,
                    fieldDataType = FieldDataType.DOUBLE
                ),
                TitleItem(
                    context.getString(R.string.last_label)+" "+duration+"\n"+ context.getString(R.string.cost_per_day),
                    keyItem = DAY_COST_2,
                    fieldDataType = FieldDataType.DOUBLE
                ),
                TitleItem(
                    context.getString(R.string.last_label)+" "+duration+"\n"+ context.getString(R.string.cost_per_hour),
                    keyItem = HOUR_COST_2,
                    fieldDataType = FieldDataType.DOUBLE
                ),
                TitleItem(
                    context.getString(R.string.last_label)+" "+duration+" - 1\n"+ context.getString(
                        R.string.cost_per_distance
                    ),
                    width = 160,
                    keyItem = DIST_COST_3,
                    fieldDataType = FieldDataType.DOUBLE
                ),
                TitleItem(
                    context.getString(R.string.last_label)+" "+duration+" - 1\n"+ context.getString(R.string.cost_per_day),
                    keyItem = DAY_COST_3,
                    fieldDataType = FieldDataType.DOUBLE
                ),
                TitleItem(
                    context.getString(R.string.last_label)+" "+duration+" - 1\n"+ context.getString(R.string.cost_per_hour),
                    keyItem = HOUR_COST_3,
                    fieldDataType = FieldDataType.DOUBLE
                )
            )
            // Resetting is required because the list is shared; without it columns from a previous
            // call would remain. The vehicle column added here is a fresh TitleItem, not the one
            // in listData.
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_object),
                    keyItem = VEHICLE
                )
            )
            // The header names are copied so that removing VEHICLE leaves the caller's list
            // unchanged, and the vehicle column stays only at position 0.
            val orderedListTitles = ArrayList<String>()
            orderedListTitles.addAll(mHeaders.map { it.name })
            orderedListTitles.remove(VEHICLE)

            val listTitles = listData.map { it.keyItem }

            // Header order decides column order. Names with no matching key are ignored.
            orderedListTitles.forEach { sequenceTitle ->
                if (listTitles.contains(sequenceTitle)) {
                    alTitleItem.add(listData[listTitles.indexOf(sequenceTitle)])
                }
            }


            // The shared list is returned, so getTableRowData now follows these columns.
            return alTitleItem
        }
    }
}
