/*
 * Binds dashboard widgets with a category heading and a check box. Checking is left to the
 * listener: a tap passes the item, the box and its new state, and nothing here writes
 * item.isCheck. Headings depend on the previous row, so rows must be grouped by categoryId for
 * each category to get one heading.
 */
package welratec.trakzee.adapter

import android.content.Context
import android.view.View
import com.welratec.report.detail.widget.CustomCheckBox
import welratec.trakzee.databinding.LayDashboardWidgetEditItemBinding
import welratec.trakzee.models.WidgetArrangementItem
import welratec.trakzee.widget.BaseRecyclerAdapter

/**
 * Dashboard widgets to show or hide, grouped under their category name (shown above the first
 * widget of each category). The listener decides whether a tapped box stays checked.
 */
class DashboardWidgetEditAdapter(
    private val mContext: Context,
    private val listener: RecyclerViewItemClickListener
) : BaseRecyclerAdapter<WidgetArrangementItem, LayDashboardWidgetEditItemBinding>(LayDashboardWidgetEditItemBinding::inflate) {

    interface RecyclerViewItemClickListener {
        fun onRecyclerViewItemClick(widgetArrangementItem: WidgetArrangementItem, cbWidget: CustomCheckBox, isChecked: Boolean)
    }

    override fun populateItem(binding: LayDashboardWidgetEditItemBinding, item: WidgetArrangementItem, position: Int) {
        // Compares with the previous row. With categoryIds [A, A, B], positions 0 and 2 show
        // headings. With [A, B, A], A's heading appears twice.
        val isFirstOfCategory = position == 0 || all[position - 1].categoryId != item.categoryId
        binding.tvCategoryName.visibility = if (isFirstOfCategory) View.VISIBLE else View.GONE
        binding.tvCategoryName.text = item.categoryName
        binding.cbWidget.text = item.widgetName
        binding.cbWidget.isChecked = item.isCheck
        // The click has already toggled the box, so isChecked is the new state. The box itself is
        // passed so the listener can set it back or keep it.
        binding.cbWidget.setOnClickListener {
            listener.onRecyclerViewItemClick(item, binding.cbWidget, binding.cbWidget.isChecked)
        }
    }

    fun addData(alWidget: ArrayList<WidgetArrangementItem>) {
        addAll(alWidget)
    }
}
