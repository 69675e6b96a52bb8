/*
 * Models one object's row in the SMS/email summary report and decides which columns appear and in
 * what order. getTitleItems turns a customized report layout into title items and stores them in
 * the shared companion list alTitleItem. Each instance's getTableRowData then reads that list to
 * select and order its cells by keyItem. Because rows depend on that shared list, titles must be
 * built first, and all rows follow the most recent layout. The class is Serializable, so instances
 * can be passed as serialized objects.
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

class SMSEmailSummayModel : Serializable,
    ITableData {
    /**
     * vehicleId is parsed but never becomes a cell.
     */
    @Expose
    @SerializedName("vehicle_id")
    var vehicleId =0

    @Expose
    @SerializedName("object_model")
    var objectModel ="--"

    @Expose
    @SerializedName("object_brand")
    var objectBrand ="--"

    /**
     * Unlike brand and model, a missing object number shows as an empty cell rather than "--".
     */
    @Expose
    @SerializedName("object")
    var objectNumber =""

    /**
     * Counts default to 0 and are turned into text when the cells are built.
     */
    @Expose
    @SerializedName("sent_sms")
    var sentSms =0

    @Expose
    @SerializedName("sent_email")
    var sentEmail =0

    // Only the columns present in alTitleItem, in the same order
    override fun getTableRowData(): ArrayList<TableRowData> {
        val tableRowData = ArrayList<TableRowData>()
        val titleItem = alTitleItem
        val list = titleItem.map {
            it.keyItem
        }
        val allData = createTableRowData()
        val headers2 = allData.map {
            it.keyItem
        }
        // Keeps only the cells whose key appears in the title list, in title order. An empty
        // alTitleItem yields an empty row. For example, titles [vehicleinfo, email] with
        // sentEmail=3 give the cells [objectNumber, "3"].
        list.forEach {
            if (headers2.contains(it)) {
                tableRowData.add(allData[headers2.indexOf(it)])
            }
        }
        return tableRowData
    }

    /**
     * Lists every cell this row can supply, each tagged with the key its title item uses.
     */
    private fun createTableRowData() : ArrayList<TableRowData> {
        val list = arrayOf<TableRowData>(
            TableRowData(objectNumber, keyItem = VEHICLE),
            TableRowData(sentSms.toString(), keyItem = SENT_SMS),
            TableRowData(sentEmail.toString(), keyItem = SENT_EMAIL),
            TableRowData(objectBrand, keyItem = BRAND),
            TableRowData(objectModel, keyItem = MODEL),
        )
        return ArrayList(list.toList())
    }

    companion object {

        /**
         * One list shared by every instance and rebuilt in place by getTitleItems.
         */
        var alTitleItem = ArrayList<TitleItem>()

        /**
         * A Header name must match one of these strings exactly for its column to be shown.
         */
        const val VEHICLE = ("vehicleinfo")
        const val SENT_SMS = ("sms")
        const val SENT_EMAIL = ("email")
        const val BRAND = ("vehicle_brnad_name")
        const val MODEL = ("vehicle_model_name")

        // Object is always the first column; the rest follow the customized report order
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            // Cleared so that a second call replaces the layout instead of extending it.
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(context.getString(R.string.master_object),
                keyItem = VEHICLE)
            )
            val headers1 = alCustomizedReportItem.map {
                it.name
            }.toMutableList()
            // Only the first vehicleinfo is removed, since the object column has already been
            // added. For example, names [model, vehicleinfo, sms] map to [vehicle_model_name, sms]
            // only if the Header names use those exact keys. Names that match nothing are skipped.
            headers1.remove(VEHICLE)
            val allData = createTitleItem(context)
            val headers2 = allData.map {
                it.keyItem
            }
            headers1.forEach {
                if (headers2.contains(it)) {
                    alTitleItem.add(allData[headers2.indexOf(it)])
                }
            }
            return alTitleItem
        }

        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val list = ArrayList<TitleItem>()
            list.add(TitleItem(context.getString(R.string.master_object),keyItem = VEHICLE))
            // The two count columns are marked as integer fields, right-aligned and given width
            // 80.
            list.add(TitleItem(context.getString(R.string.sent_sms),fieldDataType = FieldDataType.INT, valueGravity = Gravity.END, width = 80, keyItem = SENT_SMS))
            list.add(TitleItem(context.getString(R.string.sent_email),fieldDataType = FieldDataType.INT, valueGravity = Gravity.END, width = 80, keyItem = SENT_EMAIL))
            list.add(TitleItem(context.getString(R.string.object_brand),valueGravity = Gravity.START, keyItem = BRAND))
            list.add(TitleItem(context.getString(R.string.object_model),valueGravity = Gravity.START, keyItem = MODEL))
            return list
        }
    }
}
