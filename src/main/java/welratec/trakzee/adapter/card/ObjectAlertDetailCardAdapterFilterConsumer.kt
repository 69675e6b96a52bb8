/*
 * Gives the base adapter's search the text to match for each alert detail card.
 */
package welratec.trakzee.adapter.card

import welratec.trakzee.models.AlertDetailCardItem
import welratec.trakzee.widget.BaseRecyclerAdapter

/** Card search of ObjectAlertDetailCardAdapter: matches location, driver and comment. */
class ObjectAlertDetailCardAdapterFilterConsumer : BaseRecyclerAdapter.FilterConsumer<AlertDetailCardItem> {
    /**
     * The fields are joined by spaces, so a query can match any of the three.
     */
    override fun appendFilterOn(item: AlertDetailCardItem): String = "${item.location} ${item.driver} ${item.comment}"
}
