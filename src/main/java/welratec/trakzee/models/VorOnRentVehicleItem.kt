/*
 * Holds one on-rent vehicle and exposes its values through formatData in the same order as the
 * four column titles from getTitleItems. It implements Serializable, so instances can be written
 * with Java serialization.
 */
package welratec.trakzee.models

import android.content.Context
import androidx.core.view.GravityCompat
import com.welratec.report.overview.model.TitleItem
import java.io.Serializable
import java.util.Locale
import welratec.trakzee.R

class VorOnRentVehicleItem : Serializable {
    var vehicleId: Int = 0
    var vehicleName: String = ""
    var invoice: Double = 0.0
    var renting: String = ""
    var travelled: String = ""
    /**
     * Recomputed on each read. The invoice becomes a two-decimal string using Locale.ENGLISH, so
     * the separator is always a dot; for example, 1234.5 gives "1234.50".
     */
    val formatData: Array<String>
        get() {
            val inv: String = java.lang.String.format(Locale.ENGLISH, "%.2f", invoice)

            return arrayOf(
                vehicleName,
                inv,
                renting,
                travelled,
            )
        }

    companion object {
        fun getTitleItems(context: Context): ArrayList<TitleItem> {
            val arrayList: ArrayList<TitleItem> = ArrayList()
            arrayList.add(TitleItem(context.getString(R.string.master_vehicle)))
            arrayList.add(
                TitleItem(
                    context.getString(R.string.master_vor_invoice),
                    valueGravity = GravityCompat.END
                )
            )
            arrayList.add(TitleItem(context.getString(R.string.master_vor_renting)))
            arrayList.add(TitleItem(context.getString(R.string.master_vor_travelled)))
            return arrayList
        }
    }
}
