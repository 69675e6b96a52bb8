/*
 * Pairs a project id with its name; the constructor defaults let Gson create an instance with no
 * arguments.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ProjectsItem(
    @SerializedName("project_id")
    var projectId: Int = 0,
    @SerializedName("name")
    var name: String = ""
) : Serializable
