/*
 * Named alert types mapped to their server ids.
 */
package welratec.trakzee.enums

/** Alert types the add-alert screen handles by name; [alertTypeId] is the server's alert type id. */
enum class AlertType(val alertTypeId: Int) {
    HUMIDITY(284)
}
