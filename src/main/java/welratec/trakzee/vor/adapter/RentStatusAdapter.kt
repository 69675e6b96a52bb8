/*
 * Binds RentStatusItem rows into a fixed table. The constructor passes the layout, column titles,
 * bottom texts and corner text to BaseTableAdapter, and init registers two bind callbacks with it.
 * The cell callback fetches the row's item and turns its ignition, power and GPS values into port
 * images. It also shows a vehicle image built from type and status, plus a pin cell whose tap goes
 * to the optional OnIconClickListener. The left-header callback only recolours its text.
 */
package welratec.trakzee.vor.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.welratec.report.overview.FixTableLayout
import com.welratec.report.overview.adapter.BaseTableAdapter
import com.welratec.report.overview.model.TitleItem

import java.util.Locale

import welratec.trakzee.R
import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.vor.model.RentStatusItem

class RentStatusAdapter(
    fixTableLayout: FixTableLayout,
    titles: ArrayList<TitleItem>,
    bottomText: ArrayList<TitleItem>,
    cornerText: String,
    private val listener: OnIconClickListener?
) : BaseTableAdapter<RentStatusItem>(fixTableLayout, titles, bottomText, cornerText) {

    /**
     * Receives the bound row's item when its pin image is tapped; a null listener makes taps do
     * nothing.
     */
    interface OnIconClickListener {
        fun onIconClick(item: RentStatusItem)
    }

    /**
     * Context of the table layout, used both for ImageHelper lookups and for the left-header
     * colour.
     */
    private val mContext = fixTableLayout.context
    private val imageHelper = ImageHelper(mContext)

    init {
        setOnBindCellView { row, textViewArray, imageViewArray ->
            val item = getItemAtPosition(row)
            // Cells are picked by fixed column index (7, 8, 9, 12 and 14), so these must stay in
            // step with the column order the table is built with.
            val ivIgn = imageViewArray[7]
            val tvIgn = textViewArray[7]
            val ivPwr = imageViewArray[8]
            val tvPwr = textViewArray[8]
            val ivGps = imageViewArray[9]
            val tvGps = textViewArray[9]
            val ivVehicle = imageViewArray[12]
            val tvVehicle = textViewArray[12]
            val ivPin = imageViewArray[14]
            val tvPin = textViewArray[14]

            // Empty or "--" port values are shown with the "na" image
            val tempIgn = when {
                // Neither "" nor "--" has letters, so ignoreCase changes nothing here; any other
                // value, e.g. "on", goes to the image lookup unchanged.
                item.ign.equals("", ignoreCase = true) -> "na"
                item.ign.equals("--", ignoreCase = true) -> "na"
                else -> item.ign
            }

            val tempPwr = when {
                item.pwr.equals("", ignoreCase = true) -> "na"
                item.pwr.equals("--", ignoreCase = true) -> "na"
                else -> item.pwr
            }

            val tempGps = when {
                item.gps.equals("", ignoreCase = true) -> "na"
                item.gps.equals("--", ignoreCase = true) -> "na"
                else -> item.gps
            }

            setImage(
                imageHelper.getDashboardDetailPortImage("ignition", tempIgn),
                ivIgn,
                tvIgn
            )
            setImage(
                imageHelper.getDashboardDetailPortImage("power", tempPwr),
                ivPwr,
                tvPwr
            )
            setImage(
                imageHelper.getDashboardDetailPortImage("gps", tempGps),
                ivGps,
                tvGps
            )
            setImage(
                imageHelper.getMapVehicleImage(item.vehicleType, item.vehicleStatus),
                ivVehicle,
                tvVehicle
            )
            // Lowercasing first lets "NoData" or "NODATA" match as well; any other status,
            // including an empty one, takes the else branch and gets the pin.
            when (item.vehicleStatus.lowercase(Locale.getDefault())) {
                "nodata" -> {
                    ivPin.visibility = View.GONE
                    tvPin.visibility = View.VISIBLE
                    tvPin.text = "--"
                }
                else -> {
                    setImage(
                        R.drawable.ic_pin,
                        ivPin,
                        tvPin
                    )
                    // The lambda captures this row's item, so a tap reports the item bound at this
                    // point rather than looking the row up again.
                    ivPin.setOnClickListener {
                        listener?.onIconClick(item)
                    }
                }
            }
        }
        setOnBindCellLeftHeaderView { _, textView, _, _ ->
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorThemeFont))
        }
    }
}
