/*
 * Holds the single status text of the reply, which is empty when absent.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** Reply of the GPS model status command. */
class StatusOfGPSModel {

    @SerializedName("status")
    var status: String = ""
}
