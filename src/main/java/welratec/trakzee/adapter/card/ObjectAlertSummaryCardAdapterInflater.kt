/*
 * A function object shaped like a binding's inflate, so an adapter can take it wherever its row
 * inflater is expected.
 */
package welratec.trakzee.adapter.card

import android.view.LayoutInflater
import android.view.ViewGroup
import welratec.trakzee.databinding.LayObjectAlertSummaryItemBinding

/** Inflates the card row of ObjectAlertSummaryCardAdapter. */
object ObjectAlertSummaryCardAdapterInflater : (LayoutInflater, ViewGroup, Boolean) -> LayObjectAlertSummaryItemBinding {
    /**
     * Passes all arguments straight through; attach decides whether the view is added to the
     * parent at once.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup, attach: Boolean): LayObjectAlertSummaryItemBinding =
        LayObjectAlertSummaryItemBinding.inflate(inflater, parent, attach)
}
