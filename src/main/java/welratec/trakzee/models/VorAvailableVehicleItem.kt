/*
 * Holds one available vehicle and the titles of a two-column table for it. formatData gives the
 * cell strings in the same order as the titles: name, then model.
 */
package welratec.trakzee.models

import android.content.Context

import com.welratec.report.overview.model.TitleItem

import java.io.Serializable

import welratec.trakzee.R

class VorAvailableVehicleItem : Serializable {

    var vehicleId: Int = 0
    var vehicleName: String = ""
    var vehicleModel: String = ""

    val formatData: Array<String>
        get() = arrayOf(vehicleName, vehicleModel)

    companion object {
        // Builds a new list on each call rather than sharing one. vehicleId has no column.
        fun getTitleItems(context: Context): ArrayList<TitleItem> {
            val alTitleItem = arrayListOf<TitleItem>()
            alTitleItem.add(TitleItem(context.getString(R.string.master_vehicle)))
            alTitleItem.add(
                TitleItem(
                    context.getString(R.string.master_vehicle_model),
                    width = 230
                )
            )
            return alTitleItem
        }
    }

}
