/*
 * Turns one tire-event record into a table row whose cells follow the column order chosen by a
 * report header list. Gson fills the fields from the JSON keys named in @SerializedName. The
 * companion's getTitleItems builds the column titles and stores them in the shared alTitleItem.
 * Each instance's getTableRowData then reads those stored keys to pick and order its cells. So
 * getTitleItems must run before rows are built, and every instance uses the most recent column
 * set.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.FieldDataType
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

class TireEventsModel : ITableData, Serializable {


    @SerializedName("event_iframe_id")
    val eventIframeId: String = ""

    @SerializedName("tire_id")
    var tireId: Int = 0
        /**
         * The setter is private, so outside code can only read this; the value comes from Gson,
         * which writes fields directly, or stays at the default of 0.
         */
        private set

    @SerializedName("tire_brand")
    val tireBrand: String = ""

    @SerializedName("tire_condition")
    val tireCondition: String = ""

    @SerializedName("tire_serial_no")
    val tireSerialNo: String = ""

    @SerializedName("mileage")
    var mileage: Double = 0.0
        private set

    @SerializedName("tire_position")
    var tirePosition: Int = 0
        private set

    @SerializedName("total_tire_event")
    var totalTireEvent: Int = 0
        private set

    @SerializedName("axle_number")
    var axleNumber: Int = 0
        private set

    @SerializedName("description")
    val description: String = ""

    var vehicleId: Int = 0

    /**
     * Builds every cell, then keeps only those whose key appears in alTitleItem, in that list's
     * order. Example: titles keyed col7, col3, col5 give cells totalTireEvent, tireBrand, mileage.
     * A title key with no cell is skipped, and an empty alTitleItem gives an empty row.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        var finalList: ArrayList<TableRowData> = ArrayList()
        var titleItems: java.util.ArrayList<String?> =
            alTitleItem.map { it.keyItem } as java.util.ArrayList<String?>
        val listTableRowData = createTableRowData()
        var mapTableRowDataKey: List<String?> = listTableRowData.map { it.keyItem }
        for (t in titleItems) {
            if (mapTableRowDataKey.contains(t)) {
                // indexOf returns the first cell with this key, so a title key listed twice
                // repeats the same cell and keeps cells aligned with the columns.
                finalList.add(listTableRowData[mapTableRowDataKey.indexOf(t)])
            }
        }
        return finalList
    }

    private fun createTableRowData(): ArrayList<TableRowData> {
        // One cell per column key in the companion. Numbers are rendered with toString, so a
        // mileage of 12.0 shows as "12.0", and an empty description shows as "--".
        return arrayListOf(

            TableRowData(totalTireEvent.toString(), keyItem = TIRE_EVENT),
            TableRowData(
                axleNumber?.toString(),
                keyItem = AXLE_NO
            ),
            TableRowData(
                tireBrand,
                keyItem = TIRE_BRAND
            ),
            TableRowData(
                tireSerialNo,
                keyItem = SERIAL_NO
            ),
            TableRowData(
                mileage.toString(),
                keyItem = MILEAGE
            ),
            TableRowData(
                tireCondition,
                keyItem = TIRE_CONDITION
            ),
            TableRowData(
                description.ifEmpty { "--" },
                keyItem = DESCRIPTION
            )
        )
    }

    companion object {
        /**
         * Mutable process-wide state shared by all instances: getTitleItems rewrites it and
         * getTableRowData reads it.
         */
        var alTitleItem: ArrayList<TitleItem> = arrayListOf()
        const val TIRE_EVENT = "col7"
        const val AXLE_NO = "col1"
        const val TIRE_BRAND = "col3"
        const val SERIAL_NO = "col4"
        const val MILEAGE = "col5"
        const val TIRE_CONDITION = "col6"
        const val DESCRIPTION = "event_description"

        /**
         * The returned value is the shared list itself, so a later call changes a list a caller
         * may still hold. The first column always uses key TIRE_EVENT with the master_object
         * label, not the total_tire_event label that createTitleItem gives that key.
         */
        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    "${context.getString(R.string.master_object)}",
                    0,
                    keyItem = TIRE_EVENT
                )
            )

            var alCustomizedReportItemName: MutableList<String> =
                alCustomizedReportItem.map { it.name } as MutableList<String>
            // Drops the first TIRE_EVENT name so that column, already placed first, is not added
            // again; a second copy in the headers would still be added.
            alCustomizedReportItemName.remove(TIRE_EVENT)
            var alTitleItemFinal: ArrayList<TitleItem> = createTitleItem(context)
            var alTitleItemReferenceKeyItem: MutableList<String> =
                alTitleItemFinal.map { it.keyItem } as MutableList<String>

            // Header names with no matching column are skipped. For headers col7, col5, unknown,
            // col3, the result is the first column, then mileage, then tire brand.
            for (i in 0..alCustomizedReportItemName.size - 1) {
                if (alTitleItemReferenceKeyItem.contains(alCustomizedReportItemName[i])) {
                    alTitleItem.add(alTitleItemFinal[alTitleItemReferenceKeyItem.indexOf(
                        alCustomizedReportItemName[i]
                    )])
                }
            }
            return alTitleItem
        }

        /**
         * Lists every column this model can show, with its label, key, data type and alignment.
         * getTitleItems picks from it by key, so a new column needs an entry here and a cell with
         * the same key in createTableRowData.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            var alTitleItem: ArrayList<TitleItem> = arrayListOf()
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.total_tire_event),
                    0,
                    keyItem = TIRE_EVENT,
                    fieldDataType = FieldDataType.INT
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.axle_number),
                    80,
                    keyItem = AXLE_NO,
                    valueGravity = Gravity.END,
                    fieldDataType = FieldDataType.INT
                )
            )
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.tire_brand),
                    0,
                    keyItem = TIRE_BRAND,
                    valueGravity = Gravity.START
                )
            )

            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.tire_serial_no),
                    0,
                    keyItem = SERIAL_NO
                )
            )

            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.mileage),
                    80,
                    keyItem = MILEAGE, fieldDataType = FieldDataType.DOUBLE, valueGravity = Gravity.END
                )
            )

            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.tire_condition),
                    0,
                    keyItem = TIRE_CONDITION, valueGravity = Gravity.START
                )
            )

            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.description),
                    160,
                    keyItem = DESCRIPTION, valueGravity = Gravity.START
                )
            )

            return alTitleItem
        }
    }
}
