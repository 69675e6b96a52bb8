/*
 * Supplies the text a card search is matched against, built from four fields of each item.
 */
package welratec.trakzee.adapter.card

import welratec.trakzee.models.JobTemperatureSummaryItem
import welratec.trakzee.widget.BaseRecyclerAdapter

/** Card search of JobTemperatureSummaryCardAdapter: matches job, object, driver and status. */
class JobTemperatureSummaryCardAdapterFilterConsumer : BaseRecyclerAdapter.FilterConsumer<JobTemperatureSummaryItem> {
    /**
     * The fields are joined by single spaces, e.g. job J1, vehicle V2, driver D and status Open
     * give "J1 V2 D Open".
     */
    override fun appendFilterOn(item: JobTemperatureSummaryItem): String = "${item.jobName} ${item.vehicle} ${item.driver} ${item.status}"
}
