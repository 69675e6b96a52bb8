/*
 * A Gson-parsed time, rpm and voltage reading that turns into a fixed three-cell table row, with
 * getTitleItems giving the three headers in the same order. Neither side carries a key, so there
 * is no header-driven filtering or reordering.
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

class EngineTempretureDetailModel : Serializable, ITableData {

    @SerializedName("time")
    @Expose
    var time: String = ""

    @SerializedName("rpm")
    @Expose
    var rpm: Int = 0

    @SerializedName("voltage")
    @Expose
    var voltage: Int = 0

    override fun getTableRowData(): ArrayList<TableRowData> {

        return arrayListOf<TableRowData>().apply {

            // The cells carry no keyItem. Adding a column means adding a cell here and a title at
            // the same index in getTitleItems.
            add(TableRowData(time))
            // The Int values show as plain digits, for example 1500 for rpm.
            add(TableRowData(rpm.toString()))
            add(TableRowData(voltage.toString()))
        }
    }

    companion object {

        fun getTitleItems(context: Context): ArrayList<TitleItem> {

            return arrayListOf<TitleItem>().apply {

                // The position decides which value lands under which title: time, rpm, voltage.
                add(TitleItem(context.getString(R.string.time), width = 200))
                // The numeric columns use END gravity so digits line up on the right.
                add(TitleItem(context.getString(R.string.rpm), width = 160, valueGravity = Gravity.END))
                add(TitleItem(context.getString(R.string.alternator_voltage), width = 160, valueGravity = Gravity.END))
            }
        }
    }
}
