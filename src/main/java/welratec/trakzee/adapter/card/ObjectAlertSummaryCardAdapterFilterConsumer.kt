/*
 * Gives the base adapter's search the text to match for each alert summary card.
 */
package welratec.trakzee.adapter.card

import welratec.trakzee.models.AlertSummaryCardItem
import welratec.trakzee.widget.BaseRecyclerAdapter

/** Card search of ObjectAlertSummaryCardAdapter: matches the object and the alert type. */
class ObjectAlertSummaryCardAdapterFilterConsumer : BaseRecyclerAdapter.FilterConsumer<AlertSummaryCardItem> {
    /**
     * Space-joined, e.g. vehicle V1 and type Overspeed give "V1 Overspeed".
     */
    override fun appendFilterOn(item: AlertSummaryCardItem): String = "${item.vehicleNo} ${item.alertType}"
}
