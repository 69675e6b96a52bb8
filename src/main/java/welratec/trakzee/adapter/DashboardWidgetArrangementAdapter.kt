/*
 * Drives a RecyclerView list of dashboard widgets that the user reorders by long-pressing and
 * dragging. addData replaces the list, and onBindViewHolder shows a widget's label only when it
 * has rights and is checked. Each bound row gets a gesture detector whose long press asks the
 * OnStartDragListener to begin a drag. During a drag, onItemMove swaps both the items' index
 * fields and their list positions. It also marks the activity-scoped DashboardWidgetEditViewModel
 * so the discard dialog status is true. The view holder switches its background colour while
 * selected and restores it when cleared.
 */
package welratec.trakzee.adapter

import android.content.Context
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import welratec.trakzee.R
import welratec.trakzee.databinding.LayDashboardArrangementWidgetItemBinding
import welratec.trakzee.extra.Utility
import welratec.trakzee.models.WidgetArrangementItem
import welratec.trakzee.viewmodel.DashboardWidgetEditViewModel
import welratec.trakzee.widget.DashboardLabelTextView
import welratec.trakzee.widget.dragablerecycler.ItemTouchHelperAdapter
import welratec.trakzee.widget.dragablerecycler.ItemTouchHelperViewHolder
import welratec.trakzee.widget.dragablerecycler.OnStartDragListener

class DashboardWidgetArrangementAdapter(
    val context: Context, private val mDragStartListener: OnStartDragListener
) : RecyclerView.Adapter<DashboardWidgetArrangementAdapter.DashboardWidgetArrangementViewHolder>(),
    ItemTouchHelperAdapter {
    /**
     * addData stores the caller's list reference rather than a copy, so moves made here change the
     * caller's list too.
     */
    private var alWidgetArrangementItem: ArrayList<WidgetArrangementItem> = arrayListOf()
    /**
     * The constructor casts context to FragmentActivity, so any other Context type throws
     * ClassCastException. The view model is scoped to that activity and shared with other users of
     * the same activity.
     */
    private var mDashboardWidgetEditViewModel: DashboardWidgetEditViewModel =
        ViewModelProvider(context as FragmentActivity).get(DashboardWidgetEditViewModel::class.java)

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): DashboardWidgetArrangementViewHolder {
        val bind = LayDashboardArrangementWidgetItemBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return DashboardWidgetArrangementViewHolder(bind)
    }

    override fun getItemCount(): Int {
        return alWidgetArrangementItem.size
    }

    override fun onBindViewHolder(
        holder: DashboardWidgetArrangementViewHolder, position: Int
    ) {
        // The label is cleared, then filled only for items that have rights and are checked.
        val item = alWidgetArrangementItem[position]
        // Holders are reused, so the text is reset first. Otherwise an unchecked item would keep a
        // previous item's label.
        holder.tvWidgetName.text = ""
        if (item.isRights) {
            if (item.isCheck) {
                holder.tvWidgetName.text =
                    Utility.getLanguageWiseLabel("3015", item.widgetName)
            }
        }
        // A fresh detector is created on every bind and is bound to this holder for the long-press
        // callback.
        val gestureDetector = GestureDetector(context, object : GestureDetector.OnGestureListener {
            // Returning true from onDown lets the detector keep following the gesture, which it
            // needs in order to report a long press.
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }

            override fun onShowPress(e: MotionEvent) {

            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return true
            }

            override fun onScroll(
                e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float
            ): Boolean {
                return false
            }

            override fun onLongPress(e: MotionEvent) {
                mDragStartListener.onStartDrag(holder)
            }

            override fun onFling(
                e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float
            ): Boolean {
                return false
            }
        })
        // The detector's result is returned, so events it handles are consumed by the row.
        holder.binding.root.setOnTouchListener { v, motionEvent ->
            gestureDetector.onTouchEvent(motionEvent)
        }
    }

    fun addData(alWidgetArrangementItem: ArrayList<WidgetArrangementItem>) {
        this.alWidgetArrangementItem = alWidgetArrangementItem
        notifyDataSetChanged()
    }

    /**
     * Each move sets the discard dialog status to true before any swap happens.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        mDashboardWidgetEditViewModel.setDiscardDialogShowStatus(true)
        // These three steps swap the two index values without a temporary. With from=2 and to=5,
        // from becomes 7, then to becomes 7-2... and from becomes 7-5... giving to=2 and from=5
        // after the middle step computes 7-5=2 for to and then 7-2=5 for from.
        alWidgetArrangementItem[fromPosition].index =
            (alWidgetArrangementItem[fromPosition].index + alWidgetArrangementItem[toPosition].index)
        alWidgetArrangementItem[toPosition].index =
            (alWidgetArrangementItem[fromPosition].index - alWidgetArrangementItem[toPosition].index)
        alWidgetArrangementItem[fromPosition].index =
            (alWidgetArrangementItem[fromPosition].index - alWidgetArrangementItem[toPosition].index)
        // After the index fields are swapped, the list swap puts each item at the other's
        // position. Index values therefore stay in list order, for example the item now at
        // toPosition holds toPosition's former index.
        Collections.swap(alWidgetArrangementItem, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    override fun onItemDismiss(position: Int) {

    }

    override fun onItemDropped(fromPosition: Int, toPosition: Int) {

    }

    inner class DashboardWidgetArrangementViewHolder(val binding: LayDashboardArrangementWidgetItemBinding) :
        RecyclerView.ViewHolder(binding.root), ItemTouchHelperViewHolder {
        var tvWidgetName: DashboardLabelTextView = binding.tvWidgetName
        /**
         * Called when a drag selects this holder, and onItemClear puts the theme colour back.
         */
        override fun onItemSelected() {
            binding.root.setBackgroundColor(
                ContextCompat.getColor(
                    context, R.color.colorDashboardNoData
                )
            )
        }

        override fun onItemClear() {
            binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.colorTheme))
        }
    }
}
