/*
 * Models one row of the object_expiry table, read from JSON through the SerializedName keys and
 * stored by Room under the ColumnInfo names. It also renders itself as a three-cell report row,
 * and the companion's getTitleItems supplies the matching three column titles in the same order.
 */
package welratec.trakzee.roomdatabase.expiredobjects

import android.content.Context
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R

/**
 * sortingStatusCode has no SerializedName, so Gson can only match it by its field name. Its value
 * sets the row order in getExpiredObjectsDetail, ahead of name.
 */
@Entity(tableName = "object_expiry")
data class ObjectExpiryItem(

    @PrimaryKey
    @SerializedName("id") val vehicleId : Int = 0,

    @ColumnInfo(name = "name")
    @SerializedName("name") val vehicleNumber : String = "",

    @ColumnInfo(name = "expiry_date")
    @SerializedName("expiry_date") val expiryDate : String = "",

    @ColumnInfo(name = "expiry_status")
    @SerializedName("expiry_status") val status: Int = 0,

    @ColumnInfo(name = "status")
    @SerializedName("status") var statusName : String = "",

    @ColumnInfo(name = "is_suspended")
    @SerializedName("is_suspended") var isVehicleSuspend: Boolean = false,

    @ColumnInfo(name = "expire_day_count")
    @SerializedName("expire_day_count") var validity: String = "",

    @ColumnInfo(name = "sorting_status_code") var sortingStatusCode: Int = 0,

    ) : ITableData {

    /**
     * The cells must keep the count and order of getTitleItems: object, date, status. This row
     * shows statusName, the text, not the numeric status.
     */
    override fun getTableRowData(): ArrayList<TableRowData> {
        return ArrayList<TableRowData>().apply {
            add(TableRowData(vehicleNumber))
            add(TableRowData(expiryDate))
            add(TableRowData(statusName))
        }
    }

    companion object {
        /**
         * Only the date column gets an explicit width, 200; the object and status titles keep
         * TitleItem's default width.
         */
        fun getTitleItems(context: Context): ArrayList<TitleItem> {
            return ArrayList<TitleItem>().apply {
                add(TitleItem(context.getString(R.string.master_object)))
                add(TitleItem(context.getString(R.string.master_date),
                    width = 200))
                add(TitleItem(context.getString(R.string.status)))
            }
        }
    }
}
