package welratec.trakzee.models

/** A labelled value with its icon, shown in a vehicle info sheet. */
class VehicleInfoItem(
    val label: String = "",
    val value: String = "",
    val imageId: Int = 0
)
