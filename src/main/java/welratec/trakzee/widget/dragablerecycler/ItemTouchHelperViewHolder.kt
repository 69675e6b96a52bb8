/*
 * Callbacks a row receives when its drag begins and when it ends.
 */
package welratec.trakzee.widget.dragablerecycler

/** A row told when its drag starts and ends. */
interface ItemTouchHelperViewHolder {
    fun onItemSelected()
    fun onItemClear()
}
