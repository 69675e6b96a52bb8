/*
 * Holds one selectable spinner entry, filled either by Gson from JSON keys such as id and name or
 * through one of several constructors. Each constructor sets the id and text plus only the one
 * extra field it names. vehicleModel lets an entry carry nested entries of the same type.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

class SpinnerItem {
    @SerializedName("id")
    var spinnerId = ""

    @SerializedName("name")
    var spinnerText = ""

    @SerializedName("vehicle_model")
    var vehicleModel: ArrayList<SpinnerItem> = ArrayList()

    @SerializedName("consider_comment")
    var considerComment: Boolean = true

    var imageUrl = ""

    var code = ""
    var imageId = 0

    var isDeviceTypeCamera: Boolean = false

    var noOfChannels: Int = 0


    var isChecked: Boolean = false

    constructor() {
    }

    constructor(spinnerText: Int) {
        this.spinnerId = spinnerText.toString()
        this.spinnerText = spinnerText.toString()
    }

    constructor(id: String, spinnerText: String) {
        // When the text is exactly "0", neither field is set, so both stay empty strings.
        if (spinnerText != "0") {
            this.spinnerId = id
            this.spinnerText = spinnerText
        }
    }

    constructor(spinnerId: String, spinnerText: String, imageId: Int) {
        this.spinnerId = spinnerId
        this.spinnerText = spinnerText
        this.imageId = imageId
    }

    constructor(spinnerId: String, spinnerText: String, imageId: Int, imageUrl: String) {
        this.spinnerId = spinnerId
        this.spinnerText = spinnerText
        this.imageId = imageId
        this.imageUrl = imageUrl
    }

    /**
     * The second text goes into code, not into a second display text.
     */
    constructor(spinnerId: String, spinnerText1: String, spinnerText2: String) {
        this.spinnerId = spinnerId
        this.spinnerText = spinnerText1
        this.code = spinnerText2

    }

    constructor(spinnerId: String, spinnerText: String, isChecked: Boolean) {
        this.spinnerId = spinnerId
        this.spinnerText = spinnerText
        this.isChecked = isChecked

    }

    var isAlphanumeric: Boolean = false
}
