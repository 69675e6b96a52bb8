/*
 * Holds one maintenance or incident record that Gson fills from JSON fields named in the
 * SerializedName annotations, and shows it as a row in a report table. getTitleItems builds the
 * column list in the order of the caller's headers and stores it in the companion list
 * alTitleItem, which all instances share. getTableRowData reads that shared list to choose and
 * order this record's cell values by key. So getTitleItems must run first: until then alTitleItem
 * is empty and every row comes back empty.
 */
package welratec.trakzee.models

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

class MaintenanceHistoryDetailItem: Serializable, ITableData {
    @SerializedName("latitude")
    var lat: Double = 0.0

    @SerializedName("longitude")
    var lng: Double = 0.0

    @SerializedName("time_taken")
    var takenDays: Int = 0

    @SerializedName("object")
    var vehicleNo: String = ""

    @SerializedName("maintenance_for")
    var maintenanceFor : String = ""
    @SerializedName("maintenance_date")
    var maintenanceDate : String = ""
    @SerializedName("estimated_recovery_date")
    var estRecoveryDate : String = ""
    @SerializedName("recovery_date")
    var recoveryDate : String = ""

    @SerializedName("remark")
    var remark = ""

    @SerializedName("object_type")
    var objectType : String = "--"

    @SerializedName("type")
    var type : String = "--"

    @SerializedName("location")
    var location : String = "--"

    @SerializedName("injury_description")
    var descriptionOfInjuries: String = "--"

    @SerializedName("description")
    var descriptionOfVehicleDamage: String = "--"

    @SerializedName("opposite_vehicle_description")
    var oppositeVehicleDetail: String = "--"

    @SerializedName("currency_unit")
    var currencyUnit : String = "INR"

    @SerializedName("expense")
    var expense = 0.0

    /**
     * This is computed again on each access from lat and lng. A record without coordinates gives
     * LatLng(0.0, 0.0).
     */
    val position get() = LatLng(lat, lng)

    var isExpand = false

    /**
     * The table shows only the number of entries here, not the strings themselves (see the IMAGES
     * cell below).
     */
    @SerializedName("images")
    val images = ArrayList<String>()

