/*
 * Models one payment history record read from JSON with Gson and turns it into a row of cells for
 * a report table. The companion's getTitleItems builds the column list from a list of headers,
 * always putting the entity name column first, and stores it in the shared alTitleItem list.
 * getTableRowData then reads that shared list to return this record's cells in the same column
 * order. getTitleItems must therefore run before rows are built, or rows come back empty. Because
 * alTitleItem sits in the companion, every instance shares one column selection.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import welratec.trakzee.R

/**
 * Serializable lets a record travel in a Bundle or Intent, and ITableData lets the report table
 * ask it for cells.
 */
class PaymentHistoryItem : Serializable, ITableData {
    @Expose
    @SerializedName("payment_id")
    var paymentId: Int = 0

    @Expose
    @SerializedName("recharge_date")
    var rechargeDate: String = ""

    @Expose
    @SerializedName("entity_name")
    var entityName: String = ""

    @Expose
    @SerializedName("payment_mode")
    var paymentMode: String = ""

    @Expose
    @SerializedName("extended_date")
    var extendedDate: String = ""

    @Expose
    @SerializedName("payment_type")
    var paymentType: String = ""

    @Expose
    @SerializedName("billing_type")
    var billingType: String = ""

    @Expose
    @SerializedName("plan")
    var plan: String = ""

    @Expose
    @SerializedName("customer_name")
    var customerName: String = ""

    @Expose
    @SerializedName("customer_email")
    var customerEmail: String = ""

    @Expose
    @SerializedName("customer_phone")
    var customerPhone: String = ""

    @Expose
    @SerializedName("payment_gateway")
    var paymentGateway: String = ""

    @Expose
    @SerializedName("total_objects")
    var totalObjects: Int = 0

    @Expose
    @SerializedName("billing_amount")
    var billingAmount: Double = 0.0

    @Expose
    @SerializedName("currency_unit")
    var currencyUnit: String = ""

    @Expose
    @SerializedName("ref_no")
    var referenceNumber: String = ""

    @Expose
    @SerializedName("tax")
    var tax: Double = 0.0

    @Expose
    @SerializedName("paid_amount")
    var paidAmount: Double = 0.0

    /**
     * objectList is read from JSON but never placed in a table cell.
     */
    @Expose
    @SerializedName("object_list")
    var objectList: ArrayList<String> = ArrayList()

    // Row cells ordered like the currently selected title columns
    override fun getTableRowData(): ArrayList<TableRowData> {
        val alReportItem = ArrayList<TableRowData>()
        // These are the keys of the current columns in display order, taken from the shared list
        // that getTitleItems last filled.
        val alKeys =
            ArrayList(alTitleItem.map { titleItem -> titleItem.keyItem })
        // All sixteen cells are built again on every call, so edits to the fields show up in the
        // next row that is built.
        val alHeader = createTableRowData()
        val alKeySeedData =
            alHeader.map { content -> content.keyItem }
        // Each column key picks the cell with the same key. For example, keys [entity_name, tax]
        // give the entityName cell, then the tax cell. A key with no matching cell adds nothing,
        // and a key listed twice adds the same cell twice.
        for (key in alKeys) {
            val index = alKeySeedData.indexOf(key)
            if (alKeySeedData.contains(key)) {
                alReportItem.add(alHeader[index])
            }
        }
        return alReportItem
    }

    /**
     * Every field shown in the table becomes one cell tagged with its column key. Numbers are
     * converted with toString, so a tax of 18 shows as "18.0". The order of cells here does not
     * matter, because getTableRowData looks cells up by key.
     */
    private fun createTableRowData(): ArrayList<TableRowData> {
        val alReportItem = arrayListOf(
            TableRowData(rechargeDate, keyItem = RECHARGE_DATE),
            TableRowData(billingType, keyItem = BILLING_TYPE),
            TableRowData(entityName, keyItem = ENTITY_NAME),
            TableRowData(paymentMode, keyItem = PAYMENT_MODE),
            TableRowData(paymentType, keyItem = PAYMENT_TYPE),
            TableRowData(extendedDate, keyItem = EXTENDED_DATE),
            TableRowData(plan, keyItem = PLAN_DURATION),
            TableRowData(customerName, keyItem = CUSTOMER_NAME),
            TableRowData(customerEmail, keyItem = CUSTOMER_EMAIL),
            TableRowData(customerPhone, keyItem = CUSTOMER_CONTACT),
            TableRowData(paymentGateway, keyItem = PAYMENT_GATEWAY),
            TableRowData(referenceNumber, keyItem = REFERENCE_NUMBER),
            TableRowData(totalObjects.toString(), keyItem = TOTAL_OBJECT),
            TableRowData(tax.toString(), keyItem = TAX),
            TableRowData(paidAmount.toString(), keyItem = PAID_AMOUNT),
            TableRowData(billingAmount.toString(), keyItem = BILL_AMOUNT)
        )
        return alReportItem
    }

