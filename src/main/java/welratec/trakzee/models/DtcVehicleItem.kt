/*
 * Gson models that give a three-level drill-down table. The outer wrapper holds a list of DtcData,
 * and each one gives a two-cell row of object name and count. Each DtcData holds DtcSecondLevel
 * entries with their own two-cell rows of port id and description. A second level may carry a
 * DtcThirdLevel with symptom and cause strings, which is not rendered as a row. Cells carry no key
 * item, so each level's row cells and its getTitleItems columns line up only by position.
 */
package welratec.trakzee.models

import android.content.Context

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem

import java.io.Serializable

import welratec.trakzee.R

/**
 * The wrapper only carries the list and is not itself a table row.
 */
class DtcVehicleItem {
    @SerializedName("dtc_data")
    @Expose
    val dtcData: ArrayList<DtcData> = arrayListOf()

    class DtcData: ITableData, Serializable {
        @SerializedName("count")
        @Expose
        var dtcCount: Int = 0

        @SerializedName("object")
        @Expose
        var vehicleName: String = ""

        @SerializedName("second_level")
        @Expose
        val secondLevel: ArrayList<DtcSecondLevel> = arrayListOf()

        // The cells are positional, so their order must stay object name, then count, matching
        // getTitleItems.
        override fun getTableRowData() = arrayListOf(
            TableRowData(vehicleName),
            TableRowData("$dtcCount")
        )

        companion object {
            // The widths 200 and 230 set the two columns and match the second level's widths.
            fun getTitleItems(context: Context): ArrayList<TitleItem> {
                val titleItem: ArrayList<TitleItem> = arrayListOf()
                titleItem.add(
                    TitleItem(
                        context.getString(R.string.master_object),
                        width = 200
                    )
                )
                titleItem.add(
                    TitleItem(
                        context.getString(R.string.master_total_fault),
                        width = 230
                    )
                )
                return titleItem
            }
        }

        class DtcSecondLevel: ITableData, Serializable {
            @SerializedName("third_level")
            @Expose
            val thirdLevel: DtcThirdLevel? = null

            @SerializedName("port_id")
            @Expose
            val portId: String = ""

            /**
             * The serialized name must match the JSON key's spelling exactly, or description stays
             * empty.
             */
            @SerializedName("discription")
            @Expose
            val description: String = ""

            /**
             * Port id, then description, matching the fault-code and issue columns.
             */
            override fun getTableRowData(): ArrayList<TableRowData> {
                return arrayListOf(
                    TableRowData(portId),
                    TableRowData(description)
                )
            }

            companion object {
                fun getTitleItems(context: Context): ArrayList<TitleItem> {
                    val titleItem: ArrayList<TitleItem> = arrayListOf()
                    titleItem.add(
                        TitleItem(
                            context.getString(R.string.master_fault_code),
                            width = 200
                        )
                    )
                    titleItem.add(
                        TitleItem(
                            context.getString(R.string.master_issue),
                            width = 230
                        )
                    )
                    return titleItem
                }
            }

            /**
             * This does not implement ITableData, and its list elements are nullable because the
             * JSON arrays may hold nulls.
             */
            class DtcThirdLevel: Serializable {
                @SerializedName("symptoms")
                @Expose
                val symptoms: ArrayList<String?> = arrayListOf()

                @SerializedName("causes")
                @Expose
                val causes: ArrayList<String?> = arrayListOf()
            }
        }
    }
}
