/*
 * Gson model of a user: its id and name, both kept as strings.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

class UserBean {

    @SerializedName("user_id")
    var userId: String = ""

    @SerializedName("user_name")
    var userName: String = ""
}
