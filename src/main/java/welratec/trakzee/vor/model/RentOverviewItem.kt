/*
 * Holds one rent overview record filled by Gson from JSON keys and turns it into a table row of
 * twelve text cells. getTableRowData and getTitleItems list their twelve entries in the same
 * order, so each value lands under its matching title. vehicleId, attachmentPath and
 * invoiceAttachmentPath are carried on the object but never placed in a cell. All fields are
 * public vars with empty or zero defaults, so any key absent from the JSON leaves the default in
 * place.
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

class RentOverviewItem : Serializable, ITableData {

    @SerializedName("company_name")
    var company: String = ""

    @SerializedName("invoice_no")
    var invoiceNo: Long = 0

    @SerializedName("vehicle")
    var vehicle: String = ""

    @SerializedName("rent_date_time")
    var rentDateTime: String = ""

    @SerializedName("rent_duration")
    var rentDuration: String = ""

    @SerializedName("total_payment")
    var totalPayment: Double = 0.0

    @SerializedName("initial_payment")
    var intialPayment: Double = 0.0

    @SerializedName("name")
    var name: String = ""

    @SerializedName("email")
    var email: String = ""

    @SerializedName("contact_no")
    var contactNo: String = ""

    @SerializedName("vehicle_id")
    var vehicleId: Int = 0

    @SerializedName("attachment_type")
    var attachmentType: String = ""

    @SerializedName("attachment_path")
    var attachmentPath: String = ""

    @SerializedName("invoice_attachment_path")
    var invoiceAttachmentPath: String = ""

    @SerializedName("invoice_download")
    var invoiceDownload: String = ""

    /**
     * Nested list of the same type under rent_overview_summary; it is not part of the row and
     * stays empty when the key is absent.
     */
    @SerializedName("rent_overview_summary")
    var rentOverView : ArrayList<RentOverviewItem> = arrayListOf()

    override fun getTableRowData(): ArrayList<TableRowData> {
        val list: ArrayList<TableRowData> = arrayListOf()
        list.add(TableRowData(company))
        list.add(TableRowData(invoiceNo.toString()))
        list.add(TableRowData(vehicle))
        list.add(TableRowData(rentDateTime))
        list.add(TableRowData(rentDuration))
        // Payments print as Double text, so 1500 shows as "1500.0" and 99.95 as "99.95".
        list.add(TableRowData(totalPayment.toString()))
        list.add(TableRowData(intialPayment.toString()))
        list.add(TableRowData(name))
        list.add(TableRowData(email))
        list.add(TableRowData(contactNo))
        list.add(TableRowData(attachmentType))
        // The last cell holds the invoice_download string itself, placed under the invoice
        // download title.
        list.add(TableRowData(invoiceDownload))
        return list
    }

    companion object {
        fun getTitleItems(context: Context): ArrayList<TitleItem> {
            val list: ArrayList<TitleItem> = arrayListOf()
            list.add(TitleItem(context.getString(R.string.company)))
            // Invoice number and both payment values align to the cell's end, and vehicle and name
            // to its start; the remaining titles keep TitleItem's default gravity.
            list.add(TitleItem(context.getString(R.string.invoice_no), 160,
                valueGravity = Gravity.END))
            list.add(TitleItem(context.getString(R.string.vehicle), 160,
                valueGravity = Gravity.START))
            list.add(TitleItem(context.getString(R.string.rent_date_time), 160))
            list.add(TitleItem(context.getString(R.string.rent_duration)))
            list.add(TitleItem(context.getString(R.string.total_payment),
                valueGravity = Gravity.END))
            list.add(TitleItem(context.getString(R.string.initial_payment),
                valueGravity = Gravity.END))
            list.add(TitleItem(context.getString(R.string.name),
                valueGravity = Gravity.START))
            list.add(TitleItem(context.getString(R.string.email), 200))
            list.add(TitleItem(context.getString(R.string.contact_no)))
            list.add(TitleItem(context.getString(R.string.attachment)))
            list.add(TitleItem(context.getString(R.string.invoice_download), 80))
            return list
        }
    }
}