    companion object {
        // These values are join keys that link TitleItem columns to TableRowData cells and caller
        // header names. They do not have to equal the JSON field names above, and several of them
        // don't.
        const val OBJECT = "object"
        const val OBJECT_TYPE = "object_typee"
        const val TYPE = "event_type"
        const val LOCATION = "location11"
        const val DESCRIPTION_OF_INJURIES = "desc_of_injury"
        const val DESCRIPTION_OF_VEHICLE_DAMAGE = "desc_vehicle_damage"
        const val OPPOSITE_VEHICLE_DETAIL = "opposite_vehicle"

        const val MAINTENANCE_FOR = "maintenance_for"
        const val MAINTENANCE_DATE = "maintenance_date"
        const val ESTIMATED_RECOVERY_DATE = "estimated_recovery_date"
        const val RECOVERY_DATE = "recovery_date"
        const val TIME_TAKEN = "time_taken"

        const val EXPENSE = "expense"

        const val REMARK = "remark"
        const val IMAGES = "image_gallary"

        // This shared state is replaced on each getTitleItems call and read by every instance's
        // getTableRowData. The list is returned by reference, so a later call also changes what
        // earlier callers hold.
        var alTitleItem: ArrayList<TitleItem> = arrayListOf()

        // OBJECT always comes first. After it, header names are kept in header order, and any name
        // without a known TitleItem is dropped. For example, headers ["remark", "object", "foo",
        // "expense"] give columns OBJECT, REMARK, EXPENSE.
        fun getTitleItems(context: Context, alCustomizedReportItem: List<Header>): ArrayList<TitleItem> {
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.master_object), keyItem = OBJECT,
                )
            )
            val alKeyItem = alCustomizedReportItem.map { it.name }.toMutableList()
            // This stops OBJECT from being added twice. Only its first occurrence is removed, and
            // repeated other names each add another column.
            alKeyItem.remove(OBJECT)
            val alTitle = createTitleItem(context)
            val alKey = alTitle.map { it.keyItem }
            alKeyItem.forEach { key ->
                if (alKey.contains(key)) {
                    // indexOf takes the first TitleItem whose key matches.
                    alTitleItem.add(alTitle[alKey.indexOf(key)])
                }
            }
            return alTitleItem
        }

        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItem = arrayListOf<TitleItem>()
            alTitleItem.add(TitleItem(name = context.getString(R.string.master_object), keyItem = OBJECT))
            alTitleItem.add(TitleItem(name = context.getString(R.string.object_type), keyItem = OBJECT_TYPE))
            alTitleItem.add(TitleItem(name = context.getString(R.string.type), keyItem = TYPE))
            alTitleItem.add(TitleItem(name = context.getString(R.string.location), keyItem = LOCATION))
            alTitleItem.add(TitleItem(name = context.getString(R.string.desc_of_injuries), keyItem = DESCRIPTION_OF_INJURIES))
            alTitleItem.add(TitleItem(name = context.getString(R.string.desc_of_vehicle_damage), keyItem = DESCRIPTION_OF_VEHICLE_DAMAGE))
            alTitleItem.add(TitleItem(name = context.getString(R.string.opposite_vehicle_detail), keyItem = OPPOSITE_VEHICLE_DETAIL))

            alTitleItem.add(TitleItem(name = context.getString(R.string.maintenance_for), keyItem = MAINTENANCE_FOR))
            alTitleItem.add(TitleItem(name = context.getString(R.string.maintenance_date), keyItem = MAINTENANCE_DATE))
            alTitleItem.add(TitleItem(name = context.getString(R.string.estimated_recovery_date), keyItem = ESTIMATED_RECOVERY_DATE))
            alTitleItem.add(TitleItem(name = context.getString(R.string.recovery_date), keyItem = RECOVERY_DATE))
            alTitleItem.add(TitleItem(name = context.getString(R.string.time_taken), keyItem = TIME_TAKEN))

            alTitleItem.add(TitleItem(name = context.getString(R.string.expense), keyItem = EXPENSE))

            alTitleItem.add(TitleItem(name = context.getString(R.string.remark), keyItem = REMARK))
            alTitleItem.add(TitleItem(name = context.getString(R.string.attachment), keyItem = IMAGES))

            return alTitleItem
        }
    }

    /**
     * The cells follow the column order in alTitleItem. createTitleItem and createTableRowData use
     * the same set of keys, so each column finds exactly one cell. Any key without a cell would be
     * skipped, which would shift the later cells left.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        val alTableRowData = arrayListOf<TableRowData>()
        val alKeyItem = alTitleItem.map { it.keyItem }
        val alTableRow = createTableRowData()
        val alKey = alTableRow.map { it.keyItem }
        alKeyItem.forEach { key ->
            if (alKey.contains(key)) {
                alTableRowData.add(alTableRow[alKey.indexOf(key)])
            }
        }
        return alTableRowData
    }

    /**
     * The order here has no effect on the output, because getTableRowData looks each cell up by
     * key.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        val alTableRowData = arrayListOf<TableRowData>()
        alTableRowData.add(TableRowData(vehicleNo, keyItem = OBJECT))
        alTableRowData.add(TableRowData(objectType, keyItem = OBJECT_TYPE))
        alTableRowData.add(TableRowData(type, keyItem = TYPE))
        alTableRowData.add(TableRowData(location, keyItem = LOCATION))
        alTableRowData.add(TableRowData(descriptionOfInjuries, keyItem = DESCRIPTION_OF_INJURIES))
        alTableRowData.add(TableRowData(descriptionOfVehicleDamage, keyItem = DESCRIPTION_OF_VEHICLE_DAMAGE))
        alTableRowData.add(TableRowData(oppositeVehicleDetail, keyItem = OPPOSITE_VEHICLE_DETAIL))

        alTableRowData.add(TableRowData(maintenanceFor.toString(), keyItem = MAINTENANCE_FOR))
        alTableRowData.add(TableRowData(maintenanceDate.toString(), keyItem = MAINTENANCE_DATE))
        alTableRowData.add(TableRowData(estRecoveryDate.toString(), keyItem = ESTIMATED_RECOVERY_DATE))
        alTableRowData.add(TableRowData(recoveryDate.toString(), keyItem = RECOVERY_DATE))
        // This is a day count shown as plain digits, for example 4 becomes "4".
        alTableRowData.add(TableRowData(takenDays.toString(), keyItem = TIME_TAKEN))

        // A Double prints with a decimal part, for example 1500 becomes "1500.0". currencyUnit is
        // not added to the cell.
        alTableRowData.add(TableRowData(expense.toString(), keyItem = EXPENSE))

        alTableRowData.add(TableRowData(remark.toString(), keyItem = REMARK))

        // For example, three image entries give the cell "3", and an empty list gives "0".
        alTableRowData.add(TableRowData(images.size.toString(), keyItem = IMAGES))

        return alTableRowData
    }
}
