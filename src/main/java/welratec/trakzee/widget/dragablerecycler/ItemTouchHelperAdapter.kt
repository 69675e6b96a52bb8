/*
 * Contract for a list adapter that lets rows move between positions, removes a swiped row and
 * learns where a drag ended.
 */
package welratec.trakzee.widget.dragablerecycler

/** An adapter whose rows can be dragged to a new place or swiped away. */
interface ItemTouchHelperAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean
    fun onItemDismiss(position: Int)
    fun onItemDropped(fromPosition: Int, toPosition: Int)
}
