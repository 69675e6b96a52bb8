/*
 * Describes one rent detail record as read by Gson from JSON keys, and exposes it to the report
 * table as a row of text cells. getTableRowData and the companion's getTitleItems both produce
 * nine entries in the same order, so cell n of a row sits under title n. Adding or moving a column
 * means changing both lists together.
 */
package welratec.trakzee.vor.model

import android.content.Context
import android.view.Gravity

import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem

import java.io.Serializable

import welratec.trakzee.R

class RentDetailItem : Serializable, ITableData {

    @SerializedName("invoice_no")
    var invoiceNo: Long = 0
        private set

    @SerializedName("rent_date_time")
    val rentDateTime: String = ""

    @SerializedName("rent_duration")
    val rentDuration: String = ""

    @SerializedName("actual_duration")
    val actualDuration: String = ""

    @SerializedName("return_time")
    val returnTime: String = ""

    @SerializedName("distance")
    var distance: Double = 0.0
        private set

    @SerializedName("name")
    val name: String = ""

    @SerializedName("email")
    val email: String = ""

    @SerializedName("contact_no")
    val contactNo: String = ""

    /**
     * Nested list of the same type, empty unless the JSON carries a rent_detail array; its entries
     * never appear in this object's own row.
     */
    @SerializedName("rent_detail")
    val rentDetail: ArrayList<RentDetailItem> = arrayListOf()

    override fun getTableRowData(): ArrayList<TableRowData> {
        val list: ArrayList<TableRowData> = arrayListOf()
        // A missing invoice_no stays 0 and is shown as "0".
        list.add(TableRowData(invoiceNo.toString()))
        list.add(TableRowData(rentDateTime))
        list.add(TableRowData(rentDuration))
        list.add(TableRowData(actualDuration))
        list.add(TableRowData(returnTime))
        // Double text keeps a decimal part: 12.5 becomes "12.5" and 3 becomes "3.0".
        list.add(TableRowData(distance.toString()))
        list.add(TableRowData(name))
        list.add(TableRowData(email))
        list.add(TableRowData(contactNo.toString()))
        return list
    }

    companion object {
        fun getTitleItems(context: Context): ArrayList<TitleItem> {
            val list: ArrayList<TitleItem> = arrayListOf()
            list.add(TitleItem(context.getString(R.string.invoice_no)))
            list.add(TitleItem(context.getString(R.string.rent_date_time), 160))
            list.add(TitleItem(context.getString(R.string.rent_duration)))
            list.add(TitleItem(context.getString(R.string.actual_duration)))
            list.add(TitleItem(context.getString(R.string.return_time), 160))
            // Distance values align to the end of their cell, and name and contact values to the
            // start; the other titles leave valueGravity at TitleItem's own default.
            list.add(TitleItem(context.getString(R.string.distance),
                valueGravity = Gravity.END))
            list.add(TitleItem(context.getString(R.string.name),
                valueGravity = Gravity.START))
            list.add(TitleItem(context.getString(R.string.email)))
            list.add(TitleItem(context.getString(R.string.contact_no),
                valueGravity = Gravity.START))
            return list
        }
    }
}