    companion object {

        /**
         * These keys link a column to its cell, not to a JSON name. For example, the plan field is
         * filed under "plan_duration", while its JSON name is "plan".
         */
        const val RECHARGE_DATE: String = "recharge_date"
        const val ENTITY_NAME: String = "entity_name"
        const val PAYMENT_MODE: String = "payment_mode"
        const val PAYMENT_TYPE: String = "payment_type"
        const val EXTENDED_DATE: String = "extended_date"
        const val BILLING_TYPE: String = "billing_type"
        const val PLAN_DURATION: String = "plan_duration"
        const val CUSTOMER_NAME: String = "customer_name"
        const val CUSTOMER_EMAIL: String = "customer_email"
        const val CUSTOMER_CONTACT: String = "customer_contact"
        const val PAYMENT_GATEWAY: String = "payment_gateway"
        const val TOTAL_OBJECT: String = "total_object"
        const val BILL_AMOUNT: String = "bill_amount"
        const val TAX: String = "tax"
        const val PAID_AMOUNT: String = "paid_amount"
        const val REFERENCE_NUMBER: String = "reference_number"

        /**
         * A mutable list shared by every instance. getTitleItems replaces its contents, and
         * getTableRowData reads it.
         */
        var alTitleItem = ArrayList<TitleItem>()

        fun getTitleItems(
            context: Context,
            alCustomizedReportItem: List<Header>
        ): ArrayList<TitleItem> {
            // The list is cleared first, so each call rebuilds the columns instead of adding to
            // the last set. Entity name always becomes the first column, whatever the headers say.
            alTitleItem.clear()
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.entity_name),
                    keyItem = ENTITY_NAME
                )
            )

            // Header names are matched as column keys. ENTITY_NAME is removed so it is not added a
            // second time after the fixed first column, though remove drops only its first
            // occurrence.
            val alCustomizedReportName =
                ArrayList(alCustomizedReportItem.map { header: Header -> header.name })
            alCustomizedReportName.remove(ENTITY_NAME)
            // A new full set of columns is built on each call, and the loop below copies chosen
            // entries out of it.
            val alTitleItems = createTitleItem(context)
            val alKey =
                alTitleItems.map { titleItem -> titleItem.keyItem }
            // Columns follow the order of the headers, and names not in the full set are skipped.
            // For example, headers [tax, entity_name, plan_duration, foo] give the columns
            // entity_name, tax, plan_duration.
            for (key in alCustomizedReportName) {
                val index = alKey.indexOf(key)
                if (alKey.contains(key))
                    alTitleItem.add(alTitleItems[index])
            }
            // The caller gets back the shared list itself, not a copy, so later calls change what
            // it holds.
            return alTitleItem
        }

        /**
         * Every column the table can show, with its label from string resources. Width and
         * valueGravity are set only where given, and the others use the TitleItem defaults. The
         * local alTitleItem here hides the companion field of the same name.
         */
        private fun createTitleItem(context: Context): ArrayList<TitleItem> {
            val alTitleItem: ArrayList<TitleItem> = ArrayList()
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.entity_name),
                    width = 200,
                    keyItem = ENTITY_NAME
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.payment_recharge_date),
                    keyItem = RECHARGE_DATE
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.payment_mode),
                    keyItem = PAYMENT_MODE
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.payment_type),
                    keyItem = PAYMENT_TYPE
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.master_extended_date),
                    keyItem = EXTENDED_DATE
                )
            )
            // Gravity.END aligns this column's values to the end side of their cells.
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.billing_type),
                    keyItem = BILLING_TYPE,
                    valueGravity = Gravity.END
                )
            )
            // The plan column gets a narrower width than the other columns that set one.
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.plan),
                    width = 80,
                    keyItem = PLAN_DURATION,
                    valueGravity = Gravity.END
                )
            )

            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.name),
                    width = 200,
                    keyItem = CUSTOMER_NAME
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.email),
                    width = 200,
                    keyItem = CUSTOMER_EMAIL
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.phone_number),
                    width = 200,
                    keyItem = CUSTOMER_CONTACT
                )
            )

            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.master_payment_gateway),
                    width = 120,
                    keyItem = PAYMENT_GATEWAY
                )
            )

            // Reference numbers get a wide, end-aligned column.
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.reference_number),
                    width = 200,
                    keyItem = REFERENCE_NUMBER,
                    valueGravity = Gravity.END
                )
            )
            // The numeric columns that follow share a width of 120 and the default alignment.
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.total_object),
                    width = 120,
                    keyItem = TOTAL_OBJECT
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.bill_amount),
                    width = 120,
                    keyItem = BILL_AMOUNT
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.tax),
                    width = 120,
                    keyItem = TAX
                )
            )
            alTitleItem.add(
                TitleItem(
                    name = context.getString(R.string.paid_amount),
                    width = 120,
                    keyItem = PAID_AMOUNT
                )
            )

            return alTitleItem
        }
    }
}
