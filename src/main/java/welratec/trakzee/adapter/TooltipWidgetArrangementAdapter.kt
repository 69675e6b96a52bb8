/*
 * Shows tooltip widget categories as a list the user can reorder by dragging. A long press on a
 * row asks the drag listener to start a drag. Each move step swaps the two items' index values and
 * their list places, then marks the view model as modified. The selected and cleared callbacks
 * recolour a row while it is dragged.
 */
package welratec.trakzee.adapter

import android.content.Context
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import welratec.trakzee.R
import welratec.trakzee.databinding.LayDashboardArrangementWidgetItemBinding
import welratec.trakzee.extra.Utility
import welratec.trakzee.main.singlevehicle.TooltipViewModel
import welratec.trakzee.models.TooltipWidgetRightsItem
import welratec.trakzee.widget.DashboardLabelTextView
import welratec.trakzee.widget.dragablerecycler.ItemTouchHelperAdapter
import welratec.trakzee.widget.dragablerecycler.ItemTouchHelperViewHolder
import welratec.trakzee.widget.dragablerecycler.OnStartDragListener

class TooltipWidgetArrangementAdapter(
    val context: Context,
    private val mDragStartListener: OnStartDragListener,
    private val mTooltipViewModel: TooltipViewModel
) : RecyclerView.Adapter<TooltipWidgetArrangementAdapter.TooltipWidgetArrangementViewHolder>(),
    ItemTouchHelperAdapter {

    /**
     * Set by addData to the caller's own list, so moves also reorder that list and change its
     * items' index values.
     */
    private var alWidgetArrangementItem = ArrayList<TooltipWidgetRightsItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TooltipWidgetArrangementViewHolder =
        TooltipWidgetArrangementViewHolder(LayDashboardArrangementWidgetItemBinding.inflate(LayoutInflater.from(context)
        , parent, false))

    override fun getItemCount() = alWidgetArrangementItem.size

    override fun onBindViewHolder(holder: TooltipWidgetArrangementViewHolder, position: Int) {
        val item = alWidgetArrangementItem[position]
        // The label is resolved by Utility from a fixed key and the category name.
        holder.tvWidgetName.text = Utility.getLanguageWiseLabel("2032", item.categoryName)
        // A new detector is built on each bind, so it always refers to the holder being bound now.
        val puzzleGestureDetector =
            GestureDetector(context, object : GestureDetector.OnGestureListener {
                // Returning true on down lets the detector see the rest of the gesture, which it
                // needs to detect a long press.
                override fun onDown(e: MotionEvent) = true
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    return true
                }

                override fun onShowPress(e: MotionEvent) {}
                override fun onLongPress(e: MotionEvent) {
                    mDragStartListener.onStartDrag(holder)
                }

                override fun onFling(
                    e1: MotionEvent,
                    e2: MotionEvent,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    return false
                }

                override fun onScroll(
                    e1: MotionEvent,
                    e2: MotionEvent,
                    distanceX: Float,
                    distanceY: Float
                ): Boolean {
                    return false
                }
            })
        // The listener returns the detector's result, so a down event counts as handled.
        holder.binding.root.setOnTouchListener { _, event ->
            puzzleGestureDetector.onTouchEvent(event)
        }
    }

    fun addData(alWidgetArrangementItem: ArrayList<TooltipWidgetRightsItem>) {
        this.alWidgetArrangementItem = alWidgetArrangementItem
        notifyDataSetChanged()
    }

    inner class TooltipWidgetArrangementViewHolder(val binding: LayDashboardArrangementWidgetItemBinding) :
        RecyclerView.ViewHolder(binding.root), ItemTouchHelperViewHolder {
        var tvWidgetName: DashboardLabelTextView = binding.tvWidgetName

        /**
         * Runs while a row is being dragged and gives it the no-data colour; onItemClear restores
         * the theme colour.
         */
        override fun onItemSelected() {
            binding.root.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.colorDashboardNoData
                )
            )
        }

        override fun onItemClear() {
            binding.root.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.colorTheme
                )
            )
        }
    }

    /**
     * Swipe dismissal and drops are ignored; only moves change the data.
     */
    override fun onItemDismiss(position: Int) = Unit

    override fun onItemDropped(fromPosition: Int, toPosition: Int) = Unit

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        //Swapping index according to list after drag drop
        mTooltipViewModel.isTooltipWidgetModified = true //making as true after drag n Drop
        // The two index values are swapped without a temporary variable. With from=3 and to=7,
        // from becomes 10, then to becomes 10-7=3, then from becomes 10-3=7.
        alWidgetArrangementItem[fromPosition].index += alWidgetArrangementItem[toPosition].index
        alWidgetArrangementItem[toPosition].index =
            alWidgetArrangementItem[fromPosition].index - alWidgetArrangementItem[toPosition].index
        alWidgetArrangementItem[fromPosition].index -= alWidgetArrangementItem[toPosition].index

        // The list places are swapped as well, so each item keeps the index value that matches its
        // new position.
        Collections.swap(
            alWidgetArrangementItem,
            fromPosition,
            toPosition
        )
        notifyItemMoved(fromPosition, toPosition)
        // Returning true accepts the move so the drag helper can keep reporting further steps.
        return true
    }
}
