package welratec.trakzee.models

import java.io.Serializable

/**
 * A status chip of the live tracking filter: the status name, how many match and whether it is
 * the selected one.
 */
class StatusItem(
    var status: String = "",
    var statusCount: Int = 0,
    var isSelected: Boolean = false,
    var id: Int = 0
) : Serializable
