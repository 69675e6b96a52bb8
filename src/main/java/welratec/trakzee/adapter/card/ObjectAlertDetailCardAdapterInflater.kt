/*
 * A function object shaped like a binding's inflate, so an adapter can take it as its row
 * inflater.
 */
package welratec.trakzee.adapter.card

import android.view.LayoutInflater
import android.view.ViewGroup
import welratec.trakzee.databinding.LayObjectAlertDetailBinding

/** Inflates the card row of ObjectAlertDetailCardAdapter. */
object ObjectAlertDetailCardAdapterInflater : (LayoutInflater, ViewGroup, Boolean) -> LayObjectAlertDetailBinding {
    /**
     * Passes all arguments straight through; attach decides whether the view is added to the
     * parent at once.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup, attach: Boolean): LayObjectAlertDetailBinding =
        LayObjectAlertDetailBinding.inflate(inflater, parent, attach)
}
