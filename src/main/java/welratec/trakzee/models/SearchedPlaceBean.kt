/*
 * Holds the suggestion list, where each Suggestion pairs its text with a magicKey that is kept
 * exactly as the server gives it.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** Place suggestions of the geocoding "suggest" service. */
class SearchedPlaceBean {

    @SerializedName("suggestions")
    var suggestions: ArrayList<Suggestion> = ArrayList()

    class Suggestion {
        @SerializedName("text")
        var text: String = ""
        @SerializedName("magicKey")
        var magicKey: String = ""
    }
}
