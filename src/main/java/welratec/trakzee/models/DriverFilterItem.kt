/*
 * Wraps the SpinnerItem list found under "driver", which starts empty until Gson fills it.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** The drivers offered in the driver report filters. */
class DriverFilterItem {

    @SerializedName("driver")
    var driver: ArrayList<SpinnerItem> = ArrayList()
}
