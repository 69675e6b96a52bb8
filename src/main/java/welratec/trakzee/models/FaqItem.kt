/*
 * Question and answer text pair, both empty until Gson fills them.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

class FaqItem {

    @SerializedName("question")
    var question: String = ""

    @SerializedName("answer")
    var answer: String = ""
}
