/*
 * Hands the adapter's filter each spinner item's display text as the string to match a search
 * against.
 */
package welratec.trakzee.widget

import welratec.trakzee.models.SpinnerItem

/** Search of the single selection dialog: matches the item text, ignoring case. */
class SingleSelectionFilterConsumer : BaseRecyclerAdapter.FilterConsumer<SpinnerItem> {
    override fun appendFilterOn(item: SpinnerItem): String = item.spinnerText
}
