/*
 * A Gson-parsed event record that turns into a four-cell table row: event, date, actor and
 * description. getTitleItems gives the headers in that same order. The match is by position only,
 * so the cells and titles must be changed together.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R

/**
 * Unlike the other models, it does not implement Serializable.
 */
class EventModel : ITableData {

    @SerializedName("event")
    val event: String = ""

    @SerializedName("event_date")
    val eventDate: String = ""

    @SerializedName("event_by")
    val eventBy: String = ""

    /**
     * Gson fills these val fields by reflection, so the defaults apply only when the JSON leaves a
     * field out.
     */
    @SerializedName("description")
    val description: String = "--"

    override fun getTableRowData(): ArrayList<TableRowData> {
        return arrayListOf<TableRowData>().apply {
            add(TableRowData(event))
            add(TableRowData(eventDate))
            add(TableRowData(eventBy))
            // A description sent as an empty string still shows as "--", the same as when the
            // field is missing.
            add(TableRowData(description.ifEmpty { "--" }))
        }
    }

    companion object {

        fun getTitleItems(context: Context): ArrayList<TitleItem> {

            return arrayListOf<TitleItem>().apply {

                add(TitleItem(context.getString(R.string.event)))
                add(TitleItem(context.getString(R.string.event_date), width = 160))
                // The free-text columns use START gravity. The event and date columns keep
                // whatever TitleItem uses by default.
                add(TitleItem(context.getString(R.string.event_by), valueGravity = Gravity.START))
                add(TitleItem(context.getString(R.string.description), valueGravity = Gravity.START))
            }
        }
    }
}
