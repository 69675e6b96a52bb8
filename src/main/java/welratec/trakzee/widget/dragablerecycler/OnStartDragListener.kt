/*
 * Single-method callback that asks its owner to begin dragging the given row holder.
 */
package welratec.trakzee.widget.dragablerecycler

import androidx.recyclerview.widget.RecyclerView

fun interface OnStartDragListener {
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder)
}
