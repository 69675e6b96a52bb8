package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One field of a dashboard table form. [min]/[max] are a length range for text fields and a
 * millis range for date fields; 0 means no limit.
 */
class TableFormItem : Serializable {

    @SerializedName("label")
    var label: String = ""

    @SerializedName("hint")
    var hint: String = ""

    @SerializedName("default_value")
    var defaultValue: String = ""

    @SerializedName("max_length")
    var maxLength: Int = 0

    @SerializedName("min")
    var min: Long = 0

    @SerializedName("max")
    var max: Long = 0

    @SerializedName("validation")
    var validation: List<Int> = ArrayList()
}
