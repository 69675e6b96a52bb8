/*
 * A function object with the same shape as a binding's inflate, so it can be handed to an adapter
 * anywhere such an inflate reference is expected.
 */
package welratec.trakzee.adapter.card

import android.view.LayoutInflater
import android.view.ViewGroup
import welratec.trakzee.databinding.LayJobTemperatureSummaryCardBinding

/** Inflates the card row of JobTemperatureSummaryCardAdapter. */
object JobTemperatureSummaryCardAdapterInflater : (LayoutInflater, ViewGroup, Boolean) -> LayJobTemperatureSummaryCardBinding {
    /**
     * Passes all three arguments straight through; attach decides whether the view joins the
     * parent at once.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup, attach: Boolean): LayJobTemperatureSummaryCardBinding =
        LayJobTemperatureSummaryCardBinding.inflate(inflater, parent, attach)
}
