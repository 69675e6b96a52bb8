/*
 * Models a list of alerts parsed from JSON and turns each alert into one report table row. Gson
 * fills the alert_data list with AlertData entries. The report code asks each entry for its cells
 * through getTableRowData and takes the header from getTitleItems. The two must stay in step,
 * because cell i of a row sits under title i, so adding, removing or reordering a column means
 * changing both methods together.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.ITableData
import com.welratec.report.overview.model.TableRowData
import com.welratec.report.overview.model.TitleItem
import welratec.trakzee.R
import welratec.trakzee.extra.Utility

class TodayAlertItem {
    class AlertData : ITableData {

        @Expose
        @SerializedName("object")
        val vehicleName:String=""

        @Expose
        @SerializedName("date_time")
        val dateTime:String=""

        @Expose
        @SerializedName("location")
        val location:String=""

        @Expose
        @SerializedName("comment")
        val comment:String=""

        @Expose
        @SerializedName("alert_name")
        val alertName:String=""

        /**
         * Kotlin code outside the class cannot assign this, but Gson writes the backing field
         * directly when it parses.
         */
        @Expose
        @SerializedName("milis")
        var millis:Long=0
            private set

        @SerializedName("lat")
        var lat: Double  = 0.0

        @SerializedName("lng")
        var lng: Double  = 0.0

        /**
         * Returns five cells in the same order as the five titles from getTitleItems. Only the
         * location cell carries an extra link, built from the location text and the coordinates.
         */
        override fun getTableRowData(): ArrayList<TableRowData> {
            return arrayListOf(
                TableRowData(vehicleName),
                TableRowData(alertName),
                TableRowData(comment),
                TableRowData(dateTime),
                TableRowData(location, Utility.getLocationHyperLink(location, lat = lat, lng = lng))
            )
        }

        companion object {
            /**
             * Builds a fresh list on each call with the localized column names. The object and
             * alert time columns keep TitleItem's default value gravity, while the other three
             * align to the start.
             */
            fun getTitleItems(context: Context): ArrayList<TitleItem> {
                val al = ArrayList<TitleItem>()
                al.add(
                    TitleItem(
                        context.getString(R.string.master_object)
                    )
                )
                al.add(
                    TitleItem(
                        context.getString(R.string.alert),
                        valueGravity = Gravity.START
                    )
                )
                al.add(
                    TitleItem(
                        context.getString(R.string.master_alert_information),
                        160,
                        valueGravity = Gravity.START
                    )
                )
                al.add(
                    TitleItem(
                        context.getString(R.string.master_alert_time),
                        160
                    )
                )
                al.add(
                    TitleItem(
                        context.getString(R.string.master_location),
                        200,
                        valueGravity = Gravity.START
                    )
                )
                return al
            }
        }
    }

    @Expose
    @SerializedName("alert_data")
    val alertData:ArrayList<AlertData> = ArrayList()

}
