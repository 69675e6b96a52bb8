/*
 * A list of report headers, each carrying just a name. Header is itself Serializable, so the list
 * can be written along with its owner.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CustomizedReportItem : Serializable {

    @SerializedName("header")
    var header: ArrayList<Header> = ArrayList()

    class Header : Serializable {
        @SerializedName("name")
        var name: String = ""
    }
}
