/*
 * Holds one student with an id, a name and a statusId; statusId is 0 when the key is missing,
 * which is not the present value.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A student of a school bus stop; [statusId] 1 means present. */
class SchoolStudent : Serializable {

    @SerializedName("student_id")
    var studentId: Int = 0

    @SerializedName("student_name")
    var studentName: String = ""

    @SerializedName("status_id")
    var statusId: Int = 0
}
